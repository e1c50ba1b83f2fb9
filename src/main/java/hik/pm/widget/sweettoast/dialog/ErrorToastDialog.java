/*
 * Error variant of the toast dialog: it inflates a layout with an icon, installs that layout as
 * the custom view and plays the error animation on the icon. Each show, close and listener method
 * branches on the shared useSystemToast flag. When the flag is false, these methods defer to the
 * base dialog; when it is true, they drive a ToastHelper of type ERROR instead. In that mode, the
 * close methods dismiss and drop the current toast, and the dismiss listener is kept here and
 * fired from the toast's callback.
 */
package hik.pm.widget.sweettoast.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hik.pm.widget.sweettoast.AnimRes;
import hik.pm.widget.sweettoast.AnimationLoader;
import hik.pm.widget.sweettoast.BaseToastDialog;
import hik.pm.widget.sweettoast.IdRes;
import hik.pm.widget.sweettoast.LayoutRes;
import hik.pm.widget.sweettoast.ToastAnimator;
import ui.toast.ToastHelper;
import ui.toast.ToastType;

public class ErrorToastDialog extends BaseToastDialog {
    private FrameLayout errorContent;
    private ImageView errorIcon;

    private AnimationSet errorAnimation;

    private ToastType toastType;
    private ToastHelper customToast;

    private DialogInterface.OnDismissListener dismissListener;

    public ErrorToastDialog(Context context) {
        super(context);

        errorAnimation = (AnimationSet) AnimationLoader.loadAnimation(getContext(), AnimRes.error);
        ToastAnimator.prepare(errorAnimation);

        errorContent = (FrameLayout) View.inflate(context, LayoutRes.errorContent, null);
        // Stored now and added to the container when the base class binds its views during
        // creation.
        setCustomView(errorContent);
        toastType = ToastType.ERROR;
    }

    /**
     * errorIcon is found in onContentReady, so this needs the dialog to have been created.
     */
    private void startErrorAnimation() {
        errorIcon.startAnimation(errorAnimation);
    }

    /**
     * In toast mode this closes the current toast, if there is one, and clears the field so
     * repeated calls do nothing.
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
        // Searched in the inflated error layout, which is inside the dialog by this point.
        errorIcon = (ImageView) errorContent.findViewById(IdRes.errorIcon);
        startErrorAnimation();
    }

    /**
     * Replays the icon animation on every show; on the first show it was already started by
     * onContentReady and starts over here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startErrorAnimation();
    }

    /**
     * In toast mode no dialog window is dismissed, so the listener is held here for the toast
     * callback instead.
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
     * In toast mode no dialog window is created and the base auto-dismiss timer is not started.
     */
    @Override
    public void show() {
        if (!useSystemToast) {
            super.show();
        } else {
            customToast = new ToastHelper(getContext(), toastType);
            // The main message wins; if it is null or empty, the sub-message is shown instead.
            if (!TextUtils.isEmpty(message)) {
                customToast.show(message);
            } else {
                customToast.show(subMessage);
            }
            // Reports the end of the toast to the dismiss listener, passing this dialog as the
            // DialogInterface.
            customToast.setCallback(new ToastHelper.CancelCallback() {
                @Override
                public void cancel() {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(ErrorToastDialog.this);
                    }
                }
            });
        }
    }
}
