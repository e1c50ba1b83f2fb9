/*
 * Names the toast dialog layout and the success and error content layouts as plain ints that
 * inflating code can take.
 */
package hik.pm.widget.sweettoast;

import com.hikvision.thermal.R;

/**
 * Resource ids (layouts) used by this module, pointing at the generated R.
 */
public final class LayoutRes {
    public static final int errorContent = R.layout.error_content;
    public static final int successContent = R.layout.success_content;
    public static final int successLayout = R.layout.success_layout;
    public static final int toastDialog = R.layout.toast_dialog;

    private LayoutRes() {
    }
}
