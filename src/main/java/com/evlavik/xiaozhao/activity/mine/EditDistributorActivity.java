/*
 * Runs a form screen where a user applies as a delivery driver, or edits an existing application.
 * On creation it queries the server for the user's current application and pre-fills the fields,
 * the ID card image and, when the stored state is "2", the review reason. The ID card photo comes
 * from the gallery or the camera, then goes through the system crop activity. On confirm, a newly
 * picked photo is compressed and uploaded to OSS first, and its remote path is then posted with
 * the validated form. The fields imagePath, cropPath, idcardImg and areaId carry state between
 * these asynchronous steps.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.AlertDialog;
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
import android.widget.TextView;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestParam;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestParam;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseObject;
import com.evlavik.model.response.memberDriverInfo.MemberDriverInfoQueryResponseParam;
import com.evlavik.model.response.userinfo.AreaResponseParam;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.comm.app.IDCardValidate;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.response.ProvinceResponseObject;
import com.evlavik.xiaozhao.util.InputMethodUtil;
import com.evlavik.xiaozhao.view.ToastView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EditDistributorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the crop result. The gallery and the camera both return under CAMERA, and
     * onActivityResult tells them apart by whether imagePath is empty.
     */
    private static final int REQUEST_CODE_LOCAL = 5;

    private ImageView iv_distributor_info;
    private EditText name;
    private EditText et_idcards_scs;
    private EditText et_address;
    private EditText tel;
    private TextView user_area;
    private ImageView iv_idcards;
    private TextView tv_reason;

    private Button confirm;

    /**
     * Remote path of the ID card image. It is filled from the query response or from a successful
     * upload, and it is sent when no local photo is pending.
     */
    private String idcardImg = "";
    /**
     * Its emptiness also works as a flag. selectPicFromLocal sets it to null to mark a gallery
     * pick, fromCamera sets it to the capture file, the crop result replaces it with cropPath, and
     * a successful upload clears it.
     */
    private String imagePath = "";// 拍照或选择的本地照片
    private String cropPath = "";// 裁剪输出的本地照片
    private AlertDialog picAlertDialog;
    private static final int CAMERA = 4;
    /**
     * Required by submitData. It is set by the server query, by the city picker, or by a result
     * carrying areaId.
     */
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before Request, because Request's success callback writes into the
        // views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_distributor);
        initView();
        initPicDialog();
        Request();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("申请配送员");
        iv_distributor_info = (ImageView) findViewById(R.id.iv_distributor_info);
        name = (EditText) findViewById(R.id.name);
        et_idcards_scs = (EditText) findViewById(R.id.et_idcards_scs);
        et_address = (EditText) findViewById(R.id.et_address);
        tel = (EditText) findViewById(R.id.et_tel);
        user_area = (TextView) findViewById(R.id.user_area);
        iv_idcards = (ImageView) findViewById(R.id.iv_idcards);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        confirm = (Button) findViewById(R.id.confirm);
        iv_distributor_info.setOnClickListener(this);
        user_area.setOnClickListener(this);
        iv_idcards.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_distributor_info:
                // The value comes from the application-wide config map. An empty value is taken to
                // mean the config is not loaded yet, so it is fetched instead of opening the page.
                String LEGWORK_DO_BEST = StringUtils.avoidNull(CustomApplication.getDataIndex().get("LEGWORK_DO_BEST"));
                if(LEGWORK_DO_BEST.equals("")){
                    loadAppConfig();
                }else {
                    WebActivity.startWebActivity(this, 5, getString(R.string.distributor_introduce), LEGWORK_DO_BEST);
                }
                break;
            case R.id.user_area:
                requestArea();
                break;
            case R.id.iv_idcards:
                picAlertDialog.show();
                break;
            case R.id.confirm:
                if (!TextUtils.isEmpty(imagePath))//选择了新的身份证照片
                {
                    // Validation is deferred in this case: upload calls submitData only after the
                    // OSS upload succeeds. A failed upload therefore submits nothing.
                    upload();
                }else {
                    submitData();
                }
                break;
        }
    }

    private void submitData() {
        if(TextUtils.isEmpty(StringUtils.getEditString(name))){
            ToastView.show("请输入您的真实姓名");
            return;
        }
        if(TextUtils.isEmpty(StringUtils.getEditString(et_idcards_scs))){
            ToastView.show("请输入身份证号码");
            return;
        }

        // The entered number is accepted only if the validator returns it unchanged. Any other
        // return is treated as an error message and shown as-is.
        String idcard = IDCardValidate.validate_effective(StringUtils.getEditString(et_idcards_scs));
        if (!TextUtils.equals(StringUtils.getEditString(et_idcards_scs),idcard)) {
            ToastView.show(idcard);
            return;
        }

        if(TextUtils.isEmpty(StringUtils.getEditString(et_address))){
            ToastView.show("请输入联系地址");
            return;
        }
        if(TextUtils.isEmpty(StringUtils.getEditString(tel))){
            ToastView.show("请输入联系电话");
            return;
        }
        if(TextUtils.isEmpty(areaId)){
            ToastView.show("选择服务城市");
            return;
        }
        // This point is reached only when name, ID number, address, phone and area are all
        // present, checked in that order, and the first missing one stops with a toast.
        MemberDriverInfoAddRequestObject memberDriverInfoAddRequestObject=new MemberDriverInfoAddRequestObject();
        MemberDriverInfoAddRequestParam memberDriverInfoAddRequestParam = new MemberDriverInfoAddRequestParam();
        memberDriverInfoAddRequestParam.setAreaid(areaId);
        memberDriverInfoAddRequestParam.setRealName(StringUtils.getEditString(name));
        memberDriverInfoAddRequestParam.setIdcardNo(StringUtils.getEditString(et_idcards_scs));
        memberDriverInfoAddRequestParam.setAddr(StringUtils.getEditString(et_address));
        memberDriverInfoAddRequestParam.setPhone(StringUtils.getEditString(tel));
        // A pending local path is preferred if one is set. Otherwise it sends idcardImg, the
        // remote path from the query or from upload.
        if(!TextUtils.isEmpty(imagePath)){
            memberDriverInfoAddRequestParam.setIdcardImg(imagePath);
        }else {
            memberDriverInfoAddRequestParam.setIdcardImg(idcardImg);
        }

        memberDriverInfoAddRequestObject.setParam(memberDriverInfoAddRequestParam);
        // On success the activity closes. On error the progress dialog is hidden and the server
        // message is shown.
        httpTool.post(memberDriverInfoAddRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1152", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject responseObject) {
                ToastView.show("提交成功,请等待审核");
                finish();
            }

            @Override
            public void onError(ResponseBaseObject responseObject) {
                dismissProgressDialog();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }


    private void upload(){
        // Compression and upload start on a new thread rather than on the click handler's thread.
        new Thread( new Runnable() {
            @Override
            public void run() {
                OSSFileBean ossFileBean = new OSSFileBean();
                // A compressed copy of the picked photo is what gets uploaded. The target location
                // comes from the config entry MEMBER_IMG.
                ossFileBean.setFile(new File(ImageUtils.getCompressImg(imagePath,EditDistributorActivity.this)));
                getOssInstence().upload(ossFileBean, CustomApplication.getDataIndex().get("MEMBER_IMG"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> result) {
                        dismissProgressDialog();
                        // Only the first result's path is kept, because a single file was
                        // uploaded. imagePath is cleared before submitData so the remote path is
                        // what gets sent.
                        idcardImg = result.get(0).getFilePath();
                        imagePath = "";
                        submitData();
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        ToastView.show(message);
                    }
                });
            }
        }).start();
    }


    /**
     * Built once in onCreate and reused on every tap of the ID card image. tab_1 opens the
     * gallery, tab_2 opens the camera, and tab_3 only dismisses.
     */
    private void initPicDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view=View.inflate(this, R.layout.pic_dialog, null);
        Button tab1Button = (Button) view.findViewById(R.id.tab_1);
        Button tab2Button = (Button) view.findViewById(R.id.tab_2);
        Button tab3Button = (Button) view.findViewById(R.id.tab_3);
        tab1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
                selectPicFromLocal();
            }
        });
        tab2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
                fromCamera();

            }
        });
        tab3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
            }
        });

        builder.setView(view);
        builder.setCancelable(true);
        picAlertDialog=builder.create();
    }


    protected void selectPicFromLocal() {
        Intent intent;
        // Below API 19 a generic GET_CONTENT with an image MIME type is used. From API 19 it picks
        // directly from the MediaStore external images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Null marks this as a gallery pick. The camera uses the same CAMERA request code, and
        // onActivityResult branches on whether imagePath is empty.
        imagePath = null;
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Resolves a picked image URI to a file path by reading the MediaStore DATA column. If the
     * query returns no cursor, it treats the URI's own path as a file. It then compresses the file
     * and sends it to the crop step.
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
            // A literal "null" string is rejected the same way as a real null.
            if (picturePath == null || picturePath.equals("null")) {
                ToastView.show("选择的图片不存在");
                return;
            }
            imagePath = picturePath;
            // The path returned by imgYS replaces the original, so cropping works on that file.
            imagePath = FileUtils.imgYS(imagePath);

            Uri uri;
            if(Build.VERSION.SDK_INT>=24){
                uri  = FileProvider.getUriForFile(EditDistributorActivity.this, "com.evlavik.xiaozhao.provider", new File(imagePath));
            }else{
                uri  = Uri.fromFile(new File(imagePath));
            }
            cropImageUri(uri);

        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
                return;
            }
            imagePath = file.getAbsolutePath();
            imagePath = FileUtils.imgYS(imagePath);
            Uri uri;
            if(Build.VERSION.SDK_INT>=24){
                uri  = FileProvider.getUriForFile(EditDistributorActivity.this, "com.evlavik.xiaozhao.provider", new File(imagePath));
            }else{
                uri  = Uri.fromFile(new File(imagePath));
            }
            cropImageUri(uri);

        }

    }


    private void fromCamera() {
        String sdStatus = Environment.getExternalStorageState();
        // The capture file lives on external storage, so capture is refused with a toast when
        // storage is not mounted.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            ToastView.show("没有内存卡不能拍照");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = new File(CustomConfig.IMAGE_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file is named after the current time in milliseconds, as "<millis>.jpg", so each
        // capture gets a new file in CustomConfig.IMAGE_PATH.
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        // A non-empty imagePath tells onActivityResult that the CAMERA result came from the
        // camera, whose output is already at this path.
        imagePath = file.getAbsolutePath();
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.evlavik.xiaozhao.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        // Grants the camera app read access to the content URI it is given as the output target.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Crop finished. The cropped file at cropPath becomes the pending photo and is shown
            // only if the file exists.
            if (requestCode == REQUEST_CODE_LOCAL) {
                imagePath = cropPath;
                if(new File(imagePath).exists()){
                    showUserImg();
                }else{
                    ToastView.show("照片不存在..");
                }
            } else if (requestCode == CAMERA) {
                // An empty path means a gallery pick, so the image URI is taken from the returned
                // intent.
                if (TextUtils.isEmpty(imagePath)) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendPicByUri(uri);
                    } else {
                        ToastView.show("照片不存在..");
                        return;
                    }
                } else {
                    // Camera case: the camera wrote into the file prepared in fromCamera, and that
                    // file is cropped next.
                    File file = new File(imagePath);
                    if(file.exists()){
                        Uri uri;
                        if(Build.VERSION.SDK_INT>=24){
                            uri  = FileProvider.getUriForFile(EditDistributorActivity.this, "com.evlavik.xiaozhao.provider", file);

                        }else{
                            uri  = Uri.fromFile(file);
                        }
                        cropImageUri(uri);
                    }else{
                        ToastView.show("照片不存在..");
                    }

                }
            }else if(requestCode==1001){
                // The area name is only displayed. The areaId extra is what submitData later
                // requires.
                String areaName = data.getStringExtra("areaName");
                areaId = data.getStringExtra("areaId");
                user_area.setText(areaName);
            }
        } else if (requestCode == CAMERA) {
            // When the gallery or camera is cancelled, the pending path is cleared, so a later
            // confirm submits directly with idcardImg and does no upload.
            imagePath = "";
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 待裁剪图片的Uri
     */
    private void cropImageUri(Uri uri) {
        // Asks an external crop activity for a square crop of the given image, written as JPEG to
        // a new file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        // An aspect of 2:2 is a 1:1 ratio, and the output size is fixed at 400 by 400 pixels.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);

        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);

        intent.putExtra("scale", true);


        File path = new File(CustomConfig.IMAGE_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        // A fresh timestamped file receives the crop output, and cropPath remembers it for the
        // REQUEST_CODE_LOCAL result.
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }

        cropPath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        // With return-data false, the crop result arrives through the output file rather than as a
        // bitmap inside the result intent.
        intent.putExtra("return-data", false);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }


    private void showUserImg() {
        ImageLoader.getInstance().displayImage("file://" + imagePath, iv_idcards);
    }

    private void Request()
    {
        UserInfoResponseParam userParam= SaveObjectTool.openUserInfoResponseParam();
        MemberDriverInfoQueryRequestObject memberDriverInfoQueryRequestObject=new MemberDriverInfoQueryRequestObject();
        MemberDriverInfoQueryRequestParam memberDriverInfoQueryRequestParam =new MemberDriverInfoQueryRequestParam();
        // The query is keyed by the legwork id from the locally stored user info.
        memberDriverInfoQueryRequestParam.setLegworkId(userParam.getLegworkId());
        memberDriverInfoQueryRequestObject.setParam(memberDriverInfoQueryRequestParam);
        httpTool.post(memberDriverInfoQueryRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1153", new HttpTool.HttpCallBack<MemberDriverInfoQueryResponseObject>() {
            @Override
            public void onSuccess(MemberDriverInfoQueryResponseObject responseObject) {
                MemberDriverInfoQueryResponseParam res= responseObject.getRecord();
                name.setText(res.getRealName());
                et_idcards_scs.setText(res.getIdcardNo());
                et_address.setText(res.getAddr());
                areaId = res.getAreaid();
                tel.setText(res.getPhone());
                // The area label is built as "province/city/area", the same format the city picker
                // writes.
                user_area.setText(res.getProvinceName()+"/"+res.getCityName()+"/"+res.getAreaName());
                // idcardImg holds the value that is sent back on submit, while fullIdcardImg is
                // used only for display.
                idcardImg = StringUtils.avoidNull(res.getIdcardImg());
                String fullIdcardImg = res.getFullIdcardImg();
                if(!TextUtils.isEmpty(fullIdcardImg)){
                    ImageLoader.getInstance().displayImage(fullIdcardImg,iv_idcards);
                }

                // The state is read from locally stored user info, not from this response. Only
                // state "2" shows the review reason, and every other value shown here hides it.
                String lwstate = StringUtils.avoidNull(SaveObjectTool.openUserInfoResponseParam().getIsLegwork());
                if(lwstate.equals("0")){
                    tv_reason.setVisibility(View.GONE);
                }else if(lwstate.equals("1")){
                    tv_reason.setVisibility(View.GONE);
                }else if(lwstate.equals("2")){
                    tv_reason.setVisibility(View.VISIBLE);
                    tv_reason.setText("审核理由："+StringUtils.avoidNull(res.getReason()));
                }else if(lwstate.equals("3")){
                    tv_reason.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(MemberDriverInfoQueryResponseObject responseObject) {
                dismissProgressDialog();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }

    @Override
    protected void loadAppConfig(){
        RequestBaseObject get = new RequestBaseObject();
        httpTool.post(get,  "http://203.0.113.10:8080/xiaozhao_interface/do?c=1016", new HttpTool.HttpCallBack<AppConfigureResponseObject>() {
            @Override
            public void onSuccess(AppConfigureResponseObject resp) {
                dismissProgressDialog();
                List<AppConfigureResponseParam> setting = resp.getRecordList();
                // The map is cleared first, so after a successful load it holds exactly the
                // server's entries. A name that appears twice keeps its last content.
                CustomApplication.getDataIndex().clear();
                for (AppConfigureResponseParam key : setting) {
                    CustomApplication.getDataIndex().put(key.getName(),key.getContent());
                }
                String LEG_WORK_FEE_INFO = StringUtils.avoidNull(CustomApplication.getDataIndex().get("LEG_WORK_FEE_INFO"));
                if(LEG_WORK_FEE_INFO.equals("")){
                    ToastView.show("暂无信息");
                }else {
                    WebActivity.startWebActivity(EditDistributorActivity.this, 6, getString(R.string.distributor_introduce), LEG_WORK_FEE_INFO);
                }
            }

            @Override
            public void onError(AppConfigureResponseObject resp) {
                dismissProgressDialog();
                ToastView.show(resp.getErrorMsg());
            }
        });
    }

    /**
     * Province tree from the last area request, passed to the picker. Each province holds its
     * cities, and each city holds its areas.
     */
    protected List<ProvinceBean> mProvinceDatas;
    protected Map<String, List<CityResponseParam>> mCitisDatasMap = new HashMap<>();
    protected Map<String, List<AreaResponseParam>> mDistrictDatasMap = new HashMap<>();

    /**
     * Three wheels: province, city and district.
     */
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    private CityPickerView mCityPickerView = new CityPickerView();

    /**
     * Province data is fetched on every tap of the area field. The picker opens only when the
     * returned list is non-empty. Error code "00022" is not shown to the user, and every other
     * error message is.
     */
    private void requestArea() {
        ProvinceRequestObject requestObject = new ProvinceRequestObject();
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1035", new HttpTool.HttpCallBack<ProvinceResponseObject>() {
            @Override
            public void onSuccess(ProvinceResponseObject responseObject) {
                if (responseObject.getLstProvince() != null && responseObject.getLstProvince().size() > 0) {
                    mProvinceDatas = responseObject.getLstProvince();
                    selectAddress();
                }
            }

            @Override
            public void onError(ProvinceResponseObject responseObject) {
                if (!TextUtils.equals(responseObject.getErrorCode(), "00022")) {
                    ToastView.show(responseObject.getErrorMsg());
                }
            }
        });
    }

    private void selectAddress() {
        InputMethodUtil.hideSoftInputMethod(this);
        // The picker starts on the first province, its first city and that city's first area. This
        // requires the first province to have at least one city, and that city at least one area.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("地址选择")//标题
                .visibleItemsCount(5) // 设置可见项数
                .provinceCyclic(false) // 设置省模块是否循环展示
                .cityCyclic(false) // 设置市模块是否循环展示
                .districtCyclic(false) // 设置区县模块是否循环展示
                .visibleItemsCount(7)
                .province(mProvinceDatas.get(0).getName())
                .city(mProvinceDatas.get(0).getLstCity().get(0).getCityName())
                .district(mProvinceDatas.get(0).getLstCity().get(0).getLstArea().get(0).getAreaName())
                .setCityWheelType(mWheelType)
                .setShowGAT(false) // 设置是否显示港澳台地区
                .build();
        // The picker is re-initialised with the latest province list each time, since requestArea
        // fetches a new list.
        mCityPickerView.init(EditDistributorActivity.this, mProvinceDatas);
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder sb = new StringBuilder();
                sb.append("选择的结果：\n");
                if (province != null) {
                    sb.append(province.getName() + " " + province.getProvinceId() + "\n");
                }
                if (city != null) {
                    sb.append(city.getCityName() + " " + city.getCityCode() + "\n");
                }
                if (district != null) {
                    sb.append(district.getAreaName() + " " + district.getAreaId() + "\n");
                }
                // The district's id becomes areaId. The label follows the same
                // "province/city/area" format used when pre-filling.
                areaId = district.getAreaId();
                user_area.setText(province.getName() + "/" + city.getCityName() + "/" + district.getAreaName());
            }

            @Override
            public void onCancel() {
            }
        });
        // Shown only after init, config and listener are set, so a selection always reaches the
        // listener above.
        mCityPickerView.showCityPicker();
    }
}
