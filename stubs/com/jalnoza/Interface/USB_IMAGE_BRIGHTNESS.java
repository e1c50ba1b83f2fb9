// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_IMAGE_BRIGHTNESS {
    public int dwBrightness;
}
