/*
 * Keeps a custom toast on screen for a chosen time by re-showing it every three seconds on a
 * Handler, until a CountDownTimer finishes and calls hide. show sets the text and, only when
 * nothing is showing, starts the timer and the refresh loop. hide cancels the toast and the timer
 * and sets the dismissed flag that ends the loop.
 */
package hik.common.yyrj.uicommon.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hik.common.ui.uicommon.LayoutIds;
import hik.common.ui.uicommon.ViewIds;
import hik.pm.widget.sweettoast.SizeUtils;

public class CountdownToast {

    private TextView messageView;
    private Toast toast;
    private boolean dismissed = true;
    private Handler handler;
    private DismissTimer activeTimer;

    /**
     * Used only to reach onFinish after the full duration; the one-second ticks do nothing.
     */
    class DismissTimer extends CountDownTimer{
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            hide();
        }

        private DismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    public CountdownToast(Context context){
        // The Handler binds to the calling thread's looper, so this constructor must run on a
        // thread that has one, such as the main thread.
        this(context, new Handler());
    }

    private CountdownToast(Context context, Handler handler) {
        this.handler = handler;
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastView = inflater.inflate(LayoutIds.countdownToastLayout, null);
        messageView = toastView.findViewById(ViewIds.countdownMessageViewId);

        if (toast == null) {
            toast = new Toast(context);
        }
        // Centered, then pushed 45 dp below the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, SizeUtils.dpToPx(context, 45.0F));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
    }

    /**
     * Re-shows every 3000 ms, while a LENGTH_LONG toast lasts about 3.5 s, so each show overlaps
     * the last. The loop ends at the first run after dismissed becomes true.
     */
    private void refreshToast(){
        if (dismissed){
            return;
        }
        toast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshToast();
            }
        }, 3000);
    }


    public void hide() {
        if(toast != null) {
            toast.cancel();
        }
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        dismissed = true;
    }

    /**
     * duration is in milliseconds. While the toast is showing, a call only changes the text and
     * the new timer is never started. For example, show("a", 5000) followed by show("b", 10000)
     * two seconds later shows "b" but still hides at 5 s.
     */
    public void show(String message,int duration) {

        DismissTimer dismissTimer = new DismissTimer(duration,1000);

        messageView.setText(message);
        if(dismissed){
            activeTimer = dismissTimer;
            dismissTimer.start();
            dismissed = false;
            refreshToast();
        }
    }
}
