/*
 * Extends the shared message-bounds tests with checks on the address and port that register and
 * deregister carry. Each test sets one of expAddress, expPort or the inherited expMsgId and then
 * calls the subclass's initMessage, so an out-of-range value must make the constructor throw
 * IllegalArgumentException, and the border ports 0 and 65535 must come back unchanged.
 */
package myn.notifi.protocol.donatest;

import java.net.Inet4Address;
import java.net.UnknownHostException;

import myn.notifi.protocol.NoTiFiDeregister;
import myn.notifi.protocol.NoTiFiRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * Bounds tests of the address and port shared by register and deregister.
 */
public abstract class NoTiFiRegisterCommonBoundsTest extends NoTiFiMessageBoundsTest {

    protected Inet4Address expAddress = getAddress("129.62.148.1");

    protected int expPort = 5000;

    /**
     * Parses IPv4 text, with no lookup, so static initializers can use it.
     */
    public static Inet4Address getAddress(String address) {
        try {
            // A dotted IPv4 literal is parsed without any lookup and yields an Inet4Address, so
            // the cast holds.
            return (Inet4Address) Inet4Address.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNullAddress() {
        expAddress = null;
        initMessage();
    }

    @Test(expected = IllegalArgumentException.class)
    public void testLowPort() {
        expPort = -1;
        initMessage();
    }

    @Test(expected = IllegalArgumentException.class)
    public void testHighPort() {
        // 0x10000 is 65536, one past the largest 16-bit port.
        expPort = 0x10000;
        initMessage();
    }

    @Test
    public void testBorderPort() {
        expPort = 0;
        assertEquals(0, ((NoTiFiRegister) initMessage()).getPort());
        expPort = 0xFFFF;
        assertEquals(0xFFFF, ((NoTiFiRegister) initMessage()).getPort());
    }

    @Test
    public void testEqualsTypeAndAddress() {
        // Equality fails across the two types because NoTiFiMessage.equals compares getClass, even
        // though deregister extends register.
        NoTiFiRegister register = new NoTiFiRegister(expMsgId, expAddress, expPort);
        // Same fields, other type: not equal.
        assertNotEquals(register, new NoTiFiDeregister(expMsgId, expAddress, expPort));
        // Same type, other address: not equal.
        assertNotEquals(register, new NoTiFiRegister(expMsgId, getAddress("129.62.148.2"), expPort));
    }
}
