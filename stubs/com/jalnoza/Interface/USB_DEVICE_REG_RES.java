// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

/** Filled by USB_Login on success. */
public class USB_DEVICE_REG_RES {
}
