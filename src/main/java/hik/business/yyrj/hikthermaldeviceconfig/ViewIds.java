/*
 * Integer view identifiers for a header and a content area.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

public final class ViewIds {
    public static final int HEADER_ID = 2131165993;

    public static final int CONTENT_ID = 2131166271;

}
