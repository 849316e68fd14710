/*
 * Runs the phone-directory home screen: a list header with a search box and a swipeable grid of
 * categories, above a pull-to-refresh, load-more list of phone entries. onRefresh starts two
 * independent requests: loadCate, whose reply feeds loadMenu to rebuild the category pages, and
 * loadData, which fetches page 1 of the entries. Search edits and refreshes reset the shared
 * paging state (dataList, page, firstQueryTime) before loading again. listGeneration lets late
 * replies from an earlier search or refresh be dropped. Tapping a category opens
 * TelTypeListActivity, tapping an entry opens its shop page, and its call button opens the dialer.
 */
package com.evlavik.xiaozhao.activity.telSearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.cityService.CommunityShopActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.Utils;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.EditTextWithDel;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TelSearchHomeActivity extends BaseActivity implements XListView.IXListViewListener{

    private EditTextWithDel editTextWithDel;
    private FrameLayout frameLayout;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    private XListView xListView;
    /**
     * Current search text; stays null until the search box first changes, and is sent as the tel
     * filter of every list request.
     */
    private String tel;



    private CustomBaseAdapter<TelInfo> adapter;
    private ArrayList<TelInfo> dataList;
    /**
     * One inflated grid page per group of up to 8 categories, rebuilt by loadMenu and handed out
     * by position through GuideViewPageAdapter.
     */
    private ArrayList<View> pagerView;

    private ArrayList<CategoryListResponseParam> menuList;
    /**
     * Value from the last successful list reply, sent back with the next page request; set to an
     * empty string whenever paging restarts at page 1.
     */
    private String firstQueryTime;
    /**
     * 1-based page number of the request in flight or last sent; onLoadMore raises it and a failed
     * request lowers it again.
     */
    private int page;
    /**
     * Incremented for each page-1 request; each success callback compares it with the value
     * captured when its request was sent, so replies from a superseded search or refresh are
     * ignored.
     */
    private int listGeneration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_search_home);
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        // The adapter must exist before initView attaches it, and onRefresh needs the views, so
        // the order matters.
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("电话查询");
        xListView = (XListView) findViewById(R.id.list_view);
        View headerView = View.inflate(this,R.layout.activity_tel_search_home_header,null);
        editTextWithDel = (EditTextWithDel) headerView.findViewById(R.id.search_bar);
        frameLayout = headerView.findViewById(R.id.menu_view);
        viewPager = headerView.findViewById(R.id.view_page);
        pageGroup = headerView.findViewById(R.id.view_page_item);
        // The search bar and category pager become the list's first row and scroll away with it.
        xListView.addHeaderView(headerView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setAdapter(adapter);
        editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable var) {
                tel = var.toString();
                // Any text change restarts from page 1 with an empty list; because page is 1,
                // loadData bumps listGeneration and replies for the old text are discarded.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                firstQueryTime = "";
                loadData();
            }
        });
    }

    /**
     * Splits menuList into pages of 8 (two rows of 4) and sizes the header to fit. Example: 10
     * categories give page1 = 1 and last = 2, so 2 pages; since 10 > 4 the frame is 2 rows (200dp)
     * tall. With 3 categories: 1 page, 1 row, indicator hidden. With 0: no pages.
     */
    private void loadMenu(){
        int length = menuList.size();
        int page1 = length/8;
        int last = length - page1*8;
        ///4个一行
        int pageHeight = 1;
        if(length>4){
            pageHeight = 2;
        }
        if(last>0){
            page1 ++;
        }
        // Each row is 100dp, converted to pixels for this screen.
        int itemHeight = Utils.dip2px(this,100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,itemHeight*pageHeight);
        frameLayout.setLayoutParams(params);
        // Old pages and indicator dots are removed so a refresh does not duplicate them.
        this.pagerView.clear();
        pageGroup.removeAllViews();
        if(pageHeight == 1){
            pageGroup.setVisibility(View.GONE);
        }else{
            pageGroup.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<page1;i++){
            View view = View.inflate(this, R.layout.city_food_grid, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);
            ArrayList<CategoryListResponseParam> list = new ArrayList<>();
            int startIndex= i*8;
            // Copies the slice [i*8, i*8+8) of menuList, cut short at the end of the list.
            for(int j=startIndex;j<length && j<startIndex+8;j++){
                list.add(menuList.get(j));
            }
            initTypeGrid(gridView,list);
            // Dots appear only when there is more than one page; each dot's id is its page index.
            if (page1 > 1)
                addTypeItem(i);
            pagerView.add(view);
        }

        // A fresh adapter is set on every rebuild so the pager reads the new pagerView list.
        GuideViewPageAdapter adapter = new GuideViewPageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int id) {
                // Works because addTypeItem gave each dot the id equal to its page index.
                pageGroup.check(id);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Binds one page of categories to a grid and opens the category list for a tapped item.
     */
    private void initTypeGrid(GridView gridView, final ArrayList<CategoryListResponseParam> list) {
        gridView.setAdapter(new CustomBaseAdapter<CategoryListResponseParam>(list, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam obj) {
                ImageView imageView = (ImageView) holder.getView(R.id.menu_img);
                TextView textView = (TextView) holder.getView(R.id.menu_txt);
                textView.setText(obj.getName());
                // The icon is loaded only when a URL is present; otherwise the image view is left
                // as it is.
                if(!TextUtils.isEmpty(obj.getIcon())){
                    ImageLoader.getInstance().displayImage(obj.getIcon(),imageView);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes this page's sublist, not the full menuList.
                CategoryListResponseParam obj  = list.get(i);
                TelTypeListActivity.startTelTypeListActivity(TelSearchHomeActivity.this,obj.getCateId(),obj.getName());
            }
        });
    }

    /**
     * Adds page indicator dot i to pageGroup, pre-checking the first one.
     */
    private void addTypeItem(int i) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 0, 0);
        RadioButton button = new RadioButton(this);
        button.setLayoutParams(params);
        button.setId(i);
        if (i == 0)
            button.setChecked(true);
        button.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.vipager_doc_select));
        pageGroup.addView(button);
    }

    /**
     * The adapter wraps dataList directly, so loadData only appends to that list and calls
     * notifyDataSetChanged.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<TelInfo>(dataList, R.layout.activity_community_service_item) {
            @Override
            public void bindView(ViewHolder holder, final TelInfo obj) {
                TextView name = (TextView) holder.getView(R.id.name);
                TextView tel = (TextView) holder.getView(R.id.tel);
                ImageButton imageButton = (ImageButton) holder.getView(R.id.call_tel);
                name.setText(obj.name);
                tel.setText(obj.tel);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row outside the call button opens the entry's shop page by
                        // its id.
                        CommunityShopActivity.startCommunityShopActivity(TelSearchHomeActivity.this,obj.id,1);
                    }
                });
            }
        };
    }

    @Override
    public void onRefresh() {
        loadCate();
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData(){
        // Location comes from saved preferences; a missing lat or lon defaults to "0", which
        // parses to 0.0.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        TelConsultationListRequestObject object = new TelConsultationListRequestObject();
        TelConsultationListRequestParam param = new TelConsultationListRequestParam();
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        param.setCitycode(cityCode);
        param.setRecommend("1");
        param.setTel(tel);
        object.setParam(param);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten entries are requested per page.
        pagination.setRows(10);
        object.setPagination(pagination);
        // Only a new page-1 request starts a new generation; load-more requests share the current
        // one.
        if (page == 1) listGeneration++;
        final int generation = listGeneration;
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1079", new HttpTool.HttpCallBack<TelConsultationListResponseObject>() {
            @Override
            public void onSuccess(TelConsultationListResponseObject responseObject) {
                // Discards the reply if a newer search or refresh began after this request was
                // sent.
                if (generation != listGeneration) return;
                // Stored so the next page request can send it back.
                firstQueryTime = responseObject.getFirstQueryTime();
                List<TelConsultationListResponseParam> list = responseObject.getRecordList();
                for (TelConsultationListResponseParam item : list) {
                    dataList.add(new TelInfo(item.getTelId(),item.getName(),item.getTel()));
                }

                adapter.notifyDataSetChanged();
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(TelConsultationListResponseObject responseObject) {
                // Rolls back the page so the next load-more asks for the same page again. Example:
                // a failed request for page 3 sets page to 2, and the next onLoadMore requests
                // page 3 again.
                if (page > 1) page--;
                xListView.stopRefresh();
                xListView.stopLoadMore();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page and appends its results to the current list.
        page++;
        loadData();
    }

    /**
     * Fetches the category list with type "3"; on success the menu is replaced and rebuilt, and on
     * error the previous menu stays.
     */
    private void loadCate() {
        CategoryListRequestObject object = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("3");
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject responseObject) {
                menuList.clear();
                List<CategoryListResponseParam> list = responseObject.getRecordList();
                menuList.addAll(list);
                loadMenu();
            }


            @Override
            public void onError(CategoryListResponseObject responseObject) {

            }
        });
    }

    /**
     * Serves the prebuilt views in pagerView by position, adding and removing them from the
     * container.
     */
    private class GuideViewPageAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerView.get(position);
            container.addView(view);
            return view;
        }
        @Override
        public int getCount() {
            return pagerView.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on a data-set
            // change and rebuild it from pagerView.
            return POSITION_NONE;
        }
    }

    /**
     * One list row: the entry id used to open its shop page, its display name, and the number to
     * dial.
     */
    private class TelInfo {
        String id;
        String name;
        String tel;

        TelInfo(String id,String name,String tel){
            this.id = id;
            this.name = name;
            this.tel = tel;

        }
    }
}
