/*
 * Plain data holder for a banner entry: an image, a description and a link. Each field has a
 * getter and a setter, and there is no other logic.
 */
package com.obnezo.schoolbus.bean;

public class Banner {

    private String image;
    private String description;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
