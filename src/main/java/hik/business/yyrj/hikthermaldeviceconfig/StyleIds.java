/*
 * Two integer style identifiers, held as named constants.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

public final class StyleIds {
    public static final int ITEM_STYLE = 2131558400;

    public static final int PRIMARY_STYLE = 2131558421;
}
