/*
 * Pairs a tag type with a tag name in public fields that stay writable after construction.
 */
package com.renrevel.community.entities;

public class LocTagEvent {

    public String type;//标签类型
    public String name;//标签内容


    public LocTagEvent(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
