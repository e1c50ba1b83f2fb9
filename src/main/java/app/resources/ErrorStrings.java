/*
 * Constants holder: each field copies a generated resource id, which Context.getString turns into
 * text, and the private constructor keeps the class from being built. The names cover capability,
 * stream and window-index errors; each value is an id, not an error code.
 */
package app.resources;

import com.dalsabex.library.R;

/**
 * String resources (error messages) used by this package's error tables, pointing at the generated R.
 */
public final class ErrorStrings {
    public static final int capabilityGetError = R.string.capabilityGetError;
    public static final int streamNullError = R.string.streamNullError;
    public static final int streamPlayerNullError = R.string.streamPlayerNullError;
    public static final int streamPrepareError = R.string.streamPrepareError;
    public static final int streamUrlNullError = R.string.streamUrlNullError;
    public static final int windowIndexError = R.string.windowIndexError;
    public static final int windowIndexInvalid = R.string.windowIndexInvalid;
    public static final int windowNumError = R.string.windowNumError;

    private ErrorStrings() {
    }
}
