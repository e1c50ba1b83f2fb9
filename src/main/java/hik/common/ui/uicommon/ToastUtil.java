/*
 * Shows short, centered toasts through one lazily created singleton. init must be called with the
 * Application before any show call, because showText builds the toast from that context. The first
 * showText creates a Toast with an inflated custom view, and later calls reuse it and only replace
 * the text. An optional code rotates the view, and any exception while showing is logged rather
 * than thrown.
 */
package hik.common.ui.uicommon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.util.log.Logger;

public class ToastUtil {

    private Context context;
    private TextView messageView;
    private View toastView;
    private Toast toast = null;

    private static ToastUtil instance;

    /**
     * Creates the instance on the first call under the class lock; every later call returns the
     * same object.
     */
    public static ToastUtil getInstance(){
        if(instance == null){
            synchronized (ToastUtil.class){
                if(instance == null){
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before showText or showWithResId, since both read this context.
     */
    public void init(Application context){
        this.context = context;
    }

    public void showWithResId(int resId, int... animation) {
        showText(context.getString(resId), animation);
    }

    public void showText(String message, int... animation) {
        try {
            // Built once. Later calls reuse the same Toast and view, so a new message replaces the
            // text of a toast that is already showing.
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);

                LayoutInflater inflater = LayoutInflater.from(context);
                toastView = inflater.inflate(LayoutIds.toastLayout, null);
                messageView = toastView.findViewById(ViewIds.messageViewId);
                toast.setView(toastView);
            }

            // 根据方向旋转Toast
            if (animation.length > 0) {
                // Codes 1 and 5 both turn the view from -90 to 0 degrees, 2 from 90 to 0, 3 from 0
                // to -90 and 4 from 0 to 90. Any other code, or no code, keeps whatever angle the
                // reused view was left at.
                switch (animation[0]) {
                    case 1:
                        animateRotation(-90, 0);
                        break;
                    case 2:
                        animateRotation(90, 0);
                        break;
                    case 3:
                        animateRotation(0, -90);
                        break;
                    case 4:
                        animateRotation(0, 90);
                        break;
                    case 5:
                        animateRotation(-90, 0);
                        break;
                }
            }

            messageView.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            Logger.log("ErrorToast", e.toString());
        }
    }

    /**
     * 旋转动画
     *
     * @param start 开始值
     * @param end   结束值
     */
    private void animateRotation(float start, float end) {
        // 旋转动画
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(toastView, "rotation", start, end);

        // 设置动画集
        AnimatorSet animatorSet = new AnimatorSet();
        // Zero duration makes the rotation jump straight to the end value, so the view just ends
        // up at that angle.
        animatorSet.setDuration(0);  //执行的时间
        animatorSet.playTogether(rotateAnim);
        animatorSet.start();
    }

}
