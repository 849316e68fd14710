/*
 * Shows a shop's photo album in a grid and lets the user add and delete photos. loadImgList
 * fetches the images for the shopId passed in the intent and refills dataList, which the adapter
 * displays. Adding opens a source dialog; onActivityResult sends the gallery pick or camera shot
 * to a crop step, the cropped file is compressed and uploaded on a worker thread, and saveImg
 * posts the returned path before reloading. The action button toggles a manage state where tapping
 * images builds checkList, which delImg sends for deletion. imagePath is shared across these
 * steps, holding the source file, then the crop output, then the uploaded path.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evlavik.model.request.shopImg.ShopImgAddDetailsRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddRequestObject;
import com.evlavik.model.request.shopImg.ShopImgAddRequestParam;
import com.evlavik.model.request.shopImg.ShopImgDelRequestObject;
import com.evlavik.model.request.shopImg.ShopImgDelRequestParam;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopCenterImgActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * DEFAULT and MANAGER are the two values of state; MANAGER hides the upload button and makes
	 * grid images tappable for selection.
	 */
	private static final int DEFAULT = 0;
	private static final int MANAGER = 1;
	private int state = DEFAULT;
	private Button uploadButton;
	private GridView gridView;
	private String shopId;
	private CustomBaseAdapter<ShopImgListResponseParam> adapter;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place on each load, so the
	 * adapter keeps seeing the same instance.
	 */
	private ArrayList<ShopImgListResponseParam> dataList;
	private Button delButton;
	private CheckBox allButton;
	/**
	 * Images marked for deletion, matched against grid items with contains and remove, so
	 * selection depends on how ShopImgListResponseParam compares for equality.
	 */
	private List<ShopImgListResponseParam> checkList;

	/**
	 * Starts the screen with startActivity, passing shopId under the "shopId" extra that onCreate
	 * reads.
	 */
	public static void startShopCenterImgActivity(Context context,String shopId, int requestCode) {
		Intent intent = new Intent(context,ShopCenterImgActivity.class);
		intent.putExtra("shopId", shopId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_center_img);
		shopId = getIntent().getStringExtra("shopId");
		// initAdapter must run before initView, which attaches the adapter to the grid and whose
		// listeners use dataList and checkList; initPicDialog must run before any upload click
		// shows picAlertDialog.
		initAdapter();
		initView();
		initPicDialog();
		loadImgList();
	}
	
	private void initView(){
		initDefaultTitleBar();
		titleView.setText("商家相册");
		actionButton.setOnClickListener(this);
		actionButton.setText("管理");
		actionButton.setVisibility(View.VISIBLE);
		uploadButton = (Button)findViewById(R.id.upload_button);
		delButton = (Button)findViewById(R.id.del_action);
		allButton = (CheckBox)findViewById(R.id.all_action);
		gridView = (GridView)findViewById(R.id.grid);
		uploadButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		gridView.setAdapter(adapter);
		allButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking selects every loaded image by copying all of dataList into checkList;
				// unchecking empties the selection, and the grid is redrawn so the markers match.
				if(isChecked){
					checkList.addAll(dataList);
				}else{
					checkList.clear();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Toggles between DEFAULT and MANAGER; redrawing the grid lets bindView attach or drop the
		// per-image tap listeners for the new state.
		case R.id.action:
			if(state == DEFAULT){
				state = MANAGER;
				uploadButton.setVisibility(View.GONE);
			}else{
				state = DEFAULT;
				uploadButton.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.upload_button:
			// Caps the album at nine images counted from the loaded list, e.g. with 9 loaded the
			// dialog is not shown and a toast appears instead.
			if(dataList.size()<9){
				picAlertDialog.show();
			}else{
				ToastView.show("最多上传9张图片");
			}
			break;
		case R.id.del_action:
			// Deletion needs at least one selected image; with none, a toast asks for a selection
			// and no request is sent.
			if(!checkList.isEmpty()){
				delImg();
			}else{
				ToastView.show("请选择图片");
			}
			break;
		default:
			break;
		}
	}
	
	private void initAdapter(){
		dataList = new ArrayList<>();
		checkList = new LinkedList<>();
		adapter = new CustomBaseAdapter<ShopImgListResponseParam>(dataList,
				R.layout.activity_shop_center_img_item) {
			
			@Override
			public void bindView(ViewHolder holder, final ShopImgListResponseParam obj) {
				ImageView iv = (ImageView) holder.getView(R.id.shop_img);
				ImageButton ib = (ImageButton) holder.getView(R.id.check_goods);
				// The marker is shown only for images currently in checkList.
				if(checkList.contains(obj)){
					ib.setVisibility(View.VISIBLE);
				}else{
					ib.setVisibility(View.GONE);
				}
				// Grid rows are recycled, so the previous listener is cleared first; without this
				// an image could stay selectable after leaving MANAGER state.
				iv.setOnClickListener(null);
				ImageLoader.getInstance().displayImage(obj.getImg(),iv);
				if(state == MANAGER){
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping toggles membership, e.g. tapping the same image twice adds
							// it and then removes it.
							if(checkList.contains(obj)){
								checkList.remove(obj);
							}else{
								checkList.add(obj);
							}
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		};
	}
	
	private AlertDialog picAlertDialog;
	
	/**
	 * Builds the source dialog once; each button dismisses it before starting its own action.
	 */
	private void initPicDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.pic_dialog, null);

		Button fromPicBtn = (Button) view.findViewById(R.id.tab_1);
		Button camera = (Button) view.findViewById(R.id.tab_2);
		Button cancel = (Button) view.findViewById(R.id.tab_3);
		fromPicBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picAlertDialog.dismiss();
				selectPicFromLocal();
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picAlertDialog.dismiss();
				fromCamera();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picAlertDialog.dismiss();
			}
		});
		builder.setView(view);
		builder.setCancelable(true);
		picAlertDialog = builder.create();

	}
	
	protected void selectPicFromLocal() {
		Intent intent;
		// Below API 19 a generic content picker is used, from 19 on the media store image picker.
		// imagePath is reset to null so onActivityResult can tell a gallery result (empty path,
		// image in data) from a camera result (path set beforehand), since both use the CAMERA
		// request code.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		imagePath = null;
		startActivityForResult(intent, CAMERA);
	}

	private void sendPicByUri(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Resolves the content Uri to a file path through the media store DATA column; if no
		// cursor comes back, the Uri's own path is treated as a file path instead.
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			// Both a null path and the literal text "null" count as a missing image.
			if (null == picturePath || picturePath.equals("null")) {
				ToastView.show("选择的图片不存在");
				return;
			}
			imagePath = picturePath;
			// The path returned by FileUtils.imgYS replaces the raw one and is the file that gets
			// cropped.
			imagePath = FileUtils.imgYS(imagePath);
			Uri imageUri;
			// From API 24 a FileProvider content Uri is used instead of a file Uri; the authority
			// string must match the FileProvider the app declares.
			if (Build.VERSION.SDK_INT >= 24) {
				imageUri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", new File(imagePath));
			} else {
				imageUri = Uri.fromFile(new File(imagePath));
			}
			cropImageUri(imageUri);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				ToastView.show("选择的图片不存在");
				return;
			}
			imagePath = file.getAbsolutePath();
			imagePath = FileUtils.imgYS(imagePath);
			Uri imageUri;
			if (Build.VERSION.SDK_INT >= 24) {
				imageUri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", new File(imagePath));
			} else {
				imageUri = Uri.fromFile(new File(imagePath));
			}
			cropImageUri(imageUri);
		}
	}

	private String imagePath;
	private static final int CAMERA = 4;

	private void fromCamera() {
		// 判断是否有sd卡，没有sd卡不能拍照
		String state = Environment.getExternalStorageState();
		// Capture needs mounted external storage because the photo is written to a file under
		// CustomConfig.IMAGE_PATH.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(CustomConfig.IMAGE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The name is the current millisecond count, so each capture gets its own file; it is
			// created empty so the camera app has a target to write.
			file = new File(file, System.currentTimeMillis() + ".jpg");// 设置保存照片的路径
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
				}
			}
			// imagePath is set before launch so onActivityResult, finding a non-empty path, crops
			// this file instead of reading data.
			imagePath = file.getAbsolutePath();
			Uri imageUri = null;
			if (Build.VERSION.SDK_INT >= 24) {
				imageUri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", file);
			} else {
				imageUri = Uri.fromFile(file);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, CAMERA);
		} else {
			ToastView.show("没有内存卡不能拍照");
		}
	}

	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. REQUEST_CODE_LOCAL is the crop result, when imagePath holds
		// the crop output file, which is uploaded only if it exists.
		if (resultCode == -1 && requestCode == REQUEST_CODE_LOCAL) {
			File file = new File(imagePath);
			if (file.exists()) {
				showUserImg();
			} else {
				ToastView.show("照片不存在..");
			}
		} else if (resultCode == -1 && requestCode == CAMERA) {
			// Empty imagePath means the gallery picker ran, so the image comes from the Uri in
			// data; otherwise the camera wrote to imagePath and that file is cropped.
			if (TextUtils.isEmpty(imagePath)) {
				Uri selectedImage = data.getData();
				if (null != selectedImage) {
					sendPicByUri(selectedImage);
				} else {
					ToastView.show("照片不存在..");
				}
			} else {
				File file = new File(imagePath);
				if (file.exists()) {
					Uri imageUri;
					if (Build.VERSION.SDK_INT >= 24) {
						imageUri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", file);
					} else {
						imageUri = Uri.fromFile(file);
					}
					cropImageUri(imageUri);
				} else {
					ToastView.show("照片不存在..");
				}
			}
		}
	}

	// 裁剪图片
	private void cropImageUri(Uri uri) {
		// Requests a square crop (aspect 2:2, i.e. 1:1) scaled to 400 by 400 pixels and written as
		// JPEG to a new file rather than returned as a bitmap; imagePath is repointed to that
		// output before the crop starts so the REQUEST_CODE_LOCAL result can find it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // 设置裁剪
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("scale", true);
		intent.putExtra("scale", true);
		File file = new File(CustomConfig.IMAGE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(file, System.currentTimeMillis() + ".jpg");// 设置保存照片的路径
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
			}
		}
		imagePath = file.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// Grants the crop app read access to the input Uri, which FileProvider content Uris
		// require.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}
	private static final int REQUEST_CODE_LOCAL = 5;
	
	/**
	 * Compresses and uploads on a background thread so file work stays off the UI thread; on
	 * success imagePath becomes the first returned remote path and saveImg records it, and the
	 * progress dialog is dismissed in both callbacks.
	 */
	private void showUserImg() {
		showProgressDialog("正在上传图片..");
		new Thread(new Runnable() {
			@Override
			public void run() {
				OSSFileBean fileBean = new OSSFileBean();
				// ImageUtils.getCompressImg returns the path of the file that is actually
				// uploaded, not the crop output itself.
				fileBean.setFile(new File(ImageUtils.getCompressImg(imagePath,ShopCenterImgActivity.this)));
				// 上传图片
				getOssInstence().upload(fileBean, CustomApplication.getDataIndex().get("SYSIMG_IMG"),
						new OSSUploadFile.OSSResultCallback() {

							@Override
							public void onSuccess(LinkedList<OSSFileResultBean> filePaths) {
								dismissProgressDialog();
								imagePath = filePaths.get(0).getFilePath();
								saveImg();
							}

							@Override
							public void onFailure(String msg) {
								dismissProgressDialog();
								ToastView.show(msg);
							}
						});
			}
		}).start();
	}

	/**
	 * Posts a single-image add request where both the outer param and the image detail carry
	 * shopId and the detail carries the uploaded path; on success the list is reloaded to show the
	 * new image.
	 */
	private void saveImg(){
		ShopImgAddRequestObject obj = new ShopImgAddRequestObject();
		ShopImgAddRequestParam param = new ShopImgAddRequestParam();
		param.setObjectid(shopId);
		ShopImgAddDetailsRequestParam sparam = new ShopImgAddDetailsRequestParam();
		sparam.setObjectid(shopId);
		sparam.setImg(imagePath);
		param.getImgList().add(sparam);
		obj.setParam(param);
		httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1047", new HttpTool.HttpCallBack<ResponseBaseObject>() {

			@Override
			public void onSuccess(ResponseBaseObject object) {
				dismissProgressDialog();
				loadImgList();
			}

			@Override
			public void onError(ResponseBaseObject object) {
				dismissProgressDialog();
			}
		});
	}
	
	private void loadImgList(){
		showProgressDialog("正在加载..");
		ShopImgListRequestObject obj = new ShopImgListRequestObject();
		ShopImgListRequestParam param = new ShopImgListRequestParam();
		param.setObjectid(shopId);
		obj.setParam(param);
		httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1049", new HttpTool.HttpCallBack<ShopImgListResponseObject>() {
			@Override
			public void onSuccess(ShopImgListResponseObject object) {
				// Replaces the contents rather than appending, so reloads after an add or delete
				// do not duplicate entries.
				dataList.clear();
				List<ShopImgListResponseParam> list = object.getRecordList();
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				dismissProgressDialog();
			}

			@Override
			public void onError(ShopImgListResponseObject object) {
				dismissProgressDialog();
				// On error the server message is shown and dataList keeps its previous contents.
				ToastView.show(object.getErrorMsg());
			}
		});
	}
	
	private void delImg(){
		ShopImgDelRequestObject obj = new ShopImgDelRequestObject();
		ShopImgDelRequestParam param = new ShopImgDelRequestParam();
		// Collects the imgid of every selected image into one request, so a multi-selection is
		// deleted in a single call.
		for (ShopImgListResponseParam item : checkList) {
			param.getImgIds().add(item.getImgid());
		}
		param.setObjectid(shopId);
		obj.setParam(param);
		showProgressDialog("正在删除..");
		httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1048", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject object) {
				dismissProgressDialog();
				// Selection is cleared before reloading so no removed image is left in checkList.
				checkList.clear();
				loadImgList();
			}
			@Override
			public void onError(ResponseBaseObject object) {
				dismissProgressDialog();
				ToastView.show(object.getErrorMsg());
			}
		});
	}

}
