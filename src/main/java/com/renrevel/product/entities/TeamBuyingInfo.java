/*
 * Describes one group-buying member slot with its record id, user id, remaining time, remaining
 * head count, name and avatar. It is Parcelable so it can pass between Android components, and
 * ProductDetailGroupAdapter reads surplusTime as seconds, multiplying it by 1000 for its
 * countdown.
 */
package com.renrevel.product.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamBuyingInfo implements Parcelable {
    /**
     * Android looks up this static field by name when unparceling, so renaming or removing it
     * breaks reading TeamBuyingInfo back from an Intent or Bundle.
     */
    public static final Creator<TeamBuyingInfo> CREATOR = new Creator<TeamBuyingInfo>() {
        @Override
        public TeamBuyingInfo createFromParcel(Parcel in) {
            return new TeamBuyingInfo(in);
        }

        @Override
        public TeamBuyingInfo[] newArray(int size) {
            return new TeamBuyingInfo[size];
        }
    };
    private long buyRecordId;//拼团记录id
    private String userId;//团员用户id
    private long surplusTime;//剩余时间
    private int surplusCount;//剩余人数
    private String username;//用户名
    private String avatar;//头像

    public TeamBuyingInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBuyRecordId() {
        return buyRecordId;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBuyRecordId(long buyRecordId) {
        this.buyRecordId = buyRecordId;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public void setSurplusTime(long surplusTime) {
        this.surplusTime = surplusTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: long, String, long, int, String, String. A new field
     * must be appended here and read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(buyRecordId);
        dest.writeString(userId);
        dest.writeLong(surplusTime);
        dest.writeInt(surplusCount);
        dest.writeString(username);
        dest.writeString(avatar);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, because any mismatch shifts
     * every later read onto the wrong values.
     */
    protected TeamBuyingInfo(Parcel in) {
        buyRecordId = in.readLong();
        userId = in.readString();
        surplusTime = in.readLong();
        surplusCount = in.readInt();
        username = in.readString();
        avatar = in.readString();
    }
}
