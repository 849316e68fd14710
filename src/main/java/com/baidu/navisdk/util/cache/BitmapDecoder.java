/*
 * Wraps BitmapFactory decoding from app resources, a file path or a byte array so that running out
 * of memory while decoding yields null instead of an error.
 */
package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.navisdk.util.jar.JarUtils;

public class BitmapDecoder {

    public static Bitmap decodeResource(int iResId) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeResource(JarUtils.getResources(), iResId);
        } catch (OutOfMemoryError e) {
            return null;
        }

        return bmp;
    }

    public static Bitmap decodeFile(String iFilePath) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(iFilePath);
        } catch (OutOfMemoryError e) {
            return null;
        }

        return bmp;
    }

    public static Bitmap decodeBytes(byte[] data) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return bmp;
    }
}
