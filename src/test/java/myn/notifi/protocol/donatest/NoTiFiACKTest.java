/*
 * Runs the shared message serialization tests on NoTiFiACK, with rows at both ends of the message
 * ID range, 0 and 255.
 */
package myn.notifi.protocol.donatest;

import java.util.ArrayList;
import java.util.Collection;

import myn.notifi.protocol.NoTiFiACK;
import myn.notifi.protocol.NoTiFiMessage;

import org.junit.Assert;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class NoTiFiACKTest extends NoTiFiMessageTest {

	public NoTiFiACKTest(byte[] expSerialization, int expMsgId) {
		super(expSerialization, expMsgId);
	}
	
	@Parameterized.Parameters
	public static Collection<Object[]> data() {
		Collection<Object[]> data = new ArrayList<Object[]>();
		data.add(new Object[]{new byte[] {(byte)0x35,(byte)0x00}, 0});
		// The 0xFF byte must come back as 255, so the ID byte is read as unsigned rather than as
		// -1.
		data.add(new Object[]{new byte[] {(byte)0x35,(byte)0xFF},255});
		return data;
	}

	@Override
	public void verifyExpectedMessage(NoTiFiMessage message) {
		super.verifyExpectedMessage(message);
		// Comparing Class objects requires exactly NoTiFiACK, so a decoder returning any other
		// message type fails here.
		Assert.assertEquals(NoTiFiACK.class, message.getClass());
	}

	@Override
	protected NoTiFiMessage getDeserializedMessage() {
		return new NoTiFiACK(expMsgId);
	}
	


}
