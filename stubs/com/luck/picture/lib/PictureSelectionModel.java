/*
 * Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel: the gallery / camera
 * options chained after openGallery / openCamera. Only the selection mode, maxSelectNum, crop and
 * compress change what comes back (see PictureSelector); the others are display options, kept only.
 * forResult(requestCode) hands back the queued pictures as that request's activity result.
 */
package com.luck.picture.lib;

import java.util.ArrayList;
import java.util.List;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * 选图选项
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    /**
     * mimeType, minSelectNum and the display options are only stored in this stub, whereas the
     * library's picker screen uses them.
     */
    private final int mimeType;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount = 4;
    private boolean previewImage = true;
    private boolean isCamera = true;
    private boolean enableCrop;
    private boolean compress;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean freeStyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private boolean isGif;
    private List<LocalMedia> selectionMedia = new ArrayList<LocalMedia>();

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        this.maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        this.minSelectNum = num;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        this.imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        this.previewImage = enable;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        this.isCamera = enable;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        this.enableCrop = enable;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        this.compress = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        this.freeStyleCropEnabled = enable;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        this.circleDimmedLayer = enable;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        this.showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        this.showCropGrid = show;
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        this.isGif = enable;
        return this;
    }

    /**
     * 已选的图片（选图界面里预先勾上）
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> medias) {
        this.selectionMedia = medias == null ? new ArrayList<LocalMedia>() : medias;
        return this;
    }

    /**
     * 打开选图，结果作为 requestCode 的 onActivityResult 交回
     */
    public void forResult(int requestCode) {
        // Unlike PictureSelector, which opens its gallery or camera screen, nothing opens here:
        // the cap is 1 for the camera or SINGLE mode, else maxSelectNum floored at 0 (9 stays 9,
        // -3 gives 0), and deliver answers with the queued pictures.
        int max = (camera || selectionMode == PictureConfig.SINGLE) ? 1 : Math.max(maxSelectNum, 0);
        selector.deliver(requestCode, max, enableCrop, compress);
    }
}
