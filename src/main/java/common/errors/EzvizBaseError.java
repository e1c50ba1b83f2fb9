/*
 * Base of an error table: a subclass supplies a code-to-message table and a type name, and raise
 * turns a code into a short toast at the bottom of the screen through the application context.
 */
package common.errors;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import com.dalsabex.library.AppContext;
import com.dalsabex.library.util.ToastUtils2;

/**
 * The error codes of one part of the cloud-stream service (SDK, stream, service) and their
 * messages; {@link #getName()} is the error type that errors of this part carry.
 */
public abstract class EzvizBaseError {

    public abstract SparseArray<String> getCodes();

    public abstract String getName();

    /** The text of a string resource, in the application's current locale. */
    protected String getString(int resId) {
        return AppContext.INSTANCE.getContext().getString(resId);
    }

    /** Shows the message of a code on the main thread; a code not in the table shows nothing. */
    public void raise(int code) {
        // SparseArray.get returns null for an absent code; getCodes is called anew on every raise.
        String message = getCodes().get(code);
        if (message != null) {
            // Posting to the main looper lets raise be called from any thread while the toast is
            // always shown on the main thread.
            new Handler(Looper.getMainLooper()).post(
                    () -> ToastUtils2.INSTANCE.show(AppContext.INSTANCE.getContext(), message, Toast.LENGTH_SHORT, Gravity.BOTTOM));
        }
    }
}
