/*
 * Shows a paged list of referral records for the type string passed in the launching intent.
 * onCreate builds the views and the adapter, then calls onRefresh, which empties the shared list,
 * resets page to 1 and firstQueryTime to empty, and asks initLoad for the first page. A swipe-down
 * repeats that, while reaching the end of the list calls onLoad, which increments page before
 * loading. Each successful response appends its records to rlist, stores the returned
 * firstQueryTime for the next request and stops both spinners; a failure rolls page back and shows
 * the error message.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.userInfo.RefereeListRequestObject;
import com.evlavik.model.request.userInfo.RefereeListRequestParam;
import com.evlavik.model.response.userinfo.RefereeListResponseObject;
import com.evlavik.model.response.userinfo.RefereeListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MineManaListActivtiy extends BaseActivity implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private RefreshLayout manaRefresh;
    private ListView manaLv;
    /**
     * Backing list shared by reference with the adapter. It is cleared only on refresh and only
     * grows on load, so notifyDataSetChanged must follow each change.
     */
    private List<RefereeListResponseParam> rlist = new ArrayList<>();
    private CustomBaseAdapter<RefereeListResponseParam> adapter;
    /**
     * Emptied on refresh, then replaced by each response's value and sent back with the next page
     * request.
     */
    private String firstQueryTime;
    private int page;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_mana_act);
        // Read straight from the extras bundle with no default applied.
        type = getIntent().getExtras().getString("type");
        initView();
        initAdapter();
        // Starts the first page load at once, so initView and initAdapter must run first because
        // onRefresh uses manaRefresh and adapter.
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("推荐记录");
        manaRefresh = (RefreshLayout) findViewById(R.id.mana_refresh);
        manaLv = (ListView) findViewById(R.id.mana_lv);
        manaRefresh.setOnLoadListener(this);
        manaRefresh.setOnRefreshListener(this);
    }

    private void initAdapter() {
        adapter = new CustomBaseAdapter<RefereeListResponseParam>(rlist,R.layout.mana_item_layu) {
            @Override
            public void bindView(ViewHolder holder, final RefereeListResponseParam obj) {
                final ImageView mana_item_hi = (ImageView) holder.getView(R.id.mana_item_hi);
                TextView mana_item_tvname = (TextView) holder.getView(R.id.mana_item_tvname);
                TextView mana_item_tvphone = (TextView) holder.getView(R.id.mana_item_tvphone);
                TextView teim_tvime = (TextView) holder.getView(R.id.teim_tvime);
                TextView tiem_rshu_tv = (TextView) holder.getView(R.id.tiem_rshu_tv);
                // Tags the view with the row's URL so the asynchronous callback can tell whether
                // this recycled ImageView still belongs to the same record.
                mana_item_hi.setTag(R.id.mana_item_hi, obj.getImgurl());
                // The placeholder is set first so a reused row never keeps the previous record's
                // avatar while loading or when the URL is empty.
                mana_item_hi.setImageResource(R.mipmap.mrtx);
                if (!TextUtils.isEmpty(obj.getImgurl())) {
                    ImageLoader.getInstance().loadImage(obj.getImgurl(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // If the view was rebound to another record while loading, the bitmap
                            // is dropped rather than shown in the wrong row.
                            if (!obj.getImgurl().equals(mana_item_hi.getTag(R.id.mana_item_hi))) {
                                return;
                            }
                            // Only the bitmap returned by CuttingBitmap.toRoundBitmap is
                            // displayed, never the raw loaded one.
                            Bitmap b = CuttingBitmap.toRoundBitmap(loadedImage);
                            mana_item_hi.setImageBitmap(b);

                        }
                    });
                }
                mana_item_tvname.setText(obj.getName());
                if (!TextUtils.isEmpty(obj.getPhone())) {
                    // mask the 4th to 7th digits of the phone number
                    StringBuilder stringBuilder = new StringBuilder();
                    String yuan = obj.getPhone();
                    // Characters at indexes 3 to 6 are replaced, so "13812345678" becomes
                    // "138****5678"; a number of three or fewer characters is shown unchanged.
                    for (int i = 0; i < yuan.length(); i++) {
                        char cha = yuan.charAt(i);
                        if (i >= 3 && i <= 6) {
                            stringBuilder.append('*');
                        } else {
                            stringBuilder.append(cha);
                        }
                    }
                    mana_item_tvphone.setText("（" + stringBuilder.toString());
                } else {
                    mana_item_tvphone.setText("");
                }
                teim_tvime.setText(obj.getCreateDate());
                tiem_rshu_tv.setText("直推人数：" + obj.getRecNum());
            }
        };
        manaLv.setAdapter(adapter);
    }

    private void initLoad() {
        RefereeListRequestObject refereeListRequestObject = new RefereeListRequestObject();
        RefereeListRequestParam param = new RefereeListRequestParam();
        param.setType(type);
        refereeListRequestObject.setParam(param);
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        // Ten records per page; page is 1-based as set by onRefresh.
        paginationBaseObject.setRows(10);
        refereeListRequestObject.setPagination(paginationBaseObject);
        httpTool.post(refereeListRequestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1142", new HttpTool.HttpCallBack<RefereeListResponseObject>() {
            @Override
            public void onSuccess(RefereeListResponseObject obj) {
                manaRefresh.setRefreshing(false);
                manaRefresh.setLoading(false);
                firstQueryTime = obj.getFirstQueryTime();
                // Appends rather than replaces, so a refresh relies on onRefresh having cleared
                // the list before this response arrives.
                rlist.addAll(obj.getRecordList());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RefereeListResponseObject obj) {
                // Undoes the increment done by onLoad so the next load-more retries the same page;
                // page 1 is never lowered.
                if (page > 1) page--;
                ToastView.show(obj.getErrorMsg());
                manaRefresh.setRefreshing(false);
                manaRefresh.setLoading(false);
            }
        });


    }

    @Override
    public void onLoad() {
        page++;
        initLoad();
    }

    @Override
    public void onRefresh() {
        rlist.clear();
        adapter.notifyDataSetChanged();
        // Shows the spinner explicitly because this method is also called from onCreate, not only
        // from the swipe gesture.
        manaRefresh.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        initLoad();
    }
}
