/*
 * Re-exports one string id from this module's R so that code can use it under this name.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

/**
 * Resource ids (strings) used by this module, pointing at the generated R.
 */
public final class StringIds {
    public static final int LOADING_MESSAGE = R.string.LOADING_MESSAGE;

    private StringIds() {
    }
}
