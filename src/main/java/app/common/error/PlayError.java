/*
 * An immutable value: every field is final and set only by the constructors, and the two-argument
 * constructor passes a null description. getErrorCode and getMessage are aliases that return the
 * same code and description as getCode and getDescription.
 */
package app.common.error;

/**
 * An error reported by the play components: its type (the module or kind of error), its code and
 * an optional description. The description is null when none was given.
 */
public class PlayError {

    private final String type;

    private final int code;

    private final String description;

    public PlayError(String type, int code) {
        this(type, code, null);
    }

    public PlayError(String type, int code, String description) {
        this.type = type;
        this.code = code;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return description;
    }
}
