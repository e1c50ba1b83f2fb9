/*
 * A success-styled toast dialog that either acts as the base dialog or, when useSystemToast is
 * set, shows its text through a ToastHelper. The constructor installs an inflated layout as the
 * custom view and rotates the window by an orientation code. onContentReady finds the tick view
 * and starts its animation, and onStart replays it. In toast mode, the dismissal methods go to
 * pendingDialog, and the stored dismiss listener is called from the helper's cancel callback.
 */
package hik.common.yyrj.uicommon.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import ui.toast.ToastHelper;
import ui.toast.ToastType;

import hik.pm.widget.sweettoast.AnimRes;
import hik.pm.widget.sweettoast.AnimationLoader;
import hik.pm.widget.sweettoast.BaseToastDialog;
import hik.pm.widget.sweettoast.IdRes;
import hik.pm.widget.sweettoast.LayoutRes;
import hik.pm.widget.sweettoast.SuccessTickView;

public class SuccessToastDialog extends BaseToastDialog {

    private SuccessTickView tickView;
    /**
     * Field initializers run after super(context) returns, so context and getContext() are already
     * available here.
     */
    private FrameLayout contentView2 = (FrameLayout) View.inflate(context, LayoutRes.successLayout, null);
    private Animation inAnimation = AnimationLoader.loadAnimation(getContext(),
            AnimRes.dialogAnimation);
    private ToastType type;

    private DialogInterface.OnDismissListener dismissListener;
    private ToastHelper pendingDialog;

    public SuccessToastDialog(Context context, int... animation) {
        super(context);
        setCustomView(contentView2);
        type = ToastType.SUCCESS;
        // At least one code is required, because animation[0] is read unconditionally. Codes 1 and
        // 5 rotate from -90 to 0, 2 from 90 to 0, 3 from 0 to -90 and 4 from 0 to 90; any other
        // code leaves the window unrotated.
        switch (animation[0]) {
            case 1:
                rotateWindow(-90, 0);
                break;
            case 2:
                rotateWindow(90, 0);
                break;
            case 3:
                rotateWindow(0, -90);
                break;
            case 4:
                rotateWindow(0, 90);
                break;
            case 5:
                rotateWindow(-90, 0);
                break;
        }
    }

    /**
     * Depends on tickView, which is set in onContentReady.
     */
    private void startTickAnimation() {
        tickView.startTickAnim();
    }

    /**
     * Same pattern as dismiss, dismissWithAnimation and animateOut: dialog mode defers to the base
     * class. Toast mode dismisses and clears pendingDialog, and does nothing when it is null.
     */
    @Override
    public void cancel() {
        if (!useSystemToast) {
            super.cancel();
        } else if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public void dismiss() {
        if (!useSystemToast) {
            super.dismiss();
        } else if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public void dismissWithAnimation() {
        if (!useSystemToast) {
            super.dismissWithAnimation();
        } else if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public void animateOut(boolean dismissDialog) {
        if (!useSystemToast) {
            super.animateOut(dismissDialog);
        } else if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    protected void onContentReady() {
        // Looked up here rather than in the constructor, once the base class reports its content
        // is in place.
        tickView = contentView2.findViewById(IdRes.successTick);
        startTickAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the tick each time the dialog starts, so a dialog shown again replays the
        // animation.
        startTickAnimation();
    }

    /**
     * 从哪里旋转到哪里
     */
    public void rotateWindow(float start, float end) {
        // 旋转动画
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getWindow().getDecorView(), "rotation", start, end);
        // 设置动画集
        AnimatorSet animatorSet = new AnimatorSet();
        // Rotating the decor view turns the whole window content; with zero duration the end angle
        // applies immediately.
        animatorSet.setDuration(0);  //执行的时间
        animatorSet.playTogether(rotateAnim);
        animatorSet.start();
    }

    /**
     * In toast mode the listener is not registered on the dialog; it is kept so the helper's
     * cancel callback can call it.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (!useSystemToast) {
            super.setOnDismissListener(listener);
        } else {
            dismissListener = listener;
        }
    }

    @Override
    public void show() {
        if (!useSystemToast) {
            super.show();
        } else {
            // use system toast
            ToastHelper toastHelper = new ToastHelper(getContext(), type);
            // message takes priority; subMessage is shown only when message is null or empty.
            if (!TextUtils.isEmpty(message)) {
                toastHelper.show(message);
            } else {
                toastHelper.show(subMessage);
            }

            // Forwards the helper's cancel to the stored dismiss listener and passes this dialog,
            // so dismiss listeners also fire in toast mode.
            toastHelper.setCallback(new ToastHelper.CancelCallback() {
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
