/*
 * Builds one shared table that maps integer error codes to localized message strings for the
 * window module. The base catalog reads the table through getErrorMessages and the module tag
 * through getModuleName. The strings are resolved once, in the constructor, when getInstance first
 * runs.
 */
package app.window.error;

import android.util.SparseArray;

import app.common.error.BaseErrorCatalog;
import app.resources.ErrorStrings;

public class WindowErrorCatalog extends BaseErrorCatalog {

    private static volatile WindowErrorCatalog instance;

    private final SparseArray<String> errorMessages;

    private WindowErrorCatalog() {
        errorMessages = new SparseArray();
        initErrors();
    }

    private void initErrors() {
        // Codes run 1 to 7 and then 11, so a SparseArray get for 8, 9 or 10 returns null.
        errorMessages.put(1, getString(ErrorStrings.windowIndexInvalid));
        errorMessages.put(2, getString(ErrorStrings.streamNullError));
        errorMessages.put(3, getString(ErrorStrings.streamUrlNullError));
        errorMessages.put(4, getString(ErrorStrings.streamPrepareError));
        errorMessages.put(5, getString(ErrorStrings.windowNumError));
        errorMessages.put(6, getString(ErrorStrings.windowIndexError));
        errorMessages.put(7, getString(ErrorStrings.capabilityGetError));
        errorMessages.put(11, getString(ErrorStrings.streamPlayerNullError));
    }

    public static WindowErrorCatalog getInstance() {
        if (instance == null) {
            synchronized (WindowErrorCatalog.class) {
                // The second check inside the lock makes threads that raced past the first check
                // share a single instance.
                if (instance == null)
                    instance = new WindowErrorCatalog();
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getErrorMessages() {
        return errorMessages;
    }

    @Override
    public String getModuleName() {
        return "AugustusWindowError";
    }
}
