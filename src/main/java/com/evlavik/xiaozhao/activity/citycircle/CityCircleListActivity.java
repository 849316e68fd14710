/*
 * Shows a paged, pull-to-refresh list of city circle posts for one category, passed in as id and
 * name, filtered by a tab that sets the type level. onCreate builds the adapter, then the views,
 * then calls onRefresh. onRefresh resets page, firstQueryTime and dataList and then calls
 * loadData, while load-more only bumps page before calling loadData again. Each successful
 * response appends its records to the shared dataList that the adapter renders and stores
 * firstQueryTime for the next page. The edit button opens the add screen after a login check, and
 * a successful return from it reloads the list.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.LoadMoreRecyclerView;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

/**
 * 同城轻聊列表
 */

public class CityCircleListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Tab codes sent to the server as the typeLevel string, one per tab in the action bar.
     */
    private static final int NEW = 1;
    private static final int HOT = 2;
    private static final int JH = 3;
    private RadioGroup actionBar;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView invitationList;
    private BasicRecyclerAdapter<CityCircleListResponseParam> mAdapter;

    /**
     * Starts at NEW, matching the first tab, and is changed only by the tab listener.
     */
    private int type = NEW;

    /**
     * Category id from the launching intent, sent as the request type and passed to the add screen
     * as typeId.
     */
    private String id;
    private String name;

    /**
     * Fills both extras that onCreate reads back.
     */
    public static void startCityCircleListActivity(Context context,String id,String name) {
        Intent intent = new Intent(context, CityCircleListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * initAdapter must run before initView, which hands mAdapter to the list, and onRefresh must
     * run after initView because it uses refreshLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_circle_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(name);
        actionImageButton.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_edit));
        actionImageButton.setVisibility(View.VISIBLE);
        actionImageButton.setOnClickListener(this);

        actionBar = (RadioGroup) findViewById(R.id.action_bar);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);
        invitationList = (LoadMoreRecyclerView) findViewById(R.id.fi_list_view);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CityCircleListActivity.this.onRefresh();
            }
        });

        invitationList.setAdapter(mAdapter);
        // Advances page before loading so the next request asks for the following page, whose
        // records are appended after the earlier ones.
        invitationList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page ++;
                loadData();
            }
        });


        // Any tab change reloads from page one; an id outside the three tabs leaves type unchanged
        // but still reloads.
        actionBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.tab_1:
                        type = NEW;
                        break;
                    case R.id.tab_2:
                        type = HOT;
                        break;
                    case R.id.tab_3:
                        type = JH;
                        break;
                }
                onRefresh();
            }
        });
    }

    /**
     * dataList is created here, before the adapter that is given it; onRefresh and loadData change
     * this list and then notify the adapter.
     */
    private void initAdapter(){
        dataList = new ArrayList<>();
        mAdapter = new BasicRecyclerAdapter<CityCircleListResponseParam>(dataList,R.layout.item_invitation) {
            @Override
            protected void render(RecyclerViewHolder holder, final CityCircleListResponseParam item, int position) {
                // Falls back to the bundled default avatar when the post has no member image.
                if (TextUtils.isEmpty(item.getMemberimg())){
                    holder.setCircleImage(R.id.head_img,R.mipmap.mrtx);
                }else{
                    holder.setCircleImage(R.id.head_img,item.getMemberimg());
                }
                holder.setText(R.id.name_tv, item.getMembername());//姓名
                holder.setText(R.id.time_tv, item.getCreatedate());//时间
                holder.setText(R.id.title_tv, item.getTitle());

                if (item.getBrowsenum() > 0){
                    holder.setText(R.id.comment_count, "评论（" + item.getCommentnum() + "）");
                }else{
                    holder.setText(R.id.comment_count, "评论");
                }

                if (item.getBrowsenum() > 0){
                    holder.setText(R.id.browse_count, "浏览（" + item.getBrowsenum() + "）");
                }else{
                    holder.setText(R.id.browse_count,  "浏览");
                }

                final RecyclerView subView = (RecyclerView) holder.getSubView(R.id.pic_grid);
                // A new three-column grid manager is built on every bind, since each post has its
                // own image list.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(CityCircleListActivity.this, 3);
                // A single image takes all three spans and fills the row; otherwise each image
                // takes one span, so five images lay out as a row of three and a row of two.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return item.getImgList().size() == 1 ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                // Turns off nested scrolling so the inner grid does not take scroll gestures from
                // the outer list.
                subView.setNestedScrollingEnabled(false);
                subView.setLayoutManager(gridLayoutManager);
                // Tapping an image opens the same detail screen as tapping the whole item, keyed
                // by the post's id rather than the image.
                subView.setAdapter(new BasicRecyclerAdapter<SysImg>(item.getImgList(), R.layout.item_img) {
                    @Override
                    protected void render(RecyclerViewHolder holder, SysImg img, int position) {
                        holder.setImage(R.id.img, img.getImgfull());
                        holder.onClickItem(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CityCircleInfoActivity.startCityCircleInfoActivity(CityCircleListActivity.this,item.getCityCircleid());
                            }
                        });
                    }
                });

                holder.onClickItem(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityCircleInfoActivity.startCityCircleInfoActivity(CityCircleListActivity.this,item.getCityCircleid());
                    }
                });

            }
        };
    }
    private String firstQueryTime;
    private ArrayList<CityCircleListResponseParam> dataList;

    private int page ;
    /**
     * Called on launch, pull-to-refresh, tab change and after a post is added. It shows the
     * spinner, resets to page 1 with an empty firstQueryTime and empties the list first, so rows
     * from an earlier tab or load are not mixed with the new ones.
     */
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        dataList.clear();
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData(){
        CityCircleListRequestObject requestObject = new CityCircleListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Page size is fixed at ten records.
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);

        CityCircleListRequestParam param = new CityCircleListRequestParam();
        // City code comes from stored user preferences, with an empty string when none is saved.
        param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        param.setType(id);
        // The tab code is sent as text, so HOT goes out as "2".
        param.setTypeLevel(type + "");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject data) {
                // Keeps the firstQueryTime from the response so following page requests send it
                // back; onRefresh clears it to start over.
                firstQueryTime = data.getFirstQueryTime();
                // Appends rather than replaces, so load-more pages accumulate after a refresh has
                // cleared the list.
                dataList.addAll(data.getRecordList());
                mAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                invitationList.onLoadMoreComplete();
            }

            @Override
            public void onError(CityCircleListResponseObject data) {
                ToastView.show(data.getErrorMsg());
                refreshLayout.setRefreshing(false);
                invitationList.onLoadMoreComplete();
            }
        });
    }

    /**
     * Handles the title bar edit button, the only view given this listener.
     */
    @Override
    public void onClick(View v) {
        // Users who are not logged in are sent to login with request code 2001; onActivityResult
        // does nothing for that code, so they must tap again after logging in.
        if (!CustomApplication.isLogin()) {
            //登录
            LoginActivity.startAutoLoginActivity(this, 2001);
            return;
        }
        // Request code 1001 is the one onActivityResult checks to reload after a post is added.
        startActivityForResult(new Intent(this,CityCircleAddActivity.class).putExtra("typeId",id),1001);
    }

    /**
     * Only RESULT_OK for request 1001 reloads; every other result or code is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001){
            onRefresh();
        }
    }
}
