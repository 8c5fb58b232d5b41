package myn.notifi.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Objects;

/**
 * A NoTiFi register: after the message id, the listener's IPv4 address with its 4 bytes in reverse
 * order, then its port as 2 bytes little-endian. NoTiFiDeregister shares this form.
 */
public class NoTiFiRegister extends NoTiFiMessage {

    /**
     * The register's code.
     */
    static final int CODE = 0;

    /**
     * The largest port, that of 16 unsigned bits.
     */
    private static final int MAXPORT = 0xffff;

    private final Inet4Address address;

    private final int port;

    /**
     * Builds a register message.
     * @param msgId message id, 0 to 255
     * @param address the listener's IPv4 address
     * @param port the listener's port, 0 to 65535
     * @throws IllegalArgumentException if the address is null or a number is out of range
     */
    public NoTiFiRegister(int msgId, Inet4Address address, int port)
            throws IllegalArgumentException {
        super(msgId);
        if (address == null) {
            throw new IllegalArgumentException("Address must not be null");
        }
        if (port < 0 || port > MAXPORT) {
            throw new IllegalArgumentException("Port out of range: " + port);
        }
        this.address = address;
        this.port = port;
    }

    /**
     * Reads the address and the port that follow the message id.
     * @param msgId message id already read
     * @param in stream to read from
     * @throws IOException if the stream ends before the port does
     */
    NoTiFiRegister(int msgId, DataInputStream in) throws IOException {
        this(msgId, readAddress(in), Short.toUnsignedInt(Short.reverseBytes(in.readShort())));
    }

    /**
     * Returns the listener's address.
     * @return IPv4 address
     */
    public Inet4Address getAddress() {
        return address;
    }

    /**
     * Returns the listener's port.
     * @return port
     */
    public int getPort() {
        return port;
    }

    /**
     * Returns the register's code, 0.
     * @return code
     */
    @Override
    public int getCode() {
        return CODE;
    }

    /**
     * Writes the address's bytes in reverse order, then the port little-endian.
     * @param out stream to write to
     * @throws IOException if a write fails
     */
    @Override
    protected void encodeBody(DataOutputStream out) throws IOException {
        byte[] bytes = address.getAddress();
        for (int i = bytes.length - 1; i >= 0; i--) {
            out.writeByte(bytes[i]);
        }
        out.writeShort(Short.reverseBytes((short) port));
    }

    /**
     * Two messages of this form are equal when their type, id, address and port are.
     * @param obj object to compare with
     * @return true if obj is a message of the same type with the same values
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        NoTiFiRegister other = (NoTiFiRegister) obj;
        return address.equals(other.address) && port == other.port;
    }

    /**
     * Returns a hash code over the type, id, address and port, in keeping with equals.
     * @return hash code
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), address, port);
    }

    /**
     * Reads an IPv4 address whose 4 bytes come in reverse order.
     * @param in stream to read from
     * @return the address
     * @throws IOException if the stream ends before the address does
     */
    private static Inet4Address readAddress(DataInputStream in) throws IOException {
        byte[] bytes = new byte[4];
        for (int i = bytes.length - 1; i >= 0; i--) {
            bytes[i] = in.readByte();
        }
        return (Inet4Address) InetAddress.getByAddress(bytes);
    }
}
