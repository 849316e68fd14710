/*
 * Stand-in for PictureSelector's com.luck.picture.lib.PictureSelector (the device's gallery and camera):
 * no gallery screen here. create(activity or support fragment).openGallery(...) / openCamera(...)
 * ...forResult(requestCode) starts nothing real: it takes the next list of LocalMedia a test (or the
 * caller) put in the queue with queueResult(list) and hands it back, on the main thread, as the
 * activity result of that request (RESULT_OK, read back with obtainMultipleResult(data)) to the
 * activity's / fragment's onActivityResult; with an empty queue the result is RESULT_CANCELED (the user
 * backed out). At most maxSelectNum pictures (1 in single mode or from the camera) come back; with crop
 * or compress on, a picture without a cut / compress path gets its own path there (nothing is cropped
 * or compressed). externalPicturePreview opens no preview, it keeps what it is given (lastPreview()).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * 图片选择器替身
 */
public final class PictureSelector {

    /** 等着交回的选图结果 */
    private static final LinkedList<List<LocalMedia>> QUEUE = new LinkedList<List<LocalMedia>>();
    private static List<LocalMedia> lastPreview;
    private static int lastPreviewPosition = -1;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * 预览图片：只记下要预览的图片和位置
     */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        synchronized (PictureSelector.class) {
            lastPreview = medias == null ? null : new ArrayList<LocalMedia>(medias);
            lastPreviewPosition = position;
        }
    }

    /**
     * 从选图结果里读出所选图片
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (list instanceof List) {
                return (List<LocalMedia>) list;
            }
        }
        return new ArrayList<LocalMedia>();
    }

    /**
     * 排入下一次选图要交回的图片
     */
    public static synchronized void queueResult(List<LocalMedia> medias) {
        QUEUE.add(medias == null ? new ArrayList<LocalMedia>() : new ArrayList<LocalMedia>(medias));
    }

    /**
     * 测试用：最近一次预览的图片
     */
    public static synchronized List<LocalMedia> lastPreview() {
        return lastPreview == null ? null : new ArrayList<LocalMedia>(lastPreview);
    }

    /**
     * 测试用：最近一次预览的位置，没有预览过为-1
     */
    public static synchronized int lastPreviewPosition() {
        return lastPreviewPosition;
    }

    /**
     * 交回选图结果（PictureSelectionModel.forResult 调）
     */
    void deliver(final int requestCode, int maxNum, boolean crop, boolean compress) {
        List<LocalMedia> picked;
        synchronized (PictureSelector.class) {
            picked = QUEUE.poll();
        }
        final int resultCode;
        final Intent data;
        if (picked == null) {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        } else {
            ArrayList<LocalMedia> result = new ArrayList<LocalMedia>();
            for (LocalMedia m : picked) {
                if (result.size() >= maxNum) {
                    break;
                }
                LocalMedia copy = new LocalMedia();
                copy.setPath(m.getPath());
                copy.setCutPath(m.getCutPath());
                copy.setCompressPath(m.getCompressPath());
                if (crop && copy.getCutPath() == null) {
                    copy.setCutPath(copy.getPath());
                }
                if (compress && copy.getCompressPath() == null) {
                    copy.setCompressPath(crop ? copy.getCutPath() : copy.getPath());
                }
                result.add(copy);
            }
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                } else if (activity != null && !activity.isDestroyed()) {
                    activityResult(activity, requestCode, resultCode, data);
                }
            }
        });
    }

    /**
     * onActivityResult is protected, so it is called by reflection. The library starts its own
     * activity instead, and Android delivers that activity's result.
     */
    private static void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the activity result", e);
        }
    }
}
