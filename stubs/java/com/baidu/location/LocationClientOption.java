// Stands in for the Baidu Location SDK's LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    String addrType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Kept only: fixes are passed on in the frame the device gives them.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * "all" asks for the city with each fix.
     */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /**
     * Milliseconds between fixes; below 1000 the client delivers one fix per start.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
