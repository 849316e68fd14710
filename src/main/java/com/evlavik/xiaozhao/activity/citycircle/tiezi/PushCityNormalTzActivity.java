/*
 * Screen for composing and publishing a city-circle post with a title, body text, up to nine
 * images, a post category and an optional topic tag. onCreate picks one of two modes from the
 * intent: either the category is fixed and topic tags are fetched, or the topic area is hidden and
 * a category picker is loaded from the server. Images collect in imgList, which ends with an "add"
 * placeholder while fewer than nine are chosen. Publishing removes the placeholder and uploads the
 * files on a background thread. The returned file paths then go into the final add request, whose
 * success finishes the screen with RESULT_OK and posts a MainEvent.
 */
package com.evlavik.xiaozhao.activity.citycircle.tiezi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.topic.TopicListRequestObject;
import com.evlavik.model.request.topic.TopicListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.topic.TopicListResponseObject;
import com.evlavik.model.response.topic.TopicListResponseParam;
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
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.pick.builder.OptionsPickerBuilders;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectChangeListener;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectListener;
import com.evlavik.xiaozhao.pick.view.OptionsPickViews;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The shared state works as two pairs of parallel lists: mData with mValues for topics, and
 * recordList with options1Items for categories. The same index must point at the same record in
 * both lists of a pair.
 */
public class PushCityNormalTzActivity extends BaseActivity implements View.OnClickListener {
    private EditText inputTitleView;
    private EditText contentView;
    private MyGridView gridView;
    private CustomBaseAdapter<String> adapter;
    /**
     * Holds local file paths and remote URLs in display order. It also holds at most one "add"
     * sentinel, which initAdapter keeps as the last entry.
     */
    private List<String> imgList;
    private Bitmap bitmap;
    /**
     * Filled by the upload callback with the server-side path of each uploaded file; saveData
     * sends these, not imgList.
     */
    private List<String> images = new ArrayList<>();

    private LayoutInflater mInflate;
    /**
     * Tag labels shown in fl_tag, appended in the same order as mData so a tag position can index
     * mData directly.
     */
    private List<String> mValues = new ArrayList<>();
    private TagFlowLayout fl_tag;
    private TextView pciTypeTv;
    private TagAdapter<String> mTagAdapter;
    private List<TopicListResponseParam> mData;
    /**
     * Starts from the "districtsid" extra and is replaced or cleared by tag clicks; it is sent
     * as-is, so it may be null when no extra and no tag were given.
     */
    private String mTopicSelectedId;
    /**
     * Category id sent as the post type; onClick refuses to publish while it is empty.
     */
    private String cateId;

    /**
     * Position of the most recent checked tag, used so that unchecking an older tag does not clear
     * the current selection.
     */
    private int mLastPosition;

    private OptionsPickViews pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Category records from the server; recordList.get(i) matches options1Items.get(i).
     */
    private List<CategoryListResponseParam> recordList;
    private String name;
    private RelativeLayout moreRl;


    /**
     * Launches this screen for a result with request code 1001, passing the string under the "id"
     * extra.
     */
    public static void startCityCircleAddActivity(Activity mContext, String imgs){
        Intent intent = new Intent(mContext, PushCityNormalTzActivity.class);
        intent.putExtra("id", imgs);

        mContext.startActivityForResult(intent, 1001);
    }



    /**
     * Path of the image picked through sendPicByUri after compression; onActivityResult reads it
     * back when request 1001 returns.
     */
    private String temPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_circle_add);
        mInflate = LayoutInflater.from(this);
        // Defaults to an empty LinkedList; it is replaced below when the caller passes a
        // serializable "imgs" list, for example images already picked.
        imgList           = new LinkedList<String>();
        bitmap            = BitmapFactory.decodeResource(getResources(), R.mipmap.addt);
        if( getIntent().getExtras() != null && getIntent().getExtras().containsKey("imgs") ){
            imgList =  (List<String>)getIntent().getExtras().getSerializable("imgs");
        }

         // The presence of cateId chooses the mode: with it, the category is fixed and only the
         // topic is chosen.
         cateId =  getIntent().getStringExtra("cateId");
        mTopicSelectedId = getIntent().getStringExtra("districtsid");
        name = getIntent().getStringExtra("name");
        initView();
        // No category given: hide the topic area and let the user choose a category from the
        // picker.
        if (TextUtils.isEmpty(cateId)){
            Log.d("DMLog", "没有帖子分类");
            moreRl.setVisibility(View.GONE);
            // The first tap shows the picker if the categories are already loaded. Otherwise it
            // loads them with type 1 so the picker opens as soon as the data arrives.
            pciTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordList != null && recordList.size() != 0) {
                        pvOptions.show();
                    } else {
                        laodTypeList(1);
                    }
                }
            });
            // Preloads the categories without opening the picker (type 0), so most taps can show
            // it at once.
            laodTypeList(0);
        }else {
            // A fixed category shows the topic tags and makes the category label read-only.
            moreRl.setVisibility(View.VISIBLE);
            loadTagList();
            pciTypeTv.setText(""+ name);
            // Removing the compound drawables drops the dropdown hint, since this label no longer
            // opens anything.
            pciTypeTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        // initAdapter must run after initView, because it binds to fl_tag and gridView found
        // there.
        initAdapter();
        // Created here, before any delete button can be tapped, because the delete handler removes
        // entries from this map.
        checkImgMap = new HashMap<>();
    }

    private HashMap<String,String> checkImgMap;
    /**
     * Looks up the views and configures the base class title bar, turning its action button into
     * the publish trigger handled by onClick.
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("发布帖子");
        actionButton.setText("发布");
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.VISIBLE);
        moreRl = findViewById(R.id.rl_more);
        inputTitleView = findViewById(R.id.input_title);
        contentView = findViewById(R.id.input_content);
        gridView = findViewById(R.id.grid);
        fl_tag     = findViewById(R.id.fl_tag);
        pciTypeTv    = findViewById(R.id.pci_type_tv);

    }

    /**
     * Rebuilt after each category load so the wheel shows the current options1Items.
     */
    private void initOptionPicker() {//条件选择器初始化
        //条件选择器
        pvOptions = new OptionsPickerBuilders(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                name = options1Items.get(options1);
                // The picker index is looked up in recordList, which is valid only because
                // options1Items was filled from recordList in the same order.
                cateId = recordList.get( options1).getCateId();

                pciTypeTv.setText(""+ name);

            }
        })

                .setTitleText("")
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitColor(getResources().getColor(R.color.colorMain))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .isDialog( false )
                .setOutSideCancelable(true)//点击外部dismiss default true
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        String tx = "options1: " + options1 + "\noptions2: " + option2 + "\noptions3: " + options3;


                    }
                })
                .build();
        // Only one level is set, so the options2 and options3 passed to the callbacks carry no
        // category data.
        pvOptions.setPicker(options1Items);//一级选择器
    }

    /**
     * Rebuilds both adapters from the current lists. It is called again after every add or delete
     * of an image so that the "add" placeholder is moved back to the end.
     */
    private void initAdapter() {
        mTagAdapter = new TagAdapter<String>(mValues) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                AppCompatTextView tv = (AppCompatTextView) mInflate.inflate(R.layout.tv_tag, fl_tag, false);
                tv.setText(s);
                return tv;
            }
        };
        fl_tag.setAdapter(mTagAdapter);
        // TagFlowLayout toggles the checked state before this callback runs, so isChecked reports
        // the state after the tap.
        fl_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                TagView tagView = (TagView) view;//找到我们的tagView
                if (tagView.isChecked()) {//本次点击选中
                    mTopicSelectedId = mData.get(position).getRecordId();
                    mLastPosition = position;//标记上次的位置
                } else {//本次点击取消
                    // Example: with tag 2 checked, the user checks tag 4 (mLastPosition becomes
                    // 4). Unchecking tag 2 then leaves the id of tag 4 in place, and only
                    // unchecking tag 4 clears it.
                    if (mLastPosition == position) {//如果是上次标记的位置则清除
                        mTopicSelectedId = "";
                    }
                }
                return false;
            }
        });


        // remove(Object) drops only the first "add", so at most one placeholder exists, and
        // re-adding it keeps it last after new images were appended behind it.
        imgList.remove("add");
        // Example: eight images plus the placeholder makes nine tiles; with nine images the list
        // is full and no placeholder is added.
        if (imgList.size() < 9) {//小于9张图片时 添加一个添加按钮
            imgList.add("add");
        }
        adapter = new CustomBaseAdapter<String>(imgList, R.layout.service_type_5_item) {
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                ImageButton imageButton = (ImageButton) holder.getView(R.id.pic_del);
                ImageView imageView = (ImageView) holder.getView(R.id.pic_item);
                // Grid views are recycled, so listeners from a previous item are cleared before
                // the new ones are bound.
                imageView.setOnClickListener(null);
                imageButton.setOnClickListener(null);
                if (TextUtils.equals("add", obj)) {
                    imageButton.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.addt);
                    // The request count is 10 minus the list size, which includes the placeholder.
                    // With three images imgList has four entries, so six more may be chosen, for a
                    // total of nine.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择照片

                            PictureUtils.chooseMultiplePic(PushCityNormalTzActivity.this, 10 - imgList.size(), null);
                        }
                    });
                } else {
                    imageButton.setVisibility(View.VISIBLE);
                    if (obj.startsWith("http") || obj.startsWith("https")) {
                        ImageLoader.getInstance().displayImage(obj, imageView);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + obj, imageView);
                    }

                }
                // Also attached to the placeholder tile, but its button is hidden there, so it
                // cannot be tapped.
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by value, so if the same path was added twice only the first
                        // copy goes.
                        imgList.remove(obj);
                        checkImgMap.remove(obj);
                        initAdapter();
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    /**
     * Fetches the post categories. type 1 opens the picker once they arrive, while 0 only prepares
     * it.
     */
    private void laodTypeList(final int type) {
        // Resetting to an empty list first means a tap during the request sees no data and starts
        // another load.
        recordList = new ArrayList<>();
        CategoryListRequestObject requestObject = new CategoryListRequestObject();
        CategoryListRequestParam requestParam = new CategoryListRequestParam();
        // The request is built from only this category type value and sends nothing else.
        requestParam.setType("10");
        CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        requestObject.setParam(requestParam);
        showProgressDialog("请求中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject object) {
                dismissProgressDialog();
                // Replaces the list and rebuilds options1Items from it, keeping both in the same
                // order.
                recordList = object.getRecordList();
                options1Items =new ArrayList<>();
                for (CategoryListResponseParam item:recordList) {
                    options1Items.add(item.getName());
                }
                // The picker is created here only, so pvOptions is null until a category load has
                // succeeded.
                initOptionPicker();
                // 通过点击事件弹出数据选择器
                if (type == 1) {
                    pvOptions.show();
                }
            }

            @Override
            public void onError(CategoryListResponseObject object) {
                dismissProgressDialog();
            }
        });


    }


    /**
     * Sends the image to the system crop activity for a square 400×400 crop. The crop is written
     * to a new timestamped JPEG under CustomConfig.IMAGE_PATH instead of being returned in the
     * intent, and the result comes back under request code 1001.
     */
    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);// 裁剪框比例
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 400);// 输出图片大小
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        // The folder is created on first use so that createNewFile below has a parent directory.
        File path = new File(CustomConfig.IMAGE_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(path, System.currentTimeMillis() + ".jpg");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 1001 is the same code onActivityResult treats as a finished crop.
        startActivityForResult(intent, 1001);
    }

    /**
     * Turns a gallery Uri into a file path, compresses that file with FileUtils.imgYS, and passes
     * it to the crop step.
     */
    private void sendPicByUri(Uri selectedImage) {//相册选取的照片
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        // A null cursor means the resolver could not answer; the Uri's own path is then treated as
        // a file path.
        if (cursor != null) {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // A missing DATA column value can come back as null or as the text "null"; both stop
            // here with a toast.
            if (picturePath == null || picturePath.equals("null")) {
                ToastView.show("选择的图片不存在");
                return;
            }
            // The compressed path is what temPic ends up holding, and it is what onActivityResult
            // checks and adds.
            temPic = picturePath;
            temPic = FileUtils.imgYS(temPic);
            Uri selectUri;
            // From SDK 23 on, the file is shared through the app's FileProvider authority as a
            // content Uri; older versions pass a plain file Uri.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                selectUri = FileProvider.getUriForFile(PushCityNormalTzActivity.this, "com.evlavik.xiaozhao.provider", new File(temPic));
            } else {
                selectUri = Uri.fromFile(new File(temPic));
            }
            cropImageUri(selectUri);
        } else {
            // Fallback path: the Uri path is used directly, which only works when the Uri points
            // at a file.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
                return;
            }
            temPic = file.getAbsolutePath();
            temPic = FileUtils.imgYS(temPic);
            Uri selectUri;
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                selectUri = FileProvider.getUriForFile(PushCityNormalTzActivity.this, "com.evlavik.xiaozhao.provider", new File(temPic));
            } else {
                selectUri = Uri.fromFile(new File(temPic));
            }
            cropImageUri(selectUri);
        }
    }

    /**
     * Fetches up to 100 topics on page 1 for the saved city code, which becomes the tags shown
     * when a category was given.
     */
    private void loadTagList() {
        TopicListRequestParam param = new TopicListRequestParam();
        param.setType("1");
        // An empty string is sent as the area when no city code has been stored.
        param.setAreaId(""+CustomApplication.getAppUserSharedPreferences().getString("cityCode",""));//城市编码
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(1);
        paginationBaseObject.setFirstQueryTime("");
        paginationBaseObject.setRows(100);
        TopicListRequestObject object = new TopicListRequestObject();
        object.setParam(param);
        object.setPagination(paginationBaseObject);
        showProgressDialog("请求中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1193", new HttpTool.HttpCallBack<TopicListResponseObject>() {
            @Override
            public void onSuccess(TopicListResponseObject result) {
                dismissProgressDialog();
                // mValues is appended to, not cleared, which keeps indexes aligned with mData
                // because this runs once per screen.
                mData = result.getRecordList();
                int size = mData.size();
                for (int i = 0; i < size; i++) {
                    // Example: a topic titled "Food" shows as "# Food #".
                    mValues.add("# " + mData.get(i).getTitle() + " #");
                }
                // TagAdapter uses notifyDataChanged, not the ListAdapter method name, to redraw
                // the tags.
                mTagAdapter.notifyDataChanged();

            }

            @Override
            public void onError(TopicListResponseObject object) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Only RESULT_OK is handled; a cancelled crop or picker leaves imgList unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Crop result: the new image is added only if the file at temPic exists.
            if (requestCode == 1001) {
                //裁剪

                File file = new File(temPic);
                if (!file.exists()) {
                    ToastView.show("照片不存在..");
                } else {
                    // Appended after the placeholder; initAdapter then moves "add" back to the
                    // end.
                    imgList.add(temPic);
                    initAdapter();
                }

            } else if (requestCode == 188 || requestCode == 1002) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Result from the multi-image picker under request code 188 or 1002. Each
                // non-empty path is compressed before it is added, and entries without a path are
                // skipped.
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        if (!TextUtils.isEmpty(media.getPath())) {
                             String file =   ImageUtils.getCompressImg(media.getPath(),this);
                            imgList.add(file);
                        }
                    }
                    // A single rebuild after the loop refreshes the grid once for the whole batch.
                    initAdapter();
                }
            }
        }
    }

    /**
     * Publish handler for the title bar's action button. It checks the input, then hands off to
     * saveDataImg.
     */
    @Override
    public void onClick(View v) {
        inputTitleView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        // A size of 1 or less means at most the placeholder is present, so the post needs either
        // text or at least one real image; the title is not required.
        if (TextUtils.isEmpty(content) && imgList.size()<=1){
            if (TextUtils.isEmpty(content)){
            ToastView.show("内容或者图片必须选择一个哦");
            return;
            }
            if (imgList.size()<=1){
                ToastView.show("内容或者图片必须选择一个哦");
                return;
            }
        }

        // The category check comes after the content check, so a post with neither shows only the
        // content message.
        if (TextUtils.isEmpty(cateId)) {
            ToastView.show("请选择帖子类型");
            return;
        }


        saveDataImg();

    }

    /**
     * Starts the save. The placeholder is removed first so that only real images are uploaded and
     * counted.
     */
    private void saveDataImg() {
        imgList.remove("add");
        showProgressDialog("正在保存..");
        // With no images the upload step is skipped and the post is sent with an empty image list.
        if (!imgList.isEmpty()) {
            upload();
        } else {
            saveData();
        }
    }

    /**
     * Uploads every image in imgList and calls saveData once the returned paths are collected.
     */
    private void upload() {
        images.clear();
        showProgressDialog("上传中...");
        // Each entry is compressed again here, so a remote URL entry is also handed to
        // getCompressImg.
        final List<OSSFileBean> files = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            OSSFileBean fileBean = new OSSFileBean();
            String path = ImageUtils.getCompressImg(imgList.get(i), this);
            File file = new File(path);
            fileBean.setFile(file);
            files.add(fileBean);
        }
        // The upload runs off the main thread, and the callbacks below are invoked from that
        // upload call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target location comes from the "cityCircle_img" entry of the app's data
                // index.
                getOssInstence().uploadFileList(files, CustomApplication.getDataIndex().get("cityCircle_img"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> objectKey) {
                        dismissProgressDialog();
                        // Each result's file path is added to images in the order the results are
                        // returned.
                        if (objectKey != null) {
                            for (OSSFileResultBean bean : objectKey) {
                                ImageModel model = new ImageModel();
                                model.setUrl(bean.getFilePath());
                                images.add(model.getUrl());
                            }
                        }
                        // saveData runs only when the number of returned paths equals the number
                        // of images; otherwise nothing is sent after the dialog closes.
                        if (images.size()==imgList.size()) {
                            saveData();
                        }
                    }

                    // On failure the placeholder removed by saveDataImg is put back so the user
                    // can edit and try again.
                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        ToastView.show("上传失败，请稍后再试");
                        if (imgList.size() < 9) {
                            imgList.add("add");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }).start();


    }

    /**
     * Builds and sends the add request from the form fields, the chosen category and topic, the
     * saved city code and the uploaded paths in images.
     */
    private void saveData() {
        String title = inputTitleView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        String startCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        CityCircleAddRequestObject requestObject = new CityCircleAddRequestObject();
        CityCircleAddRequestParam requestParam = new CityCircleAddRequestParam();

        // The category id is sent as the post type, while circle type is always "1" for this
        // screen.
        requestParam.setType(cateId);
        requestParam.setTopicsid( mTopicSelectedId);
        requestParam.setCircleType("1");
        requestParam.setCitycode(startCode);
        requestParam.setTitle(title);

        requestParam.setContent(content);
        // Each uploaded path becomes one SysImg appended to the request's image list, keeping
        // upload order.
        for (String model:images) {
            SysImg img = new SysImg();
            img.setImg(model);
            requestParam.getImgList().add(img);
        }

        requestObject.setParam(requestParam);
        // The progress dialog shown in saveDataImg stays open until this response arrives.
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1050", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                // RESULT_OK lets the starting activity refresh; MainEvent(100) notifies other
                // subscribers.
                setResult(Activity.RESULT_OK);
                //更新数据
                EventBus.getDefault().post(new MainEvent(100));
                finish();
            }

            // The server's error message is shown, and the placeholder is restored as in the
            // upload failure path.
            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
                if (imgList.size() < 9) {
                    imgList.add("add");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
