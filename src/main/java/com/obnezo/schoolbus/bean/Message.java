/*
 * Data holder for a message: a numeric id plus kind, content and created_at. It has only getters
 * and setters, and created_at stays a raw string with no date parsing.
 */
package com.obnezo.schoolbus.bean;

public class Message {

    private int id;
    private String kind;
    private String content;
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
