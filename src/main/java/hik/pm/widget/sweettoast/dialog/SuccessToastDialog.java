/*
 * Success variant of the toast dialog: it inflates a layout holding a tick view, sets that layout
 * as the custom view and plays the tick animation whenever the dialog appears. The shared
 * useSystemToast flag decides every path. When it is false, the base dialog keeps its animations
 * and timer; when it is true, a ToastHelper of type SUCCESS is shown instead. In toast mode, the
 * close methods dismiss the current toast and forget it, and the dismiss listener set here is
 * invoked when the toast reports that it ended.
 */
package hik.pm.widget.sweettoast.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import hik.pm.widget.sweettoast.AnimRes;
import hik.pm.widget.sweettoast.AnimationLoader;
import hik.pm.widget.sweettoast.BaseToastDialog;
import hik.pm.widget.sweettoast.IdRes;
import hik.pm.widget.sweettoast.LayoutRes;
import hik.pm.widget.sweettoast.SuccessTickView;
import ui.toast.ToastHelper;
import ui.toast.ToastType;

public class SuccessToastDialog extends BaseToastDialog {
    private FrameLayout successContent;
    private SuccessTickView tickView;

    private Animation successAnimation;

    private ToastType toastType;
    private ToastHelper customToast;

    private DialogInterface.OnDismissListener dismissListener;

    public SuccessToastDialog(Context context) {
        super(context);

        successAnimation = AnimationLoader.loadAnimation(getContext(), AnimRes.success);

        successContent = (FrameLayout) View.inflate(context, LayoutRes.successContent, null);
        // Set before the views exist; the base class adds it to its container during onCreate.
        setCustomView(successContent);
        toastType = ToastType.SUCCESS;
    }

    /**
     * tickView is found in onContentReady, so the dialog must have been created first.
     */
    private void startTickAnimation() {
        tickView.startTickAnim();
    }

    /**
     * In toast mode this closes the shown toast, if there is one, and nulls it, so a second call
     * does nothing.
     */
    @Override
    public void cancel() {
        if (!useSystemToast) {
            super.cancel();
        } else {
            if (customToast != null) {
                customToast.dismiss();
                customToast = null;
            }
        }
    }

    @Override
    public void dismiss() {
        if (!useSystemToast) {
            super.dismiss();
        } else {
            if (customToast != null) {
                customToast.dismiss();
                customToast = null;
            }
        }
    }

    @Override
    public void dismissWithAnimation() {
        if (!useSystemToast) {
            super.dismissWithAnimation();
        } else {
            if (customToast != null) {
                customToast.dismiss();
                customToast = null;
            }
        }
    }

    @Override
    public void animateOut(boolean cancel) {
        if (!useSystemToast) {
            super.animateOut(cancel);
        } else {
            if (customToast != null) {
                customToast.dismiss();
                customToast = null;
            }
        }
    }

    @Override
    protected void onContentReady() {
        // Looked up in the inflated success layout, not through the dialog's findViewById.
        tickView = (SuccessTickView) successContent.findViewById(IdRes.successTick);
        startTickAnimation();
    }

    /**
     * Runs on every show, so the tick is drawn again each time; on the first show the tick
     * animation was also started from onContentReady just before.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startTickAnimation();
    }

    /**
     * In toast mode the listener is kept locally, because the Dialog itself never closes in that
     * mode.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (!useSystemToast) {
            super.setOnDismissListener(listener);
        } else {
            dismissListener = listener;
        }
    }

    /**
     * Toast mode skips the dialog window and, with it, the base auto-dismiss timer.
     */
    @Override
    public void show() {
        if (!useSystemToast) {
            super.show();
        } else {
            customToast = new ToastHelper(getContext(), toastType);
            // Falls back to the sub-message when the message is null or empty.
            if (!TextUtils.isEmpty(message)) {
                customToast.show(message);
            } else {
                customToast.show(subMessage);
            }
            // Passes the end of the toast on to the dismiss listener, with this dialog as its
            // argument.
            customToast.setCallback(new ToastHelper.CancelCallback() {
                @Override
                public void cancel() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(SuccessToastDialog.this);
                    }
                }
            });
        }
    }
}
