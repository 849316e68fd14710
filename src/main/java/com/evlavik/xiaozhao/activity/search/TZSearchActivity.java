/*
 * Searches city circle posts by keyword and shows the results in pages, and tapping a result opens
 * its detail screen. A search starts from the search button or the keyboard search action. Both go
 * through search(), which stores the trimmed keyword and calls onRefresh. Nothing loads at
 * startup, because onRefresh and onLoad only stop their indicator while the keyword is empty.
 * loadData posts the keyword as name, the stored city code, the page and firstQueryTime to request
 * code 1054, then appends the results and keeps the returned firstQueryTime.
 */
package com.evlavik.xiaozhao.activity.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子搜索：按关键字搜索城市圈帖子
 */
public class TZSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private EditText searchView;
    private RefreshLayout refreshLayout;
    private List<CityCircleListResponseParam> dataList;
    private CustomBaseAdapter<CityCircleListResponseParam> adapter;
    /**
     * Holds the keyword of the last search, not the live text of the box. Pull-to-refresh and
     * load-more reuse it, so editing the box without searching again does not change what they
     * fetch.
     */
    private String keyword = "";
    /**
     * One-based page number. onRefresh resets it to 1 and onLoad advances it.
     */
    private int page = 1;
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tz_search);
        initDefaultTitleBar();
        searchView = (EditText) findViewById(R.id.search_et);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        ListView listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<CityCircleListResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, final CityCircleListResponseParam obj) {
                TextView title = holder.getView(android.R.id.text1);
                TextView info = holder.getView(android.R.id.text2);
                // Falls back to the post content when the title is empty, so an untitled post
                // shows its text instead.
                title.setText(TextUtils.isEmpty(obj.getTitle()) ? StringUtils.avoidNull(obj.getContent()) : obj.getTitle());
                // Null counts are shown as 0, so a post with no browse count reads "浏览0".
                info.setText(StringUtils.avoidNull(obj.getMembername()) + "  " + StringUtils.avoidNull(obj.getCreatedate())
                        + "  浏览" + (obj.getBrowsenum() == null ? 0 : obj.getBrowsenum())
                        + "  评论" + (obj.getCommentnum() == null ? 0 : obj.getCommentnum()));
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityCircleInfoActivity.startCityCircleInfoActivity(TZSearchActivity.this, obj.getCityCircleid());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true. Other editor actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // The text is trimmed, so input of only spaces counts as empty. An empty entry still
        // overwrites the previous keyword, so later pull-to-refresh and load-more stop without a
        // request until a non-empty search is made.
        keyword = searchView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastView.show("请输入关键字");
            return;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh before any search only hides the spinner.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The previous results are cleared before the new request, so a new keyword never mixes
        // with old rows.
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // Load-more with no keyword only resets the loading footer.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.setLoading(false);
            return;
        }
        page++;
        loadData();
    }

    /**
     * 城市圈帖子列表（1054，name为搜索关键字）
     */
    private void loadData() {
        CityCircleListRequestObject requestObject = new CityCircleListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CityCircleListRequestParam param = new CityCircleListRequestParam();
        // The city code is read from the "cityCode" preference and falls back to an empty string
        // when it is not stored.
        param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        param.setName(keyword);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject result) {
                firstQueryTime = result.getFirstQueryTime();
                if (result.getRecordList() != null) {
                    dataList.addAll(result.getRecordList());
                }
                // The check is on the whole list, so the toast shows only when the search found
                // nothing at all, not when a later page comes back empty.
                if (dataList.isEmpty()) {
                    ToastView.show("没有找到相关帖子");
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityCircleListResponseObject result) {
                // Both indicators are stopped on error, whichever one started the request.
                ToastView.show(result.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
