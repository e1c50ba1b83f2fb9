/*
 * Names the view ids found in the toast layouts: the background and content containers, the two
 * message lines, and the success and error icons.
 */
package hik.pm.widget.sweettoast;

import com.hikvision.thermal.R;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class IdRes {
    public static final int bgLayout = R.id.bgLayout;
    public static final int container = R.id.container;
    public static final int errorIcon = R.id.errorIcon;
    public static final int message = R.id.message;
    public static final int subMessage = R.id.subMessage;
    public static final int successTick = R.id.successTick;

    private IdRes() {
    }
}
