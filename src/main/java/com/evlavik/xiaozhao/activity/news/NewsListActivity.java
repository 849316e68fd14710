/*
 * Shows news articles grouped by category tabs, with pull-to-refresh and load-more paging.
 * loadCate fetches the categories, and initTabList builds one tab per category and clicks the
 * first. Each tab click sets tabId and calls onRefresh, which resets paging and calls loadData.
 * loadData posts the category, city code and page, then appends the mapped rows to dataList, which
 * backs the list adapter; onLoad advances page for the next batch. A successful reply for a tab
 * that is no longer selected is dropped, so rows from an earlier tab are not appended after a
 * switch.
 */
package com.evlavik.xiaozhao.activity.news;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestObject;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener{
    private LinearLayout tabListView;
    private List<CategoryListResponseParam> tabList;//文章类型
    /**
     * Category id of the selected tab. It is sent as the request type and compared against each
     * reply's captured id, and stays null until the first tab is clicked.
     */
    private String tabId;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ArrayList<News> dataList;
    private CustomBaseAdapter<News> adapter;
    /**
     * 1-based number of the page to request. onRefresh resets it to 1, onLoad increments it, and a
     * failed request rolls it back.
     */
    private int page;
    /**
     * Value the server returns with each page and that is sent back with the next one; an empty
     * string starts a fresh query.
     */
    private String firstQueryTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // Order matters here: tabList must exist before the category reply fills it, and the
        // adapter must exist before initView attaches it to the list.
        tabList=new ArrayList<>();
        initAdapter();
        initView();
        // No news is requested here directly; the first page loads only once categories arrive and
        // the first tab is clicked.
        loadCate();
    }



    private void initView() {
        initDefaultTitleBar();
        titleView.setText("新闻资讯");
        tabListView= (LinearLayout) findViewById(R.id.tab_list);
        refreshLayout= (RefreshLayout) findViewById(R.id.refresh);
        listView= (ListView) findViewById(R.id.list_view);

        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener( this);
    }


    private void initAdapter() {
        dataList=new ArrayList<>();
        // Rows are rendered from dataList, so loadData only has to add to that list and call
        // notifyDataSetChanged.
        adapter=new CustomBaseAdapter<News>(dataList,R.layout.item_home_news_info) {
            @Override
            public void bindView(ViewHolder holder, final News obj) {
                TextView newsTitle= (TextView) holder.getView(R.id.news_title);
                TextView newsDate= (TextView) holder.getView(R.id.news_date);
                TextView viewNum= (TextView) holder.getView(R.id.view_num);
                GridView imgGrid= (GridView) holder.getView(R.id.img_grid);
                ImageView newsImg= (ImageView) holder.getView(R.id.news_ing);
                newsTitle.setText(StringUtils.avoidNull(obj.title));
                // There are three layouts: no images hides both image views, one image shows the
                // single large view, and two or more show a grid of up to three thumbnails.
                if(obj.img!=null&&obj.img.size()>0){
                    if(obj.img.size()==1){
                        imgGrid.setVisibility(View.GONE);
                        newsImg.setVisibility(View.VISIBLE);
                        // The default bitmap is set first so a recycled row does not keep showing
                        // the previous article's picture while the new one loads.
                        newsImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                        if(!TextUtils.isEmpty(obj.img.get(0))){
                            ImageLoader.getInstance().displayImage(obj.img.get(0),newsImg);
                        }
                    }else {
                        imgGrid.setVisibility(View.VISIBLE);
                        newsImg.setVisibility(View.GONE);
                        List<String> urls= new ArrayList<>();
                        // Only the first three URLs go to the grid; for seven images, subList(0,3)
                        // keeps indices 0 to 2.
                        if(obj.img.size()>3){
                            urls.addAll(obj.img.subList(0,3));
                        }else {
                            urls.addAll(obj.img);
                        }
                        // The grid is made non-clickable, disabled and non-focusable so its cells
                        // do not handle taps themselves; the row's click listener set below is the
                        // one meant to react.
                        imgGrid.setClickable(false);
                        imgGrid.setEnabled(false);
                        imgGrid.setFocusable(false);
                        // A new inner adapter is built on every bind because each article has its
                        // own URL list.
                        imgGrid.setAdapter(new CustomBaseAdapter<String>(urls,R.layout.item_news_img) {
                            @Override
                            public void bindView(ViewHolder holder, String obj1) {
                                ImageView imageView= (ImageView) holder.getView(R.id.img);
                                TextView numView= (TextView) holder.getView(R.id.num_tv);
                                imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                                if(!TextUtils.isEmpty(obj1)){
                                    ImageLoader.getInstance().displayImage(obj1,imageView);
                                }
                                // The third cell shows the total count when there are more images
                                // than cells. With 5 images, position 2 shows "5图"; with exactly
                                // 3, no cell shows it.
                                if(holder.getItemPosition()==2&&obj.img.size()>3){
                                    numView.setVisibility(View.VISIBLE);
                                    numView.setText(obj.img.size()+"图");
                                }else {
                                    numView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }else {
                    imgGrid.setVisibility(View.GONE);
                    newsImg.setVisibility(View.GONE);
                }

                viewNum.setText(obj.num+"阅读");
                newsDate.setText(StringUtils.avoidNull(obj.date));
                // The listener is set again on every bind, so a recycled row opens the article it
                // currently shows by passing that id to NewsInfoActivity.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsInfoActivity.startNewsInfoActivity(NewsListActivity.this,obj.id);
                    }
                });
            }
        };
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initTabList() {
        // Existing tabs are removed first, so a repeated category reply replaces the strip instead
        // of duplicating it.
        tabListView.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            final CategoryListResponseParam newsType = tabList.get(i);
            View tab = View.inflate(this, R.layout.activity_news_list_title_item, null);
            tabListView.addView(tab);
            RadioButton tabTitle = (RadioButton) tab.findViewById(R.id.tab_title);
            RadioButton tabLine = (RadioButton) tab.findViewById(R.id.tab_line);
            // The category id is stored as the button's tag; updateTab reads it back to decide
            // which tab is checked.
            tabTitle.setTag(newsType.getCateId());
            tabTitle.setText(newsType.getName());
            tabTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabId=newsType.getCateId();
                    updateTab();
                    onRefresh();
                }
            });
            // Clicking the first tab in code runs the same listener as a user tap, which selects
            // that tab and loads its first page. With an empty category list no tab exists and
            // nothing loads.
            if(i==0){
                tabTitle.callOnClick();
            }
        }
    }


    private void updateTab(){
        int childCount=tabListView.getChildCount();
        for (int i=0;i<childCount;i++){
            View child=tabListView.getChildAt(i);
            RadioButton tabTitle= (RadioButton) child.findViewById(R.id.tab_title);
            RadioButton tabLine= (RadioButton) child.findViewById(R.id.tab_line);
            String cateId= (String) tabTitle.getTag();

            // The title and its underline button are checked together. TextUtils.equals treats two
            // nulls as equal and a null against a string as different.
            if(TextUtils.equals(cateId,tabId)){
                tabTitle.setChecked(true);
                tabLine.setChecked(true);
            }else {
                tabTitle.setChecked(false);
                tabLine.setChecked(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and the adapter notified before the request, so after a tab
        // switch the previous category's articles are not shown while waiting.
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        page=1;
        firstQueryTime="";
        loadData();
    }

    private void loadData(){
        // An unset city code is sent as an empty string.
        SharedPreferences sharedPreferences = CustomApplication.getAppUserSharedPreferences();
        String cityCode = sharedPreferences.getString("cityCode", "");
        NewsInfoListRequestObject requestObject=new NewsInfoListRequestObject();
        NewsInfoListRequestParam param=new NewsInfoListRequestParam();
        param.setCitycode(cityCode);
        param.setType(tabId);
        // The tab id is captured when the request is built. If the user switches tabs before the
        // reply, onSuccess sees a different tabId and drops the result.
        final String requestTabId=tabId;
        requestObject.setParam(param);
        PaginationBaseObject paginationBaseObject=new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        // Ten rows per page.
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1074", new HttpTool.HttpCallBack<NewsInfoListResponseObject>() {
            @Override
            public void onSuccess(NewsInfoListResponseObject data) {
                if(!TextUtils.equals(requestTabId,tabId)){
                    return;
                }
                // The server's query time is kept so that the next page request continues the same
                // result set.
                firstQueryTime=data.getFirstQueryTime();
              List<NewsInfoListResponseParam>  listResponseParams=data.getRecordList();
                for (int i=0;i<listResponseParams.size();i++){
                    NewsInfoListResponseParam newsInfoListResponseParam=listResponseParams.get(i);
                    News news=new News();
                    news.title=newsInfoListResponseParam.getTitle();
                    news.date=newsInfoListResponseParam.getCreateDate();
                    news.id=newsInfoListResponseParam.getNewsInfoId();
                    news.num=newsInfoListResponseParam.getBrowserNum();
                    news.img=newsInfoListResponseParam.getImgList();
                    dataList.add(news);
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped, since this callback serves both the pull refresh
                // and the load-more footer.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(NewsInfoListResponseObject error) {
                // Rolling back a failed load-more lets the next onLoad request the same page
                // again. If page 3 fails, page drops to 2 and the retry asks for 3; page 1 is
                // never lowered.
                if (page > 1) page--;
                ToastView.show(error.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // page is raised before the request, and the firstQueryTime from the previous reply is
        // reused.
        page++;
        loadData();
    }

    /**
     * Row model built from each response record. img may be null or empty, which bindView treats
     * as no picture.
     */
    private class News {
        String date;
        String title;
        String id;
        List<String> img;
        int num;
    }

    private void loadCate() {
        CategoryListRequestObject requestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("2");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject data) {
                // The tab list is replaced rather than merged, and then the tab strip is rebuilt
                // from it.
                tabList.clear();
                List<CategoryListResponseParam> typeList = data.getRecordList();
                tabList.addAll(typeList);
                initTabList();
            }
            @Override
            public void onError(CategoryListResponseObject error) {

            }
        });
    }

}
