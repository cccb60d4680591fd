/*
 * Profile of the logged-in user: identity, class, home, avatar, contact and pickup person details,
 * school and chosen station, with plain getters and setters. UserManager serializes the whole
 * object to JSON with fastjson for storage and parses it back at startup. Every property with a
 * getter is therefore saved and restored, the cookie included.
 */
package com.obnezo.schoolbus.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class User {

    // 会话cookie，只存在客户端，登录时从响应头取得
    private String cookie;
    private String name;
    private String studentno;
    /**
     * class is a Java keyword, so the value lives in classX and fastjson maps it to and from the
     * JSON key "class".
     */
    @JSONField(name = "class")
    private String classX;
    private String home;
    private String avatar;
    private String contact_person;
    private String contact_person_mobile;
    private String contact_person_relationship;
    private String pickup_person;
    private String pickup_person_mobile;
    private String pickup_person_relationship;
    private String pickup_person_photo;
    /**
     * A nested object, serialized together with the user.
     */
    private School school;
    /**
     * UserManager.isBuyLine treats a non-null station as the user having bought a line. Clearing
     * it to null turns that check false.
     */
    private RecommandLine.StationsEntity.StationEntity station;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getContact_person_mobile() {
        return contact_person_mobile;
    }

    public void setContact_person_mobile(String contact_person_mobile) {
        this.contact_person_mobile = contact_person_mobile;
    }

    public String getContact_person_relationship() {
        return contact_person_relationship;
    }

    public void setContact_person_relationship(String contact_person_relationship) {
        this.contact_person_relationship = contact_person_relationship;
    }

    public String getPickup_person() {
        return pickup_person;
    }

    public void setPickup_person(String pickup_person) {
        this.pickup_person = pickup_person;
    }

    public String getPickup_person_mobile() {
        return pickup_person_mobile;
    }

    public void setPickup_person_mobile(String pickup_person_mobile) {
        this.pickup_person_mobile = pickup_person_mobile;
    }

    public String getPickup_person_relationship() {
        return pickup_person_relationship;
    }

    public void setPickup_person_relationship(String pickup_person_relationship) {
        this.pickup_person_relationship = pickup_person_relationship;
    }

    public String getPickup_person_photo() {
        return pickup_person_photo;
    }

    public void setPickup_person_photo(String pickup_person_photo) {
        this.pickup_person_photo = pickup_person_photo;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public RecommandLine.StationsEntity.StationEntity getStation() {
        return station;
    }

    public void setStation(RecommandLine.StationsEntity.StationEntity station) {
        this.station = station;
    }
}
