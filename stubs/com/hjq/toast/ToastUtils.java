// Stand-in for the hjq toast library (com.hjq.toast.ToastUtils): no registry serves it. This version
// shows a plain android.widget.Toast on the main thread, with the custom layout and gravity the
// callers set. The app never calls an init method, so the application is taken from the framework.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static int layoutId;
    private static boolean hasGravity;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;
    private static Toast current;

    private ToastUtils() {
    }

    /** Later toasts use this layout; its TextView with id android:id/message (else its first TextView) shows the text. */
    public static void setView(int id) {
        layoutId = id;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.hasGravity = true;
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /** Shows the string resource id. */
    public static void show(int id) {
        Context context = application();
        show(context.getText(id));
    }

    public static void show(CharSequence text) {
        MAIN.post(() -> {
            if (current != null) {
                current.cancel();
            }
            Context context = application();
            Toast toast;
            if (layoutId != 0) {
                toast = new Toast(context);
                View view = LayoutInflater.from(context).inflate(layoutId, null);
                TextView message = view.findViewById(android.R.id.message);
                if (message == null) {
                    message = firstTextView(view);
                }
                if (message != null) {
                    message.setText(text);
                }
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            if (hasGravity) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            current = toast;
            toast.show();
        });
    }

    public static void cancel() {
        MAIN.post(() -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        });
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The running application, from android.app.ActivityThread.currentApplication(). */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application to show a toast", e);
        }
    }
}
