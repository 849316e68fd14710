package com.evlavik.xiaozhao;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * BitmapFactory on the app's host as Android's own: decodeResource of a resource that is no image file (the order
 * lists' placeholder R.color.line) answers null, where Robolectric's ShadowBitmapFactory throws NotFoundException.
 * Named in src/test/resources/robolectric.properties, so all app tests keep one configuration.
 */
@Implements(BitmapFactory.class)
public class FrameworkBitmapFactory extends ShadowBitmapFactory {

    /**
     * This replaces ShadowBitmapFactory's decodeResource for the app's tests; only
     * NotFoundException is turned into null, every other failure still throws.
     */
    @Implementation
    protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
        try {
            return ShadowBitmapFactory.decodeResource(res, id, options);
        } catch (Resources.NotFoundException e) {
            return null; // android.graphics.BitmapFactory.decodeResource catches it and answers null
        }
    }
}
