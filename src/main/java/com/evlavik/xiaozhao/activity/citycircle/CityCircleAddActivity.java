/*
 * Lets the user compose a city-circle post with text and up to nine images, either creating a new
 * post or editing one whose id arrives in the launching intent. Images come from the gallery or
 * the camera, are cropped to 400x400 by the system crop activity, and are collected in imgList,
 * whose trailing "add" placeholder opens the picker dialog. On publish, local images are
 * compressed and uploaded to OSS on a background thread, and the returned paths are sent with the
 * title and content to the add or edit endpoint. In edit mode loadData fills imgList with existing
 * remote URLs, and checkImgMap maps each one to a key so it can be resent without uploading it
 * again. temPic carries a file path from the start of each picker, camera or crop activity to the
 * handling of its result.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.model.response.ImageModel;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CityCircleAddActivity extends BaseActivity implements View.OnClickListener{
    private EditText inputTitleView, contentView;
    private GridView gridView;
    /**
     * Holds local file paths and remote URLs of the chosen images, plus the literal "add"
     * placeholder at the end while fewer than nine images are present.
     */
    private List<String> imgList;
    private CustomBaseAdapter<String> adapter;
    /**
     * Placeholder bitmap, decoded once in onCreate and shown in the "add" cell.
     */
    private Bitmap bitmap;
    private AlertDialog alertDialog;
    /**
     * Null while a gallery pick is pending; set to a file path while a camera shot or crop output
     * is expected.
     */
    private String temPic;
    /**
     * Id of the post being edited; empty means a new post is being created.
     */
    private String id;
    private String typeId;
    /**
     * Maps each pre-existing remote image URL to the part after the cityCircle_img base URL;
     * deleting a cell removes its entry.
     */
    private HashMap<String, String> checkImgMap;

    public static void startCityCircleAddActivity(Activity activity, String id){
        Intent intent = new Intent(activity, CityCircleAddActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_circle_add);
        id = getIntent().getStringExtra("id");
        typeId = getIntent().getStringExtra("typeId");
        imgList = new LinkedList<String>();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.addt);
        initView();
        initAdapter();
        initDialog();
        checkImgMap = new HashMap<String, String>();
        // Only edit mode fetches the existing post, and it runs after checkImgMap is created
        // because the callback writes into it.
        if(!TextUtils.isEmpty(id)) {
            loadData();
        }
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("发布帖子");
        actionButton.setText("发布");
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.VISIBLE);
        inputTitleView = (EditText) findViewById(R.id.input_title);
        contentView = (EditText) findViewById(R.id.input_content);
        gridView = (GridView) findViewById(R.id.grid);
    }

    /**
     * Rebuilds the whole adapter whenever imgList changes. The placeholder is removed and
     * re-appended so it always sits last, and it is left out once nine real images exist. With 8
     * images the grid shows 8 + "add" = 9 cells; with 9 images no "add" cell is shown.
     */
    private void initAdapter(){
        imgList.remove("add");
        if(imgList.size()< 9) {
            imgList.add("add");
        }
        adapter = new CustomBaseAdapter<String>(imgList, R.layout.service_type_5_item) {
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                ImageButton delButton = (ImageButton) holder.getView(R.id.pic_del);
                ImageView picView= (ImageView) holder.getView(R.id.pic_item);
                // Listeners are cleared first because views are recycled and a cell may last have
                // shown the other kind of item.
                picView.setOnClickListener(null);
                delButton.setOnClickListener(null);
                if(TextUtils.equals("add", obj)){
                    delButton.setVisibility(View.GONE);
                    picView.setImageBitmap(bitmap);
                    picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.show();
                        }
                    });
                }else {
                    delButton.setVisibility(View.VISIBLE);
                    if(obj.startsWith("http") || obj.startsWith("https")) {
                        ImageLoader.getInstance().displayImage(obj, picView);
                    }else {
                        ImageLoader.getInstance().displayImage("file://"+obj, picView);
                    }
                }
                // Removing the entry from both imgList and checkImgMap and then rebuilding drops
                // the image whether it was newly picked or already stored.
                delButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgList.remove(obj);
                        checkImgMap.remove(obj);
                        initAdapter();
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Publishing needs text or at least one image. A list of size 1 or less holds only the
        // placeholder, since one real image plus the placeholder gives size 2. The title is not
        // checked.
        String input = contentView.getText().toString().trim();
        if(TextUtils.isEmpty(input) && imgList.size() <= 1) {
            if(TextUtils.isEmpty(input)) {
                ToastView.show("内容或者图片必须选择一个哦");
                return;
            }
            if(imgList.size()<= 1) {
                ToastView.show("内容或者图片必须选择一个哦");
                return;
            }
        }
        // Empty id creates a new post; otherwise the existing one is updated.
        if(TextUtils.isEmpty(id)) {
            saveDataImg();
        }else {
            updateDataImg();
        }
    }

    /**
     * Builds the picker dialog once: tab_1 opens the gallery, tab_2 the camera, and tab_3 only
     * closes it.
     */
    private void initDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.pic_dialog, null);
        Button b1 = (Button) v.findViewById(R.id.tab_1);
        Button b2 = (Button) v.findViewById(R.id.tab_2);
        Button b3 = (Button) v.findViewById(R.id.tab_3);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromLocal();
                alertDialog.dismiss();
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromCamera();
                alertDialog.dismiss();
            }
        });
        builder.setView(v);
        builder.setCancelable(true);
        alertDialog = builder.create();
    }

    /**
     * Below KitKat a generic content picker is used, otherwise the media-store image picker.
     * temPic is cleared so onActivityResult can tell that the result carries a gallery URI rather
     * than a camera file.
     */
    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(
                    Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        temPic = null;
        startActivityForResult(intent, 1002);
    }

    /**
     * Creates an empty timestamp-named jpg under IMAGE_PATH and asks the camera to write into it.
     * API 23 and later get a FileProvider content URI, older versions a file URI. temPic records
     * the path for onActivityResult.
     */
    private void fromCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File filePath = new File(CustomConfig.IMAGE_PATH);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            File file = new File(filePath, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
            temPic = file.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= 23) {
                Uri uri = FileProvider.getUriForFile(this,"com.evlavik.xiaozhao.provider", file);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(cameraIntent, 1002);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }

    /**
     * Gallery and camera both return with 1002, and the crop returns with 1001. Only RESULT_OK is
     * handled, so cancelling any step leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The crop wrote its output to temPic, so the image is added only if that file exists.
            if (requestCode == 1001) {
                File file = new File(temPic);
                if (file.exists()) {
                    imgList.add(temPic);
                    initAdapter();
                }else {
                    ToastView.show("照片不存在..");
                }

            }  else if (requestCode == 1002){
                // Empty temPic means a gallery result carrying a URI; a set temPic means the
                // camera wrote to that file, which is then cropped.
                if(TextUtils.isEmpty(temPic)){
                    Uri uri = data.getData();
                    if(uri != null) {
                        sendPicByUri(uri);
                    }else {
                        ToastView.show("照片不存在..");
                    }
                    return;
                }
                File file = new File(temPic);
                if (!file.exists()) {
                    ToastView.show("照片不存在..");
                    return;
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= 23) {
                    uri = FileProvider.getUriForFile(this,"com.evlavik.xiaozhao.provider", file);
                }else {
                    uri = Uri.fromFile(file);
                }
                cropImageUri(uri);
            }
        }
    }

    /**
     * Launches the system crop activity with a 1:1 aspect ratio and 400x400 output, writing to a
     * fresh file whose path replaces temPic. Its result comes back as 1001. The output URI is a
     * file URI on every API level.
     */
    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        File filePath = new File(CustomConfig.IMAGE_PATH);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File file = new File(filePath, System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        temPic = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.startActivityForResult(intent, 1001);
    }

    /**
     * Resolves the picked URI to a file path through the media-store DATA column; when the query
     * returns no cursor, the URI's path is used as a file path directly. Either path goes through
     * FileUtils.imgYS, and the path it returns is what gets cropped.
     */
    private void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // Rejects both a null column value and the literal text "null".
            if (picturePath == null || picturePath.equals("null")) {
                ToastView.show("选择的图片不存在");
                return;
            }
            temPic = picturePath;
            temPic = FileUtils.imgYS(temPic);
            cropImageUri(Build.VERSION.SDK_INT >= 23? FileProvider.getUriForFile(CityCircleAddActivity.this,"com.evlavik.xiaozhao.provider",new File(temPic)): Uri.fromFile(new File(temPic)));
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
                return;
            }
            temPic = file.getAbsolutePath();
            temPic = FileUtils.imgYS(temPic);
            cropImageUri(Build.VERSION.SDK_INT >= 23? FileProvider.getUriForFile(CityCircleAddActivity.this,"com.evlavik.xiaozhao.provider",new File(temPic)): Uri.fromFile(new File(temPic)));
        }
    }


    private void loadData(){
        CityCircleInfoRequestObject requestObject = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
        param.setCityCircleId(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1053",new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
            @Override
            public void onSuccess(CityCircleInfoResponseObject object) {
                CityCircleInfoResponseParam param = object.getRecord();
                final String url = CustomApplication.getDataIndex().get("cityCircle_img");
                contentView.setText(param.getContent());
                for(SysImg img : param.getImgList()) {
                    //取完整图片路径并保存
                    String imgUrl = img.getImg();
                    imgList.add(imgUrl);
                    //取图片标示并保存
                    String[] str = imgUrl.split(url);
                    String key = str[1];
                    checkImgMap.put(imgUrl, key);
                }
                initAdapter();
            }

            @Override
            public void onError(CityCircleInfoResponseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }
    //=============新增保存数据
    private void saveDataImg(){
        // Drops the placeholder so imgList holds only real images, then uploads them if any exist
        // or saves the text alone.
        imgList.remove("add");
        showProgressDialog("正在保存..");
        if(!imgList.isEmpty()) {
            upload();
        }else {
            saveData();
        }
    }
    /**
     * Paths returned by the OSS upload for the current publish; cleared at the start of each
     * upload and read by saveData and updateData.
     */
    private List<String> images = new ArrayList<String>();
    /**
     * Compresses every image in imgList with ImageUtils.getCompressImg and uploads the files on a
     * new thread to the cityCircle_img location. On failure the progress dialog is closed and a
     * toast is shown.
     */
    private void upload(){
        images .clear();
        final List<OSSFileBean> files = new ArrayList<OSSFileBean>();
        for (int i = 0; i < imgList.size(); i++) {
            OSSFileBean fileBean = new OSSFileBean();
            File file = new File(ImageUtils.getCompressImg(imgList.get(i),CityCircleAddActivity.this));
            fileBean.setFile(file);
            files.add(fileBean);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //上传文件
                getOssInstence().uploadFileList(files, CustomApplication.getDataIndex().get("cityCircle_img"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> linkedList) {
                        if (linkedList != null) {
                            for (OSSFileResultBean result: linkedList) {
                                ImageModel obj = new ImageModel();
                                obj.setUrl(result.getFilePath());
                                images.add(obj.getUrl());
                            }
                        }
                        // Proceeds only when the result count matches the image count; 3 images
                        // with 3 results send the request, then create or edit is chosen by id.
                        if(images.size() == imgList.size()) {
                            if(TextUtils.isEmpty(id)) {
                                saveData();
                            }else {
                                updateData();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String s) {
                        dismissProgressDialog();
                        ToastView.show("上传失败，请稍后再试");
                    }
                });
            }
        }).start();
    }
    //保存基本数据
    private void saveData(){
        //获取输入框值
        String title = inputTitleView.getText().toString().trim();
        // Builds the create request from the trimmed title and content, the typeId intent extra,
        // and the cityCode stored in user preferences (an empty string if absent). Each uploaded
        // path becomes one SysImg.
        String conetnt = contentView.getText().toString().trim();
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        CityCircleAddRequestObject requestObject = new CityCircleAddRequestObject();
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        param.setType(typeId);//发帖类型
        param.setCitycode(cityCode);//城市code
        param.setTitle(title);    //标题
        param.setContent(conetnt);//帖子内容
        for(String img : images) {
            SysImg sysImg = new SysImg();
            sysImg.setImg(img);//帖子图片
            param.getImgList().add(sysImg);
        }
        requestObject.setParam(param);
        // On success the caller receives RESULT_OK and the screen closes.
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1050", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    //==============更新保存图片
    private void updateDataImg() {
        // Removes every http/https entry so imgList keeps only local images to upload; the
        // already-stored ones are sent through the checkImgMap keys in updateData instead. If no
        // local image remains, the update is sent without an upload.
        imgList.remove("add");
        showProgressDialog("正在保存..");
        List<String> tempList = new LinkedList<String>();
        for(String img : imgList) {
            if(img.startsWith("http") || img.startsWith("https")) {
                tempList.add(img);
            }
        }
        imgList.removeAll(tempList);
        if(!imgList.isEmpty()) {
            upload();
        }else {
            updateData();
        }
    }
    //更新其他数据
    private void updateData(){
        //获取输入框值
        String title = inputTitleView.getText().toString().trim();
        // The edit request carries title, content and post id, and its image list holds the newly
        // uploaded paths first, then the keys of the existing images that were kept.
        String conetnt = contentView.getText().toString().trim();
        CityCircleEditRequestObject requestObject = new CityCircleEditRequestObject();
        CityCircleEditRequestParam param = new CityCircleEditRequestParam();
        param.setContent(conetnt);
        param.setTitle(title);
        param.setCityCircleId(id);
        //新上传图片
        for(String img : images) {
            SysImg sysImg = new SysImg();
            sysImg.setImg(img);//帖子图片
            param.getImgList().add(sysImg);
        }
        //原有图片
        for(String key : checkImgMap.keySet()) {
            String value = checkImgMap.get(key);
            SysImg sysImg = new SysImg();
            sysImg.setImg(value);//帖子图片
            param.getImgList().add(sysImg);
        }
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1051", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }
}
