/*
 * Shows one driver's profile and a paged list of comments about that driver. The driver arrives as
 * a serialized bean in the launching Intent; its fields fill the header and its driverId is the
 * object id for comment queries. onCreate and pull-to-refresh load page 1 and replace the list,
 * while scrolling to the end loads the next page and appends. mPage is shared between these entry
 * points and the response callbacks, which also clear the refresh and loading indicators. Tapping
 * the phone button calls the driver, and the comment bar opens the evaluation screen.
 */
package com.evlavik.xiaozhao.activity.cars;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestParam;
import com.evlavik.model.response.driverComment.DriverCommentListResponseObject;
import com.evlavik.model.response.driverComment.DriverCommentListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.cars.bean.DriverMarkListBean;
import com.evlavik.xiaozhao.activity.mine.ticket.activity.EvaluateDriverActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机详情页
 */
public class DriverInfoActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private  DriverMarkListBean.RecordListBean mBean;
    private ImageView userImgView;
    private TextView userNameView;
    private TextView userXXView;
    private TextView carCodeView;
    private TextView carNameView;
    private ImageButton callTelView;

    private RefreshLayout refreshLayout;
    private ListView listView;
    private ArrayList<Comment> dataList;
    private CustomBaseAdapter<Comment> adapter;
    /**
     * Last page requested; set to 1 by a refresh and raised by onLoad before each request.
     */
    private int mPage;
    /**
     * Request code that onActivityResult matches before refreshing the comments.
     */
    private final int REQUEST_CODE = 1;
    private LinearLayout commentBar;
    private String mDriverId;

    public static void startDriverInfoActivity(Context context, DriverMarkListBean.RecordListBean bean) {
        Intent intent = new Intent(context, DriverInfoActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_info);
        mBean = (DriverMarkListBean.RecordListBean) getIntent().getSerializableExtra("bean");
        // Without a bean nothing is set up: title, views, adapter and the first load are all
        // skipped, leaving only the inflated layout.
        if (null == mBean) {
            return;
        }
        mDriverId = mBean.driverId;
        initDefaultTitleBar();
        titleView.setText("司机详情");
        initView();
        initAdapter();
        // Runs the first load through the same path as pull-to-refresh, so the spinner shows while
        // page 1 loads.
        onRefresh();
    }

    private void initView() {
        userImgView = findViewById(R.id.user_img);
        userNameView = findViewById(R.id.user_name);
        userXXView = findViewById(R.id.user_xx);
        carCodeView = findViewById(R.id.car_code);
        carNameView = findViewById(R.id.car_name);
        callTelView = findViewById(R.id.call_tel);
        refreshLayout = findViewById(R.id.refresh);
        listView = findViewById(R.id.list_view);
        commentBar = findViewById(R.id.comment_bar);
        callTelView.setOnClickListener(this);
        commentBar.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Header fields come straight from the passed bean, so the comment requests never update
        // them.
        GlideUtils.loadRoundImageView(mBean.driverImg,userImgView);
        userNameView.setText(mBean.driverName);
        carCodeView.setText(mBean.carCode);
        carNameView.setText(mBean.carModel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_tel:
                if (null == mBean) {
                    return;
                }
                UIUtil.callPhone1(this, mBean.phone);
                break;
            case R.id.comment_bar:
                EvaluateDriverActivity.startActivity(this,mBean.driverId,0,1);
                break;
        }
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, Comment obj) {
                ImageView userImg = (ImageView) holder.getView(R.id.user_img);
                TextView userName = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView userComment = (TextView) holder.getView(R.id.user_comment);
                TextView userDate = (TextView) holder.getView(R.id.user_date);
                // Every row first gets the app's user bitmap, then ImageLoader loads the comment's
                // face URL over it when one is present, so a row without a URL still shows an
                // image.
                Bitmap bitmap = CustomApplication.getUserBitmap();
                userImg.setImageBitmap(bitmap);
                userName.setText(obj.user);
                String userface = obj.face;
                if (!TextUtils.isEmpty(userface)) {
                    ImageLoader.getInstance().displayImage(userface, userImg);
                }
                userComment.setText(obj.content);
                userDate.setText(obj.date);
                ratingBar.setRating(obj.score);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // The indicator is turned on here because onRefresh is also called directly from onCreate
        // and onActivityResult, not only by the swipe gesture.
        refreshLayout.setRefreshing(true);
        mPage = 1;
        loadData(mPage);
    }

    @Override
    public void onLoad() {
        // Pre-increments mPage, for example from 2 to 3, and requests page 3; onError steps it
        // back to 2 so the next scroll retries that page.
        loadData(++mPage);
    }

    private void loadData(int page) {
        DriverCommentListRequestObject object = new DriverCommentListRequestObject();
        DriverCommentListRequestParam param = new DriverCommentListRequestParam();
        param.setObjectId(mDriverId);
        param.setType("0");
        PaginationBaseObject pageObj = new PaginationBaseObject();
        // page is the method parameter captured by the callback, so each response is handled
        // against the page it asked for even if mPage has moved on since.
        pageObj.setPage(page);
        pageObj.setRows(10);
        object.setPagination(pageObj);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1174", new HttpTool.HttpCallBack<DriverCommentListResponseObject>() {
            @Override
            public void onSuccess(DriverCommentListResponseObject t) {
                List<DriverCommentListResponseParam> recordList = t.getRecordList();
                // Both indicators are reset on success and on failure alike, so neither spinner
                // stays on after a response.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                refreshLayout.setLoading(false);
                // Page 1 replaces the list, which is how a refresh drops old comments; other pages
                // append.
                if (page == 1) {
                    dataList.clear();
                }
                for (DriverCommentListResponseParam obj : recordList) {
                    // Each server record is copied into a Comment holding only the fields the row
                    // shows; the score's floatValue feeds the RatingBar.
                    dataList.add(new Comment(
                            "",
                            obj.getMembername(),
                            obj.getMemberimg(),
                            obj.getScore().floatValue(),
                            obj.getCreatedate(),
                            obj.getContent()));
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(DriverCommentListResponseObject t) {
                if (page > 1) mPage--;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                refreshLayout.setLoading(false);
                ToastView.show(t.getErrorMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a screen started with request code 1 reloads the comments
        // from page 1.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            onRefresh();
        }
    }

    /**
     * Row model for the comment list, filled once per server record and read by bindView.
     */
    private static class Comment {
        String id;
        String user;
        String face;
        float score;
        String date;
        String content;

        public Comment(String id, String user, String face, float score, String date, String content) {
            this.id = id;
            this.user = user;
            this.face = face;
            this.score = score;
            this.date = date;
            this.content = content;
        }
    }
}
