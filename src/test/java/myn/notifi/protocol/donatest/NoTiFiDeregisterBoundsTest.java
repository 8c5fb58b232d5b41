/*
 * Runs the shared register-style bounds tests on NoTiFiDeregister and adds checks with two fixed
 * records and their expected encodings. The parallel tests build, encode and decode the two
 * records side by side, each time confirming neither picks up the other's address. testValue
 * extends the inherited check with the address and port. getEqual and getNotEqual differ only in
 * port, 5000 versus 5001.
 */
package myn.notifi.protocol.donatest;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.UnknownHostException;

import myn.notifi.protocol.NoTiFiACK;
import myn.notifi.protocol.NoTiFiDeregister;
import myn.notifi.protocol.NoTiFiMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoTiFiDeregisterBoundsTest extends NoTiFiRegisterCommonBoundsTest {
    
    // Test the encoding of Deregister
    private static final NoTiFiDeregister m1 = new NoTiFiDeregister(0x20, getAddress("129.62.148.1"), 0x03);
    private static final byte[] m1Enc = new byte[]{(byte)0x33,
                                                   (byte)0x20,
                                                   (byte)0x01,
                                                   (byte)0x94,
                                                   (byte)0x3e,
                                                   (byte)0x81,
                                                   (byte)0x03,
                                                   (byte)0x00};
    /**
     * m2 differs from m1 only in the address, and m2Enc differs from m1Enc only in its third byte.
     */
    private static final NoTiFiDeregister m2 = new NoTiFiDeregister(0x20, getAddress("129.62.148.2"), 0x03);
    private static final byte[] m2Enc = new byte[]{(byte)0x33,
                                             (byte)0x20,
                                             (byte)0x02,
                                             (byte)0x94,
                                             (byte)0x3e,
                                             (byte)0x81,
                                             (byte)0x03,
                                             (byte)0x00};
                                                      
    public NoTiFiDeregisterBoundsTest() throws UnknownHostException {
        super();
    }
    
    @Override
    protected NoTiFiDeregister initMessage() {
        return new NoTiFiDeregister(expMsgId, expAddress, expPort);
    }
    
    // Test an instance of Deregister
    private void testValue(NoTiFiDeregister message, int expMsgId, int expCode, Inet4Address expAddress, int expPort) {
        super.testValue(message, expMsgId, expCode);
        assertEquals(expAddress, message.getAddress());
        assertEquals(expPort, message.getPort());
    }

    @Test
    public void testParallelConstruction() {
        // An ACK built alongside the two records is checked too, with message ID 5 and code 5, and
        // the static records must still hold their own values afterwards.
        NoTiFiACK ack = new NoTiFiACK(5);
        testValue(m1, 0x20, 0x03, getAddress("129.62.148.1"), 0x03);
        testValue(m2, 0x20, 0x03, getAddress("129.62.148.2"), 0x03);
        super.testValue(ack, 5, 5);
    }
    
    @Test
    public void testParallelEncode() throws IOException {
        // m2 is encoded before m1, against declaration order, so the results must not depend on
        // encode order.
        byte[] m2Bytes = m2.encode();
        byte[] m1Bytes = m1.encode();
        assertArrayEquals(m1Enc, m1Bytes);
        assertArrayEquals(m2Enc, m2Bytes);
    }
    
    /**
     * The one-second timeout fails the test if decoding hangs instead of returning.
     */
    @Test(timeout = 1000)
    public void testParallelDecode() throws IllegalArgumentException, IOException {
        // The casts fail with ClassCastException unless decode returns a NoTiFiDeregister for
        // these bytes.
        NoTiFiDeregister m1Decoded = (NoTiFiDeregister) NoTiFiMessage.decode(m1Enc);
        NoTiFiDeregister m2Decoded = (NoTiFiDeregister) NoTiFiMessage.decode(m2Enc);
        
        testValue(m1Decoded, 0x20, 0x03, getAddress("129.62.148.1"), 0x03);
        testValue(m2Decoded, 0x20, 0x03, getAddress("129.62.148.2"), 0x03);
    }
    
    @Override
    protected NoTiFiDeregister getEqual() {
       // The try is needed because getByName declares the checked UnknownHostException; a
       // dotted-quad literal like this is parsed without a name lookup, so null is returned only
       // if construction throws.
       try {
           return new NoTiFiDeregister(5, (Inet4Address) Inet4Address.getByName("129.62.148.1"), 5000);
       } catch (IllegalArgumentException | UnknownHostException e) {}
       
       return null;
    }
    
    @Override
    protected NoTiFiDeregister getNotEqual() {
        try {
            return new NoTiFiDeregister(5, (Inet4Address) Inet4Address.getByName("129.62.148.1"), 5001);
        } catch (IllegalArgumentException | UnknownHostException e) {}
        
        return null;
    }
}
