/*
 * Stand-in for the app's fork of PictureSelector (com.luck.picture.lib) used by the app: the
 * picker's settings. forResult(intent, requestCode) starts the picking screen the Intent names
 * (the app's own PictureSelectorActivity) for a result; createDefault does the same at once with
 * the default settings. The settings the picking screen needs travel as Intent extras:
 * "mimeType", "maxSelectNum", "minSelectNum", "selectionMode", "imageSpanCount" (ints),
 * "isCamera", "isGif", "previewImage" (booleans) and "selectList" (the LocalMedia already picked,
 * a parcelable ArrayList, when createDefault is given one). The other settings (theme, crop,
 * compression, sounds) change nothing in this stand-in.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int selectionMode = 2;
    private int imageSpanCount = 4;
    private boolean isCamera = true;
    private boolean isGif = false;
    private boolean previewImage = true;
    private ArrayList<LocalMedia> selectList;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public static PictureSelectionModel createDefault(Activity activity, Class<?> pickerActivity, int requestCode, int maxSelectNum) {
        return createDefault(activity, pickerActivity, requestCode, maxSelectNum, null);
    }

    public static PictureSelectionModel createDefault(Activity activity, Class<?> pickerActivity, int requestCode, int maxSelectNum,
                                                      List<LocalMedia> selected) {
        PictureSelectionModel model = new PictureSelectionModel(activity, PictureMimeType.ofImage()).maxSelectNum(maxSelectNum);
        if (selected != null) {
            model.selectList = new ArrayList<>(selected);
        }
        model.forResult(new Intent(activity, pickerActivity), requestCode);
        return model;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike PictureSelector, where enableCrop(true) sends each
     * picked picture to a crop screen before it is returned.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike PictureSelector, where compress(true) compresses
     * the picked pictures before they are returned.
     */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public void forResult(Intent intent, int requestCode) {
        intent.putExtra("mimeType", mimeType);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("minSelectNum", minSelectNum);
        intent.putExtra("selectionMode", selectionMode);
        intent.putExtra("imageSpanCount", imageSpanCount);
        intent.putExtra("isCamera", isCamera);
        intent.putExtra("isGif", isGif);
        intent.putExtra("previewImage", previewImage);
        if (selectList != null) {
            intent.putParcelableArrayListExtra("selectList", selectList);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
