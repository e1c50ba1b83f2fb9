/*
 * Declares one public integer constant, StringIds.stringId, fixed at compile time.
 */
package hik.business.yyrj.hikthermalmobileconfig;

public final class StringIds {
    public static final int stringId = 2131886402;
}
