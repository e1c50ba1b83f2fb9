/*
 * Copies the resource id R.id.version_name into a constant when the class loads.
 */
package com.dalsabex.library;

public final class ResourceIdHolder {
    public static final int resourceId;

    static {
        resourceId = R.id.version_name;
    }
}
