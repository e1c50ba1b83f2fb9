/*
 * One static call with no state: loadAnimation swaps an attribute id for the value the theme gives
 * it, when there is one, then loads through AnimationUtils.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the toast and dialog animations from their anim resources; a {@code <set>} resource
 * gives an {@link android.view.animation.AnimationSet}. An attribute id (the sweet dialog's
 * SweetDialogAttrIds) stands for the anim resource that the context's theme gives it.
 */
public final class AnimationLoader {

    private AnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        TypedValue value = new TypedValue();
        // getResourceTypeName throws NotFoundException for an id the resources do not know, and
        // the declared throws passes that on. resolveAttribute with true follows references to the
        // final resource. An attribute the theme does not set leaves id as it was.
        if ("attr".equals(context.getResources().getResourceTypeName(id))
                && context.getTheme().resolveAttribute(id, value, true)) {
            id = value.resourceId;
        }
        return AnimationUtils.loadAnimation(context, id);
    }
}
