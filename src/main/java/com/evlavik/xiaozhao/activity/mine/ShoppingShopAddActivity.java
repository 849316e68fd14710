/*
 * Registers a new local-mall shop or, when launched with a shop id, edits an existing one. The
 * shop id decides the mode. With an id, the screen hides the license and legal-person section,
 * loads the current shop into the form and submits through the edit request. Without one, it
 * checks every field and submits through the add request. The shop photo goes through a
 * pick-or-capture step and then a system crop, and the shared imagePath field carries the file
 * between those activity results into the request. City, address and the two document images come
 * back from child activities by request code, and after a successful save the member profile is
 * reloaded and cached before the screen closes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.request.shop.ShopAddRequestObject;
import com.evlavik.model.request.shop.ShopAddRequestParam;
import com.evlavik.model.request.shop.ShopEditRequestObject;
import com.evlavik.model.request.shop.ShopEditRequestParam;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.request.shop.ShopInfoRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.CityActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 购物-店铺入驻与管理
 */
public class ShoppingShopAddActivity extends BaseActivity implements View.OnClickListener {
    private ImageView shopImgView;
    private Button uploadButton;
    private EditText shopNameView;
    private TextView shopAddressView;
    /**
     * psfView feeds postmoney and shopMoneyView feeds freemoney in both the add and edit requests;
     * an empty field is sent as 0.
     */
    private EditText shopTelView,psfView,shopMoneyView,shopCodeView,shopUserView;
    /**
     * These text views act as buttons; after a document image is returned their text changes to
     * "已选择".
     */
    private TextView shopCodeImgVIew,shopUserImgView,shopCityView;
    /**
     * Holds the license and legal-person inputs, which are hidden and not checked in edit mode.
     */
    private LinearLayout shopInfoLinearLayout;

    /**
     * Request code shared by camera capture and gallery pick; onActivityResult tells them apart by
     * whether imagePath is empty when the result arrives.
     */
    private static final int CAMERA = 4;
    private static final int REQUEST_CODE_LOCAL = 5;//裁剪图片的返回
    private AlertDialog picAlertDialog;
    /**
     * Set to null before a gallery pick, to the capture file before the camera, and to the crop
     * output in cropImageUri; whatever it holds at submit time is sent as img.
     */
    private String imagePath;// 选择图片路径
    /**
     * Values returned by SelectPicActivity under the "data" extra; only the add flow requires
     * them.
     */
    private String shopCodeImg,shopUserImg;
    /**
     * Comes from the city picker's "code" extra or from the loaded shop's area, so edit mode
     * passes its check without picking a city again.
     */
    private String areaId;
    /**
     * address is the POI "name" and is sent as locaddress; addressCode is the POI "code" and is
     * sent as address.
     */
    private String address,addressCode;
    /**
     * Stay 0 when the address picker omits the coordinate extras.
     */
    private double lon,lat;
    /**
     * Non-empty means edit mode; submit and initView both branch on it.
     */
    private String shopId;

    /**
     * Passing null or an empty id opens the screen in add mode.
     */
    public static void startShoppingShopAddActivity(Context context,String shopId){
        Intent intent = new Intent(context,ShoppingShopAddActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_shop_add);
        // Read before initView, because initView picks the title and mode from it.
        shopId=getIntent().getStringExtra("shopId");
        initView();
        // The dialog is built once here and reused each time the upload button is pressed.
        initPicDialog();
    }
    private void initView(){
        initDefaultTitleBar();
        actionButton.setText("完成");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        shopImgView=(ImageView)findViewById(R.id.shop_img);
        uploadButton=(Button)findViewById(R.id.upload_button);
        shopNameView=(EditText)findViewById(R.id.shop_name);
        shopAddressView=(TextView)findViewById(R.id.shop_address);
        shopTelView=(EditText)findViewById(R.id.shop_tel);
        psfView=(EditText)findViewById(R.id.shop_psf);
        shopMoneyView=(EditText)findViewById(R.id.shop_money);
        shopCodeView=(EditText)findViewById(R.id.shop_code);
        shopCodeImgVIew=(TextView)findViewById(R.id.shop_code_img);
        shopUserView=(EditText)findViewById(R.id.shop_user);
        shopUserImgView=(TextView)findViewById(R.id.shop_user_img);
        shopCityView=(TextView)findViewById(R.id.shop_city);
        shopInfoLinearLayout=(LinearLayout)findViewById(R.id.shop_info);
        uploadButton.setOnClickListener(this);
        shopAddressView.setOnClickListener(this);
        shopCodeImgVIew.setOnClickListener(this);
        shopUserImgView.setOnClickListener(this);
        shopCityView.setOnClickListener(this);
        // In edit mode the license section is hidden and the form is filled from the server; add
        // mode starts with an empty form.
        if(!TextUtils.isEmpty(shopId)){
            shopInfoLinearLayout.setVisibility(View.GONE);
            titleView.setText("店铺管理");
            loadShopInfo();
        }else{
            titleView.setText("入驻本地商城");
        }

    }

    @Override
    public void onClick(View v) {
        // Each picker uses its own request code (1003 city, 1004 address, 1005 license image, 1006
        // legal-person image), and onActivityResult matches on that code.
        switch (v.getId()){
            case R.id.action:
                submit();
                break;
            case R.id.shop_address:
                Intent intent1 = new Intent(this, BaiduPoiSearchActivity.class);
                startActivityForResult(intent1, 1004);
                break;
            case R.id.shop_city:
                Intent intent = new Intent(ShoppingShopAddActivity.this, CityActivity.class);
                startActivityForResult(intent, 1003);
                break;
            case R.id.shop_code_img:
                // The current value is passed in so the picker can start from it; the new value
                // comes back through request 1005.
                SelectPicActivity.startSelectPicActivity(this, shopCodeImg, 1005);
                break;
            case R.id.shop_user_img:
                SelectPicActivity.startSelectPicActivity(this, shopUserImg, 1006);
                break;
            case R.id.upload_button:
                picAlertDialog.show();
                break;
        }
    }
    private void initPicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = View.inflate(this, R.layout.pic_dialog, null);
        Button tab_1 = (Button) customView.findViewById(R.id.tab_1);
        Button tab_2 = (Button) customView.findViewById(R.id.tab_2);
        Button tab_3 = (Button) customView.findViewById(R.id.tab_3);
        // tab_1 picks from the gallery, tab_2 takes a photo and tab_3 only closes the dialog.
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is not still showing when the picker
                // returns.
                picAlertDialog.dismiss();
                selectPicFromLocal();
            }
        });

        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
                fromCamera();
            }
        });

        tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
            }
        });

        builder.setView(customView);
        builder.setCancelable(true);
        picAlertDialog = builder.create();

    }
    /**
     * 选择本地图片
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Before KitKat a typed GET_CONTENT intent is used; later versions pick straight from
        // MediaStore's external images.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Clearing the path marks this CAMERA result as a gallery pick, so onActivityResult reads
        // the returned URI instead of a capture file.
        imagePath=null;
        startActivityForResult(intent, CAMERA);
    }

    private void sendPicByUri(Uri selectedImage) {
        // The DATA column holds the image's file-system path, which the crop step needs as a file.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // Catches both a missing path and the literal text "null" before any file is built
            // from it.
            if (picturePath == null || picturePath.equals("null")) {
                ToastView.show("选择的图片不存在");
                return;
            }
            imagePath = picturePath;
            // The path returned by FileUtils.imgYS, not the original, is the one handed to the
            // crop.
            imagePath=	FileUtils.imgYS(imagePath);
            cropImageUri(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", new File(imagePath)) : Uri.fromFile(new File(imagePath)));
        } else { // 查询不到时按文件路径处理
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
                return;
            }
            imagePath = file.getAbsolutePath();
            imagePath=	FileUtils.imgYS(imagePath);
            cropImageUri(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", new File(imagePath)) : Uri.fromFile(new File(imagePath)));
        }
    }
    /**
     * 拍照获取图片
     */
    private void fromCamera() {
        // Capture needs mounted external storage because the photo is written to
        // CustomConfig.IMAGE_PATH.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            File imageDir = new File(CustomConfig.IMAGE_PATH);
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            // The file is named by timestamp and created empty ahead of time, so the camera app
            // writes into a path that already exists.
            File imageFile = new File(imageDir, System.currentTimeMillis() + ".jpg");
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (Exception e) {

                }
            }
            // A non-empty imagePath tells the CAMERA branch that this result is a capture to crop.
            imagePath = imageFile.getAbsolutePath();
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", imageFile) : Uri.fromFile(imageFile));
            startActivityForResult(getImageByCamera, CAMERA);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored and leave every field as it was.
        if (resultCode == RESULT_OK) {
            //剪切图片完成
            if (requestCode == REQUEST_CODE_LOCAL) {
                // imagePath here is the crop output that cropImageUri set just before the crop was
                // launched.
                if (new File(imagePath).exists()) {

                    showImg();
                } else {
                    ToastView.show("照片不存在..");
                }

            } else if (requestCode == CAMERA) {
                // An empty path means the result came from selectPicFromLocal, so the chosen image
                // arrives as the intent's data URI.
                if (TextUtils.isEmpty(imagePath)) {
                    Uri selectedImage = intent.getData();

                    if (selectedImage != null) {

                        sendPicByUri(selectedImage);
                    } else {
                        ToastView.show("照片不存在..");
                    }
                    return;
                }
                File file = new File(imagePath);
                if (file.exists()) {

                    // The captured file is cropped next; the crop result comes back under
                    // REQUEST_CODE_LOCAL.
                    cropImageUri(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", file) : Uri.fromFile(file));

                } else {
                    ToastView.show("照片不存在..");
                }
            } else if (requestCode == 1003) {
                areaId = intent.getStringExtra("code");
                String nameStr = intent.getStringExtra("name");
                // Only the name is shown; the code is kept in areaId for the request.
                shopCityView.setText(nameStr);
            } else if (requestCode == 1004) {
                address = intent.getStringExtra("name");
                addressCode = intent.getStringExtra("code");
                lon = intent.getDoubleExtra("longitude", 0);
                lat = intent.getDoubleExtra("latitude", 0);
                // Name and code are joined with no separator, e.g. "Park" and "Gate 2" show as
                // "ParkGate 2"; loadShopInfo fills the view the same way.
                shopAddressView.setText(address + addressCode);
            } else if (requestCode == 1005) {
                shopCodeImg = intent.getStringExtra("data");
                // The returned value is stored, not shown; the label just marks that a choice
                // exists.
                shopCodeImgVIew.setText("已选择");
            } else if (requestCode == 1006) {
                shopUserImg = intent.getStringExtra("data");
                shopUserImgView.setText("已选择");
            }

        }
    }
    /**
     * An aspect of 2:2 is a 1:1 square, and the output is scaled to 400 by 400 pixels.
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
        File imageDir = new File(CustomConfig.IMAGE_PATH);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // The crop writes to a new timestamped file, so the source image stays as it was and
        // imagePath moves to the new file.
        File imageFile = new File(imageDir, System.currentTimeMillis() + ".jpg");
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (Exception e) {

            }
        }
        imagePath = imageFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        // With return-data false the cropped image comes back through EXTRA_OUTPUT, not as a
        // bitmap in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Grants the crop activity read access to the input URI; without it a FileProvider URI
        // cannot be opened.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }
    private void showImg() {
        ImageLoader.getInstance().displayImage("file://" + imagePath, shopImgView);
    }
    private void loadShopInfo(){
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog("正在加载..");
        ShopInfoRequestObject object = new ShopInfoRequestObject();
        ShopInfoRequestParam param = new ShopInfoRequestParam();
        param.setShopid(shopId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1039", new HttpTool.HttpCallBack<ShopInfoResponseObject>() {
            @Override
            public void onSuccess(ShopInfoResponseObject object) {
                dismissProgressDialog();
                ShopInfoResponseParam param=object.getParam();
                ImageLoader.getInstance().displayImage(param.getImg(), shopImgView);
                shopNameView.setText(param.getName());
                // Address fields are restored the reverse way from the 1004 result: locaddress
                // into address and address into addressCode.
                areaId=param.getArea();
                shopCityView.setText(param.getProvinceName()+"/"+param.getCityName()+"/"+param.getAreaName());
                shopAddressView.setText(param.getLocaddress()+param.getAddress());
                address=param.getLocaddress();
                addressCode=param.getAddress();
                lon=param.getLon();
                lat=param.getLat();
                shopTelView.setText(param.getTel());
                // Money values come back as numbers and are formatted by NumberFormatTool for
                // editing.
                psfView.setText(NumberFormatTool.floatFormat(param.getPostmoney().floatValue()));
                shopMoneyView.setText(NumberFormatTool.floatFormat(param.getFreemoney().floatValue()));
            }

            @Override
            public void onError(ShopInfoResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });

    }
    private void submit(){
        // The mode is the same as in initView: no shop id means add, an id means edit.
        if(TextUtils.isEmpty(shopId)){
            saveShopImg();
        }else{
            updateShopImg();
        }
    }
    /**
     * Checks the add form in a fixed order and stops at the first missing value with a toast; the
     * two money fields are not required.
     */
    private void saveShopImg(){
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String psfMoney=psfView.getText().toString().trim();
        String shopMoney=shopMoneyView.getText().toString().trim();
        String shopCode = shopCodeView.getText().toString().trim();
        String shopUser = shopUserView.getText().toString().trim();
        // imagePath is empty until the camera or a gallery pick has gone through this screen.
        if (TextUtils.isEmpty(imagePath)) {
            ToastView.show("请上传商铺图片");
            return;
        }
        if (TextUtils.isEmpty(shopName)) {
            ToastView.show("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(areaId)) {
            ToastView.show("请选择所属区域");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastView.show("请选择店铺地址");
            return;
        }
        if (TextUtils.isEmpty(shopTel)) {
            ToastView.show("请选择店铺地址");
            return;
        }
        if (TextUtils.isEmpty(shopCode)) {
            ToastView.show("请输入营业执照编号");
            return;
        }
        if (TextUtils.isEmpty(shopCodeImg)) {
            ToastView.show("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(shopUser)) {
            ToastView.show("请输入法人姓名");
            return;
        }
        if (TextUtils.isEmpty(shopUserImg)) {
            ToastView.show("请上传法人身份证");
            return;
        }
        saveShopData();//校验通过后入驻（1037），同 updateShopImg 之于 updateShop
    }

    /**
     * Reads the fields again instead of taking them from saveShopImg, so both must read the same
     * views.
     */
    private void saveShopData(){
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String psfMoney=psfView.getText().toString().trim();
        String shopMoney=shopMoneyView.getText().toString().trim();
        String shopCode = shopCodeView.getText().toString().trim();
        String shopUser = shopUserView.getText().toString().trim();
        // Empty money fields default to "0", so only text that is not a number can fail to parse
        // below.
        if(TextUtils.isEmpty(psfMoney))  psfMoney="0";
        if(TextUtils.isEmpty(shopMoney))  shopMoney="0";
        ShopAddRequestObject object = new ShopAddRequestObject();
        ShopAddRequestParam param = new ShopAddRequestParam();
        param.setImg(imagePath);
        param.setName(shopName);
        // citycode is always empty; the region is sent through area.
        param.setCitycode("");
        param.setArea(areaId);
        param.setAddress(addressCode);
        param.setLocaddress(address);
        param.setLat(lat);
        param.setLon(lon);
        param.setTel(shopTel);
        // "12.5" parses to 12.5f, while "12,5" throws and aborts before any request is sent.
        try {
            param.setPostmoney(Float.valueOf(psfMoney));
            param.setFreemoney(Float.valueOf(shopMoney));
        } catch (NumberFormatException e) {
            ToastView.show("请输入正确的金额");
            return;
        }
        param.setLicensecode(shopCode);
        param.setLicenseimg(shopCodeImg);
        param.setLegalname(shopUser);
        param.setLegalimg(shopUserImg);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1037", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                // On success the member profile is reloaded; that call closes the screen.
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    /**
     * Checks only the fields visible in edit mode; the image, license and legal-person values are
     * not required.
     */
    private void updateShopImg(){
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String psfMoney=psfView.getText().toString().trim();
        String shopMoney=shopMoneyView.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastView.show("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(areaId)) {
            ToastView.show("请选择所属区域");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastView.show("请选择店铺地址");
            return;
        }
        if (TextUtils.isEmpty(shopTel)) {
            ToastView.show("请选择店铺地址");
            return;
        }
        // The dialog is shown only after the checks pass, and loadUser or an error callback
        // dismisses it.
        showProgressDialog("正在保存..");
        updateShop();
    }

    private void updateShop(){
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String psfMoney=psfView.getText().toString().trim();
        String shopMoney=shopMoneyView.getText().toString().trim();
        if(TextUtils.isEmpty(psfMoney))  psfMoney="0";
        if(TextUtils.isEmpty(shopMoney))  shopMoney="0";
        ShopEditRequestObject object = new ShopEditRequestObject();
        ShopEditRequestParam param = new ShopEditRequestParam();
        // In edit mode imagePath stays null unless a new image was picked on this screen.
        param.setImg(imagePath);
        param.setShopid(shopId);
        param.setName(shopName);
        param.setArea(areaId);
        param.setCitycode("");
        param.setLocaddress(address);
        param.setAddress(addressCode);
        param.setLat(lat);
        param.setLon(lon);
        param.setTel(shopTel);
        try {
            param.setPostmoney(Float.valueOf(psfMoney));
            param.setFreemoney(Float.valueOf(shopMoney));
        } catch (NumberFormatException e) {
            // The progress dialog is already showing from updateShopImg, so it is dismissed before
            // the toast.
            dismissProgressDialog();
            ToastView.show("请输入正确的金额");
            return;
        }
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1038", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    /**
     * Fetches the member record again after a shop add or edit, so the cached profile matches the
     * server.
     */
    private void loadUser() {
        MemberInfoRequestObject object = new MemberInfoRequestObject();
        // With no stored profile, an empty member id is sent.
        UserInfoResponseParam userParam = SaveObjectTool.openUserInfoResponseParam();
        if (userParam==null) {
            userParam = new UserInfoResponseParam();
            userParam.setMemberId("");
        }
        MemberInfoParamObject param = new MemberInfoParamObject();
        param.setMemberId(userParam.getMemberId());
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject object) {
                dismissProgressDialog();
                UserInfoResponseParam param = object.getMember();
                // The profile is saved both to storage and to CustomApplication, so later screens
                // read the updated member.
                SaveObjectTool.saveObject(param);
                CustomApplication.setMember(param);
                // The screen closes only after the profile reload succeeds.
                finish();
            }

            @Override
            public void onError(MemberInfoResponseObject object) {
                // The shop save has already succeeded by now; on failure only the dialog closes
                // and the screen stays open.
                dismissProgressDialog();
            }
        });

    }
}
