/*
 * Exposes one drawable resource id, written as an integer literal.
 */
package hik.common.yyrj.businesscommon;

public final class DrawableIds {
    public static final int resourceId = 2131165622;
}
