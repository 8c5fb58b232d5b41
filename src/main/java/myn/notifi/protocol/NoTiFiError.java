package myn.notifi.protocol;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * A NoTiFi error: after the message id, the error text's UTF-8 bytes up to the end of the packet.
 */
public class NoTiFiError extends NoTiFiMessage {

    /**
     * The error's code.
     */
    static final int CODE = 4;

    private String errorMessage;

    /**
     * Builds an error message.
     * @param msgId message id, 0 to 255
     * @param errorMessage error text, which may be empty
     * @throws IllegalArgumentException if the id is out of range or the text is null
     */
    public NoTiFiError(int msgId, String errorMessage) throws IllegalArgumentException {
        super(msgId);
        setErrorMessage(errorMessage);
    }

    /**
     * Returns the error text.
     * @return error text
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the error text.
     * @param errorMessage error text, which may be empty
     * @throws IllegalArgumentException if the text is null
     */
    public void setErrorMessage(String errorMessage) throws IllegalArgumentException {
        if (errorMessage == null) {
            throw new IllegalArgumentException("Error message must not be null");
        }
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the error's code, 4.
     * @return code
     */
    @Override
    public int getCode() {
        return CODE;
    }

    /**
     * Writes the error text's bytes.
     * @param out stream to write to
     * @throws IOException if a write fails
     */
    @Override
    protected void encodeBody(DataOutputStream out) throws IOException {
        out.write(errorMessage.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Two errors are equal when their ids and texts are.
     * @param obj object to compare with
     * @return true if obj is an error with the same id and text
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && errorMessage.equals(((NoTiFiError) obj).errorMessage);
    }

    /**
     * Returns a hash code over the id and the text, in keeping with equals.
     * @return hash code
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), errorMessage);
    }
}
