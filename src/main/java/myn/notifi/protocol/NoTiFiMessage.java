package myn.notifi.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * A NoTiFi message. On the wire, byte 0 holds the version (high 4 bits, always 3) and the code
 * (low 4 bits), and byte 1 the unsigned message id; the body that follows depends on the code.
 */
public abstract class NoTiFiMessage {

    /**
     * The only protocol version.
     */
    private static final int VERSION = 3;

    /**
     * The largest message id, that of one unsigned byte.
     */
    private static final int MAXMSGID = 0xff;

    private final int msgId;

    /**
     * Builds a message with the given id.
     * @param msgId message id, 0 to 255
     * @throws IllegalArgumentException if the id is out of range
     */
    protected NoTiFiMessage(int msgId) throws IllegalArgumentException {
        if (msgId < 0 || msgId > MAXMSGID) {
            throw new IllegalArgumentException("Message id out of range: " + msgId);
        }
        this.msgId = msgId;
    }

    /**
     * Turns one received packet into the message it holds.
     * @param pkt the packet's bytes
     * @return the message
     * @throws IOException if the packet is too short for its type or has bytes left over
     * @throws IllegalArgumentException if the version is not 3 or the code is unknown
     */
    public static NoTiFiMessage decode(byte[] pkt) throws IOException, IllegalArgumentException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(pkt));
        int header = in.readUnsignedByte();
        if (header >>> 4 != VERSION) {
            throw new IllegalArgumentException("Unexpected version: " + (header >>> 4));
        }
        int msgId = in.readUnsignedByte();
        NoTiFiMessage message;
        switch (header & 0x0f) {
            case NoTiFiRegister.CODE:
                message = new NoTiFiRegister(msgId, in);
                break;
            case NoTiFiDeregister.CODE:
                message = new NoTiFiDeregister(msgId, in);
                break;
            case NoTiFiError.CODE:
                message = new NoTiFiError(msgId, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                break;
            case NoTiFiACK.CODE:
                message = new NoTiFiACK(msgId);
                break;
            default:
                throw new IllegalArgumentException("Unknown code: " + (header & 0x0f));
        }
        if (in.available() > 0) {
            throw new IOException("Packet has " + in.available() + " bytes left over");
        }
        return message;
    }

    /**
     * Encodes this message as one packet.
     * @return the packet's bytes
     * @throws IOException if the message cannot be written
     */
    public byte[] encode() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(VERSION << 4 | getCode());
        out.writeByte(msgId);
        encodeBody(out);
        return bytes.toByteArray();
    }

    /**
     * Writes what follows the message id; a message with no body writes nothing.
     * @param out stream to write to
     * @throws IOException if a write fails
     */
    protected void encodeBody(DataOutputStream out) throws IOException {
    }

    /**
     * Returns the message id.
     * @return message id
     */
    public int getMsgId() {
        return msgId;
    }

    /**
     * Returns the message's code, the low 4 bits of its header.
     * @return code
     */
    public abstract int getCode();

    /**
     * Two messages are equal when they are of one type and every field is equal.
     * @param obj object to compare with
     * @return true if obj is a message of the same type with the same values
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return msgId == ((NoTiFiMessage) obj).msgId;
    }

    /**
     * Returns a hash code over the code and the message id, in keeping with equals.
     * @return hash code
     */
    @Override
    public int hashCode() {
        return Objects.hash(getCode(), msgId);
    }
}
