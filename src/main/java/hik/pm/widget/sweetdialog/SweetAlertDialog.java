/*
 * Builds a dialog with an optional title, text, icon, custom view and up to two buttons, playing
 * an entry animation on start and an exit animation before closing. Setters store values and flags
 * and touch views only once they exist, so they work before show; onCreate finds the views, then
 * refreshViews pushes the stored values into them. Closing goes through startExitAnimation: when
 * the out animation ends, the content is hidden and a posted task runs super.cancel or
 * super.dismiss, chosen by isCancelling. Button clicks go to the stored listeners, or close the
 * dialog with animation when none is set.
 */
package hik.pm.widget.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import hik.pm.widget.sweettoast.AnimationLoader;

/**
 * 带进出动画的提示对话框，可设置标题、内容、图标、自定义view以及按钮
 * */

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    /*begin：boolean数据*/
    private boolean hasConfirmText  = false; //是否有是按钮文字
    private boolean hasCancelText   = false; //是否有否按钮文字
    private boolean hasTitleText    = false; //是否有标题
    private boolean hasContentText  = false; //是否有内容文本
    private boolean hasIcon         = false; //是否包含ICON v
    /**
     * Applied in onCreate; setCancelable and setCloseOnTouchOutside both write it, so the last of
     * those calls before creation decides.
     */
    private boolean cancelable              = true; //是否可关闭
    /**
     * Read only in onCreate, where it is passed to setCanceledOnTouchOutside.
     */
    private boolean isCanceledOnTouchOutside    = false; //点击外部可否关闭
    private boolean isAutoDismiss           = true; //是否自动取消
    /**
     * When true, cancel plays the exit animation first instead of closing at once.
     */
    private boolean isCancelOnBack          = true; //取消时是否播放退出动画
    /**
     * Set by startExitAnimation and read when the out animation ends, to choose between cancel and
     * dismiss.
     */
    private boolean isCancelling;
    /*end*/
    /*begin：标题/内容/图标*/
    private TextView titleView      ;// dialog 中标题
    private TextView contentTextView;// 内容文本
    protected ImageView iconView         ;// 图标
    /*end*/
    /*begin：数据/动画资源*/
    private int inAnimationRes  = SweetDialogAttrIds.inAnimationId; //进入动画
    private int confirmTextColor   ; //确认按钮文字颜色
    private int cancelTextColor    ; //取消按钮文字颜色

    /**
     * Converted to pixels in initViews, so it only affects a dialog that has not been created yet.
     */
    protected float cornerRadiusDp  = 6;  // dialog 圆角 dp v
    protected float paddingDp       = 10; // dialog 内部padding dp v
    /**
     * A color resource id, not a color value; initViews resolves it when the dialog is created.
     */
    private   int   backgroundColor = SweetDialogColorIds.dialogBackgroundColor; // dialog 的背景色
    /**
     * Applied to the window attributes in onCreate.
     */
    private   float dimAmount       = 0.5f; // dialog暗度 0为全透明到1为全黑
    private Drawable iconDrawable;
    private String  titleText;
    private String  contentText;
    private String  confirmText; //确定文字
    private String  cancelText; //取消文字
    /*end*/
    private View customView; //自定义的view
    private Drawable defaultIcon;
    private View      buttonDivider          ;
    private LinearLayout buttonContainer     ;

    /*begin:基本布局*/
    private Button        confirmButton          ;
    private Button        cancelButton           ;
    private LinearLayout  contentContainer       ;
    protected FrameLayout customViewContainer     ;
    private Animation     cancelAnimation        ;
    /**
     * The context passed in, used to resolve colors, strings and the default icon.
     */
    protected final Context context;
    /**
     * The window's content frame, set in onCreate; both animations run on it, so onStart and
     * startExitAnimation need onCreate to have run.
     */
    protected View  contentView;
    /*end*/
    /*begin:事件监听器*/
    private OnSweetClickListener positiveListener        ;
    private OnSweetClickListener negativeListener        ;
    /*end*/
    /*begin:动画设置*/
    private AnimationSet  inAnimation        ;
    private AnimationSet  outAnimation       ;
    /*end*/
    /*begin:默认数据，与SweetDialogStringIds对应*/
    private int    defaultButtonTextColor    ;
    private int    defaultTitleColor         ;
    private String defaultTitle              ;
    private String defaultContentText        ;
    private String defaultConfirmText        ;
    private String defaultCancelText         ;
    /*end*/
    private LinearLayout rootLayout      ;

    public SweetAlertDialog(Context context) {
        // The dialog theme goes to the superclass constructor, which applies it to the dialog's
        // own context.
        super(context, SweetDialogStyleIds.dialogTheme);
        this.context = context;
        //进入动画
        this.inAnimation = (AnimationSet) AnimationLoader.loadAnimation(getContext(), inAnimationRes);
        // 出去动画
        this.outAnimation = (AnimationSet) AnimationLoader.loadAnimation(getContext(), SweetDialogAttrIds.outAnimationId);
        // When the exit animation ends the content is hidden at once, and the close is posted to
        // the view's queue instead of running inside the animation callback.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.setVisibility(View.GONE);
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCancelling) {
                            // super.cancel skips the overridden cancel, which would start the exit
                            // animation again.
                            SweetAlertDialog.super.cancel();
                        } else {
                            SweetAlertDialog.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        // Fades the whole window: alpha falls from 1 to 0 over 120 ms as interpolatedTime goes
        // from 0 to 1, so at the midpoint alpha is 0.5.
        this.cancelAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        this.cancelAnimation.setDuration(120);
        //添加颜色
        this.defaultButtonTextColor = ContextCompat.getColor(context, SweetDialogColorIds.buttonTextColor);
        this.defaultTitleColor = ContextCompat.getColor(context, SweetDialogColorIds.titleColor);
        //添加文本数据
        this.defaultTitle = context.getString(SweetDialogStringIds.defaultTitleString);
        this.defaultContentText = context.getString(SweetDialogStringIds.defaultContentString);
        this.defaultConfirmText = context.getString(SweetDialogStringIds.defaultConfirmString);
        this.defaultCancelText = context.getString(SweetDialogStringIds.defaultCancelString);
        //添加默认图片
        this.defaultIcon = ContextCompat.getDrawable(context, SweetDialogDrawableIds.defaultIconRes);

        // Every text, both button colors and the icon start at their defaults, so refreshViews has
        // a value for each even if no setter ran.
        this.titleText = defaultTitle;
        this.contentText = defaultContentText;
        this.confirmText = defaultConfirmText;
        this.cancelText = defaultCancelText;
        this.confirmTextColor = defaultButtonTextColor;
        this.cancelTextColor = defaultButtonTextColor;
        this.iconDrawable = defaultIcon;
    }
    /**
     * 展示/隐藏按钮容器
     *
     * @param visible If false then the container is GONE
     */
    private void setButtonContainerVisible(boolean visible) {
        if (buttonContainer != null) {
            buttonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The divider follows the container, so it is hidden whenever neither button has text.
        setButtonDividerVisible(visible);
    }

    /**
     * 展示/隐藏 按钮分割线
     *
     * @param visible false 为 GONE
     */
    private void setButtonDividerVisible(boolean visible) {
        if (buttonDivider != null) {
            buttonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新按钮
     */
    private SweetAlertDialog updateButtons() {
        // The container shows if either button has text; with only confirm text set, the container
        // and confirm button show and the cancel button is gone.
        setButtonContainerVisible(hasConfirmText || hasCancelText);
        setConfirmButtonVisible(hasConfirmText);
        setCancelButtonVisible(hasCancelText);

        // The background chosen depends on which buttons show: both, confirm only or cancel only;
        // with neither, no background is changed.
        if (hasConfirmText && hasCancelText) {
            confirmButton.setBackgroundResource(SweetDialogDimenIds.cornerRadius);
            cancelButton.setBackgroundResource(SweetDialogDimenIds.horizontalPadding);
        } else if (hasConfirmText) {
            confirmButton.setBackgroundResource(SweetDialogDimenIds.verticalPadding);
        } else if (hasCancelText) {
            cancelButton.setBackgroundResource(SweetDialogDimenIds.verticalPadding);
        }

        return this;
    }

    /**
     *
     * @param visible false 为 GONE
     * */
    private SweetAlertDialog setContentTextVisible(boolean visible) {
        if (contentTextView != null) {
            contentTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     *
     * @param visible false 为 GONE
     * */
    private SweetAlertDialog setCustomViewVisible(boolean visible) {
        // refreshViews passes hasIcon here, so the icon flag also decides whether the custom view
        // container shows.
        if (customViewContainer != null) {
            customViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     *
     * @param visible false 为 GONE
     * */
    private SweetAlertDialog setConfirmButtonVisible(boolean visible) {
        if (confirmButton != null) {
            confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     *
     * @param visible false 为 GONE
     * */
    private SweetAlertDialog setCancelButtonVisible(boolean visible) {
        if (cancelButton != null) {
            cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     *
     * @param visible false 为 GONE
     * */
    private SweetAlertDialog setTitleVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     * 初始化所有的view
     * */
    private void initViews() {

        // initViews must follow setContentView in onCreate, since every lookup needs the inflated
        // layout.
        rootLayout= (LinearLayout) findViewById(SweetDialogViewIds.rootLayout);
        // Converts dp to pixels with the display density: 6 dp at density 2 gives a 12 px radius.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp,
                getContext().getResources().getDisplayMetrics());
        setRoundBackground(ContextCompat.getColor(getContext(), backgroundColor), radius);

        contentContainer = (LinearLayout) findViewById(SweetDialogViewIds.contentContainer);
        // Same conversion for the padding: 10 dp at density 3 gives 30 px on every side.
        int paddingValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getContext().getResources().getDisplayMetrics());
        contentContainer.setPadding(paddingValue,paddingValue,paddingValue,paddingValue);

        titleView = (TextView) findViewById(SweetDialogViewIds.title);
        contentTextView = (TextView) findViewById(SweetDialogViewIds.contentText);
        customViewContainer = (FrameLayout) findViewById(SweetDialogViewIds.customViewContainer);
        iconView = (ImageView) findViewById(SweetDialogViewIds.icon);

        buttonContainer = (LinearLayout) findViewById(SweetDialogViewIds.buttonContainer);
        buttonDivider = (View) findViewById(SweetDialogViewIds.buttonDivider);
        confirmButton = (Button) findViewById(SweetDialogViewIds.confirmButton);
        cancelButton = (Button) findViewById(SweetDialogViewIds.cancelButton);

        // Both buttons share this dialog as listener; onClick tells them apart by view id.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     *
     * @param backgroundColor dialog 背景
     * @param radius          dialog 圆角
     * */
    private void setRoundBackground(int backgroundColor, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(backgroundColor);

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            rootLayout.setBackground(gd);
        } else {
            rootLayout.setBackgroundDrawable(gd);
        }

    }

    /**
     * 如果有自定义View 则添加到内容容器
     * */
    private void addCustomView() {
        // Does nothing before initViews, while contentContainer is null; refreshViews adds the
        // view once the views exist.
        if (contentContainer != null && customView != null) {
            contentContainer.addView(customView);
        }
    }


    /**
     * 更新确定按钮颜色
     * */
    private void updateConfirmTextColor() {
        // Null before onCreate; refreshViews applies the stored color once the button exists.
        if (confirmButton != null) {
            confirmButton.setTextColor(confirmTextColor);
        }
    }

    /**
     * 更新取消按钮颜色
     * */
    private void updateCancelTextColor() {
        if (cancelButton != null) {
            cancelButton.setTextColor(cancelTextColor);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public SweetAlertDialog setTitleText(String text) {
        // Any call marks the title as present, even with null, which falls back to the default
        // title.
        this.hasTitleText = true;
        if (text == null) {
            text = this.defaultTitle;
        }
        this.titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }

        return this;
    }

    @Override
    public void cancel() {
        // Back presses and outside touches call cancel, so with isCancelOnBack true they also
        // close through the exit animation as a cancel.
        if (isCancelOnBack) {
            startExitAnimation(true);
        } else {
            super.cancel();
        }
    }

    /**
     * 内容与视图更新
     * @param isInit 是否是 初始化更新
     * */
    protected void refreshViews(boolean isInit) {
        // Does nothing until onCreate has set contentView.
        if (contentView != null) {
            // Each visibility is set from its flag before the matching setter runs, and those
            // setters set the flag to true, so later calls see the flags as set.
            setTitleVisible(hasTitleText);
            setTitleText(titleText);
            setContentTextVisible(hasContentText);
            setContentText(contentText);
            setCustomViewVisible(hasIcon);
            setIcon(iconDrawable);
            addCustomView();

            // Runs before setConfirmText and setCancelText, so button visibility reflects only
            // what the caller set before onCreate.
            updateButtons();

            // Set text and colors
            setConfirmText(confirmText);
            setCancelText(cancelText);

            // Update the confirm button
            updateConfirmTextColor();
            // Update the cancel button
            updateCancelTextColor();
        }
    }

    public void dismissWithAnimation() {
        startExitAnimation(false);
    }

    public void startExitAnimation(boolean isCancel) {
        isCancelling = isCancel;
        // Needs onCreate to have run, since confirmButton and contentView come from it; the fade
        // runs on the window through the button while the out animation plays on the content.
        confirmButton.startAnimation(cancelAnimation);
        contentView.startAnimation(outAnimation);
    }

    /**
     * 设置 dialog 背景色资源
     */
    public SweetAlertDialog setBackgroundColor(int backgroundColor) {
        // Stores a color resource id that initViews resolves, so it must be set before the dialog
        // is created.
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * 设置 内部padding
     * */
    public SweetAlertDialog setPaddingDp(float padding) {
        // Read by initViews, so it only affects a dialog not yet created.
        this.paddingDp = padding;
        return this;
    }


    /**
     * 设置自定义view，同时隐藏标题、内容和图标
     * */
    public SweetAlertDialog setCustomView(View view) {
        // These flags are read by refreshViews in onCreate, where they hide the title, text and
        // custom view container.
        hasTitleText = false;
        hasContentText = false;
        hasIcon = false;

        // Any custom view already attached is detached before being replaced; once the views
        // exist, the new one is added in its place.
        if (contentContainer != null && customView != null) {
            contentContainer.removeView(customView);
        }
        customView = view;
        addCustomView();

        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        // Marks the content as present even for null, which falls back to the default text.
        hasContentText = true;
        if (text == null) {
            text = defaultContentText;
        }
        contentText = text;
        if (contentTextView != null) {
            contentTextView.setText(text);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Each button calls its listener if one is set, leaving any closing to that listener;
        // otherwise it closes with the exit animation as a dismiss.
        if (v.getId() == SweetDialogViewIds.confirmButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == SweetDialogViewIds.cancelButton) {
            if (negativeListener != null) {
                negativeListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout is set before initViews looks up views, and contentView is
        // found before onStart animates it.
        setContentView(SweetDialogLayoutIds.dialogLayout);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        Window window = getWindow();
        contentView = window.getDecorView().findViewById(android.R.id.content);
        // A transparent window background lets the rounded rootLayout shape show its corners; the
        // dimming comes from FLAG_DIM_BEHIND with dimAmount.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.dimAmount = dimAmount;
        windowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        window.setAttributes(windowLayoutParams);

        initViews();
        // The subclass hook runs after the views are found and before refreshViews fills them.
        initCustom();

        refreshViews(true);
    }

    @Override
    protected void onStart() {
        // super.onStart is not called here. The entry animation plays each time the dialog starts,
        // on content that an earlier exit animation hid.
        contentView.setVisibility(View.VISIBLE);
        // The same inAnimation object, loaded once in the constructor, is replayed on each start.
        contentView.startAnimation(inAnimation);
    }

    /**
     * Kept in the field as well, so that onCreate applies the caller's choice.
     */
    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
    }

    /**
     * 设置点击外部是否关闭，为true时同时允许取消
     */
    public SweetAlertDialog setCloseOnTouchOutside(boolean doCloseOnTouchOutside) {
        isCanceledOnTouchOutside = doCloseOnTouchOutside;
        // Closing on an outside touch needs a cancelable dialog, so true also sets cancelable;
        // false leaves it unchanged.
        if (doCloseOnTouchOutside) {
            cancelable = true;
        }

        return this;
    }

    /* BEGIN:ICON 配置 */
    /**
     * 设置图标
     *
     * @param drawable
     */
    public SweetAlertDialog setIcon(Drawable drawable) {
        // Marks the icon as present; null falls back to the default icon.
        hasIcon = true;
        if (drawable == null) {
            drawable = defaultIcon;
        }
        iconDrawable = drawable;

        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }

        return this;
    }

    /**
     * Set the text on the Confirm Button
     *
     * @param textId
     */
    public SweetAlertDialog setConfirmText(int textId) {
        // Resolves the string id with the caller's context and passes the text to the String
        // overload.
        return setConfirmText(context.getString(textId));
    }

    /**
     * Set the text on the Confirm Button
     *
     * @param text
     */
    public SweetAlertDialog setConfirmText(String text) {
        // Marks the confirm button as shown even for null, which falls back to the default text.
        hasConfirmText = true;
        if (text == null) {
            text = defaultConfirmText;
        }
        confirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(text);
        }

        return this;
    }

    /**
     * Set the listener of the Confirm button
     *
     * @param listener
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        // The listener replaces the default close, so it must dismiss the dialog itself if that is
        // wanted.
        positiveListener = listener;
        return this;
    }

    /**
     * Set the text on the Cancel Button
     *
     * @param textId
     */
    public SweetAlertDialog setCancelText(int textId) {
        return setCancelText(context.getString(textId));
    }

    /**
     * Set the text on the Cancel Button
     *
     * @param text
     */
    public SweetAlertDialog setCancelText(String text) {
        // Marks the cancel button as shown even for null, which falls back to the default text.
        hasCancelText = true;
        if (text == null) {
            text = defaultCancelText;
        }
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    /**
     * Set the text color of the Cancel Button
     *
     * @param color color resource id
     */
    public SweetAlertDialog setCancelTextColor(int color) {
        // Setting a cancel color also marks the cancel button as shown; the color id is resolved
        // at once, and the button updates only if it already exists.
        hasCancelText = true;
        cancelTextColor = ContextCompat.getColor(context, color);
        updateCancelTextColor();

        return this;
    }

    /**
     * Set the listener of the Cancel button
     *
     * @param listener
     */
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        // The listener replaces the default close for the cancel button.
        negativeListener = listener;
        return this;
    }

    //子类重写
    protected void initCustom() {}


    /**
     * Receives the dialog, so a handler can close or change it.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

}
