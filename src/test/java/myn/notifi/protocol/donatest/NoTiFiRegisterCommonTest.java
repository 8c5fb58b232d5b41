package myn.notifi.protocol.donatest;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Collection;

import myn.notifi.protocol.NoTiFiMessage;
import myn.notifi.protocol.NoTiFiRegister;

import static org.junit.Assert.assertEquals;

import org.junit.runners.Parameterized;

/**
 * Rows and checks shared by the register and deregister tests. The rows are register encodings;
 * the deregister test rewrites their header.
 */
public abstract class NoTiFiRegisterCommonTest extends NoTiFiMessageTest {

    protected Inet4Address expAddress;

    protected int expPort;

    public NoTiFiRegisterCommonTest(byte[] expSerialization, int expMsgId, Inet4Address expAddress,
                                    int expPort) {
        super(expSerialization, expMsgId);
        this.expAddress = expAddress;
        this.expPort = expPort;
    }

    @Parameterized.Parameters
    public static Collection<Object[]> data() {
        Collection<Object[]> data = new ArrayList<Object[]>();
        // The address's bytes come reversed and the port's little-endian, so 0x1234 is 34 12.
        data.add(new Object[]{new byte[] {(byte)0x30,(byte)0x00,(byte)0x01,(byte)0x94,(byte)0x3e,
                (byte)0x81,(byte)0x34,(byte)0x12},
                0, NoTiFiRegisterCommonBoundsTest.getAddress("129.62.148.1"), 0x1234});
        // The largest id and port, whose bytes read as negative when signed.
        data.add(new Object[]{new byte[] {(byte)0x30,(byte)0xFF,(byte)0x00,(byte)0x00,(byte)0x00,
                (byte)0x00,(byte)0xFF,(byte)0xFF},
                255, NoTiFiRegisterCommonBoundsTest.getAddress("0.0.0.0"), 0xFFFF});
        return data;
    }

    @Override
    protected void verifyExpectedMessage(NoTiFiMessage message) {
        super.verifyExpectedMessage(message);
        NoTiFiRegister register = (NoTiFiRegister) message;
        assertEquals(expAddress, register.getAddress());
        assertEquals(expPort, register.getPort());
    }
}
