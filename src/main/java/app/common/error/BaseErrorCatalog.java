/*
 * Subclasses supply the code-to-message map and a module name. getError packs the module, the code
 * and the map entry into a PlayError, and createError just forwards to it. raise posts a short
 * bottom toast through ToastUtils2 to the main looper, so it may be called from any thread.
 */
package app.common.error;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import com.dalsabex.library.AppContext;
import com.dalsabex.library.util.ToastUtils2;

/**
 * A catalog of error codes of one module and their messages: turns a code into a {@link PlayError}
 * of that module, and shows a code's message to the user.
 */
public abstract class BaseErrorCatalog {

    /**
     * Called again on every getError and raise, so a subclass that builds the map here builds it
     * each time.
     */
    public abstract SparseArray<String> getErrorMessages();

    public abstract String getModuleName();

    /** The text of a string resource, in the application's current locale. */
    protected String getString(int resId) {
        return AppContext.INSTANCE.getContext().getString(resId);
    }

    /** The error for a code of this module; its description is null for a code not in the catalog. */
    public PlayError getError(int code) {
        return new PlayError(getModuleName(), code, getErrorMessages().get(code));
    }

    public PlayError createError(int code) {
        return getError(code);
    }

    /** Shows the message of a code on the main thread; a code not in the catalog shows nothing. */
    public void raise(int code) {
        String message = getErrorMessages().get(code);
        if (message != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> ToastUtils2.INSTANCE.show(AppContext.INSTANCE.getContext(), message, Toast.LENGTH_SHORT, Gravity.BOTTOM));
        }
    }
}
