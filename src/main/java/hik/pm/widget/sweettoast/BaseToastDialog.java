/*
 * Shows a centered toast-style dialog with a message, an optional sub-message and a custom view
 * inside a rounded background, animating the content in on start and out before closing. The
 * constructor loads the animations. onCreate inflates the layout, sets up a transparent dimmed
 * window, binds the views and then calls the subclass hook onContentReady. Setters store values in
 * fields and also push them into the views once these are bound, so they work before or after
 * creation. cancel and dismissWithAnimation run the hide animation, whose end listener performs
 * the real Dialog close, and show can start a timer that triggers that animated dismiss.
 */
package hik.pm.widget.sweettoast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseToastDialog extends Dialog {

    protected Context context;
    protected View contentView;

    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    private Animation fadeOutAnimation;

    private Handler handler;

    protected boolean autoDismiss = false;
    /**
     * Auto-dismiss animates out only when this and autoDismiss are both true; autoDismissAfter
     * sets both.
     */
    protected boolean timeoutArmed = false;
    /**
     * Delay in milliseconds before the auto-dismiss callback runs; it is also the fallback when
     * autoDismissAfter gets zero or a negative value.
     */
    private long duration = 2000L;

    /**
     * Static, so one value is shared by every instance; when true, autoDismissAfter changes
     * nothing and the subclasses show a ToastHelper instead of this dialog.
     */
    protected static boolean useSystemToast = false;
    private int width;
    private int height;
    private boolean cancelableOnTouchOutside;
    private boolean cancelable;
    private float dimAmount;

    /**
     * Records which path animateOut took; it is read when the hide animation ends to choose
     * between the Dialog's cancel and dismiss.
     */
    private boolean cancelling;

    private SweetToastBgLayout bgLayout;
    private FrameLayout container;
    private View customView;

    private TextView messageView;
    private TextView subMessageView;

    protected String message;
    protected String subMessage;

    protected int bgColorRes;
    protected float cornerRadiusDp;

    public BaseToastDialog(Context context) {
        super(context);
        this.context = context;

        // The casts require these animation resources to be sets; a plain animation would throw
        // ClassCastException here.
        showAnimation = (AnimationSet) AnimationLoader.loadAnimation(getContext(), AnimRes.toastIn);
        hideAnimation = (AnimationSet) AnimationLoader.loadAnimation(getContext(), AnimRes.toastOut);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the content first keeps it from being drawn again at full opacity between
                // the end of the animation and the window closing.
                contentView.setVisibility(View.GONE);
                // Posting defers the close until the current animation callback has returned,
                // instead of removing the window from inside it.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelling) {
                            // Calling the Dialog's own method skips the override in this class,
                            // which would otherwise start the hide animation again.
                            BaseToastDialog.super.cancel();
                        } else {
                            BaseToastDialog.super.dismiss();
                        }
                    }
                });
            }
        });

        // Fades the whole window rather than the content: alpha is one minus the animation
        // progress, so halfway through the 120 ms it is 0.5.
        fadeOutAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        fadeOutAnimation.setDuration(120);

        // Read only in bindViews, so subclasses must change these before the dialog is created for
        // them to take effect.
        bgColorRes = ColorRes.defaultBackground;
        cornerRadiusDp = 6;
    }

    /**
     * Null is ignored; the view is added at its wrapped size.
     */
    private void addCustomView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(view, params);
    }

    /**
     * Runs once from onCreate and copies whatever the setters stored earlier into the views it has
     * just found.
     */
    private void bindViews() {
        bgLayout = (SweetToastBgLayout) findViewById(IdRes.bgLayout);
        bgLayout.setBackgroundColorRes(bgColorRes);
        bgLayout.setCornerRadiusDp(cornerRadiusDp);

        // With both sizes zero, the background keeps the size given by the layout resource.
        if (width != 0 || height != 0) {
            applyDialogSize(); // revise bg layout
        }

        // container
        container = (FrameLayout) findViewById(IdRes.container);
        addCustomView(customView);

        messageView = (TextView) findViewById(IdRes.message);
        messageView.setText(message);
        // Only null hides the line; an empty string still leaves the view visible.
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        subMessageView = (TextView) findViewById(IdRes.subMessage);
        subMessageView.setText(subMessage);
        subMessageView.setVisibility(subMessage == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing until bindViews has found bgLayout, and bindViews calls it again, so a size set
     * before creation is still applied. Width and height are in dp.
     */
    private void applyDialogSize() {
        if (bgLayout != null) {
            ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
            params.width = DisplayUtil.dpToPx(getContext(), width);
            params.height = DisplayUtil.dpToPx(getContext(), height);
            bgLayout.setLayoutParams(params);
        }
    }

    /**
     * Starts the hide animation instead of closing at once; the real cancel happens when that
     * animation ends.
     */
    @Override
    public void cancel() {
        animateOut(true);
    }

    @Override
    public void dismiss() {
        // Drops any pending auto-dismiss runnable so the timer cannot fire for a closed dialog;
        // this close is immediate, with no animation.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    /**
     * auto-invoke when ending auto-dismissing config
     *
     * @see #duration
     */
    public void dismissWithAnimation() {
        animateOut(false);
    }

    /**
     * contentView is assigned only in onCreate, so the dialog must have been created before this
     * runs.
     */
    public void animateOut(boolean cancel) {
        cancelling = cancel;
        contentView.startAnimation(hideAnimation);
    }

    /**
     * auto dismiss after the given milliseconds
     *
     * @param duration
     * @return
     */
    public BaseToastDialog autoDismissAfter(long duration) {
        if (!useSystemToast) { // 如果使用系统Toast则不需要自动关闭
            this.autoDismiss = true;
            this.timeoutArmed = true;
            // Without this, the timer would find no callback and nothing would happen.
            this.dismissCallback = autoDismissCallback;
            // A value of zero or less falls back to 2000 ms, so autoDismissAfter(0) closes after
            // two seconds.
            if (duration <= 0) {
                this.duration = 2000L;
            } else {
                this.duration = duration;
            }
        }
        return this;
    }

    /**
     * set size
     *
     * @param width
     * @param height
     * @return
     */
    public BaseToastDialog setSize(int width, int height) {
        // Values are in dp; they are applied at once if the views exist, otherwise when bindViews
        // runs.
        this.width = width;
        this.height = height;
        applyDialogSize();
        return this;
    }

    public BaseToastDialog setMessageRes(int resid) {
        // The id is resolved through the constructor's context; an unknown id makes getString
        // throw.
        String text = context.getString(resid);
        return setMessage(text);
    }

    public BaseToastDialog setMessage(String text) {
        this.message = text;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Null is rejected with an exception; after creation, any earlier content of the container is
     * removed first.
     */
    public BaseToastDialog setCustomView(View view) {
        if (view == null) {
            throw new RuntimeException("Custom view must not be null!");
        }
        this.customView = view;
        if (container != null) {
            container.removeAllViews();
            addCustomView(view);
        }
        return this;
    }

    protected void onContentReady() {
        throw null;
    }

    /**
     * The handler is bound to the calling thread's looper; each call posts one more delayed
     * runnable, and dismiss removes all of them.
     */
    protected void startAutoDismissTimer() {
        if (this.autoDismiss) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissCallback != null) {
                        dismissCallback.onDismissed(BaseToastDialog.this);
                    }
                }
            }, this.duration);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.toastDialog);

        Window window = getWindow();
        // Show and hide animations run on this content frame, which wraps the inflated layout.
        contentView = window.getDecorView()
                .findViewById(android.R.id.content);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dim strength comes from the dimAmount field; FLAG_DIM_BEHIND above turns dimming on.
        lp.dimAmount = dimAmount;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        this.setCancelable(cancelable);

        bindViews();
        // The views are bound by now, so subclasses can look up their own children and start their
        // animations.
        onContentReady();
    }

    /**
     * Runs on every show: the hide animation left the content GONE, so it is made visible again
     * before the show animation replays.
     */
    @Override
    protected void onStart() {
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnimation(showAnimation);
    }

    @Override
    public void show() {
        // The timer starts after super.show, so the window exists and onCreate has run.
        super.show();
        startAutoDismissTimer();
    }

    /**
     * Fired by the timer; it checks the flags again, so the animated dismiss runs only while
     * auto-dismiss is armed.
     */
    private final DismissCallback autoDismissCallback = new DismissCallback() {
        @Override
        public void onDismissed(BaseToastDialog dialog) {
            if (autoDismiss && timeoutArmed) {
                dismissWithAnimation();
            }
        }
    };
    private DismissCallback dismissCallback;

    /**
     * Receives the dialog whose auto-dismiss delay has run out.
     */
    public interface DismissCallback {
        void onDismissed(BaseToastDialog dialog);
    }
}
