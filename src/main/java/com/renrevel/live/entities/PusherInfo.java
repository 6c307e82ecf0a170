/*
 * Holds one publisher's user id, name, avatar and accelerateURL as public strings and lets Android
 * pass them between components through Parcelable; CREATOR rebuilds instances from a Parcel
 * through the protected constructor.
 */
package com.renrevel.live.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PusherInfo implements Parcelable{
    public String userID;
    public String userName;
    public String userAvatar;//head_icon
    public  String accelerateURL;


    public PusherInfo() {
    }

    @Override
    public int hashCode() {
       // Depends only on userID, so userID must be non-null whenever the object is hashed.
       return userID.hashCode();
    }

    public String toString(){
        return "PusherInfo{userID='" + this.userID + '\'' + ", userName='" + this.userName + '\'' + ", accelerateURL='" + this.accelerateURL + '\'' + ", userAvatar='" + this.userAvatar +'\''+ '}';
    }

    public static final Creator<PusherInfo> CREATOR = new Creator<PusherInfo>() {
        @Override
        public PusherInfo createFromParcel(Parcel in) {
            return new PusherInfo(in);
        }

        @Override
        public PusherInfo[] newArray(int size) {
            return new PusherInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is userID, userName, accelerateURL, userAvatar, which differs from the
        // field order; the Parcel constructor reads in exactly this order, so changing one side
        // without the other swaps values.
        parcel.writeString(this.userID);
        parcel.writeString(this.userName);

        parcel.writeString(this.accelerateURL);
        parcel.writeString(this.userAvatar);
    }

    public PusherInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    protected PusherInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();

        accelerateURL = in.readString();
        userAvatar = in.readString();
    }
}
