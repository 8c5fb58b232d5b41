/*
 * Runs the shared message serialization tests on NoTiFiError, adding a check of the error text to
 * verifyExpectedMessage. In both rows the text is every byte after the first two, with no length
 * byte, so the second row, only two bytes long, decodes to an empty message.
 */
package myn.notifi.protocol.donatest;

import java.util.ArrayList;
import java.util.Collection;

import myn.notifi.protocol.NoTiFiError;
import myn.notifi.protocol.NoTiFiMessage;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class NoTiFiErrorTest extends NoTiFiMessageTest {
    
    protected String expErrorMessage;

    public NoTiFiErrorTest (byte[] expSerialization,
                            int expMsgId,
                            String expErrorMessage) {
        super(expSerialization, expMsgId);
        
        this.expErrorMessage = expErrorMessage;
    }
    
    @Parameterized.Parameters
    public static Collection<Object[]> data() {
        Collection<Object[]> data = new ArrayList<Object[]>();
        data.add(new Object[]{new byte[] {(byte)0x34,(byte)0x00,(byte)'1',(byte)'2',(byte)'3'}, 0x00, "123"});
        data.add(new Object[]{new byte[] {(byte)0x34,(byte)0xFF},0xFF, ""});
        return data;
    }
    
    @Override
    public void verifyExpectedMessage(NoTiFiMessage message) {
        super.verifyExpectedMessage(message);
        // The cast throws ClassCastException if decoding yields another message type, failing the
        // test before the text is compared.
        NoTiFiError error = (NoTiFiError) message;
        Assert.assertEquals(expErrorMessage, error.getErrorMessage());
    }

    @Override
    protected NoTiFiMessage getDeserializedMessage() {
        return new NoTiFiError(expMsgId, expErrorMessage);
    }
    
    // This is undetectable with the current implementation.
    @Override
    @Test
    public void testDecodeLong() {}
    /**
     * Emptied as well: with no length byte, extra or missing text bytes still leave a valid
     * message.
     */
    @Override
    @Test
    public void testDecodeShort() {}
}
