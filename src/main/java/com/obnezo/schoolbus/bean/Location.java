/*
 * Parcelable place made of three strings (name, subname, point), so it can travel in Intents and
 * Bundles. writeToParcel writes them in the order name, subname, point, and the Parcel constructor
 * reads them back in that same order. Changing one order without the other would put values into
 * the wrong fields.
 */
package com.obnezo.schoolbus.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {

    private String name;
    private String subname;
    private String point;

    public Location() {
    }

    protected Location(Parcel in) {
        name = in.readString();
        subname = in.readString();
        point = in.readString();
    }

    /**
     * Android calls this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(subname);
        parcel.writeString(point);
    }
}
