/*
 * Runs the inherited register tests once per parameter set of input bytes and expected id, address
 * and port, building the expected register message from those values and adding address and port
 * checks.
 */
package myn.notifi.protocol.donatest;

import java.net.Inet4Address;

import myn.notifi.protocol.NoTiFiMessage;
import myn.notifi.protocol.NoTiFiRegister;

import org.junit.Assert;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class NoTiFiRegisterTest extends NoTiFiRegisterCommonTest {

    public NoTiFiRegisterTest(byte[] input, int expId, Inet4Address expAddress, int expPort) {
        super(input, expId, expAddress, expPort);
    }

    @Override
    protected NoTiFiMessage getDeserializedMessage() {
        return new NoTiFiRegister(expMsgId, expAddress, expPort);
    }

    @Override
    protected void verifyExpectedMessage(NoTiFiMessage message) {
        super.verifyExpectedMessage(message);
        // The cast throws ClassCastException, failing the test, if the message is not a register
        // message.
        NoTiFiRegister messageCast = (NoTiFiRegister) message;
        Assert.assertEquals(expAddress, messageCast.getAddress());
        Assert.assertEquals(expPort, messageCast.getPort());
    }
}
