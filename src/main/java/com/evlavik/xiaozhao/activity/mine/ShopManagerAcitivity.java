/*
 * Collects a coupon's title, end date, count, amount, text and up to nine pictures, and posts them
 * as a new coupon for the shop id given in the launching intent. Pictures come in through a
 * chooser dialog that leads to the gallery or the camera (request 1002) and then to the system
 * crop activity (request 1001). The crop's output file is appended to imgList, and the grid is
 * rebuilt. The field temPic carries the current file path across these activity results; it is
 * null after a gallery pick, which is how the 1002 result tells a gallery pick from a camera shot.
 * On submit, susb validates the fields, saveDataImg drops the placeholder, upload turns local
 * files into remote paths in images, and saveData posts the request through httpTool.
 */
package com.evlavik.xiaozhao.activity.mine;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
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
import com.evlavik.xiaozhao.view.ChangeDateDialog;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ShopManagerAcitivity extends BaseActivity implements View.OnClickListener{
    private EditText inputTitle,etShue,etJine,inputContent;
    private MyGridView grid;
    /**
     * Local file paths of the chosen pictures, followed by the "add" placeholder string while
     * there are fewer than nine; the grid adapter is backed by this same list.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Remote file paths filled by the upload callback and sent by saveData as the coupon's images.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Path shared across startActivityForResult round trips: set by fromCamera and cropImageUri,
     * reset to null by selectPicFromLocal, and read in onActivityResult.
     */
    private String temPic;
    /**
     * Icon drawn in the placeholder cell of the grid.
     */
    private Bitmap bitmap;
    private String shopId;
    private CustomBaseAdapter<String> adapter;
    private AlertDialog alertDialog;
    /**
     * Values captured by susb and read later by saveData, which may run only after the upload
     * thread reports back.
     */
    private String titel,time,num,money,content;
    private TextView tvTimeSelect;
    private ChangeDateDialog mChangeDateDialog;
    /**
     * Starting date for the date dialog, set once by currDate; picking a date updates only the
     * text view, not these fields.
     */
    private int years, months, days;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_manager_act);
        // The launching intent must carry extras, or getExtras() returns null here.
        shopId=getIntent().getExtras().getString("shopId");
        bitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.addt);
        // initView must run before initAdapter, because the adapter is attached to the grid found
        // there. initDialog creates alertDialog, which the placeholder cell opens.
        initView();
        initAdapter();
        initDialog();
        currDate();

    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("\u5e7f\u544a\u7ba1\u7406");
        actionButton.setText("\u5b8c\u6210");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                susb();
            }
        });

        inputTitle=(EditText) findViewById(R.id.i_title);
        tvTimeSelect=(TextView) findViewById(R.id.tv_mitie);
        etShue=(EditText) findViewById(R.id.et_shue);
        etJine=(EditText) findViewById(R.id.et_jine);
        inputContent=(EditText) findViewById(R.id.int_content);
        grid=(MyGridView) findViewById(R.id.gridsss);

        // The text of this view is what susb later reads as the coupon's end date.
        tvTimeSelect.setOnClickListener(this);
    }

    /**
     * Stores today's date as the date picker's initial value.
     */
    private void currDate() {
        // With pattern "yyyy-M-d", month and day are not zero-padded, so splitting on "-" gives
        // three parts that parse to plain integers such as 3 and 5.
        String curDate = new SimpleDateFormat("yyyy-M-d").format(new Date());
        years = Integer.parseInt(curDate.split("-")[0]);
        months = Integer.parseInt(curDate.split("-")[1]);
        days = Integer.parseInt(curDate.split("-")[2]);
    }

    /**
     * Reads all five inputs, then checks them in a fixed order and stops at the first failure with
     * a toast. Only when every check passes does it continue to the image step.
     */
    private void susb() {
        titel=inputTitle.getText().toString().trim();
        time=tvTimeSelect.getText().toString().trim();
        num=etShue.getText().toString().trim();
        money=etJine.getText().toString().trim();
        content=inputContent.getText().toString().trim();
        if (TextUtils.isEmpty(titel)){
            ToastView.show("\u8bf7\u8f93\u5165\u5e7f\u544a\u6807\u9898");
            return;
        }

        if (TextUtils.isEmpty(time)){
            ToastView.show("\u8bf7\u9009\u62e9\u6709\u6548\u65f6\u95f4");
            return;
        }

        // The count is only checked for emptiness here; saveData converts it with Integer.valueOf.
        if (TextUtils.isEmpty(num)){
            ToastView.show("\u8bf7\u8f93\u5165\u62b5\u7528\u5238\u6570\u989d");
            return;
        }
        if (TextUtils.isEmpty(money)){
            ToastView.show("\u8bf7\u8f93\u5165\u62b5\u7528\u5238\u91d1\u989d");
            return;
        }
        // The parsed value is discarded; this only checks that the amount is numeric. For example,
        // "12.5" passes, while "12,5" fails and shows the same toast as an empty field. saveData
        // parses it again.
        try {
            Float.parseFloat(money);
        } catch (NumberFormatException e) {
            ToastView.show("\u8bf7\u8f93\u5165\u62b5\u7528\u5238\u91d1\u989d");
            return;
        }

        if (TextUtils.isEmpty(content)){
            ToastView.show("\u8bf7\u8f93\u5165\u5206\u4eab\u5185\u5bb9");
            return;
        }
        // Pictures are optional; validation ends here.
        saveDataImg();

    }

    private void saveDataImg() {
        // Drops the placeholder so that imgList holds only real paths for the upload count check.
        // The placeholder comes back the next time initAdapter runs.
        imgList.remove("add");
        // This dialog is dismissed by the upload failure callback or by either saveData callback.
        showProgressDialog("\u6b63\u5728\u4fdd\u5b58..");
        if (!imgList.isEmpty()) {
            upload();
        } else {
            saveData();

        }
    }


    /**
     * Uploads the selected images, then saves the coupon.
     */
    private void upload() {
        // Cleared first so that a retry after a failed upload does not append to paths from the
        // earlier attempt.
        images.clear();
        final List<OSSFileBean> files = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            OSSFileBean fileBean = new OSSFileBean();
            // Each path is compressed through ImageUtils.getCompressImg, and the returned path
            // becomes the file to upload. The order of files follows imgList.
            fileBean.setFile(new File(ImageUtils.getCompressImg(imgList.get(i), ShopManagerAcitivity.this)));
            files.add(fileBean);
        }
        // The upload call runs on a new thread, not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target folder comes from the application's data index under the key
                // "cityCircle_img".
                getOssInstence().uploadFileList(files, CustomApplication.getDataIndex().get("cityCircle_img"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> fileResultBeanLinkedList) {
                        // Each result's file path becomes one entry of images.
                        if(fileResultBeanLinkedList != null && fileResultBeanLinkedList.size() > 0){
                            for(OSSFileResultBean resultBean : fileResultBeanLinkedList){
                                ImageModel img = new ImageModel();
                                img.setUrl(resultBean.getFilePath());
                                images.add(img.getUrl());
                            }
                        }
                        // saveData runs only when the number of remote paths equals the number of
                        // chosen pictures. For example, three pictures with three results continue
                        // to saveData.
                        if (images.size() == imgList.size()) {//all images uploaded
                            saveData();
                        }
                    }

                    @Override
                    public void onFailure(String errorinfo) {
                        dismissProgressDialog();
                        ToastView.show("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                });
            }
        }).start();
    }


    /**
     * Builds the request from the values captured by susb plus one SysImg per remote path. On
     * success it closes the screen; on error it stays open with the server's message so the user
     * can resubmit.
     */
    private void saveData() {
        QcCouponsAddRequestObject mHttpData=new QcCouponsAddRequestObject();
        QcCouponsAddRequestParam params=new QcCouponsAddRequestParam();
        params.setShopid(shopId);
        params.setEnddate(time);
        params.setTitle(titel);
        params.setNum(Integer.valueOf(num));
        params.setMoney(Float.valueOf(money));
        params.setInfo(content);
        for (String str : images) {
            SysImg sysImg = new SysImg();
            sysImg.setImg(str);
            params.getImgList().add(sysImg);
        }
        mHttpData.setParam(params);

        httpTool.post(mHttpData, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1138", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show("\u53d1\u5e03\u6210\u529f");
                finish();
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    /**
     * Rebuilds the adapter from imgList each time the list changes and keeps the placeholder last.
     * It is removed first so it never appears twice, then re-added only below nine entries. For
     * example, 8 pictures give 9 cells with "add" last, while 9 pictures leave no add cell,
     * capping the total at nine.
     */
    private void initAdapter() {
        imgList.remove("add");
        if (imgList.size() < 9) {
            imgList.add("add");
        }
        adapter = new CustomBaseAdapter<String>(imgList, R.layout.service_type_5_item) {
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                ImageButton delBtn = (ImageButton) holder.getView(R.id.pic_del);
                ImageView iv = (ImageView) holder.getView(R.id.pic_item);
                // Clears listeners first because holder views may be reused for a different item.
                iv.setOnClickListener(null);
                delBtn.setOnClickListener(null);
                // The placeholder cell hides the delete button, shows the add icon and opens the
                // source chooser.
                if (TextUtils.equals("add", obj)) {
                    delBtn.setVisibility(View.GONE);
                    iv.setImageBitmap(bitmap);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.show();
                        }
                    });
                } else {
                    delBtn.setVisibility(View.VISIBLE);
                    if (obj.startsWith("http") || obj.startsWith("https")) {
                        ImageLoader.getInstance().displayImage(obj, iv);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + obj, iv);
                    }
                }
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path, then rebuilds the grid with
                        // the placeholder restored.
                        imgList.remove(obj);
                        initAdapter();
                    }
                });
            }
        };
        grid.setAdapter(adapter);
    }


    /**
     * Builds the dialog for choosing between gallery and camera.
     */
    private void initDialog() {
        // Three buttons: tab1 opens the gallery, tab2 the camera, and tab3 only closes the dialog.
        // The other two also dismiss the dialog after starting their activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.pic_dialog, null);
        Button tab1 = (Button) v.findViewById(R.id.tab_1);
        Button tab2 = (Button) v.findViewById(R.id.tab_2);
        Button tab3 = (Button) v.findViewById(R.id.tab_3);
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromLocal();
                alertDialog.dismiss();
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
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
     * Picks an image from the gallery.
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Below API 19 a GET_CONTENT request filtered to images is used; from 19 on, a PICK from
        // the MediaStore image collection.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // A null temPic is what marks the 1002 result as a gallery pick.
        temPic = null;
        startActivityForResult(intent, 1002);
    }

    /**
     * Takes a photo with the camera into a new file.
     */
    private void fromCamera() {
        // The camera is offered only when external storage is mounted, since the photo is written
        // under CustomConfig.IMAGE_PATH.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {//external storage available
            Intent intent2 = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File fileDir = new File(CustomConfig.IMAGE_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // A timestamp-named file is created in advance for the camera app to write into.
            File imageName_take = new File(fileDir, System.currentTimeMillis()
                    + ".jpg");
            if (!imageName_take.exists()) {
                try {
                    imageName_take.createNewFile();
                } catch (Exception e) {
                }
            }
            temPic = imageName_take.getAbsolutePath();
            // From API 24 (N) on, the camera gets a FileProvider content URI; older versions get a
            // plain file URI.
            intent2.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this,
                            "com.evlavik.xiaozhao.provider",
                            imageName_take)
                            : Uri.fromFile(imageName_take));
            // Shares request code 1002 with the gallery; here temPic is non-null, which selects
            // the camera branch on return.
            startActivityForResult(intent2, 1002);
        } else {
            ToastView.show("\u6ca1\u6709\u5185\u5b58\u5361\u4e0d\u80fd\u62cd\u7167");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so imgList and temPic stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {//crop finished
                // At this point temPic holds the crop output path set by cropImageUri.
                final File file = new File(temPic);
                if (file.exists()) {
                    imgList.add(temPic);
                    initAdapter();
                } else {
                    ToastView.show("\u7167\u7247\u4e0d\u5b58\u5728..");
                }
            } else if (requestCode == 1002) {//gallery or camera
                // An empty temPic means the gallery was used, so the picture comes from the
                // returned data URI instead of a known file.
                if (TextUtils.isEmpty(temPic)) {//picked from gallery
                    Uri newUri = data.getData();
                    if (newUri != null) {
                        sendPicByUri(newUri);
                    } else {
                        ToastView.show("\u7167\u7247\u4e0d\u5b58\u5728..");
                    }
                    return;
                }
                File file = new File(temPic);
                if (file.exists()) {
                    // The camera photo goes on to cropping, which replaces temPic with a new
                    // output file.
                    cropImageUri(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,
                            "com.evlavik.xiaozhao.provider",
                            file)
                            : Uri.fromFile(file));
                } else {
                    ToastView.show("\u7167\u7247\u4e0d\u5b58\u5728..");
                }
            }
        }

    }


    /**
     * Resolves a gallery URI to a file path through the MediaStore DATA column. If the query
     * returns no cursor, the URI's own path is used as the file. Either way, the path passes
     * through FileUtils.imgYS, and the file at the returned path is sent to crop.
     */
    private void sendPicByUri(Uri uri) {
        String img_path = null;
        String[] pojo = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, pojo, null, null,
                null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            img_path = cursor.getString(columnIndex);
            cursor.close();
            // Besides a real null, the literal text "null" is also treated as a missing path.
            if (img_path == null || img_path.equals("null")) {
                ToastView.show("\u9009\u62e9\u7684\u56fe\u7247\u4e0d\u5b58\u5728");
                return;
            }
            temPic = img_path;
            // temPic is replaced by the return value of FileUtils.imgYS, and that path is what
            // gets cropped.
            temPic = FileUtils.imgYS(temPic);
            cropImageUri(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,
                    "com.evlavik.xiaozhao.provider",
                    new File(temPic))
                    : Uri.fromFile(new File(temPic)));
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                ToastView.show("\u9009\u62e9\u7684\u56fe\u7247\u4e0d\u5b58\u5728");
                return;
            }
            temPic = file.getAbsolutePath();
            temPic = FileUtils.imgYS(temPic);
            cropImageUri(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,
                    "com.evlavik.xiaozhao.provider",
                    new File(temPic))
                    : Uri.fromFile(new File(temPic)));
        }
    }


    /**
     * Starts the system crop activity for the image.
     */
    private void cropImageUri(Uri uri) {
        // Asks the system crop activity for a square 400 by 400 result, since the aspect ratio 2:2
        // is equal on both sides.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        File fileDir = new File(CustomConfig.IMAGE_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File imageName_take = new File(fileDir, System.currentTimeMillis()
                + ".jpg");
        if (!imageName_take.exists()) {
            try {
                imageName_take.createNewFile();
            } catch (Exception e) {
            }
        }
        // From here temPic points to the crop output, and the 1001 branch of onActivityResult
        // checks that this file exists.
        temPic = imageName_take.getAbsolutePath();
        // The output is always given as a file URI, whatever the API level, unlike the input URI.
        Uri outPutUri = Uri.fromFile(imageName_take);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);

        //the result is written to the output file instead of being returned as data
        intent.putExtra("return-data", false);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);
        // Grants read access so that the crop app can open a content URI input.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 1001);
    }


    @Override
    public void onClick(View v) {
        // Only the date text view is registered with this listener.
        switch (v.getId()){
           case R.id.tv_mitie:
               // A new dialog is created on each tap, starting at the date stored by currDate.
               mChangeDateDialog = new ChangeDateDialog(this);
               mChangeDateDialog.setDate(years, months, days);
               mChangeDateDialog.show();
               mChangeDateDialog.setBirthdayListener(new ChangeDateDialog.OnBirthListener() {
                   @Override
                   public void onClick(String year, String month, String day) {
                       // The parts are joined with "-" exactly as the dialog passes them, and this
                       // text becomes the end date sent by saveData.
                       tvTimeSelect.setText(year+"-"+month+"-"+day);
                   }
               });
               break;

       }

    }
}
