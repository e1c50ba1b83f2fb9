/*
 * Checked error pairing an error-table name with a numeric code and an extra object.
 */
package stream;

public class StreamException extends Exception {

    private int code;

    /**
     * Kept apart from Exception's own message; read it with getErrorMessage.
     */
    private String message;

    private Object extra;

    public StreamException(String message, int code, Object extra) {
        this.message = message;
        this.code = code;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
