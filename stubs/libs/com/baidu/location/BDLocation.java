// Stand-in for the Baidu location SDK (not served here): only what the app calls.
package com.baidu.location;

/** One location report; this stand-in carries the city name only. */
public class BDLocation {

    private String city;

    /** Null when the client was not asked for the address (LocationClientOption.setIsNeedAddress). */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
