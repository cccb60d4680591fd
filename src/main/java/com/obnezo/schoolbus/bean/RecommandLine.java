/*
 * Models one bus line as plain data: driver, teacher, plate, morning and afternoon start and stop
 * times, the owning school and the ordered list of stops, each stop pointing to its station. The
 * top-level type is Parcelable so it can travel in an Android Parcel, while the nested types are
 * Serializable and ride inside that parcel as serialized objects. writeToParcel and the Parcel
 * constructor form a pair that must write and read the same fields in the same order, and CREATOR
 * is the entry point Android uses to rebuild instances from a parcel.
 */
package com.obnezo.schoolbus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Getter and setter names copy the field names, underscores included, so a JavaBeans-style mapper
 * sees properties such as school_id, _school and _stations.
 */
public class RecommandLine implements Parcelable {

    private String updated_at;
    private String driver_avatar;
    private String driver_mobile;
    private int school_id;
    private String teacher;
    private String number_plate;
    private String driver;
    /**
     * The four am/pm times are kept as raw strings; nothing in this class parses or checks their
     * format.
     */
    private String pm_start_time;
    private String am_stop_time;
    private String am_start_time;
    private int id;
    private String name;
    private String created_at;
    private String teacher_mobile;
    private String pm_stop_time;
    private String teacher_avatar;
    /**
     * These two references are the only fields not written with writeString or writeInt; they go
     * through Java serialization inside the parcel, so their classes must stay Serializable.
     */
    private SchoolEntity _school;
    /**
     * A list, so stops keep whatever order they were set in; the parcel path also requires the
     * concrete list object to be Serializable, because writeToParcel casts it.
     */
    private List<StationsEntity> _stations;

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public void setDriver_avatar(String driver_avatar) {
        this.driver_avatar = driver_avatar;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public int getSchool_id() {
        return school_id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getNumber_plate() {
        return number_plate;
    }

    public void setNumber_plate(String number_plate) {
        this.number_plate = number_plate;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getPm_start_time() {
        return pm_start_time;
    }

    public void setPm_start_time(String pm_start_time) {
        this.pm_start_time = pm_start_time;
    }

    public String getAm_stop_time() {
        return am_stop_time;
    }

    public void setAm_stop_time(String am_stop_time) {
        this.am_stop_time = am_stop_time;
    }

    public String getAm_start_time() {
        return am_start_time;
    }

    public void setAm_start_time(String am_start_time) {
        this.am_start_time = am_start_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTeacher_mobile() {
        return teacher_mobile;
    }

    public void setTeacher_mobile(String teacher_mobile) {
        this.teacher_mobile = teacher_mobile;
    }

    public String getPm_stop_time() {
        return pm_stop_time;
    }

    public void setPm_stop_time(String pm_stop_time) {
        this.pm_stop_time = pm_stop_time;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public SchoolEntity get_school() {
        return _school;
    }

    public void set_school(SchoolEntity _school) {
        this._school = _school;
    }

    public List<StationsEntity> get_stations() {
        return _stations;
    }

    public void set_stations(List<StationsEntity> _stations) {
        this._stations = _stations;
    }

    /**
     * Minimal school record attached to a line; city_id links it to a city by id only, with no
     * city object held here.
     */
    public static class SchoolEntity implements Serializable {

        private String updated_at;
        private int city_id;
        private int id;
        private String name;
        private String created_at;

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }

    /**
     * One stop on a line: joins a line (line_id) to a station (station_id) and adds the stop's own
     * morning and afternoon times, while _station carries the station details themselves.
     */
    public static class StationsEntity implements Serializable {

        private String updated_at;
        private String pm_time;
        private int id;
        private String am_time;
        private StationEntity _station;
        private String created_at;
        private int station_id;
        private int line_id;

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getPm_time() {
            return pm_time;
        }

        public void setPm_time(String pm_time) {
            this.pm_time = pm_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAm_time() {
            return am_time;
        }

        public void setAm_time(String am_time) {
            this.am_time = am_time;
        }

        public StationEntity get_station() {
            return _station;
        }

        public void set_station(StationEntity _station) {
            this._station = _station;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getStation_id() {
            return station_id;
        }

        public void setStation_id(int station_id) {
            this.station_id = station_id;
        }

        public int getLine_id() {
            return line_id;
        }

        public void setLine_id(int line_id) {
            this.line_id = line_id;
        }

        /**
         * Station details; location, id_in_map and address_in_map are all stored as strings, with
         * no coordinate parsing in this class.
         */
        public static class StationEntity implements Serializable {

            private String updated_at;
            private int city_id;
            private String location;
            private int id;
            private String name;
            private String created_at;
            private String id_in_map;
            private String address_in_map;

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getId_in_map() {
                return id_in_map;
            }

            public void setId_in_map(String id_in_map) {
                this.id_in_map = id_in_map;
            }

            public String getAddress_in_map() {
                return address_in_map;
            }

            public void setAddress_in_map(String address_in_map) {
                this.address_in_map = address_in_map;
            }
        }
    }

    /**
     * Leaves every reference field null and both ints 0 until setters fill them.
     */
    public RecommandLine() {
    }

    /**
     * Rebuilds a line by reading fields strictly in the order writeToParcel wrote them; a Parcel
     * carries no field names, so reordering or adding a field on one side only shifts every later
     * value into the wrong field.
     */
    protected RecommandLine(Parcel in) {
        updated_at = in.readString();
        driver_avatar = in.readString();
        driver_mobile = in.readString();
        school_id = in.readInt();
        teacher = in.readString();
        number_plate = in.readString();
        driver = in.readString();
        pm_start_time = in.readString();
        am_stop_time = in.readString();
        am_start_time = in.readString();
        id = in.readInt();
        name = in.readString();
        created_at = in.readString();
        teacher_mobile = in.readString();
        pm_stop_time = in.readString();
        teacher_avatar = in.readString();
        // Stations come before school here, matching the write order rather than the declaration
        // order; the cast is unchecked, so element types are not verified at this point.
        _stations = (List<StationsEntity>) in.readSerializable();
        _school = (SchoolEntity) in.readSerializable();
    }

    /**
     * Android looks up this public static field by name to recreate instances; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<RecommandLine> CREATOR = new Creator<RecommandLine>() {
        @Override
        public RecommandLine createFromParcel(Parcel in) {
            return new RecommandLine(in);
        }

        @Override
        public RecommandLine[] newArray(int size) {
            return new RecommandLine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is the wire format: the Parcel constructor reads the same sequence, with
        // strings and ints first and the two serialized objects last.
        parcel.writeString(updated_at);
        parcel.writeString(driver_avatar);
        parcel.writeString(driver_mobile);
        parcel.writeInt(school_id);
        parcel.writeString(teacher);
        parcel.writeString(number_plate);
        parcel.writeString(driver);
        parcel.writeString(pm_start_time);
        parcel.writeString(am_stop_time);
        parcel.writeString(am_start_time);
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(created_at);
        parcel.writeString(teacher_mobile);
        parcel.writeString(pm_stop_time);
        parcel.writeString(teacher_avatar);
        // Stations first, then school; the cast succeeds only if the list implementation is itself
        // Serializable, such as an ArrayList. A null list or school is written as null and read
        // back as null.
        parcel.writeSerializable((Serializable) _stations);
        parcel.writeSerializable(_school);
    }
}
