package hik.pm.widget.sweettoast;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the toast and dialog animations from their anim resources; a {@code <set>} resource
 * gives an {@link android.view.animation.AnimationSet}.
 */
public final class AnimationLoader {

    private AnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        return AnimationUtils.loadAnimation(context, id);
    }
}
