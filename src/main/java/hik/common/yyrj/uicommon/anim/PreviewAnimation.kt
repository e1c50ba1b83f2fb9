package hik.common.yyrj.uicommon.anim

import android.view.ViewGroup
import android.widget.ImageView
import hik.business.yyrj.tvisiononline.data.online.startCaptureAnimation

/**
 * Flies a copy of [image] (a picture just taken, over this container) into [preview], the album's
 * preview button, as the app's capture animation does; [onEnd] runs when it is done. Returns the
 * animators, so a screen that goes away can cancel them.
 */
fun ViewGroup.animateToPreview(image: ImageView, preview: ImageView, onEnd: () -> Unit) =
    startCaptureAnimation(this, image, preview, animationEndListener = onEnd)
