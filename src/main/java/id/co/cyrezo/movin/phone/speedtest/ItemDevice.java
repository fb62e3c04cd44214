/*
 * Holds one listed device's name and IP address as strings, fixed at construction with no setters;
 * neither value is checked, so either may be null.
 */
package id.co.cyrezo.movin.phone.speedtest;

/**
 * One device connected to the network, as listed by ListDeviceClient.
 */
public class ItemDevice {

    private String deviceName;
    private String ipAddress;

    public ItemDevice(String deviceName, String ipAddress) {
        this.deviceName = deviceName;
        this.ipAddress = ipAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
