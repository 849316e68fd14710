/*
 * Shows the user's invitation QR code and lets them share the invitation. onCreate reads the share
 * text and link from the application's data index, writes the bundled logo out as business.png for
 * the share image, then builds the code. If the QR file at USER_SHARE_IMAGE already exists, it is
 * displayed as is. Otherwise the rounded face image, or the application's user bitmap as a
 * fallback, becomes the centre image, and a background thread renders a 400×400 QR code of the
 * share link into that file and then displays it. The share button opens the one-key share panel
 * with the title, text, link and business.png.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.bitmap.QRCodeTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

public class MineCodeActivity extends BaseActivity {

	private ImageView imageView;
	private Button shareButton;
	/**
	 * Face image URL from the cached user info; it is read only when no QR file exists yet.
	 */
	private String facePath;
	/**
	 * Both the destination of the generated QR image and the cache check: while this file exists,
	 * the code is never regenerated.
	 */
	private String filePath;
	/**
	 * defaultBitmap is the centre image passed to the QR generator; defaultBitmap2 is the decoded
	 * logo that saveMyBitmap writes to disk.
	 */
	private Bitmap defaultBitmap, defaultBitmap2;
	/**
	 * share_link is both the shared URL and the content encoded in the QR code; app_share is the
	 * share text and comment.
	 */
	private String share_link, app_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_code);
		app_share = CustomApplication.getDataIndex().get("RECOMMEND_CONTENT");
		share_link = CustomApplication.getDataIndex().get("SHARE_LINK");
		// The SDK is initialised here so that showShare can later build a OnekeyShare panel.
		ShareSDK.initSDK(this);
		initDefaultTitleBar();
		titleView.setText("邀请有奖");
		imageView = (ImageView) findViewById(R.id.code_img);
		shareButton = (Button) findViewById(R.id.share_button);
		filePath = CustomConfig.USER_SHARE_IMAGE;

		defaultBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
		// This must come after defaultBitmap2 is decoded, because it compresses that bitmap; it
		// also creates the business.png that showShare points to.
		saveMyBitmap();
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});

		createCode();
	}
	private void showShare() {
		final OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.app_name));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(share_link);
		// text是分享文本
		oks.setText(app_share);
		// imagePath是图片的本地路径
		try {
			// Points at the business.png file that saveMyBitmap wrote during onCreate.
			oks.setImagePath(CustomConfig.SHARE_IMAGE_PATH + "business.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("DMLog",share_link+"--share_link----"+app_share);
		oks.setUrl(share_link);
		// comment是我对这条分享的评论
		oks.setComment(app_share);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(share_link);
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Ensures USER_IMAGE_PATH exists, then either shows the stored QR image or gathers a centre
	 * bitmap and hands it to createImage.
	 */
	private void createCode() {
		UserInfoResponseParam param = SaveObjectTool.openUserInfoResponseParam();
		File file = new File(CustomConfig.USER_IMAGE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		if (new File(filePath).exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
		} else {
			facePath = param.getFace();
			if (!TextUtils.isEmpty(facePath)) {
				// The image loads asynchronously. On success the image is rounded; on failure the
				// application's user bitmap is used instead, and either way createImage follows.
				ImageLoader.getInstance().loadImage(facePath, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						defaultBitmap = CuttingBitmap.toRoundBitmap(loadedImage);
						createImage();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						defaultBitmap = CustomApplication.getUserBitmap();
						createImage();
					}

				});
			} else {
				defaultBitmap = CustomApplication.getUserBitmap();
				createImage();
			}
		}
	}

	private void createImage() {
		// QR encoding and the file write run off the main thread; the ImageView is updated through
		// runOnUiThread because views must be changed on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean result = QRCodeTool.createQRImage(share_link, 400, 400, defaultBitmap, filePath);
				// If generation returns false, the ImageView is left unchanged.
				if (result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
						}
					});
				}
			}
		}).start();
	}


	/***
	 * 在本机储存图片
	 *
	 */
	public void  saveMyBitmap() {

		// On API 23 and above, a missing storage permission is requested with code 101; the
		// request is asynchronous, so the code below continues in the same call.
		if (Build.VERSION.SDK_INT >= 23) {
			String[] mPermissionList = new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE};
			for (String per : mPermissionList) {
				//检查是否已经拥有存储权限
				int checkResult = checkSelfPermission(per);

				if (checkResult != PackageManager.PERMISSION_GRANTED) {
					//申请权限
					requestPermissions(mPermissionList, 101);

				}
			}
		}
		try {
			Bitmap img= defaultBitmap2;
			String path = CustomConfig.SHARE_IMAGE_PATH;
			File files = new File(path);
			if (!files.exists()) {
				files.mkdirs();
			}
			File file = new File(path+"business.png");
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so Bitmap.compress ignores the quality value 60 here.
			img.compress(Bitmap.CompressFormat.PNG, 60, fos);
			fos.flush();
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
