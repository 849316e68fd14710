/*
 * Shows a paged list of city news, fetched for the city code saved in user preferences, with
 * pull-to-refresh and load-more. onRefresh clears the list and resets paging to page 1 with an
 * empty first query time, while onLoad only advances the page. Both then call loadData, which
 * posts a request for 10 rows. Each success appends the returned records to funNews, which the
 * adapter displays, and keeps the server's firstQueryTime for the next request. Tapping an item
 * opens FunDetailsActivity with that item passed as a serializable extra.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.qcNews.QcNewsListRequestParam;
import com.evlavik.model.request.qcNews.QsNewsListRequestObject;
import com.evlavik.model.response.qcNews.QcNewsListResponseObject;
import com.evlavik.model.response.qcNews.QcNewsListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class FunCityNewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout fun_refresh;
    private ListView fun_list_view;
    private CustomBaseAdapter<QcNewsListResponseParam> adapter;
    private ArrayList<QcNewsListResponseParam> funNews;
    /**
     * Taken from each response and sent with the next page request; onRefresh resets it to empty.
     */
    private String firstQueryTime;
    /**
     * Page number starting at 1. onRefresh sets it to 1 and each onLoad adds one, so after two
     * loads page 3 is requested.
     */
    private int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fun_news_act);
        funNews = new ArrayList<>();
        // initAdapter must run before initView, which sets the adapter on the list. onRefresh
        // comes last because it uses the refresh layout that initView looks up.
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("小找快报");
        fun_refresh = findViewById(R.id.fun_refresh);
        fun_list_view = findViewById(R.id.fun_list_view);
        fun_list_view.setAdapter(adapter);
        fun_refresh.setOnLoadListener(this);
        fun_refresh.setOnRefreshListener(this);
    }


    private void initAdapter() {
        // The adapter is built over funNews; loadData and onRefresh change funNews and then call
        // notifyDataSetChanged to update the rows.
        adapter = new CustomBaseAdapter<QcNewsListResponseParam>(funNews, R.layout.fun_item_lay) {
            @Override
            public void bindView(ViewHolder holder, final QcNewsListResponseParam obj) {
                TextView title = (TextView) holder.getView(R.id.funitem_tvtitle);
                TextView time = (TextView) holder.getView(R.id.funitem_tv_time);
                title.setText(obj.getTitle());
                time.setText(obj.getCreateDate());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FunCityNewsActivity.this.getApplication(), FunDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole item goes to the detail screen under the key "web", which
                        // FunDetailsActivity reads to show its title, date and content.
                        bundle.putSerializable("web", obj);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
    }


    /**
     * 加载数据
     */
    private void loadData() {

        //读取保存的城市编码
        String locate = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");

        //创建请求对象
        QsNewsListRequestObject requestObject = new QsNewsListRequestObject();
        //创建param对象
        QcNewsListRequestParam requestParam = new QcNewsListRequestParam();
        //传入城市编码
        requestParam.setAreacode(locate);
        requestObject.setParam(requestParam);
        // 创建分页对象
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        // page and firstQueryTime come from onRefresh or onLoad, and rows is fixed at 10 per
        // request.
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);

        //发送http请求
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1130", new HttpTool.HttpCallBack<QcNewsListResponseObject>() {
            @Override
            public void onSuccess(QcNewsListResponseObject responseObject) {
                //关闭下拉和上拉
                fun_refresh.setRefreshing(false);
                fun_refresh.setLoading(false);
                // Stored so the next onLoad request carries the same query time as this one.
                firstQueryTime = responseObject.getFirstQueryTime();
                List<QcNewsListResponseParam> data = responseObject.getRecordList();
                // Records are appended, not replaced. A refresh empties funNews before its
                // request, so after a refresh the list holds page 1, and each load adds the next
                // page below it.
                funNews.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(QcNewsListResponseObject responseObject) {
                // On error both indicators also stop, and the list keeps what it already shows.
                ToastView.show(responseObject.getErrorMsg());
                fun_refresh.setRefreshing(false);
                fun_refresh.setLoading(false);
            }
        });

    }


    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the screen at once; the first page is
        // filled in by onSuccess.
        funNews.clear();
        adapter.notifyDataSetChanged();
        fun_refresh.setRefreshing(true);
        // 分页参数
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // firstQueryTime is kept from the last response, so the next page continues the same
        // query.
        page = page + 1;
        loadData();
    }
}
