/*
 * Stream status extended with descriptive device fields and getters for most of them. Numeric
 * fields default to -1 and text fields to null, and only the device name has a setter. A -1 or
 * null therefore means the value was never filled in by this class.
 */
package app.cache.view.model;

public class DeviceInfo2 extends StreamStatus {

    private String deviceName = null;

    private String model = null;

    private String vendor = null;

    private int port = -1;

    private int channelCount = -1;

    private int width = -1;

    private int height = -1;

    private String firmware = null;

    private String serialNumber = null;

    private int count = -1;

    private String location = null;

    private int timeout = -1;

    private String userName = null;

    private int retries = -1;

    /**
     * Only the base enabled flag and message are set; every device field keeps its default.
     */
    public DeviceInfo2(boolean enabled, String message) {
        super(enabled, message);
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getPort() {
        return port;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getModel() {
        return model;
    }

    public String getVendor() {
        return vendor;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getCount() {
        return count;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
