/*
 * Sets up a view so that a press held for the delay reports a long click and a release within one
 * second reports a click.
 */
package hik.service.yyrj.thermalalbum.util;

import android.os.Handler;
import android.view.View;

public class LongPressHelper {

    static long lastClickTime=0;

    public static void setClickAndLongPressListener(Handler handler, View view, long delay, View.OnClickListener clickListener, View.OnLongClickListener longClickListener){
        view.setOnTouchListener(new LongPressTouchListener(longClickListener,view,handler,clickListener,delay));
    }
}
