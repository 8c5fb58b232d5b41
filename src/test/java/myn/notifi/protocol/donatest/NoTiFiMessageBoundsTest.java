package myn.notifi.protocol.donatest;

import myn.notifi.protocol.NoTiFiMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * Bounds and equality tests that every message type runs. A subclass builds its message from the
 * candidate id, and gives two messages that differ in one field of its own.
 */
public abstract class NoTiFiMessageBoundsTest {

    /**
     * Candidate message id, read by initMessage when it is called.
     */
    protected int expMsgId = 1;

    /**
     * Builds a message with the candidate values.
     */
    protected abstract NoTiFiMessage initMessage();

    /**
     * Builds a message; each call gives an equal one.
     */
    protected abstract NoTiFiMessage getEqual();

    /**
     * Builds a message that differs from getEqual's in one field.
     */
    protected abstract NoTiFiMessage getNotEqual();

    /**
     * Checks a message's id and code.
     */
    protected void testValue(NoTiFiMessage message, int expMsgId, int expCode) {
        assertEquals(expMsgId, message.getMsgId());
        assertEquals(expCode, message.getCode());
    }

    @Test(expected = IllegalArgumentException.class)
    public void testLowMsgId() {
        expMsgId = -1;
        initMessage();
    }

    @Test(expected = IllegalArgumentException.class)
    public void testHighMsgId() {
        expMsgId = 256;
        initMessage();
    }

    @Test
    public void testBorderMsgId() {
        expMsgId = 0;
        assertEquals(0, initMessage().getMsgId());
        expMsgId = 255;
        assertEquals(255, initMessage().getMsgId());
    }

    @Test
    public void testEquals() {
        assertEquals(getEqual(), getEqual());
        assertEquals(getEqual().hashCode(), getEqual().hashCode());
        assertNotEquals(getEqual(), getNotEqual());
        assertFalse(getEqual().equals(null));
        assertFalse(getEqual().equals("thing"));
    }
}
