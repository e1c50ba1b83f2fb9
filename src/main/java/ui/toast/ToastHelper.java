/*
 * Shows a custom toast pinned to the top of the screen, its icon picked by ToastType, and closes
 * it after 1500 ms. The view, text, icons, offset and handler are static and shared by every
 * instance, while each instance keeps its own toast, type and cancel callback. show always
 * dismisses first, so one instance has at most one toast showing.
 */
package ui.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {
    private Context context;
    private ToastType type;
    private Toast toast;
    private CancelCallback callback;
    private static View toastView = null;
    private static int offsetY;
    private static TextView messageView = null;
    private static Drawable defaultIcon;
    private static Drawable errorIcon;
    private static Drawable tipIcon;
    private static Drawable warnIcon;
    private static Handler handler;

    public void dismiss() {
        // Removes every pending callback on the shared handler, including delayed dismisses queued
        // by other instances.
        handler.removeCallbacksAndMessages(null);

        if (toast != null) {
            toast.cancel();
            // The callback fires only when a toast was actually showing.
            if (callback != null) {
                callback.cancel();
            }
            toast = null;
        }
    }

    public void setCallback(CancelCallback callback) {
        this.callback = callback;
    }

    public void show(String message) {
        dismiss();

        //设置“消息”
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        //设置“icon”
        switch (type) {
            case ERROR:
                messageView.setCompoundDrawables(errorIcon, null, null, null);
                break;
            case TIP:
                messageView.setCompoundDrawables(tipIcon, null, null, null);
                break;
            case WARN:
                messageView.setCompoundDrawables(warnIcon, null, null, null);
                break;
            default:
                messageView.setCompoundDrawables(defaultIcon, null, null, null);
                break;
        }

        toast = new Toast(context);
        toast.setView(toastView);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, offsetY);
        toast.show();

        //隐藏Toast。
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1500);
    }

    public interface CancelCallback {
        void cancel();
    }

    public ToastHelper(Context context, ToastType type) {
        this.context = context;
        this.type = type;
    }
}
