/*
 * Contract for list entries that report a string type key.
 */
package com.renrevel.home.entities;

public interface HomeMultipleEntity {
    String getItemType();
}
