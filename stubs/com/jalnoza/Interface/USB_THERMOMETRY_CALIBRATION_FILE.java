// Stand-in for the vendor USB thermal camera SDK (Java side, com.jalnoza.Interface); no registry serves it.
package com.jalnoza.Interface;

public class USB_THERMOMETRY_CALIBRATION_FILE {
    public int dwFileLenth;
    public byte[] pCalibrationFile;
}
