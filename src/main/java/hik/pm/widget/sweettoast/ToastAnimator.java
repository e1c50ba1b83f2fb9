/*
 * One static call that sets two fill flags on the given set and keeps no state of its own.
 */
package hik.pm.widget.sweettoast;

import android.view.animation.AnimationSet;

/**
 * Readies a toast icon animation for reuse: the icon keeps the state the animation ends in, so it
 * does not jump back when the animation is over.
 */
public final class ToastAnimator {

    private ToastAnimator() {
    }

    public static void prepare(AnimationSet animation) {
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
    }
}
