/*
 * Stand-in for the app's fork of PictureSelector (com.luck.picture.lib) used by the app: a picked
 * picture - its path (and cropped path), the edit mark the app keeps on it, the bitmap the app
 * shows (getDefaultBitmap decodes the file at the path, scaled to at most 1080 px) and the list of
 * tags the app puts on it. Parcelable, so lists of it travel in Intents; the bitmaps do not travel.
 */
package com.luck.picture.lib.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocalMedia<T> implements Parcelable {

    private String path;
    private String cutPath;
    private boolean cut;
    private int isEdited;
    private List<T> mList;
    private Bitmap bitmap;
    private Bitmap defaultBitmap;

    public LocalMedia() {
    }

    @SuppressWarnings("unchecked")
    protected LocalMedia(Parcel in) {
        path = in.readString();
        cutPath = in.readString();
        cut = in.readByte() != 0;
        isEdited = in.readInt();
        mList = in.readArrayList(LocalMedia.class.getClassLoader());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        this.defaultBitmap = null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return cut;
    }

    public int getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(int isEdited) {
        this.isEdited = isEdited;
    }

    public List<T> getmList() {
        return mList;
    }

    public void setmList(List<T> mList) {
        this.mList = mList;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getDefaultBitmap() {
        if (defaultBitmap == null && path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= 1080) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            defaultBitmap = BitmapFactory.decodeFile(path, options);
        }
        return defaultBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
        dest.writeByte((byte) (cut ? 1 : 0));
        dest.writeInt(isEdited);
        dest.writeList(mList == null ? null : new ArrayList<T>(mList));
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
