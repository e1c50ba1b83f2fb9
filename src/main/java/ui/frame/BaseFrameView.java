/*
 * Base for frame views that inflate their layout during construction and then run subclass hooks
 * in a fixed order: inflate, initLayout, onViewInit, onViewReady. It also creates a main-looper
 * Handler with itself as callback and makes post run inline when already on the main thread.
 */
package ui.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Description：视图构建基类
 */
public abstract class BaseFrameView extends FrameLayout implements Handler.Callback {

    protected final String tag;
    protected final Handler handler;
    private View contentView;

    public BaseFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化视图内容
    private void initViews(Context context) {
        int rootLayout = getRootLayoutID();
        // A layout id of 0 or less skips inflation, leaving getView null.
        if (rootLayout > 0) {
            // Inflating with this view as root attaches the layout and returns this view, so the
            // match-parent (-1) params apply to the frame itself.
            contentView = FrameLayout.inflate(context, rootLayout, this);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }
        initLayout(context);
        onViewInit();
        onViewReady();
    }

    public View getView() {
        return contentView;
    }

    @Override
    public boolean isShown() {
        // Checks only this view's own visibility, not whether its ancestors are visible.
        return getVisibility() == View.VISIBLE;
    }

    public void hide() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean post(Runnable action) {
        if (action == null)
            return false;
        // On the main thread the action runs at once and returns true, so hide takes effect
        // synchronously there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            action.run();
            return true;
        }
        return super.post(action);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public BaseFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tag = BaseFrameView.this.getClass().getSimpleName();
        // Messages reach handleMessage, which subclasses override; the default returns false.
        handler = new Handler(Looper.getMainLooper(), this);
        // Runs inside the constructor, so subclass hooks execute before the subclass's own fields
        // are initialised.
        initViews(context);
    }

    protected abstract int getRootLayoutID();

    protected abstract void initLayout(Context context);

    protected void onViewInit() {

    }

    protected void onViewReady() {

    }
}
