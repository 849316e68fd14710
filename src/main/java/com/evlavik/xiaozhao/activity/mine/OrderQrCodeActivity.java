/*
 * Shows a QR code built from the "link" extra, optionally combined with a shop image. onCreate
 * reads the extras, clears the application-wide flag through CustomApplication.setMyOrderQrCode,
 * and then calls createCode. createCode picks one of three paths depending on whether "shopImg" is
 * empty and whether headNetBitmap is already held. Each path reads the generated code back from
 * QRCodeNewTool.USER_SCAN_CODE_FILE, merges it with an icon through QRCodeNewTool.newBitmap and
 * shows the result in qrCodeTv.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.utils.QRCodeNewTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

public class OrderQrCodeActivity extends BaseActivity{

	private TextView shopNameTv;
	private ImageView qrCodeTv;
	private String link;
	private Bitmap qrCodeBitmap;
	private Bitmap headNetBitmap;
	private String memberId;
	private String imgUrl;
	private String orderId;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_qr_code);
		findView();
		initDefaultTitleBar();
		titleView.setText("我的二维码");
		orderId = getIntent().getStringExtra("orderId");
		imgUrl = getIntent().getStringExtra("shopImg");
		link = getIntent().getStringExtra("link");
		// The flag is cleared before createCode so that the first shop bitmap Glide delivers takes
		// the generating branch in setResource. Otherwise it would take the branch that only
		// reuses USER_SCAN_CODE_FILE.
		CustomApplication.setMyOrderQrCode(false);
		initView();
		createCode();

	}

	private void findView() {
		shopNameTv = (TextView) findViewById(R.id.shop_name_tv);
		qrCodeTv = (ImageView) findViewById(R.id.qr_code_img);
	}

	private void createCode() {
		// This reads the extra again rather than imgUrl, which holds the same value. With no shop
		// image, the code is generated at 800x800 with the bundled header_img_bg bitmap passed in,
		// then merged with the launcher icon.
		if(StringUtils.isEmpty(getIntent().getStringExtra("shopImg"))){
			boolean isOk = QRCodeNewTool.createQRImage(link, 800, 800,BitmapFactory.decodeResource(getResources(), R.mipmap.header_img_bg));
			if(isOk){
				Bitmap bitmapSource = BitmapFactory.decodeFile(QRCodeNewTool.USER_SCAN_CODE_FILE);
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
				qrCodeBitmap  = QRCodeNewTool.newBitmap(bitmap1, bitmapSource);
				qrCodeTv.setImageBitmap(qrCodeBitmap);
			}else{
				ToastView.show("二维码生成失败，请稍后重试!");
			}
		}else if (headNetBitmap == null ) {
			// Load the shop image first, then combine it with the QR code
			Glide.with(this).asBitmap().load(imgUrl).into(new BitmapImageViewTarget(qrCodeTv) {
				@Override
				protected void setResource(Bitmap resource) {
					headNetBitmap = resource;
					// The flag is false on the first delivery after onCreate, so generation
					// happens in the else branch. A true flag means a code was already generated,
					// so the saved file is merged with the shop bitmap, written back through
					// setUserScanCodeFile and announced to the media scanner.
					if(CustomApplication.isMyOrderQrCode()){
						Bitmap bitmapSource = BitmapFactory.decodeFile(QRCodeNewTool.USER_SCAN_CODE_FILE );
						qrCodeBitmap  = QRCodeNewTool.newBitmap(headNetBitmap, bitmapSource);
						QRCodeNewTool.setUserScanCodeFile(qrCodeBitmap);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + QRCodeNewTool.USER_GOODS_CODE_FILE)));
						qrCodeTv.setImageBitmap(qrCodeBitmap);

					}else{
						boolean isOk = QRCodeNewTool.createQRImage(link, 800, 800,null);
						// The flag is recorded before isOk is checked, so a later delivery to this
						// target skips regeneration only when this one succeeded.
						CustomApplication.setMyOrderQrCode(isOk);
						if(isOk){
							Bitmap bitmapSource = BitmapFactory.decodeFile(QRCodeNewTool.USER_SCAN_CODE_FILE);
							qrCodeBitmap  = QRCodeNewTool.newBitmap(headNetBitmap, bitmapSource);
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + QRCodeNewTool.USER_GOODS_CODE_FILE)));
							qrCodeTv.setImageBitmap(qrCodeBitmap);
						}else{
							ToastView.show("二维码生成失败，请稍后重试!");
						}
					}

				}
			});
		}else{

			// This branch runs only when headNetBitmap is already set. The shop bitmap is rounded
			// by CuttingBitmap and handed to createQRImage, but the displayed image is merged with
			// the launcher icon, not the shop bitmap.
			boolean isOk = QRCodeNewTool.createQRImage(link, 800, 800, CuttingBitmap.toRoundBitmap(headNetBitmap) );

			if(isOk){
				Bitmap bitmapSource = BitmapFactory.decodeFile(QRCodeNewTool.USER_SCAN_CODE_FILE);
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
				qrCodeBitmap  = QRCodeNewTool.newBitmap(bitmap1, bitmapSource);
				qrCodeTv.setImageBitmap(qrCodeBitmap);
			}else{
				ToastView.show("二维码生成失败，请稍后重试!");
			}

		}
	}
	private void initView() {

	}

}
