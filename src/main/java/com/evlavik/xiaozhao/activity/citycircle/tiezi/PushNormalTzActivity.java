/*
 * Lets the user write a post with a title, text and up to nine pictures, and either creates it or,
 * when an id extra is given, loads that post and edits it. The picture grid is backed by imgList,
 * which mixes local file paths, server URLs and a trailing "add" marker that the grid draws as a
 * picker button; every change to the list is followed by initAdapter to rebuild the grid. On
 * submit, local pictures are compressed and uploaded on a new thread, and their returned paths are
 * collected in images. When their count matches the pictures sent, the create or edit request is
 * posted. On edit, pictures already on the server are kept in checkImgMap and sent back as
 * relative paths instead of being uploaded again.
 */
package com.evlavik.xiaozhao.activity.citycircle.tiezi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.evlavik.model.response.topic.TopicListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.model.response.ImageModel;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:添加帖子(普通帖子)
 */
public class PushNormalTzActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Maps each server picture URL to the text after the cityCircle_img prefix; deleting a picture
     * in the grid drops its entry, and the remaining values are resent by updateData.
     */
    private HashMap<String,String> checkImgMap;
    /**
     * Replaced in onCreate by the circleType extra; saveData sends districtsid as a district when
     * this is "0" and as a topic id otherwise.
     */
    private String circleType="1";
    private String cateId;
    private String id;
    private List<String> mValues = new ArrayList<>();
    private String districtsid;
    private String name;
    private EditText inputTitleView;
    private EditText contentView;
    private MyGridView gridView;
    private CustomBaseAdapter<String> adapter;
    /**
     * Grid backing list; initAdapter keeps one "add" marker at its end while it holds fewer than
     * nine entries.
     */
    private List<String> imgList;
    /**
     * Paths returned by the upload, cleared at the start of each upload and sent as the post's new
     * pictures.
     */
    private List<String> images = new ArrayList<>();
    private Bitmap bitmap;
    private String temPic;
    private List<TopicListResponseParam> mData;
    private TagAdapter<String> mTagAdapter;
    private String mTopicSelectedId;
    private int mLastPosition;
    private TextView pciTypeTv;
    /**
     * 跳转至当前页面的方法
     *
     */
    public static void startCityCircleAddActivity(Activity mContext, String id) {
        // Only the id extra is set here, while onCreate closes the page unless a non-empty cateId
        // extra is also present.
        Intent intent = new Intent(mContext, PushNormalTzActivity.class);
        intent.putExtra("id", id);
        mContext.startActivityForResult(intent,1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_normal_tz);
        // Starts empty and is replaced by the "imgs" string array extra when one is supplied.
        imgList = new LinkedList<>();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.addt);
        if(getIntent().getExtras()!= null && getIntent().getExtras().containsKey("imgs")){
            imgList =getIntent().getExtras().getStringArrayList("imgs");
        }
        id = getIntent().getStringExtra("id");
        circleType= getIntent().getExtras().getString("circleType");
        cateId=getIntent().getExtras().getString("cateId");
        districtsid=getIntent().getExtras().getString("districtsid");
        name=getIntent().getExtras().getString("name");

        // A missing or empty category closes the page before any view is built, so the later
        // request code can rely on cateId being set.
        if(TextUtils.isEmpty(cateId)){
            finish();
            return;
        }
        initView();
        initAdapter();
        // Created after initAdapter, which is fine because the delete handler that uses it only
        // runs on a later click.
        checkImgMap = new HashMap();
        // An id means edit mode: loadData fills the fields and grid asynchronously.
        if (!TextUtils.isEmpty(id)) {
            loadData();
        }
    }


    private void initView() {
        initDefaultTitleBar();
        titleView.setText("发布帖子");
        actionButton.setText("发布");
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.VISIBLE);
        inputTitleView = (EditText) findViewById(R.id.input_title);
        contentView = (EditText) findViewById(R.id.input_content);
        gridView = (MyGridView) findViewById(R.id.grid);
        pciTypeTv = (TextView) findViewById(R.id.pci_type_tv);
        pciTypeTv.setText(""+name);
    }

    private void initAdapter() {
        // Removing and re-adding the marker moves it to the end, e.g. [a, add, b] becomes [a, b,
        // add]; with nine pictures no marker is added and the picker button disappears.
        imgList.remove("add");
        if (imgList.size() < 9) {
            imgList.add("add");
        }
        // A fresh adapter is built on every call rather than notifying the old one, so callers
        // only change imgList and call this method.
        adapter = new CustomBaseAdapter<String>(imgList,R.layout.service_type_5_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder,final String obj) {
                final ImageButton del = (ImageButton) holder.getView(R.id.pic_del);
                final ImageView imageView = (ImageView) holder.getView(R.id.pic_item);
                // Listeners are cleared first because a recycled holder may still carry those of a
                // different item.
                imageView.setOnClickListener(null);
                del.setOnClickListener(null);
                if (TextUtils.equals("add" ,obj)) {
                    del.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.addt);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker limit is computed from the current list size, which
                            // counts the marker entry too.
                            PictureUtils.chooseMultiplePic(PushNormalTzActivity.this, (9 - imgList.size()), null);
                        }
                    });
                }else{
                    del.setVisibility(View.VISIBLE);
                    if(obj.startsWith("http") || obj.startsWith("https")){
                        ImageLoader.getInstance().displayImage(obj, imageView);
                    }else{
                        ImageLoader.getInstance().displayImage("file://"+ obj, imageView);
                    }
                }
                // Deleting removes the picture from both imgList and checkImgMap, so an edit stops
                // sending it, then rebuilds the grid.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
    public void onClick(View view) {
      String inputTitleStr = inputTitleView.getText().toString().trim();
        String contentSr = contentView.getText().toString().trim();
        // Both inner branches show the same message, so the rule is: refuse only when the content
        // is empty and the list holds at most one entry, such as the marker alone.
        if (TextUtils.isEmpty(contentSr) && imgList.size() <= 1) {
            if(TextUtils.isEmpty(contentSr)){
                ToastView.show("内容或者图片必须选择一个哦");
                return;
            }if(imgList.size() <= 1){
                ToastView.show("内容或者图片必须选择一个哦");
                return;
            }
        }
        // No id means a new post; otherwise the existing one is edited.
        if (TextUtils.isEmpty(id)) {
            saveDataImg();
        } else {
            updateDataImg();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                // Both request codes are handled the same way: the picked media are compressed and
                // appended.
                case 188:
                case 1002:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Copying into an ArrayList lets the list be appended to whatever its source
                    // was; new paths land after the marker, and initAdapter moves the marker back
                    // to the end.
                    imgList = new ArrayList<>(imgList);
                    if (selectList != null && selectList.size() > 0
                            ) {
                        for(LocalMedia localMedia:selectList){
                            if (TextUtils.isEmpty(localMedia.getPath())) continue;
                            // The compressed copy's path is what the grid stores and later
                            // uploads.
                            String filepath = ImageUtils.getCompressImg(localMedia.getPath(), PushNormalTzActivity.this);
                            imgList.add(filepath);
                        }
                        initAdapter();
                    }
                    break;
            }

        }
    }


    /**
     * 获取数据
     */
    private void loadData() {
        CityCircleInfoRequestObject object = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
        param.setCityCircleId(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1053", new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
            @Override
            public void onSuccess(CityCircleInfoResponseObject o) {
                CityCircleInfoResponseParam record = o.getRecord();
                // Server URLs begin with this prefix from the app's data index; it is needed to
                // derive the relative paths kept in checkImgMap.
                String imgPath = CustomApplication.getDataIndex().get("cityCircle_img");
                inputTitleView.setText(record.getTitle());
                contentView.setText(record.getContent());
                for(SysImg img:record.getImgList()){
                    String path = img.getImg();

                    // Appended after the marker; initAdapter below restores the marker to the end.
                    imgList.add(path);
                    // split treats the prefix as a regular expression and [1] keeps the text after
                    // its first match; a URL without the prefix yields a one-element array, and
                    // indexing it throws.
                    String filePath = path.split(imgPath)[1];
                    checkImgMap.put(path,filePath);
                }

                initAdapter();
            }

            @Override
            public void onError(CityCircleInfoResponseObject o) {
                ToastView.show(o.getErrorMsg());
            }
        });
    }
    /*
                                                       新增帖子
                                              */

     private void saveDataImg() {
         // Without the marker imgList holds only real pictures, which matters because upload
         // compares its size with the number of returned paths.
         imgList.remove("add");
         showProgressDialog("正在保存..");
         // With no pictures the post is sent straight away.
         if (!imgList.isEmpty()) {
             upload();
         } else {
             saveData();
         }
     }
    private void upload() {
        // Clearing keeps paths from an earlier, failed attempt out of this one's count.
        images.clear();
        showProgressDialog("上传中...");
        final List<OSSFileBean> files = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            OSSFileBean file = new OSSFileBean();
            // Each path is compressed again before upload, so the uploaded file is the compressed
            // version even for paths that came in through the imgs extra.
            String filepath = ImageUtils.getCompressImg(imgList.get(i), this);
            file.setFile(new File(filepath));
            files.add(file);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Files go to the cityCircle_img location; the callback then triggers the create
                // or edit request itself.
                getOssInstence().uploadFileList(files, CustomApplication.getDataIndex().get("cityCircle_img"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> data) {
                        dismissProgressDialog();
                        ImageModel model;
                        if (data != null) {
                            for (OSSFileResultBean temData : data) {
                                model = new ImageModel();
                                model.setUrl(temData.getFilePath());
                                images.add(model.getUrl());
                            }
                        }
                        // The request is sent only when every picture produced a path; with fewer,
                        // the dialog is dismissed and nothing more happens. On edit imgList holds
                        // just the new local pictures, so only they are counted.
                        if (images.size() == imgList.size()) {
                            if (TextUtils.isEmpty(id)) {
                                saveData();
                            } else {
                                updateData();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String data) {
                        // A failed upload leaves the page open, so the user can press publish
                        // again.
                        dismissProgressDialog();
                        ToastView.show("上传失败，请稍后再试");

                    }
                });
            }
        }).start();
    }
    private void saveData() {
        String inputTitleStr = inputTitleView.getText().toString().trim();
        String contentSr = contentView.getText().toString().trim();
        // Falls back to an empty code when no city has been stored.
        String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        CityCircleAddRequestObject object = new CityCircleAddRequestObject();
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        param.setCitycode(citycode);
        param.setTitle(inputTitleStr);
        param.setType("" + cateId);
        // circleType "0" sends the id as a district; any other value, including null, sends it as
        // a topic id.
        if("0".equals(circleType)){
            param.setDistrictsid(districtsid);
        }else{
            param.setTopicsid("" + districtsid);
        }
        param.setCircleType("" + circleType);
        param.setContent(contentSr);
        // images stays empty when nothing was uploaded, so a text-only post goes out with no
        // pictures.
        for (String img : images) {
            SysImg info = new SysImg();
            info.setImg(img);
            param.getImgList().add(info);
        }
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1050", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                // On success the MainEvent(100) event is broadcast and RESULT_OK is returned to
                // the caller before the page closes.
                EventBus.getDefault().post(new MainEvent(100));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                // On error the page stays open with the server's message shown.
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });

    }

    /*
                                                       更新帖子
                                              */

    private void updateDataImg() {
        imgList.remove("add");
        showProgressDialog("正在保存..");
        // 已在服务器上的图片保存在 checkImgMap 中，无需重新上传
        List<String> temImgs = new LinkedList<>();
        // Server pictures are taken out of imgList because their relative paths already sit in
        // checkImgMap; what remains are local pictures to upload.
        for (String temPath : imgList) {
            if (temPath.startsWith("http") || temPath.startsWith("https")) {
                temImgs.add(temPath);
            }
        }
        imgList.removeAll(temImgs);
        // With no new local pictures the edit is sent at once with only the retained ones.
        if (!imgList.isEmpty()) {
            upload();
        } else {
            updateData();
        }
    }
    /**
     * 修改数据
     */

    private void updateData() {
        String inputTitleStr = inputTitleView.getText().toString().trim();
        String contentSr = contentView.getText().toString().trim();
        CityCircleEditRequestObject object = new CityCircleEditRequestObject();
        CityCircleEditRequestParam param = new CityCircleEditRequestParam();
        param.setContent(contentSr);
        param.setTitle(inputTitleStr);
        param.setType("" + cateId);
        param.setCityCircleId(id);
        // New uploads are listed first, then retained server pictures; HashMap iteration order is
        // unspecified, so the order among retained pictures may differ from the grid.
        for (String img : images) {
            SysImg info = new SysImg();
            info.setImg(img);
            param.getImgList().add(info);
        }
        for (String key : checkImgMap.keySet()) {
            String value = checkImgMap.get(key);
            SysImg ig=new SysImg();
            ig.setImg(value);
            param.getImgList().add(ig);
        }

        object.setParam(param);
        // Success and error are handled as in saveData: broadcast, set the result and close, or
        // show the server's message.
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1051", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                EventBus.getDefault().post(new MainEvent(100));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
}
