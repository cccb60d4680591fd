/*
 * Plain holder for a location's coordinates plus its address and city text. The four-argument
 * constructor copies each value straight into the public fields.
 */
package com.obnezo.schoolbus.util.map;

public class PositionEntity {
    public double latitue;
    public double longitude;
    public String address;
    public String city;

    public PositionEntity() {

    }
    public PositionEntity(double latitue, double longtitude, String address, String city) {
        this.latitue = latitue;
        this.longitude = longtitude;
        this.address = address;
        this.city = city;
    }
}
