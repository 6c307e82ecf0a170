/*
 * Holds a Parcelable tag of an id and a name, so tags can be passed between Android components in
 * a Parcel. writeToParcel and the Parcel constructor must read and write the fields in one order,
 * Id then Name.
 */
package com.renrevel.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagBean {
    public static class mTag implements Parcelable{
        private String Id;
        private String Name;

        /**
         * Used only through CREATOR; the reads must mirror writeToParcel's order or Id and Name
         * would swap.
         */
        protected mTag(Parcel in) {
            Id = in.readString();
            Name = in.readString();
        }

        @Override
        public String toString() {
            return "mTag{" +
                    "Id='" + Id + '\'' +
                    ", Name='" + Name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // 0 because the object carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(Name);
        }
        /**
         * Android looks up this static field by name to rebuild mTag objects and typed arrays from
         * a Parcel.
         */
        public static final Parcelable.Creator<mTag>
                CREATOR = new Parcelable.Creator<mTag>() {
            @Override
            public mTag createFromParcel(Parcel source) {
                return new mTag(source);
            }

            @Override
            public mTag[] newArray(int size) {
                return new mTag[size];
            }
        };


    }

}
