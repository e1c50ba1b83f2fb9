/*
 * Names the toast and dialog animation resources as plain ints, the kind of id that
 * AnimationLoader.loadAnimation takes.
 */
package hik.pm.widget.sweettoast;

import com.hikvision.thermal.R;

/**
 * Resource ids (animations) used by this module, pointing at the generated R.
 */
public final class AnimRes {
    public static final int dialogAnimation = R.anim.dialog_animation;
    public static final int error = R.anim.error;
    public static final int success = R.anim.success;
    public static final int toastIn = R.anim.toast_in;
    public static final int toastOut = R.anim.toast_out;

    private AnimRes() {
    }
}
