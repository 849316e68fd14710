/*
 * Shrinks an image file in two stages and writes it as JPEG into FileUtils' temp directory.
 * compress reads only the bounds first and picks a power-of-two inSampleSize for a cheap decode.
 * scaleAndRotate then scales exactly to the max long side and applies the EXIF rotation from
 * readDegree. Missing input, an unreadable image or a write failure returns the original path, so
 * callers get either the new file or their own path back.
 */
package com.evlavik.xiaozhao.comm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩：按长边缩小、按拍摄方向转正，另存为JPEG到临时目录
 */
public class ImageUtils {

    /** 上传用图片的最大长边（像素） */
    private static final int UPLOAD_MAX_SIDE = 1280;
    /** JPEG质量 */
    private static final int UPLOAD_QUALITY = 80;

    /**
     * 压缩图片供上传，返回压缩后文件的路径；不是可读的图片时原样返回路径
     */
    public static String getCompressImg(String path, Context context) {
        return compress(path, context, UPLOAD_MAX_SIDE, UPLOAD_QUALITY);
    }

    /**
     * 压缩到临时目录（FileUtils.getTempDir），失败时返回原路径
     */
    static String compress(String path, Context context, int maxSide, int quality) {
        if (TextUtils.isEmpty(path) || context == null) {
            return path;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return path;
        }
        //先只读尺寸，算缩小倍数
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A non-positive size means the file could not be decoded as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // Doubles the sample while halving again would still leave the long side at or above
        // maxSide. Example: 4000px with maxSide 1280 stops at sample 2 (2000px), since 4000/4 =
        // 1000 is below 1280; scaleAndRotate then takes it down to 1280.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        // Fresh Options, so inJustDecodeBounds is false and the pixels are actually decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        Bitmap result = scaleAndRotate(bitmap, maxSide, readDegree(path));
        File dir = FileUtils.getTempDir(context);
        // The file name combines the current time and the path's hash, so repeated compressions
        // get distinct files.
        File target = new File(dir, "img_" + System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // compress returns false when JPEG encoding fails, and the original path is handed
            // back.
            if (!result.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return path;
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // finally runs on every return: the scaled copy is recycled only when scaleAndRotate
            // made a new one, then the decoded source, so neither bitmap outlives this call.
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }

    //照片的拍摄方向（度）
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only pure rotations are mapped; flipped or transposed orientations count as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int maxSide, int degree) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Example: 2000x1500 with maxSide 1280 gives scale 0.64, or 1280x960. An image already
        // within size and with no rotation returns the same bitmap, which compress checks before
        // recycling.
        float scale = longSide > maxSide ? (float) maxSide / longSide : 1f;
        if (scale == 1f && degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Scale, then rotate; createBitmap with this matrix outputs the rotated bounds, so
        // 1280x960 at 90 degrees becomes 960x1280.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
