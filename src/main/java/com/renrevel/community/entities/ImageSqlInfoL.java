/*
 * Serializable record of one image's ids, orientation, path, length and name, in public mutable
 * fields.
 */
package com.renrevel.community.entities;

import java.io.Serializable;

public class ImageSqlInfoL implements Serializable {
    public long id;
    public long albumId;
    public int orientation;
    public String path;
    public long length;
    public String name;

    @Override
    public String toString() {
        // Quotes the strings, e.g. id=5 and path=/a.jpg give ImageSqlInfoL{id=5, ...,
        // path='/a.jpg', ...}; a null path prints 'null'.
        return "ImageSqlInfoL{" +
                "id=" + id +
                ", albumId=" + albumId +
                ", orientation=" + orientation +
                ", path='" + path + '\'' +
                ", length=" + length +
                ", name='" + name + '\'' +
                '}';
    }
}
