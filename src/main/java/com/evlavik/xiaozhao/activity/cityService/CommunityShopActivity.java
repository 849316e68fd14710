/*
 * Shows one entry's details in a list header, a paged list of comments on that entry, and a box
 * for posting a comment. The "id" and "flag" extras drive both loads: flag 0 uses the service-info
 * request and comment type "2", and any other flag uses the tel-consultation request and type "1".
 * loadShopData and the first onRefresh start together, so shopInfo stays null, and the call and
 * value taps do nothing, until the details arrive. onRefresh clears the comments and loads page 1,
 * onLoad loads the next page, and a successful post calls onRefresh.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.shequService.ServiceInfoRequestObject;
import com.evlavik.model.request.shequService.ServiceInfoRequestParam;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;
import com.evlavik.model.response.shequService.ServiceInfoResponseObject;
import com.evlavik.model.response.shequService.ServiceInfoResponseParam;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.telSearch.TelAreaListActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区或商家详情
 */
public class CommunityShopActivity extends BaseActivity implements RefreshLayout.ILoadListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RefreshLayout refreshLayout;
    private ListView listView;
    private EditText editText;
    private Button sendButton;
    private ImageView shopImgView;
    private TextView shopNameView, shopLabelView, shopTelView, shopValView, shopInfoView;
    private ImageButton callTelView;

    private CustomBaseAdapter<Comment> adapter;
    private ArrayList<Comment> dataList;

    /**
     * Key of the shown entry, sent as serviceId, as telId or as the comment objectid, depending on
     * flag.
     */
    private String id;
    /**
     * 0 is what CommunityServiceActivity passes; any other value selects the tel-consultation
     * request, where 1 shows a branch count in the value line and 2 shows the address.
     */
    private int flag;
    /**
     * Null until the details request succeeds; onClick checks it before dialing or opening a
     * follow-up screen.
     */
    private ShopInfo shopInfo;

    /**
     * page starts at 1 on each refresh and grows by 1 on each onLoad; firstQueryTime is empty for
     * page 1 and then holds the latest comment response's value.
     */
    private int page;
    private String firstQueryTime;

    /**
     * onCreate reads "id" and "flag" back under these same keys. No FLAG_ACTIVITY_NEW_TASK is
     * added, so context should be an Activity.
     */
    public static void startCommunityShopActivity(Context context, String id, int flag) {
        Intent intent = new Intent(context, CommunityShopActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_shop);

        // Extras are read first because initHeaderView checks flag and both loads use id; a
        // missing flag defaults to 0.
        id = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra("flag", 0);

        // Order matters: the adapter must exist before initView attaches it, listView must be
        // found before initHeaderView adds the header, and the header views must exist before
        // either load callback writes to them.
        initAdapter();
        initView();
        initHeaderView();
        loadShopData();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商家详情");

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        editText = (EditText) findViewById(R.id.content);
        sendButton = (Button) findViewById(R.id.send);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);


        sendButton.setOnClickListener(this);

        listView.setAdapter(adapter);
    }

    private void initHeaderView() {
        // Inflated without a parent and added as the list header, so it scrolls with the comments
        // and sits above the first comment row.
        View headerView = View.inflate(this, R.layout.activity_community_shop_header, null);
        listView.addHeaderView(headerView);

        shopImgView = (ImageView) headerView.findViewById(R.id.shop_img);
        shopNameView = (TextView) headerView.findViewById(R.id.shop_name);
        shopTelView = (TextView) headerView.findViewById(R.id.shop_tel);
        callTelView = (ImageButton) headerView.findViewById(R.id.call_tel);
        shopLabelView = (TextView) headerView.findViewById(R.id.shop_label);
        shopValView = (TextView) headerView.findViewById(R.id.shop_val);
        shopInfoView = (TextView) headerView.findViewById(R.id.shop_info);

        // Both taps are handled in onClick, which ignores them while shopInfo is null.
        callTelView.setOnClickListener(this);
        shopValView.setOnClickListener(this);

        // With flag 1, the value line's label changes to the nearby-branch heading, matching the
        // branch count shown there.
        if (flag == 1) {
            shopLabelView.setText("附近分店");
            titleView.setText("商家详情");
        }


    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {

                ImageView userImgView = (ImageView) holder.getView(R.id.user_img);
                TextView userNameView = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBarView = (RatingBar) holder.getView(R.id.rating_bar);
                TextView userCommentView = (TextView) holder.getView(R.id.user_comment);
                TextView userDateView = (TextView) holder.getView(R.id.user_date);

                // Each row first gets the default user bitmap; the face URL replaces it only when
                // non-empty, so a comment without a face shows the default.
                userImgView.setImageBitmap(CustomApplication.getUserBitmap());
                userNameView.setText(obj.user);
                // The score is set, but the bar is then hidden; loadCommentList passes 2 as the
                // score for every comment.
                ratingBarView.setRating(obj.score);
                userCommentView.setText(obj.content);
                ratingBarView.setVisibility(View.GONE);
                userDateView.setText(obj.date);

                if (!TextUtils.isEmpty(obj.face)) {
                    ImageLoader.getInstance().displayImage(obj.face, userImgView);
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_tel:
                // Ignored until the details request has filled shopInfo.
                if (shopInfo == null) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.send:
                // Posting needs a logged-in user; otherwise the login screen opens with request
                // code 2001 and the typed text stays in the box.
                if (!CustomApplication.isLogin()) {
                    LoginActivity.startAutoLoginActivity(this, 2001);
                    return;
                }
                saveComment();
                break;
            case R.id.shop_val:
                if (shopInfo == null) {
                    break;
                }
                // With flag 0 or 2 the value line shows the address, so BaiduPoiSearchActivity
                // opens at the entry's coordinates; with flag 1 it shows the branch count, so
                // TelAreaListActivity opens for this id and name.
                if (flag == 0 || flag == 2) {
                    BaiduPoiSearchActivity.startBaiduPoiSearchActivity(this, shopInfo.lon, shopInfo.lat,
                            0, shopInfo.name, shopInfo.address);
                } else {
                    TelAreaListActivity.startTelAreaListActivity(this, id, shopInfo.name);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing here lets the comment callback always append; page and firstQueryTime are reset
        // so the request asks for page 1.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadCommentList();
    }


    private void loadShopData() {
        // One progress dialog covers either branch, and both success and error dismiss it.
        showProgressDialog("正在加载..");
        if (flag == 0) {
            ServiceInfoRequestObject requestObject = new ServiceInfoRequestObject();
            ServiceInfoRequestParam requestParam = new ServiceInfoRequestParam();
            requestParam.setServiceId(id);
            requestObject.setParam(requestParam);
            httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1078", new HttpTool.HttpCallBack<ServiceInfoResponseObject>() {
                @Override
                public void onSuccess(ServiceInfoResponseObject response) {
                    dismissProgressDialog();
                    ServiceInfoResponseParam param = response.getRecord();
                    shopInfo = new ShopInfo();
                    shopInfo.tel = param.getTel();
                    shopInfo.name = param.getName();
                    shopInfo.address = param.getAddress();
                    // Service entries have no branch count, so shopNum is empty and the value line
                    // shows the address.
                    shopInfo.shopNum = "";
                    shopInfo.info = param.getInfo();
                    shopInfo.lat = param.getLat();
                    shopInfo.lon = param.getLon();

                    shopNameView.setText(shopInfo.name);
                    shopTelView.setText(shopInfo.tel);
                    shopValView.setText(shopInfo.address);
                    shopInfoView.setText(shopInfo.info);

                    // The default image is set first and is replaced only when the response has a
                    // non-empty image URL.
                    shopImgView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    String imgUrl = param.getImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ImageLoader.getInstance().displayImage(imgUrl, shopImgView);
                    }
                }

                @Override
                public void onError(ServiceInfoResponseObject response) {
                    dismissProgressDialog();
                    ToastView.show(response.getErrorMsg());
                }
            });
        } else {
            TelConsultationInfoRequestObject requestObject = new TelConsultationInfoRequestObject();
            TelConsultationInfoRequestParam requestParam = new TelConsultationInfoRequestParam();
            requestParam.setTelId(id);
            requestObject.setParam(requestParam);
            httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1080", new HttpTool.HttpCallBack<TelConsultationInfoResponseObject>() {
                @Override
                public void onSuccess(TelConsultationInfoResponseObject response) {
                    dismissProgressDialog();
                    TelConsultationInfoResponseParam param = response.getRecord();
                    shopInfo = new ShopInfo();
                    shopInfo.tel = param.getTel();
                    shopInfo.name = param.getName();
                    shopInfo.address = param.getAddress();
                    // Wraps getStoreNum() in the branch-count text; for example, a count of 3
                    // gives "共3分店".
                    shopInfo.shopNum = "共" + param.getStoreNum() + "分店";
                    shopInfo.info = param.getInfo();
                    shopInfo.lat = param.getLat();
                    shopInfo.lon = param.getLon();

                    shopNameView.setText(shopInfo.name);
                    shopTelView.setText(shopInfo.tel);
                    // flag 1 shows the branch count and flag 2 shows the address; any other
                    // nonzero flag leaves the value line as the layout set it.
                    if (flag == 1) {
                        shopValView.setText(shopInfo.shopNum);
                    } else if (flag == 2) {
                        shopValView.setText(shopInfo.address);
                    }
                    shopInfoView.setText(shopInfo.info);

                    shopImgView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    String imgUrl = param.getImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ImageLoader.getInstance().displayImage(imgUrl, shopImgView);
                    }
                }

                @Override
                public void onError(TelConsultationInfoResponseObject response) {
                    dismissProgressDialog();
                    ToastView.show(response.getErrorMsg());
                }
            });
        }
    }

    private void loadCommentList() {
        CityCircleCommentListRequestObject requestObject = new CityCircleCommentListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CityCircleCommentListRequestParam requestParam = new CityCircleCommentListRequestParam();
        requestParam.setObjectid(id);
        // Must use the same mapping as saveComment, "2" for flag 0 and "1" otherwise, so posting
        // and listing use the same comment type.
        requestParam.setType(flag == 0 ? "2" : "1");
        requestObject.setParam(requestParam);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1057", new HttpTool.HttpCallBack<CityCircleCommentListResponseObject>() {
            @Override
            public void onSuccess(CityCircleCommentListResponseObject response) {
                // Saved so the next onLoad request sends it back.
                firstQueryTime = response.getFirstQueryTime();
                List<CityCircleCommentListResponseParam> list = response.getRecordList();
                // Appended after the comments already shown; the score is fixed at 2 for every
                // row.
                for (CityCircleCommentListResponseParam param : list) {
                    dataList.add(new Comment(param.getCommentid(), param.getMembername(),
                            param.getMemberimg(), 2, param.getCreatedate(),
                            param.getContent()));
                }
                adapter.notifyDataSetChanged();

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleCommentListResponseObject response) {
                // Unlike the other requests here, a failed comment load shows no message; it only
                // stops both indicators.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // page grows before the request, so the request asks for the page after the last one
        // requested.
        page++;
        loadCommentList();
    }


    private void saveComment() {
        String content = editText.getText().toString();

        // TextUtils.isEmpty rejects only null or zero-length text, so text made only of spaces is
        // sent as is.
        if (TextUtils.isEmpty(content)) {
            ToastView.show("请输入评论内容");
            return;
        }

        CityCircleCommentAddRequestObject requestObject = new CityCircleCommentAddRequestObject();
        CityCircleCommentAddRequestParam requestParam = new CityCircleCommentAddRequestParam();
        requestParam.setType(flag == 0 ? "2" : "1");
        requestParam.setObjectid(id);
        requestParam.setContent(content);
        requestObject.setParam(requestParam);

        showProgressDialog("正在发布评论..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1056", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject response) {
                dismissProgressDialog();
                // On success the box is cleared and the comments reload from page 1, so the new
                // comment comes back from the server instead of being inserted locally.
                editText.setText("");
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject response) {
                dismissProgressDialog();
                ToastView.show(response.getErrorMsg());
            }
        });
    }


    /**
     * Details copied from either response type into one shape, which the header and onClick read;
     * lat and lon are boxed Doubles taken from the response.
     */
    private class ShopInfo {
        String tel;
        String name;
        String address;
        String shopNum;
        String info;
        String img;
        Double lat, lon;
    }

    /**
     * Row model for a comment: user and face describe the author, date and content are shown, and
     * score feeds the hidden rating bar.
     */
    private class Comment {

        public Comment(String id, String user, String face, float score, String date, String content) {
            this.id = id;
            this.user = user;
            this.face = face;
            this.score = score;
            this.date = date;
            this.content = content;
        }

        String id;
        String user;
        String face;
        float score;
        String date;
        String content;
    }
}
