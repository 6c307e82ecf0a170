/*
 * Mutable int id and label text with plain getters and setters. Neither field is transient, so
 * both are kept in the serialized form.
 */
package com.renrevel.community.entities;

import java.io.Serializable;

/**
 * 用户选定的标签，在发布页和标签页之间随 Intent 传递
 */
public class SelectLabel implements Serializable {
    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
