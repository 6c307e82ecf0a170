/*
 * Wraps a list of mTag entries, each an Id and Name string pair that can be written to and rebuilt
 * from an Android Parcel.
 */
package com.renrevel.community.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TagBean {

    private List<mTag> mTagList;

    public List<mTag> getmTagList() {

        return mTagList;
    }

    public void setmTagList(List<mTag> mTagList) {
        this.mTagList = mTagList;
    }

    public static class mTag implements Parcelable {
        private String Id;
        private String Name;

        /**
         * Reads Id then Name, the same order writeToParcel writes them; swapping either side would
         * load each value into the other field. Being the only constructor and protected, it is
         * reachable from other packages only through CREATOR or subclasses.
         */
        protected mTag(Parcel in) {
            Id = in.readString();
            Name = in.readString();
        }

        /**
         * Used by Android to unparcel entries. newArray yields an array of the requested size
         * filled with nulls.
         */
        public static final Creator<mTag> CREATOR = new Creator<mTag>() {

            @Override
            public mTag createFromParcel(Parcel in) {
                return new mTag(in);
            }

            @Override
            public mTag[] newArray(int size) {
                return new mTag[size];
            }
        };

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setName(String name) {
            Name = name;
        }

        @Override
        public String toString() {
            // Unset fields print as null, e.g. mTag{Id='null', Name='null'}.
            return "mTag{" + "Id='" + Id + '\'' + ", Name='" + Name + '\'' + '}';

        }

        @Override
        public int describeContents() {
            // Returning 0 signals that the parcelled data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(Name);
        }
    }

}
