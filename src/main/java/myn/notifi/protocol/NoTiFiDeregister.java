package myn.notifi.protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Inet4Address;

/**
 * A NoTiFi deregister: the same form as NoTiFiRegister, under its own code.
 */
public class NoTiFiDeregister extends NoTiFiRegister {

    /**
     * The deregister's code.
     */
    static final int CODE = 3;

    /**
     * Builds a deregister message.
     * @param msgId message id, 0 to 255
     * @param address the listener's IPv4 address
     * @param port the listener's port, 0 to 65535
     * @throws IllegalArgumentException if the address is null or a number is out of range
     */
    public NoTiFiDeregister(int msgId, Inet4Address address, int port)
            throws IllegalArgumentException {
        super(msgId, address, port);
    }

    /**
     * Reads the address and the port that follow the message id.
     * @param msgId message id already read
     * @param in stream to read from
     * @throws IOException if the stream ends before the port does
     */
    NoTiFiDeregister(int msgId, DataInputStream in) throws IOException {
        super(msgId, in);
    }

    /**
     * Returns the deregister's code, 3.
     * @return code
     */
    @Override
    public int getCode() {
        return CODE;
    }
}
