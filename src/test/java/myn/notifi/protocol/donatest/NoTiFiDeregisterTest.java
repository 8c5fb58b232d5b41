/*
 * Reuses the register-style serialization tests for NoTiFiDeregister, changing only the expected
 * first byte.
 */
package myn.notifi.protocol.donatest;

import java.net.Inet4Address;
import java.util.Arrays;

import myn.notifi.protocol.NoTiFiDeregister;
import myn.notifi.protocol.NoTiFiMessage;

public class NoTiFiDeregisterTest extends NoTiFiRegisterCommonTest {
    
    public NoTiFiDeregisterTest(byte[] expSerialization, int expMsgId, Inet4Address expAddress, int expPort) {
        super(expSerialization, expMsgId, expAddress, expPort);
        
        // Arrays.copyOf gives a new array, so overwriting byte 0 leaves the parameter array
        // unchanged; 51 is 0x33, the same first byte as m1Enc in NoTiFiDeregisterBoundsTest.
        this.expSerialized = Arrays.copyOf(expSerialization, expSerialization.length);
        // Deregister message header byte
        this.expSerialized[0] = 51;
    }

    @Override
    protected NoTiFiMessage getDeserializedMessage() {
        return new NoTiFiDeregister(expMsgId, expAddress, expPort);
    }
}
