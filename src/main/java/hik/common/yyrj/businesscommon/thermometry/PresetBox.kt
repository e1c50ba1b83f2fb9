package hik.common.yyrj.businesscommon.thermometry

import android.graphics.RectF

/**
 * A temperature-measurement box as drawn on the picture, in view pixels.
 */
class PresetBox(val rect: RectF)
