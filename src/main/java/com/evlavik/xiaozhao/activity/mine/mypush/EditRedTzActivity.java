/*
 * Screen for editing an existing city circle post passed in under the "info" extra: it fills in
 * the type, text, red-packet amount and up to nine images, lets the user remove or add pictures,
 * and saves. The image grid is driven by imgList, where an entry with an empty imgfull is the
 * trailing add tile; the adapter, the picker result and the upload all keep or rely on that
 * placeholder. Saving goes through onClick, then saveDataImg, then upload, which sends only new
 * local files to OSS on a background thread, and finally saveData2, which posts the content plus
 * image values and closes the screen on success.
 */
package com.evlavik.xiaozhao.activity.mine.mypush;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleAddResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.model.response.ImageModel;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑帖子
 */
public class EditRedTzActivity extends BaseActivity implements View.OnClickListener {
    private EditText postEditN;
    private RecyclerView recyclerView;
    private TextView moneyTv;
    private TextView postTbtn;
    private BaseQuickAdapter<SysImg, BaseViewHolder> adapter;
    /**
     * Grid items in display order. Entries whose imgfull contains "http" are treated as already
     * stored, others hold a local compressed path, and an entry with an empty imgfull is the add
     * placeholder, kept last while there are fewer than nine images.
     */
    private List<SysImg> imgList;
    /**
     * Image values sent in the save request: upload refills it with the getImg value of already
     * stored items, followed by the paths returned from OSS.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Trimmed post text, set when the publish button is tapped and read later by saveData2, so a
     * save must start from onClick.
     */
    private String content;
    private String orderId;
    /**
     * 添加图片
     */
    private Bitmap bitmap;
    @BindView(R.id.rl_pay)
    RelativeLayout mRlPay;
    @BindView(R.id.pci_type_tv)
    TextView pciTypeTv;
    /**
     * Post being edited; its id goes into the save request.
     */
    private CityCircleListResponseParam mTzInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_red_tz);
        ButterKnife.bind(this);
        imgList = new LinkedList<>();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.addt);
        // bundle comes from the base class; without it there is no post to edit, so the screen
        // closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        mTzInfo = (CityCircleListResponseParam) bundle.getSerializable("info");
        // Views must be found here before the text and amount fields below are filled.
        intiView();
        // Existing images are copied before initAdapter, which appends the placeholder only when
        // fewer than nine are present.
        if(mTzInfo.getImgList()!=null && mTzInfo.getImgList().size()>0){
            imgList.addAll(mTzInfo.getImgList());
        }
        initAdapter();
        pciTypeTv.setText(""+mTzInfo.getTypename());
        postEditN.setText(mTzInfo.getContent());
        // Only red-packet posts, where the type is "1", show the amount line.
        if("1".equals(mTzInfo.getRedType())){
            moneyTv.setVisibility(View.VISIBLE);
            moneyTv.setText("红包金额："+mTzInfo.getMoney());
        }else{
            moneyTv.setVisibility(View.GONE);
        }
    }

    private void intiView() {
        initDefaultTitleBar();
        titleView.setText("编辑帖子");

        postEditN = (EditText) findViewById(R.id.post_edit_n);
        recyclerView = (RecyclerView) findViewById(R.id.post_gv);
        moneyTv = (TextView) findViewById(R.id.post_redme);
        postTbtn = (TextView) findViewById(R.id.post_tbtn);
        postTbtn.setOnClickListener(this);
        findViewById(R.id.pca_pay_one).setOnClickListener(this);
        findViewById(R.id.pca_pay_two).setOnClickListener(this);
        findViewById(R.id.pca_pay_three).setOnClickListener(this);
    }

    private void initAdapter() {
        if (imgList.size() < 9)//如果图片小于9张把添加图片项加入
            imgList.add(new SysImg());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new BaseQuickAdapter<SysImg, BaseViewHolder>(R.layout.service_type_5_item, imgList) {
            @Override
            protected void convert(final BaseViewHolder holder, SysImg item) {
                ImageButton deleteImgBtn = holder.getView(R.id.pic_del);
                ImageView img = holder.getView(R.id.pic_item);
                // Listeners are cleared first because holders are reused; without this a recycled
                // tile could keep the click action of its previous item.
                img.setOnClickListener(null);
                Log.d("DMLog", "position" + holder.getLayoutPosition());
                deleteImgBtn.setOnClickListener(null);

                if (TextUtils.isEmpty(item.getImgfull())) {
                    deleteImgBtn.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.addt);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The remaining slots are 10 minus the list size because the list
                            // still includes the placeholder: 3 images plus the placeholder give a
                            // size of 4, which allows 6 more, for 9 in total.
                            PictureUtils.chooseMultiplePic(EditRedTzActivity.this, 10 - imgList.size(), null);
                        }
                    });
                } else {
                    //显示已选图片
                    deleteImgBtn.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageView(EditRedTzActivity.this, item.getImgfull(), img);
                }
                deleteImgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by current layout position, then restores the placeholder if the
                        // last entry is now a real image, as when deleting one of nine images
                        // leaves eight with no add tile.
                        imgList.remove(holder.getLayoutPosition());
                        if (!TextUtils.isEmpty(imgList.get(imgList.size() - 1).getImgfull()))
                            imgList.add(new SysImg());
                        notifyDataSetChanged();
                    }
                });

            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three pay buttons also route here but have no case, so taps on them do nothing.
            case R.id.post_tbtn://发表帖子
                content = postEditN.getText().toString().trim();
                // A size of one or less means only the placeholder is left, so the post would have
                // neither text nor images.
                if (TextUtils.isEmpty(content) && imgList.size() <= 1) {
                    if (TextUtils.isEmpty(content)) {
                        ToastView.show("内容或者图片必须选择一个哦");
                    } else if (imgList.size() <= 1) {
                        ToastView.show("内容或者图片必须选择一个哦");
                    }
                    return;
                }

                saveDataImg();
                break;
        }
    }

    private void saveDataImg() {//保存数据前先注意是否上传了图片

        //移除添加图片项
        if (imgList.contains("add")) {
            imgList.remove("add");
        }
        showProgressDialog("正在保存..");
        if (!imgList.isEmpty()) {
            upload();//有图片的情况下先把图片上传OSS再做数据保存
        } else {
            saveData2();//没图片的情况下直接保存
        }
    }

    private void upload() {
        // Cleared so that saving again after a failed upload does not send duplicate values.
        images.clear();
        showProgressDialog("上传中...");
        final List<OSSFileBean> files = new ArrayList<>();
        for (int j = 0; j < imgList.size(); j++) {
            OSSFileBean Bean = new OSSFileBean();
            // Placeholder entries have an empty imgfull and are skipped.
            if (!TextUtils.isEmpty(imgList.get(j).getImgfull())) {
                // Paths without "http" are local files picked on this screen and must be uploaded;
                // the others are already stored, so their getImg value is kept as it is.
                if (!imgList.get(j).getImgfull().contains("http") && !imgList.get(j).getImgfull().contains("https")) {
                    Bean.setFile(new File(imgList.get(j).getImgfull()));
                    files.add(Bean);
                } else {
                    images.add(imgList.get(j).getImg());
                }
            }
        }
        if (files.size() == 0) {
            saveData2();//没有新图片需要上传时直接保存
            return;
        }

        // The upload runs off the UI thread; the progress dialog stays up until the failure
        // callback or one of saveData2's callbacks dismisses it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //上传本地图片到OSS
                getOssInstence().uploadFileList(files, CustomApplication.getDataIndex().get("cityCircle_img"), new OSSUploadFile.OSSResultCallback()
                {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> datas) {
                        if (datas != null) {
                            for (OSSFileResultBean result : datas
                                    ) {
                                ImageModel model = new ImageModel();
                                // Uploaded paths are appended after the kept stored images, so
                                // when old and new pictures are mixed, the new ones end up last in
                                // the saved order.
                                model.setUrl(result.getFilePath());
                                images.add(model.getUrl());
                            }
                        }
                        saveData2();//图片全部上传成功后保存数据
                    }
                    @Override
                    public void onFailure(String error) {
                        dismissProgressDialog();
                        ToastView.show("上传失败，请稍后再试");
                    }
                });


            }
        }).start();
    }
    private void saveData2() {//图片上传成功后保存数据
        CityCircleEditRequestObject object = new CityCircleEditRequestObject();
        CityCircleEditRequestParam obj = new CityCircleEditRequestParam();
        // Only the content, the post id and the image list are put into the request; the type and
        // the red-packet amount are not included.
        obj.setContent(content);
        obj.setCityCircleId(mTzInfo.getCityCircleid());
        List<SysImg> sysImgs = new ArrayList<>();
        // Each image value is wrapped in a SysImg with only img set.
        for (String i : images) {
            SysImg sysImg = new SysImg();
            sysImg.setImg(i);
            sysImgs.add(sysImg);
        }
        obj.setImgList(sysImgs);
        object.setParam(obj);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1051",new HttpTool.HttpCallBack<CityCircleAddResponseObject>() {
                    @Override
                    public void onSuccess(CityCircleAddResponseObject result) {
                        dismissProgressDialog();
                        ToastView.show("发布成功");
                        // Broadcasts MainEvent(100) through EventBus before the screen closes, so
                        // subscribed screens can react to the saved post.
                        EventBus.getDefault().post(new MainEvent(100));
                        finish();

                    }

                    @Override
                    public void onError(CityCircleAddResponseObject result) {
                        dismissProgressDialog();
                        ToastView.show(result.getErrorMsg());
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes are handled the same way, as picker results.
                case 188:
                case 1002:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if(selectList!=null && selectList.size()>0){
                        for(LocalMedia local : selectList){
                            if (!TextUtils.isEmpty(local.getPath())) {
                                // Each picked image is compressed first, and the compressed path
                                // is what gets stored and later uploaded.
                                String compressImg = ImageUtils.getCompressImg(local.getPath(), EditRedTzActivity.this);
                                SysImg s = new SysImg();
                                s.setImgfull(compressImg);
                                // The first new image replaces the trailing placeholder; later
                                // ones find a real image last and are simply appended.
                                if(TextUtils.isEmpty(imgList.get(imgList.size()-1).getImgfull())){
                                    imgList.remove(imgList.size()-1);
                                }
                                imgList.add(s);
                            }
                        }
                        // The placeholder comes back only while there are fewer than nine images:
                        // with 2 images and 7 picked, the list reaches 9 and no add tile appears.
                        if (imgList.size() < 9 && !TextUtils.isEmpty(imgList.get(imgList.size()-1).getImgfull())) {
                            imgList.add(new SysImg());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
