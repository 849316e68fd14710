/*
 * Opens the PictureSelector gallery in one of three modes: multi-pick, single pick, or single pick
 * cropped to a square. It can also show a full-screen preview of a list of images. Every pick path
 * starts from gallery(), which fixes the shared settings (images only, four per row, camera tile,
 * preview, no GIFs), then adds mode-specific options. It then ends with
 * forResult(PictureConfig.CHOOSE_REQUEST), so the host's onActivityResult must handle that request
 * code. The Activity and Fragment overloads differ only in which host the selector is created
 * from.
 */
package com.evlavik.xiaozhao.comm.picture;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图、看大图（PictureSelector），选图结果以 PictureConfig.CHOOSE_REQUEST 回到 onActivityResult
 */
public class PictureUtils {

    /** 选图界面每行的图片数 */
    private static final int SPAN_COUNT = 4;

    /**
     * 多选图片（可拍照），最多maxNum张，selected为已选的（可为空）
     */
    public static void chooseMultiplePic(Activity activity, int maxNum, List<LocalMedia> selected) {
        multiple(PictureSelector.create(activity), maxNum, selected);
    }

    /**
     * Creates the selector from the Fragment instead of the Activity, so the Fragment is the host
     * the result is tied to.
     */
    public static void chooseMultiplePic(Fragment fragment, int maxNum, List<LocalMedia> selected) {
        multiple(PictureSelector.create(fragment), maxNum, selected);
    }

    /**
     * 单选一张图片（可拍照，压缩）
     */
    public static void chooseSinglePic(Activity activity) {
        gallery(PictureSelector.create(activity))
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 单选一张图片并裁成正方形，compress 是否再压缩
     */
    public static void chooseSingleCropZPic(Activity activity, boolean compress) {
        // A 1:1 ratio with free-style cropping turned off keeps the crop box square; the frame is
        // drawn but the grid is not.
        gallery(PictureSelector.create(activity))
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .compress(compress)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 看大图：从第position张开始
     */
    public static void showPictures(Activity activity, int position, List<LocalMedia> medias) {
        // A null activity or a null or empty list leaves nothing to preview, so it returns without
        // opening anything; position is passed on as given.
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        //调用方随后会清空列表，这里交一份拷贝
        PictureSelector.create(activity).externalPicturePreview(position, new ArrayList<>(medias));
    }

    private static void multiple(PictureSelector selector, int maxNum, List<LocalMedia> selected) {
        // minSelectNum(1) means at least one image must be picked before confirming; selected
        // pre-checks the earlier pick, so the user edits it within maxNum in total.
        gallery(selector)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .compress(true)
                .selectionMedia(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //选图界面的公共设置：只选图片，可拍照，可预览
    private static PictureSelectionModel gallery(PictureSelector selector) {
        // Returns the builder unfinished: each caller adds its mode options and must call
        // forResult to actually open the gallery.
        return selector.openGallery(PictureMimeType.ofImage())
                .imageSpanCount(SPAN_COUNT)
                .previewImage(true)
                .isCamera(true)
                .isGif(false);
    }
}
