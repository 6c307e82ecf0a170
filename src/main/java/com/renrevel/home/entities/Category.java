/*
 * Holds one string, kind, readable only through its getter.
 */
package com.renrevel.home.entities;

public class Category {
    private String kind;

    public String getKind() {
        return kind;
    }
}
