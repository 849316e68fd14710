/*
 * Shows one shop's red-packet activity screen from a ShopRedListResponseParam passed in the
 * launching Intent under the key "param". onCreate fills the header counters, description, images,
 * address and phone from that object, then posts the shop id to fetch a ranking list into
 * rankList. Tapping the get button (when logged in) opens a share popup; a successful share to
 * WeChat Moments through ShareSDK triggers a second post that claims a packet, and the returned
 * amount is shown in its own popup. Before any sharing, a fallback PNG is written to disk so the
 * share can use a local image when the shop has no image URL.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.request.qcPackect.ShopPacketSortListRequestObject;
import com.evlavik.model.request.qcPackect.ShopPacketSortListRequestParam;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseObject;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseParam;
import com.evlavik.model.response.qcPacket.ShopPacketSortListResponseObject;
import com.evlavik.model.response.qcPacket.ShopPacketSortListResponseParam;
import com.evlavik.model.response.qcPacket.ShopRedListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.adapter.RankListAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.PackageUtil;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.CenterPopup;
import com.evlavik.xiaozhao.view.CircleImageView;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店家活动详情
 */
public class DayShopSingleActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {


    /**
     * Prefix, count and suffix of the remaining-packets line; setCon overwrites s2 with the live
     * count and colours only that middle part.
     */
    private String s1 = "可抢红包剩余";
    private String s2 = "0";
    private String s3 = "个";

    /**
     * Same three-part pattern for the pool total line; t2 is replaced by setCon with the pool
     * amount.
     */
    private String t1 = "今日红包池累计";
    private String t2 = "0";
    private String t3 = "元";

    private TextView sin_tv_num;
    private TextView sin_tv_all;
    private TextView sin_tv_get;
    private TextView sin_tv_content;
    private TextView sin_tv_address;
    private TextView sin_tv_phone;
    private MyListView sin_list_hp;
    private MyListView sin_iv_lv;


    /**
     * Activity data read once in onCreate; almost every method reads it, so it must be non-null
     * before initView runs.
     */
    private ShopRedListResponseParam responseParam;

    private CustomBaseAdapter<String> adapter;

    private List<String> stringList = new ArrayList<>();
    /**
     * Backs rankListAdapter; sinRank appends server records to it, so each call adds to the list
     * rather than replacing it.
     */
    private List<ShopPacketSortListResponseParam> rankList = new ArrayList<>();

    private CustomBaseAdapter<ShopPacketSortListResponseParam> renkAdapter;


    /**
     * Share popup built by initShare; onClick rebuilds it if it is still null.
     */
    private CenterPopup centerPopup;

    private RankListAdapter rankListAdapter;


    /**
     * Result popup holding the claimed amount; initErr creates a new one on every successful
     * claim.
     */
    private CenterPopup errPop;

    private LinearLayout single_ll_address;


    /**
     * Screen width in pixels, used to scale each loaded image to full width.
     */
    private int windowwidth;


    private LinearLayout lil_add_img;
    private LinearLayout single_ll_phone;

    /**
     * App logo decoded in onCreate; saveMyBitmap writes it out as the fallback share image.
     */
    private Bitmap defaultBitmap2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: responseParam must be read before initView sets the title, the logo
        // must be decoded before saveMyBitmap uses it, ShareSDK must be initialised before any
        // share, and views must exist before setCon fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_shopsingle_act);
        // getExtras() returns null if the Intent carries no extras, and the cast fails if "param"
        // holds another type, so callers must always supply this extra.
        responseParam = (ShopRedListResponseParam) getIntent().getExtras().getSerializable("param");
        ShareSDK.initSDK(this);
        defaultBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        saveMyBitmap();
        initView();
        // Set before setCon so the image callbacks can scale heights.
        windowwidth = this.getWindowManager().getDefaultDisplay().getWidth();
        setCon();
        // Creates rankListAdapter so that the sinRank callback has an adapter to notify.
        initRank();
        sinRank();
        initShare();
    }

    private void initView() {
        // initDefaultTitleBar is expected to set up titleView and actionButton from BaseActivity
        // before they are used below.
        initDefaultTitleBar();
        titleView.setText(responseParam.getShopName());
        actionButton.setText("规则");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button opens the rules screen.
                startActivity(new Intent(getApplication(), RedRuleActivity.class));
            }
        });
        sin_tv_num = findViewById(R.id.sin_tv_num);
        sin_tv_all = findViewById(R.id.sin_tv_all);
        sin_tv_get = findViewById(R.id.sin_tv_get);
        sin_tv_content = findViewById(R.id.sin_tv_content);
        sin_tv_address = findViewById(R.id.sin_tv_address);
        sin_tv_phone = findViewById(R.id.sin_tv_phone);
        sin_list_hp = findViewById(R.id.sin_list_hp);
        sin_iv_lv = findViewById(R.id.sin_iv_lv);

        single_ll_address = findViewById(R.id.single_ll_address);
        single_ll_phone = findViewById(R.id.single_ll_phone);


        //添加图片
        lil_add_img = findViewById(R.id.lil_add_img);

        // All three views share the activity's onClick, which dispatches on view id.
        single_ll_address.setOnClickListener(this);
        single_ll_phone.setOnClickListener(this);
        sin_tv_get.setOnClickListener(this);

    }

    private void picAdapter() {
        adapter = new CustomBaseAdapter<String>(stringList, R.layout.sin_item_iv) {
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.item_siv);
                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                ImageLoader.getInstance().displayImage(obj, imageView);
            }
        };
        sin_iv_lv.setAdapter(adapter);
    }

    //排序列表
    private void initRank() {
        // First call attaches a new adapter over rankList; later calls only refresh it, keeping
        // the same list instance.
        if (rankListAdapter == null) {
            rankListAdapter = new RankListAdapter(this, rankList);
            sin_list_hp.setAdapter(rankListAdapter);
        } else {
            rankListAdapter.notifyDataSetChanged();
        }
    }


    private void setCon() {
        // Span bounds come from string lengths: s1 is 6 characters, so with a last count of 12 the
        // text is s1+"12"+s3 and the green span covers indices 6 to 8.
        s2 = responseParam.getLastNum() + "";
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2 + s3);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green));
        //ForegroundColorSpan为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(span, s1.length(), (s1 + s2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sin_tv_num.setText(builder);

        // Pool amount is concatenated as is; for 35.5 the red span runs from 7 (length of t1) to
        // 11.
        t2 = responseParam.getRedPoolNum() + "";

        SpannableStringBuilder builder2 = new SpannableStringBuilder(t1 + t2 + t3);
        ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red));
        //ForegroundColorSpan为文字前景色，BackgroundColorSpan为文字背景色
        builder2.setSpan(span3, t1.length(), (t1 + t2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sin_tv_all.setText(builder2);
        // Description is hidden when the share info is null or empty instead of showing a blank
        // area.
        if (!TextUtils.isEmpty(responseParam.getShareInfo())) {
            sin_tv_content.setText(responseParam.getShareInfo());
            sin_tv_content.setVisibility(View.VISIBLE);
        } else {
            sin_tv_content.setVisibility(View.GONE);
        }

        //添加图片
        if (responseParam.getImgList().size() > 0) {
            //加载图片
            for (int i = 0; i < responseParam.getImgList().size(); i++) {
                // A fresh ImageView per URL; it is added to the layout only once its bitmap
                // arrives, so images appear in the order their loads finish, not list order.
                final ImageView imageView = new ImageView(getApplication());
                // Captured copy of the loop index, needed because the anonymous callback can only
                // read final locals.
                final int finalI = i;
                Glide.with(this)
                        .asBitmap()
                        .load(responseParam.getImgList().get(i))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                if (resource == null) {
                                    return;
                                }
                                // The Glide bitmap is used only to measure the image; the visible
                                // picture is then loaded into the same view by ImageLoader.
                                int imageWidth = resource.getWidth();
                                int practHeight = resource.getHeight();
                                //按屏幕宽度等比计算的图片高度
                                int height = windowwidth * practHeight / imageWidth;

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                // Gap between stacked images.
                                params.bottomMargin = 20;
                                ImageLoader.getInstance().displayImage(responseParam.getImgList().get(finalI), imageView);
                                lil_add_img.addView(imageView, params);
                            }
                        });

            }
            // Container is made visible immediately; images fill in later as callbacks fire.
            lil_add_img.setVisibility(View.VISIBLE);
        } else {
            lil_add_img.setVisibility(View.GONE);
        }
        // Address and phone are always shown with their labels, even when the values are empty.
        sin_tv_address.setText("地址：" + responseParam.getShopAddr());
        sin_tv_phone.setText("电话：" + responseParam.getShopPhone());
    }

    private void initAdapter() {
        renkAdapter = new CustomBaseAdapter<ShopPacketSortListResponseParam>(rankList, R.layout.single_item_rank) {
            @Override
            public void bindView(ViewHolder holder, final ShopPacketSortListResponseParam obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.item_rank_iv);
                CircleImageView ti_iv = (CircleImageView) holder.getView(R.id.item_t_iv);
                TextView name = (TextView) holder.getView(R.id.item_tv);
                TextView textView = (TextView) holder.getView(R.id.item_tv_c);
                int i = holder.getItemPosition();
                switch (i) {
                    case 0:
                        imageView.setImageResource(R.mipmap.yi);
                        break;
                    case 1:
                        imageView.setImageResource(R.mipmap.er);
                        break;
                    case 2:
                        imageView.setImageResource(R.mipmap.san);
                        break;
                }
                if (!TextUtils.isEmpty(obj.getImgurl())) {
                    GlideUtils.showImg(ti_iv, obj.getImgurl(), R.mipmap.mrtx);
                }
                name.setText(obj.getPhone());
                textView.setText(obj.getMoney() + "元");
            }
        };
        sin_list_hp.setAdapter(renkAdapter);
    }


    //user排行榜
    private void sinRank() {

        ShopPacketSortListRequestObject shopPacketSortListRequestObject = new ShopPacketSortListRequestObject();
        ShopPacketSortListRequestParam shopPacketSortListRequestParam = new ShopPacketSortListRequestParam();
        // Ranking request carries only the shop id.
        shopPacketSortListRequestParam.setShopid(responseParam.getShopid());
        shopPacketSortListRequestObject.setParam(shopPacketSortListRequestParam);
        // Async post; on success records are appended to rankList and the adapter made in initRank
        // is refreshed, on error the server message is toasted.
        httpTool.post(shopPacketSortListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1137", new HttpTool.HttpCallBack<ShopPacketSortListResponseObject>() {
            @Override
            public void onSuccess(ShopPacketSortListResponseObject shopPacketSortListResponseObject) {
                rankList.addAll(shopPacketSortListResponseObject.getRecordList());
                rankListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ShopPacketSortListResponseObject shopPacketSortListResponseObject) {
                ToastView.show(shopPacketSortListResponseObject.getErrorMsg());
            }
        });

    }

    private static final int REQUEST_CODE_REDPACKAGE = 2001;

    @Override
    public void onClick(View v) {
        // Dispatch for the get button, address row and phone row registered in initView.
        switch (v.getId()) {
            case R.id.sin_tv_get:
                // Only logged-in users reach the share popup; others go to login with
                // REQUEST_CODE_REDPACKAGE as the request code.
                if (CustomApplication.isLogin()) {
                    if (centerPopup != null) {
                        centerPopup.show(getWindow().getDecorView());
                    } else {
                        // Rebuilds the popup if it is still null, so the show call that follows
                        // always has an instance.
                        initShare();
                        centerPopup.show(getWindow().getDecorView());
                    }
                } else {
                    LoginActivity.startAutoLoginActivity(this, REQUEST_CODE_REDPACKAGE);
                }
                break;
            case R.id.single_ll_address:
                //进行跳转
                BaiduPoiSearchActivity.startBaiduPoiSearchActivity(this, responseParam.getShopLng(), responseParam.getShopLat(), 0, responseParam.getShopName(), responseParam.getShopAddr());
                break;
            case R.id.single_ll_phone:
                // Dialing is skipped when there is no phone; ACTION_DIAL only fills in the dialer
                // and does not place the call.
                if (!TextUtils.isEmpty(responseParam.getShopPhone())) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + responseParam.getShopPhone());
                    dialIntent.setData(data);
                    startActivity(dialIntent);
                }
                break;
            default:
                break;
        }
    }

    //分享弹窗
    private void initShare() {
        // Inflated without a parent, so the popup view takes no layout params from the activity
        // window.
        View centerview = LayoutInflater.from(this).inflate(R.layout.center_pop_redview, null);
        centerPopup = new CenterPopup(this, centerview);
        centerPopup.setOutsideClickable(true);
        ImageView sd_col = (ImageView) centerview.findViewById(R.id.share_iv_col);
        sd_col.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share goes ahead only if the package com.tencent.mm is installed; either way the
                // popup is closed after the tap.
                if (PackageUtil.isApplicationAvilible(DayShopSingleActivity.this.getApplication(), "com.tencent.mm")) {
                    singleShare();
                } else {
                    ToastView.show("目测您未安装微信或不是最新版本");
                }
                if (centerPopup.isShowing()) {
                    centerPopup.dismiss();
                }
            }
        });
    }

    //分享到朋友圈
    private void singleShare() {
        // Shares a web page card; the outcome arrives in this activity's onComplete, onError or
        // onCancel.
        Platform wech = ShareSDK.getPlatform(WechatMoments.NAME);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Title falls back to the app name when the red info is empty.
        if (!TextUtils.isEmpty(responseParam.getRedInfo())) {
            sp.setTitle(responseParam.getRedInfo());
        } else {
            sp.setTitle(getString(R.string.app_name));
        }
        sp.setText(responseParam.getShareInfo());
        // A remote shop image is preferred; otherwise the PNG written by saveMyBitmap is used, so
        // that file must exist before sharing.
        if (!TextUtils.isEmpty(responseParam.getShopImgurl())) {
            sp.setImageUrl(responseParam.getShopImgurl());
        } else {
            sp.setImagePath(CustomConfig.SHARE_IMAGE_PATH + "business" + ".png");
        }
        sp.setUrl(responseParam.getShareLink());
        // Registering this activity links a completed share to the claim request in getRedR.
        wech.setPlatformActionListener(this);
        wech.share(sp);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The claim request is sent only after ShareSDK reports a completed share, not on error or
        // cancel.
        getRedR();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastView.show(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");
    }

    /**
     * Claims a packet of type TYPE_ORDER for this shop; on success the returned param is passed to
     * initErr to display the amount, on error the server message is toasted.
     */
    private void getRedR() {
        QcMPacketAddRequestObject object = new QcMPacketAddRequestObject();
        QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
        param.setType(QcMPacketAddRequestParam.TYPE_ORDER);
        param.setObjId(responseParam.getShopid());
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1135", new HttpTool.HttpCallBack<QcMPacketAddResponseObject>() {
            @Override
            public void onSuccess(QcMPacketAddResponseObject qcMPacketAddResponseObject) {
                initErr(qcMPacketAddResponseObject.getParam());
            }

            @Override
            public void onError(QcMPacketAddResponseObject qcMPacketAddResponseObject) {
                ToastView.show(qcMPacketAddResponseObject.getErrorMsg());
            }
        });
    }

    /**
     * Despite its name, this popup shows the amount won; getParam() on the success response must
     * be non-null.
     */
    private void initErr(QcMPacketAddResponseParam qcMPacketAddResponseParam) {
        View centerview = LayoutInflater.from(this).inflate(R.layout.err_pop_lay, null);
        TextView name = (TextView) centerview.findViewById(R.id.sha_tvm);
        errPop = new CenterPopup(this, centerview);
        errPop.setOutsideClickable(true);
        errPop.show(getWindow().getDecorView());
        // Amount is shown with the yuan suffix, e.g. 0.5 becomes "0.5元".
        name.setText(qcMPacketAddResponseParam.getMoney() + "元");
    }

    /**
     * 保存APP默认的Bitmap
     */
    public void saveMyBitmap() {
        try {


            // Uses the logo decoded in onCreate, so it must run after that decode or compress
            // below fails on null.
            Bitmap bitmap = defaultBitmap2;

            // mkdirs creates every missing parent folder of the share image path.
            File dir = new File(CustomConfig.SHARE_IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Same path that singleShare builds for its fallback image; both must stay in step.
            File f = new File(CustomConfig.SHARE_IMAGE_PATH + "business" + ".png");
            // createNewFile does nothing if the file exists; the stream below then overwrites its
            // contents.
            f.createNewFile();
            FileOutputStream fOut = null;

            fOut = new FileOutputStream(f);

            // PNG is lossless, so the quality value 60 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            // Any failure, from a missing directory to a write error, is only printed; the share
            // then has no local image to fall back on.
            e.printStackTrace();
        }
    }
}
