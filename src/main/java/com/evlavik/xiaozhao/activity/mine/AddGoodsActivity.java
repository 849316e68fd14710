/*
 * Screen that creates a product or, when a goods id arrives in the extras, loads an existing
 * product and edits it. The type extra ("0", "1" or "2") picks which category list is loaded into
 * a one-level picker, and type "1" hides the category row. On submit, the form is checked and the
 * cover image is uploaded through OSS on a background thread. Any local gallery files are uploaded
 * next, and only then is the add or edit request posted. The methods share the cover path in
 * goodsImg and three gallery structures: imgList (grid cells), checkImgMap (images already on the
 * server) and images (newly uploaded paths).
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestParam;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.model.request.product.ProductEditRequestObject;
import com.evlavik.model.request.product.ProductEditRequestParam;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.request.product.ProductInfoRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.model.response.ImageModel;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.event.GoodsEvent;
import com.evlavik.xiaozhao.pick.builder.OptionsPickerBuilders;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectChangeListener;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectListener;
import com.evlavik.xiaozhao.pick.view.OptionsPickViews;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 添加商品
 */
public class AddGoodsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton addImgButton;
    private EditText goodsNameView;
    private TextView priceTitleTv;
    private EditText goodsPriceView;
    private EditText goodsNumView;
    private TextView goodsTypeView;
    private LinearLayout goodsTypeLl;
    private TextView goodsLabelView;
    private EditText goodsInfo2View;
    /**
     * Cover image path. It holds the local compressed file after picking and the uploaded remote
     * path after saveShoppingImg succeeds. When editing without a new cover it is set to the
     * stored cover from goodsInfo. Empty means no new cover was chosen.
     */
    private String goodsImg;
    private String shopId;//商店id
    private String cateId;//商品分类id
    private int shopType;
    private String goodsId;
    private String type; //1:钻石商品,2:积分商品,0:普通商品
    /**
     * Set only by request() when editing; submit falls back to its stored cover when no new cover
     * was picked.
     */
    private ProductInfoResponseParam goodsInfo;
    private MyGridView myGridView;
    private CustomBaseAdapter<String> adapter;
    /**
     * Grid data. It mixes full server URLs, local compressed paths and at most one "add"
     * placeholder, which initAdapter keeps as the last cell while fewer than 9 cells exist.
     */
    private List<String> imgList;
    private String imagePath;
    /**
     * Routes picker results in onActivityResult: 0 means the cover button started the pick, 1
     * means the grid's add cell did.
     */
    private int imgIndex;
    /**
     * Remote paths returned by the latest gallery upload. It is cleared at the start of each
     * uploadFiles call and sent as the gallery in both add and edit requests.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Maps the full URL of each gallery image already on the server to its stored path. Entries
     * leave when the image is deleted from the grid, and the remaining values are re-sent by
     * updateShoppingData.
     */
    private HashMap<String, String> checkImgMap;
    /**
     * Stays null until a category list arrives with at least one entry; onClick uses null to
     * decide it must load categories first.
     */
    private OptionsPickViews pvOptions;
    /**
     * Categories aligned by index with options1Items, so the picker's selected position is also
     * the index used to read the cateId.
     */
    private ArrayList<FoodCategoryListResponseParam> arrayList;//数据list

    /**
     * Picker labels, appended in the same order as arrayList.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        // The returned Intent is ignored; the check below reads the bundle field, and a null
        // bundle closes the screen before any view is built.
        getIntent();
        if(bundle==null){
            finish();
            return;
        }
        shopId = bundle.getString("shopId");
        goodsId = bundle.getString("goodsId");
        // A missing type defaults to "0", the plain product path.
        type = bundle.getString("type","0");
        initView();
        // Each branch loads categories silently (showLoad 0), so the picker is ready before the
        // first tap. Type "0" asks for the shop's own categories, while "1" and "2" ask for the
        // general list. Any other type loads nothing here.
        if ("0".equals(type)) {//普通商品
            loadData(0);
        } else if ("2".equals(type)) {//积分商品
            loadCate(0);
        }else if ("1".equals(type)) {//钻石商品
            goodsTypeLl.setVisibility(View.GONE);
            priceTitleTv.setText("设置价格（钻石）");
            loadCate(0);
        }
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("添加商品");
        actionButton.setText("完成");
        actionButton.setVisibility(View.VISIBLE);
        goodsTypeLl = (LinearLayout) findViewById(R.id.goods_type_ll);
        priceTitleTv = (TextView) findViewById(R.id.goods_price_title);
        addImgButton = (ImageButton) findViewById(R.id.goods_img);
        goodsNameView = (EditText) findViewById(R.id.goods_name);
        goodsPriceView = (EditText) findViewById(R.id.goods_price);
        goodsNumView = (EditText) findViewById(R.id.goods_num);
        goodsTypeView = (TextView) findViewById(R.id.goods_type);
        goodsLabelView = (TextView) findViewById(R.id.shop_info_label);
        goodsInfo2View = (EditText) findViewById(R.id.goods_info_2);
        myGridView = (MyGridView) findViewById(R.id.grid);
        imgList = new LinkedList<>();
        checkImgMap = new HashMap<>();
        // A new product gets an empty grid straight away. When editing, the grid is built only
        // after request() has filled imgList with the server images.
        if (TextUtils.isEmpty(goodsId)) {
            initAdapter();
        } else {
            //修改
            request();
        }
        addImgButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        goodsTypeView.setOnClickListener(this);
    }
    //网络请求
    private void request() {
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        param.setGoodsid(goodsId);
        ProductInfoRequestObject requestObject = new ProductInfoRequestObject();
        requestObject.setParam(param);
        showProgressDialog("加载中...");
        // Fetches the product to edit; the form and grid are filled only in onSuccess.
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1044",
                new HttpTool.HttpCallBack<ProductInfoResponseObject>() {
                    @Override
                    public void onSuccess(ProductInfoResponseObject responseObject) {
                        dismissProgressDialog();
                        goodsInfo = responseObject.getRecord();
                        GlideUtils.showImg(addImgButton, goodsInfo.getImgfull(), R.drawable.img_default_21);
                        goodsNameView.setText(goodsInfo.getName());
                        // The price is shown through NumberFormatTool.floatFormat, so the edit box
                        // holds the formatted text that submit later parses back.
                        goodsPriceView.setText(NumberFormatTool.floatFormat(goodsInfo.getPrice().floatValue()));
                        goodsNumView.setText(goodsInfo.getGoodsnum() + "");
                        goodsInfo2View.setText(goodsInfo.getInfo());
                        goodsTypeView.setText(goodsInfo.getCateName());
                        cateId = goodsInfo.getCateid();
                        //图集
                        for (SysImg sysImg : goodsInfo.getImgList()) {
                            imgList.add(sysImg.getImgfull());
                            checkImgMap.put(sysImg.getImgfull(), sysImg.getImg());
                        }
                        initAdapter();
                    }

                    @Override
                    public void onError(ProductInfoResponseObject responseObject) {
                        // On failure only the dialog is dismissed; the form stays as initView left
                        // it.
                        dismissProgressDialog();
                    }
                });
    }

    //图集适配器
    private void initAdapter() {
        // The placeholder is removed before the size check so repeated rebuilds never stack it.
        // For example, 8 images give 8 + "add" = 9 cells, while 9 images give no add cell.
        imgList.remove("add");
        if (imgList.size() < 9) {
            imgList.add("add");
        }
        // A new adapter is built on every call, so each change to imgList is shown by calling
        // initAdapter again.
        adapter = new CustomBaseAdapter<String>(imgList, R.layout.service_type_5_item) {
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                final ImageButton delBtn = (ImageButton) holder.getView(R.id.pic_del);
                ImageView picIv = (ImageView) holder.getView(R.id.pic_item);
                // Listeners are cleared first because cells are reused, and an image cell must not
                // keep the add cell's picker listener.
                picIv.setOnClickListener(null);
                delBtn.setOnClickListener(null);
                if (TextUtils.equals("add", obj)) {//添加按钮
                    delBtn.setVisibility(View.GONE);
                    picIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgIndex = 1;
                            // imgList still includes the "add" cell, so 10 minus its size is the
                            // number of free slots up to 9. For example, 3 images plus "add" is
                            // size 4, which allows 6 more picks.
                            PictureUtils.chooseMultiplePic(AddGoodsActivity.this, 10 - imgList.size(), null);
                        }
                    });
                } else {
                    delBtn.setVisibility(View.VISIBLE);
                    GlideUtils.showImg(picIv, obj);
                }
                // The delete listener is attached to every cell but is only reachable on image
                // cells, since the add cell hides the button.
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path. Dropping it from checkImgMap
                        // stops an edit from re-sending a hosted image the user deleted.
                        imgList.remove(obj);
                        checkImgMap.remove(obj);
                        initAdapter();
                    }
                });
            }
        };
        myGridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 188 has no break and falls through to 1002, so both request codes handle
                // picked media the same way.
                case 188:
                    // compressPath 压缩
                    // cutPath     裁剪
                    // realPath    原图
                case 1002:
                    List<LocalMedia> medialist = PictureSelector.obtainMultipleResult(data);
                    if (medialist != null && medialist.size() > 0) {
                        // imgIndex records which control started the pick: 0 replaces the cover,
                        // anything else appends to the gallery.
                        if (imgIndex == 0) {
                            ImageLoader.getInstance().displayImage("file://" + goodsImg, addImgButton);
                            // The compressed path is preferred and the crop path is the fallback.
                            // Either one is passed through ImageUtils.getCompressImg before use.
                            if (!TextUtils.isEmpty(medialist.get(0).getCompressPath())) {
                                goodsImg = ImageUtils.getCompressImg(medialist.get(0).getCompressPath(), AddGoodsActivity.this);
                            } else {
                                goodsImg = ImageUtils.getCompressImg(medialist.get(0).getCutPath(), AddGoodsActivity.this);
                            }
                            GlideUtils.loadImageView(this, goodsImg, addImgButton);
                        } else {
                            // Every picked file is appended to the grid. The rebuild afterwards
                            // moves "add" back to the end, or drops it once 9 images exist.
                            for (LocalMedia media : medialist) {
                                if (!TextUtils.isEmpty(media.getCompressPath())) {
                                    imagePath = ImageUtils.getCompressImg(media.getCompressPath(), AddGoodsActivity.this);
                                } else {
                                    imagePath = ImageUtils.getCompressImg(media.getCutPath(), AddGoodsActivity.this);
                                }
                                imgList.add(imagePath);
                            }
                            initAdapter();
                        }
                    }
                    break;
                // The returned extra is a map from category id to name. cateId ends up as the last
                // key in iteration order, and the names are joined with commas.
                case 1001://选择商品分类
                    HashMap<String, String> goodsIds1 = (HashMap) data.getSerializableExtra("data");
                    Set<String> goodsIdsTemp1 = goodsIds1.keySet();
                    StringBuilder goodsCategoryId1 = new StringBuilder();
                    for (String key : goodsIdsTemp1) {
                        cateId = key;
                        goodsCategoryId1.append(goodsIds1.get(key)).append(",");
                    }
                    // Drops the trailing comma. For example, {"5":"Drinks"} builds "Drinks," and
                    // shows "Drinks".
                    goodsTypeView.setText(goodsCategoryId1.toString().substring(0, goodsCategoryId1.toString().length() - 1));
                    break;
            }
        }
    }

    //OSS上传文件
    private void saveShoppingImg() {
        showProgressDialog("上传中...");
        // The upload runs on a new thread so the network work stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OSSFileBean ossFileBean = new OSSFileBean();
                ossFileBean.setFile(new File(goodsImg));
                // The OSS target comes from the app data index under "PRODUCT_IMG", the same key
                // uploadFiles uses.
                getOssInstence().upload(ossFileBean, CustomApplication.getDataIndex().get("PRODUCT_IMG"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> fileResultBeans) {
                        dismissProgressDialog();
                        // The local cover path is replaced by the remote path, which is the value
                        // sent in the add or edit request.
                        goodsImg = fileResultBeans.get(0).getFilePath();
                        List<String> urlList = new ArrayList<>();
                        urlList.addAll(imgList);
                        // Works on a copy of the grid without the placeholder, so imgList itself
                        // is not changed here.
                        urlList.remove("add");
                        List<String> tempImgs = new LinkedList<>();
                        for (String imgStr : urlList) {
                            // Entries beginning with "http" are treated as already hosted and
                            // removed, which leaves only local files that still need uploading.
                            if (imgStr.startsWith("http") || imgStr.startsWith("https")) {
                                tempImgs.add(imgStr);
                            }
                        }
                        urlList.removeAll(tempImgs);
                        // With local files left, uploadFiles uploads them and then calls save or
                        // update itself. Otherwise the request goes out now: add when there is no
                        // goodsId, edit when there is one.
                        if (urlList.size() > 0) {
                            uploadFiles(urlList);
                        } else {
                            if (TextUtils.isEmpty(goodsId)) {
                                saveShoppingData();
                            } else {
                                updateShoppingData();
                            }
                        }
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

    //添加商品
    private void saveShoppingData() {
        String name = goodsNameView.getText().toString().trim();
        String price = goodsPriceView.getText().toString().trim();
        String goodsnum = goodsNumView.getText().toString().trim();
        String info = goodsInfo2View.getText().toString().trim();
        ProductAddRequestObject param = new ProductAddRequestObject();
        ProductAddRequestParam paramParam = new ProductAddRequestParam();
        paramParam.setImg(goodsImg);
        paramParam.setShopid(shopId);
        paramParam.setName(name);
        paramParam.setType(type + "");
        // submit has already checked that the price parses as a float; stock was checked only for
        // being non-empty.
        paramParam.setPrice(Float.valueOf(price));
        paramParam.setGoodsnum(Integer.valueOf(goodsnum));
        paramParam.setCateid(cateId);
        paramParam.setInfo(info);
        List<SysImg> imgList = new LinkedList<>();
        // Only freshly uploaded gallery paths are sent, because a new product has no hosted images
        // to carry over.
        for (String img : images) {
            SysImg sysImg = new SysImg();
            sysImg.setImg(img);
            imgList.add(sysImg);
        }
        paramParam.setImgList(imgList);
        param.setParam(paramParam);
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1040",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject responseObject) {
                        dismissProgressDialog();
                        // RESULT_OK tells the calling screen that a product was added before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ResponseBaseObject responseObject) {
                        dismissProgressDialog();
                        ToastView.show(responseObject.getErrorMsg());
                    }
                });
    }

    //上传图集
    private void uploadFiles(final List<String> imgList) {
        // Clearing first keeps an earlier submit attempt's paths out of this request.
        images.clear();
        showProgressDialog("上传中...");
        // One upload bean per local path, in grid order.
        final List<OSSFileBean> files = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            OSSFileBean uploadBean = new OSSFileBean();
            uploadBean.setFile(new File(imgList.get(i)));
            files.add(uploadBean);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOssInstence().uploadFileList(files, CustomApplication.getDataIndex().get("PRODUCT_IMG"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> fileResultBeans) {
                        dismissProgressDialog();
                        if (fileResultBeans != null) {
                            for (OSSFileResultBean resultBean : fileResultBeans) {
                                ImageModel model = new ImageModel();
                                model.setUrl(resultBean.getFilePath());
                                images.add(model.getUrl());
                            }
                        }
                        // Save or update runs only when every requested file came back with a
                        // path. If the counts differ, the dialog has already been dismissed and
                        // nothing more is sent.
                        if (images.size() == imgList.size()) {
                            if (TextUtils.isEmpty(goodsId)) {
                                saveShoppingData();
                            } else {
                                updateShoppingData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissProgressDialog();
                        ToastView.show("上传失败，请稍后再试");
                    }
                });
            }
        }).start();
    }

    //更新商品
    private void updateShoppingData() {
        String name = goodsNameView.getText().toString().trim();
        String price = goodsPriceView.getText().toString().trim();
        String goodsnum = goodsNumView.getText().toString().trim();
        String info = goodsInfo2View.getText().toString().trim();
        ProductEditRequestObject param = new ProductEditRequestObject();
        ProductEditRequestParam paramParam = new ProductEditRequestParam();
        paramParam.setImg(goodsImg);
        paramParam.setName(name);
        paramParam.setShopid(shopId);
        paramParam.setPrice(Float.valueOf(price));
        paramParam.setGoodsid(goodsId);
        paramParam.setGoodsnum(Integer.valueOf(goodsnum));
        paramParam.setInfo(info);
        paramParam.setCateid(cateId);
        // The gallery sent is the newly uploaded paths followed by the stored paths of the hosted
        // images still in checkImgMap. For example, two new files and one kept image give three
        // entries, with the new ones first.
        List<SysImg> imgList = new LinkedList<>();
        for (String img : images) {
            SysImg sysImg = new SysImg();
            sysImg.setImg(img);
            imgList.add(sysImg);
        }
        // The kept hosted images follow the map's iteration order, not their order in the grid.
        for (String key : checkImgMap.keySet()) {
            String str = checkImgMap.get(key);
            SysImg sysImg = new SysImg();
            sysImg.setImg(str);
            imgList.add(sysImg);
        }
        paramParam.setImgList(imgList);
        param.setParam(paramParam);
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1041",
                new HttpTool.HttpCallBack<ResponseBaseObject>() {
                    @Override
                    public void onSuccess(ResponseBaseObject responseObject) {
                        dismissProgressDialog();
                        // Posts GoodsEvent(0) so EventBus subscribers elsewhere can react to the
                        // edit, then returns RESULT_OK to the caller.
                        EventBus.getDefault().post(new GoodsEvent(0));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ResponseBaseObject responseObject) {
                        dismissProgressDialog();
                        ToastView.show(responseObject.getErrorMsg());
                    }
                });
    }

    /**
     * 网络请求数据
     */
    private void loadData(final int showLoad) {
        FoodCategoryListRequestObject requestObject = new FoodCategoryListRequestObject();
        FoodCategoryListRequestParam param = new FoodCategoryListRequestParam();
        param.setShopid(shopId);
        requestObject.setParam(param);
        // showLoad 1 means a user tap is waiting: the dialog is shown and the picker opens once
        // data arrives. showLoad 0 only preloads.
        if (showLoad == 1) {
            showProgressDialog("加载中...");
        }
        httpTool.post(requestObject,
                "http://203.0.113.10:8080/xiaozhao_interface/do?c=1033",
                new HttpTool.HttpCallBack<FoodCategoryListResponseObject>() {
                    @Override
                    public void onSuccess(FoodCategoryListResponseObject responseObject) {
                        dismissProgressDialog();
                        // arrayList is replaced with a new list built from this response.
                        if (arrayList != null) {
                            arrayList.clear();
                        }
                        arrayList = new ArrayList<>();
                        arrayList.addAll(responseObject.getRecordList());
                        // Labels are appended in arrayList order, which is how a picker position
                        // finds its cateId.
                        for (FoodCategoryListResponseParam item : arrayList) {
                            options1Items.add(item.getCateName());
                        }
                        // An empty list leaves pvOptions null, so the next tap on the category row
                        // asks the server again.
                        if (options1Items.size() == 0) {
                            return;
                        }
                        initOptionPicker();
                        if (showLoad == 1) {
                            pvOptions.show();
                        }
                    }

                    @Override
                    public void onError(FoodCategoryListResponseObject responseObject) {
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * 网络请求数据
     */
    private void loadCate(final int showLoad) {
        CategoryListRequestObject requestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        // Requests the general category list with type "7".
        param.setType("7");
        String city = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        requestObject.setParam(param);
        if (showLoad == 1) {
            showProgressDialog("加载中...");
        }
        httpTool.post(requestObject,
                "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006",
                new HttpTool.HttpCallBack<CategoryListResponseObject>() {
                    @Override
                    public void onSuccess(CategoryListResponseObject responseObject) {
                        dismissProgressDialog();
                        if (arrayList != null) {
                            arrayList.clear();
                        }
                        arrayList = new ArrayList<>();
                        // Each general category is turned into a FoodCategoryListResponseParam.
                        // The picker and the cateId lookup can then treat both list sources the
                        // same way.
                        for (CategoryListResponseParam item : responseObject.getRecordList()) {
                            FoodCategoryListResponseParam foodCategoryListResponseParam = new FoodCategoryListResponseParam();
                            options1Items.add(item.getName());
                            foodCategoryListResponseParam.setCateName(item.getName());
                            foodCategoryListResponseParam.setCateId(item.getCateId());
                            arrayList.add(foodCategoryListResponseParam);
                        }
                        if (options1Items.size() == 0) {
                            return;
                        }
                        initOptionPicker();
                        if (showLoad == 1) {
                            pvOptions.show();
                        }
                    }

                    @Override
                    public void onError(CategoryListResponseObject responseObject) {
                        dismissProgressDialog();
                    }
                });
    }

    private void initOptionPicker() {//条件选择器初始化
        // On confirm, the selected first-level position gives the label from options1Items and the
        // cateId from arrayList at the same index.
        pvOptions = new OptionsPickerBuilders(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                cateId = arrayList.get(options1).getCateId();
                goodsTypeView.setText(tx + "");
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
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .isDialog(false)
                .setOutSideCancelable(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();
        // Only one level of options is given, so the second and third positions in the callbacks
        // are unused here.
        pvOptions.setPicker(options1Items);//一级选择器
    }

    //提交
    private void submit() {
        // The checks run in order and the first failure shows a toast and stops: name, price,
        // stock, category (types other than "1") and then the cover image.
        String name = goodsNameView.getText().toString().trim();
        String price = goodsPriceView.getText().toString().trim();
        String goodsnum = goodsNumView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastView.show("请填写商品名称");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastView.show("请输入价格");
            return;
        }
        // The price is parsed only to reject text that is not a number; the value itself is read
        // again when the request is built.
        try {
            Float.parseFloat(price);
        } catch (NumberFormatException e) {
            ToastView.show("请输入价格");
            return;
        }
        if (TextUtils.isEmpty(goodsnum)) {
            ToastView.show("请输入库存");
            return;
        }
        // Type "1" products have the category row hidden, so they may be submitted without a
        // cateId.
        if (!"1".equals(type)) {//不是钻石就需要选择分类
            if (TextUtils.isEmpty(cateId)) {
                ToastView.show("请选择商品分类");
                return;
            }
        }
        // A new product must have a freshly picked cover; saveShoppingImg uploads it and continues
        // the chain.
        if (TextUtils.isEmpty(goodsId)) {//添加
            if (TextUtils.isEmpty(goodsImg)) {
                ToastView.show("请上传商品图片");
                return;
            }
            saveShoppingImg();//上传图片
        } else {//编辑
            // When editing, a newly picked cover is uploaded the same way as for a new product.
            // Otherwise the stored cover from goodsInfo is reused.
            if (!StringUtils.isEmpty(goodsImg)) {
                saveShoppingImg();//上传图片
            } else {
                // goodsInfo is null if the product info request never succeeded, so there is no
                // stored cover to fall back to.
                if (goodsInfo == null) {
                    ToastView.show("请上传商品图片");
                    return;
                }
                goodsImg = goodsInfo.getImg();
                // Removes the placeholder from the grid list itself; it comes back only on the
                // next initAdapter call.
                imgList.remove("add");
                List<String> urlList = new ArrayList<>();
                urlList.addAll(imgList);
                urlList.remove("add");
                List<String> tempImgs = new LinkedList<>();
                for (String imgStr : urlList) {
                    // Same split as in saveShoppingImg: entries beginning with "http" are already
                    // hosted and are left out of the upload.
                    if (imgStr.startsWith("http") || imgStr.startsWith("https")) {
                        tempImgs.add(imgStr);
                    }
                }
                urlList.removeAll(tempImgs);
                if (urlList.size() > 0) {
                    uploadFiles(urlList);
                } else {
                    updateShoppingData();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action:
                submit();
                break;
            case R.id.goods_img://添加封面
                // Marks the pick as a cover pick, so onActivityResult sets goodsImg instead of
                // adding to the grid.
                imgIndex = 0;
                PictureUtils.chooseSingleCropZPic(this, true);
                break;
            case R.id.goods_type://商品分类

                // A tap before any list has loaded requests the shop's category list with showLoad
                // 1. The picker then opens by itself once the list arrives.
                if (pvOptions == null) {
                    loadData(1);
                    return;
                }
                // An open picker is dismissed before show() is called again.
                if (pvOptions.isShowing()) {
                    pvOptions.dismiss();
                }
                pvOptions.show();
                break;
            default:
                break;
        }
    }
}
