/*
 * Runs the shared message bounds tests on NoTiFiError and adds rules for the error text: null is
 * rejected and the empty string accepted, through both the constructor and the setter. Two fixed
 * errors with known encodings are built, encoded and decoded side by side to check each keeps its
 * own ID and text.
 */
package myn.notifi.protocol.donatest;

import java.io.IOException;

import myn.notifi.protocol.NoTiFiACK;
import myn.notifi.protocol.NoTiFiError;
import myn.notifi.protocol.NoTiFiMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoTiFiErrorBoundsTest extends NoTiFiMessageBoundsTest {
    
    /**
     * JUnit makes a fresh instance per test method, so tests that reassign this field don't affect
     * one another.
     */
    private String expErrorMessage = "error";
    
    // Test the encoding of Error
    private static final NoTiFiError m1 = new NoTiFiError(0x20,"123");
    /**
     * m1Enc is two bytes longer than m2Enc, matching the two extra characters in "123" over "4".
     */
    private static final byte[] m1Enc = new byte[]{(byte)0x34,
                                                   (byte)0x20,
                                                   (byte)0x31,
                                                   (byte)0x32,
                                                   (byte)0x33};
    private static final NoTiFiError m2 = new NoTiFiError(0x03,"4");
    private static final byte[] m2Enc = new byte[]{(byte)0x34,
                                             (byte)0x03,
                                             (byte)0x34};
    
    @Override
    protected NoTiFiError initMessage() {
        return new NoTiFiError(expMsgId, expErrorMessage);
    }
    
    // Test bad error messages
    @Test(expected=IllegalArgumentException.class)
    public void testNullErrorConstructor() {
        expErrorMessage = null;
        initMessage();
    }
    
    @Test(expected=IllegalArgumentException.class)
    public void testNullErrorSet() {
        NoTiFiError error = initMessage();
        error.setErrorMessage(null);
    }
    
    @Test
    public void testEmptyErrorConstructor() {
        expErrorMessage = "";
        NoTiFiError error = initMessage();
        assertEquals(expErrorMessage, error.getErrorMessage());
    }
    
    @Test
    public void testEmptyErrorSet() {
        NoTiFiError error = initMessage();
        // expErrorMessage changes only after initMessage, so the record is built with "error" and
        // the empty string reaches it through the setter alone.
        expErrorMessage = "";
        error.setErrorMessage(expErrorMessage);
        assertEquals(expErrorMessage, error.getErrorMessage());
    }
    
    // Test an instance of Error
    private void testValue(NoTiFiError error, int expMsgId, int expCode, String expErrorMessage) {
        super.testValue(error, expMsgId, expCode);
        assertEquals(expErrorMessage, error.getErrorMessage());
    }
    
    @Test
    public void testParallelConstruction() {
        NoTiFiACK ack = new NoTiFiACK(5);
        // Both errors must report code 0x04 whatever their message ID, while the ACK built before
        // them reports 5.
        testValue(m1, 0x20, 0x04, "123");
        testValue(m2, 0x03, 0x04, "4");
        super.testValue(ack, 5, 5);
    }
    
    @Test
    public void testParallelEncode() throws IOException {
        // m2 is encoded first, against declaration order.
        byte[] m2Bytes = m2.encode();
        byte[] m1Bytes = m1.encode();
        assertArrayEquals(m1Enc, m1Bytes);
        assertArrayEquals(m2Enc, m2Bytes);
    }
    
    /**
     * The timeout fails the test if decoding takes over a second, and the casts fail unless decode
     * returns NoTiFiError for these bytes.
     */
    @Test(timeout = 1000)
    public void testParallelDecode() throws IllegalArgumentException, IOException {
        NoTiFiError m1Decoded = (NoTiFiError) NoTiFiMessage.decode(m1Enc);
        NoTiFiError m2Decoded = (NoTiFiError) NoTiFiMessage.decode(m2Enc);
        
        testValue(m1Decoded, 0x20, 0x04, "123");
        testValue(m2Decoded, 0x03, 0x04, "4");
    }

    @Override
    protected NoTiFiError getEqual() {
        // The equal and unequal samples share message ID 5 and differ only in error text.
        return new NoTiFiError(5, "Bad");
    }

    @Override
    protected NoTiFiMessage getNotEqual() {
        return new NoTiFiError(5, "Badder");
    }
}
