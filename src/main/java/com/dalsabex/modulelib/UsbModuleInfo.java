/*
 * Plain holder of a module's identity and version strings plus a numeric devType. Setters fill it
 * and getters read it back with no conversion.
 */
package com.dalsabex.modulelib;

/**
 * What a USB thermal module reports about itself. Strings start empty, never null; devType is
 * 1 for an F1/F2 module read by the helpers.
 */
public class UsbModuleInfo {

    private String deviceName = "";
    private String deviceType = "";
    /**
     * The firmware and both hardware versions are kept as text, so comparing them is string
     * comparison unless the caller parses them.
     */
    private String firmwareVersion = "";
    private String hardwareVersion = "";
    private String secondHardwareVersion = "";
    private String serialNumber = "";
    /**
     * moduleID, deviceID and serialNumber are independent strings, and nothing here derives one
     * from another.
     */
    private String moduleID = "";
    private String deviceID = "";
    /**
     * The numeric devType is separate from the text deviceType, and it stays 0 until setDevType is
     * called.
     */
    private int devType;

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Every setter stores its argument as given, with no trimming or validation.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSecondHardwareVersion() {
        return secondHardwareVersion;
    }

    public void setSecondHardwareVersion(String secondHardwareVersion) {
        this.secondHardwareVersion = secondHardwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }
}
