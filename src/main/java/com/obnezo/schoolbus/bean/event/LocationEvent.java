/*
 * Immutable event carrying one location string, fixed when it is constructed.
 */
package com.obnezo.schoolbus.bean.event;

public class LocationEvent {

    private final String location;

    public LocationEvent(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
