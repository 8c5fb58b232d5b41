package myn.notifi.protocol.donatest;

import java.io.IOException;
import java.util.Arrays;

import myn.notifi.protocol.NoTiFiMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * Encoding and decoding tests that every message type runs for each of its parameter rows. A
 * subclass gives the rows, the message they stand for and any further checks of a decoded message.
 */
@RunWith(Parameterized.class)
public abstract class NoTiFiMessageTest {

    /**
     * The row's encoding, the bytes that encode must give and decode must take.
     */
    protected byte[] expSerialized;

    protected int expMsgId;

    public NoTiFiMessageTest(byte[] expSerialization, int expMsgId) {
        this.expSerialized = expSerialization;
        this.expMsgId = expMsgId;
    }

    /**
     * Builds, from the row's values and not from its bytes, the message the row stands for.
     */
    protected abstract NoTiFiMessage getDeserializedMessage();

    /**
     * Checks a decoded message's type and id; subclasses add their own fields.
     */
    protected void verifyExpectedMessage(NoTiFiMessage message) {
        assertEquals(getDeserializedMessage().getClass(), message.getClass());
        assertEquals(expMsgId, message.getMsgId());
    }

    @Test
    public void testDecode() throws IOException {
        verifyExpectedMessage(NoTiFiMessage.decode(expSerialized));
    }

    @Test
    public void testEncode() throws IOException {
        assertArrayEquals(expSerialized, getDeserializedMessage().encode());
    }

    @Test(expected = IOException.class)
    public void testDecodeLong() throws IOException {
        // One byte past the end of a whole message must be refused, not ignored.
        NoTiFiMessage.decode(concat(expSerialized, new byte[]{0}));
    }

    @Test(expected = IOException.class)
    public void testDecodeShort() throws IOException {
        NoTiFiMessage.decode(Arrays.copyOf(expSerialized, expSerialized.length - 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void testDecodeBadVersion() throws IOException {
        byte[] bad = expSerialized.clone();
        // Version 4 in the high bits, the row's own code in the low ones.
        bad[0] = (byte) (0x40 | bad[0] & 0x0f);
        NoTiFiMessage.decode(bad);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testDecodeUnknownCode() throws IOException {
        byte[] bad = expSerialized.clone();
        // Version 3 with code 1, which no message has.
        bad[0] = 0x31;
        NoTiFiMessage.decode(bad);
    }

    /**
     * Returns the bytes of first followed by those of second.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }
}
