/*
 * Static wrappers around framework calls that were added at various API levels, each tagged with
 * @TargetApi for its level. Three of them check Build.VERSION.SDK_INT first and quietly do nothing
 * on older devices; the rest call straight through without a runtime check.
 */
package com.evlavik.xiaozhao.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

/**
 * 系统API适配类
 */
public class MethodsCompat {

	@TargetApi(5)
	public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
	/**
	 * 此方法是用来获取SD卡上的Image的缩略图 这是一个同步的方法。 第一个参数：
	 * ContentResolver。
	 * <p>
	 * 第二个参数 id 为你所要获取的缩略图的Id。 第三个参数kind为你所要获取的缩略图的类型
	 * MediaStore.Images.Thumbnails.MINI_KIND 或 MICRO_KIND
	 * <p>
	 * 第四个参数为BitmapFactory.Option
	 */
	@TargetApi(7)
	public static Bitmap getThumbnail(ContentResolver cr,long origId,int kind,BitmapFactory.Options options){
		return MediaStore.Images.Thumbnails.getThumbnail(cr,origId,kind,options);
	}

	/**
	 * 获取sd卡缓存路径的方法
	 */
	@TargetApi(8)
	public static File getExternalCacheDir(Context context) {
		// The framework returns null when external storage is not available, so callers must
		// handle a null File.
		return context.getExternalCacheDir();
	}

	/**
	 * android 3.0的recreate()的api
	 */
	@TargetApi(11)
	public static void recreate(Activity activity) {
		// Below Honeycomb this does nothing, so the activity is not recreated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			activity.recreate();
	}
	/**
	 * android 3.0的修改view的LayerType的setLayerType()的api
	 */
	@TargetApi(11)
	public static void setLayerType(View view,int layerType, Paint paint) {
		// Below Honeycomb the layer type stays unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			view.setLayerType(layerType,paint);
	}
	@TargetApi(14)
	public static void setUiOptions(Window win,int options) {
		// Below Ice Cream Sandwich the UI options are not applied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			win.setUiOptions(options);
	}
}
