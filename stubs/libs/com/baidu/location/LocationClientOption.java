// Stand-in for the Baidu location SDK (not served here): only what the app calls.
package com.baidu.location;

/**
 * Settings for a {@link LocationClient}. Only the scan span and the address flag change what
 * this stand-in reports; the other setters are accepted and have no effect here.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private int scanSpan;
    private boolean isNeedAddress;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** Coordinate system of the reports, e.g. "bd09ll" (reports here carry no coordinates). */
    public void setCoorType(String coorType) {
    }

    int getScanSpan() {
        return scanSpan;
    }

    /** Milliseconds between reports; below 1000 means a single report. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether reports carry the address (and so the city). */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setProdName(String prodName) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
