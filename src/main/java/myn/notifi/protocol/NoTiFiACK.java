package myn.notifi.protocol;

/**
 * A NoTiFi acknowledgement: the header and the message id, with no body.
 */
public class NoTiFiACK extends NoTiFiMessage {

    /**
     * The acknowledgement's code.
     */
    static final int CODE = 5;

    /**
     * Builds an acknowledgement.
     * @param msgId message id, 0 to 255
     * @throws IllegalArgumentException if the id is out of range
     */
    public NoTiFiACK(int msgId) throws IllegalArgumentException {
        super(msgId);
    }

    /**
     * Returns the acknowledgement's code, 5.
     * @return code
     */
    @Override
    public int getCode() {
        return CODE;
    }
}
