/*
 * Shows a city-circle home screen: a header holding a paged grid of category shortcuts and two
 * image tab buttons, and below it a pull-to-refresh list of recommended posts loaded ten at a
 * time. onCreate builds the shared lists, the HttpTool and the list adapter. onCreateView then
 * inflates the list, attaches the header and calls onRefresh. onRefresh fetches the categories,
 * which loadCate passes to loadMenu to rebuild the grid pages, and resets paging before loadData
 * requests the first page. Later pages come from onLoadMore. The page counter and firstQueryTime
 * are shared between successive list requests.
 */
package com.evlavik.xiaozhao.fragments.citycircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleListActivity;
import com.evlavik.xiaozhao.activity.home.DayGrabEvenlopActivity;
import com.evlavik.xiaozhao.activity.mine.MineCodeActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.Utils;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CityCircleHomeFragment extends Fragment implements XListView.IXListViewListener,View.OnClickListener{

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private XListView xListView;
    /**
     * One-based page number sent with each list request; onRefresh sets it back to 1 and
     * onLoadMore raises it.
     */
    private int page = 1;
    /**
     * Categories from the last successful loadCate response; loadMenu splits them into pages of
     * eight.
     */
    private ArrayList<CategoryListResponseParam> menuList;
    /**
     * Backing list for the post adapter, so clearing or appending here followed by
     * notifyDataSetChanged updates the list view.
     */
    private ArrayList<CityCircleListResponseParam> dataList;
    private CustomBaseAdapter<CityCircleListResponseParam> adapter;
    private FrameLayout frameLayout;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    /**
     * One inflated grid view per menu page, handed out by GuideViewPageAdapter by position.
     */
    private ArrayList<View> pagerView;
    private ImageButton tab1Button;
    private ImageButton tab2Button;
    private HttpTool httpTool;

    public CityCircleHomeFragment() {}

    /**
     * Packs both strings into the fragment arguments so they are restored through getArguments in
     * onCreate.
     */
    public static CityCircleHomeFragment newInstance(String param1, String param2) {
        CityCircleHomeFragment fragment = new CityCircleHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created here, before onCreateView runs, because initHeaderView and onRefresh use these
        // lists and the adapter.
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        httpTool = HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_circle_home, container, false);
        xListView = (XListView) view.findViewById(R.id.list_view);
        initHeaderView();
        // Triggers the first category and list load as soon as the view exists.
        onRefresh();
        return view;
    }

    private void initHeaderView(){
        View headerView = View.inflate(getActivity(), R.layout.fragment_city_circle_home_header, null);

        frameLayout = (FrameLayout) headerView.findViewById(R.id.menu_view);
        viewPager = (ViewPager) headerView.findViewById(R.id.view_page);
        pageGroup = (RadioGroup) headerView.findViewById(R.id.view_page_item);

        // The header is added before setAdapter, the order the list view needs for the header to
        // be shown.
        xListView.addHeaderView(headerView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setAdapter(adapter);
        tab1Button = (ImageButton) headerView.findViewById(R.id.tab_1);
        tab2Button = (ImageButton) headerView.findViewById(R.id.tab_2);
        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);
    }

    /**
     * Query time returned by the previous list response and sent with the next page request;
     * onRefresh clears it to start a new sequence.
     */
    private String firstQueryTime;
    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<CityCircleListResponseParam>(dataList,R.layout.home_job_item) {
            @Override
            public void bindView(ViewHolder holder, final CityCircleListResponseParam job) {
                ImageView userImg = (ImageView) holder.getView(R.id.user_img);
                TextView userName = (TextView) holder.getView(R.id.user_name);
                TextView data = (TextView) holder.getView(R.id.date);
                TextView userType = (TextView) holder.getView(R.id.user_type);
                TextView userComment = (TextView) holder.getView(R.id.user_comment);
                TextView browseCount = (TextView) holder.getView(R.id.search_count);
                TextView commentCount = (TextView) holder.getView(R.id.comment_count);

                // Resets the avatar to the local bitmap first because row views are recycled;
                // without this, a post with no image URL would show the previous row's picture.
                userImg.setImageBitmap(CustomApplication.getUserBitmap());

                String bitmapUrl = job.getMemberimg();
                if (!TextUtils.isEmpty(bitmapUrl)) {
                    ImageLoader.getInstance().displayImage(bitmapUrl,userImg);
                }
                userName.setText(job.getMembername());
                data.setText(job.getCreatedate());
                userType.setVisibility(View.GONE);
                userComment.setText(job.getTitle());
                browseCount.setText("浏览："+job.getBrowsenum());
                commentCount.setText("评论数："+job.getCommentnum());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captures this row's post so the click opens the details for the post
                        // that was bound, not a later one.
                        CityCircleInfoActivity.startCityCircleInfoActivity(getActivity(),job.getCityCircleid());
                    }
                });
            }
        };
    }
    @Override
    public void onRefresh() {
        loadCate();
        // The list is emptied immediately, so rows from the new load appear only when the response
        // arrives. If that request fails the list stays empty.
        page =1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        loadData();
    }
    private void loadData(){
        CityCircleListRequestObject object = new CityCircleListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Each request asks for ten rows; the city code comes from shared preferences and is sent
        // empty if none is stored.
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);
        CityCircleListRequestParam RequestParam = new CityCircleListRequestParam();
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        RequestParam.setCitycode(cityCode);
        RequestParam.setRecommend("1");
        object.setParam(RequestParam);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1054", new HttpTool.HttpCallBack<CityCircleListResponseObject>() {
            @Override
            public void onSuccess(CityCircleListResponseObject responseObject) {
                firstQueryTime =responseObject.getFirstQueryTime();
                // Appends rather than replaces, so pages accumulate until the next onRefresh
                // clears dataList.
                dataList.addAll(responseObject.getRecordList());
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because the same callback serves pull-to-refresh and
                // load-more.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(CityCircleListResponseObject responseObject) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. Page 1 is never decreased.
                if (page > 1) {
                    page--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }
    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onClick(View view) {
        // Both tab buttons require a logged-in user; otherwise the login screen is started with
        // request code 2001 and no tab screen opens.
        if(!CustomApplication.isLogin()){
            LoginActivity.startAutoLoginActivity(getActivity(),2001);
            return;
        }
        switch (view.getId()){
            case R.id.tab_1:
                Intent intent = new Intent(getActivity(),DayGrabEvenlopActivity.class);
                startActivity(intent);
                break;
            case R.id.tab_2:
                Intent intent1 = new Intent(getActivity(),MineCodeActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Serves the prebuilt views in pagerView; each view is added to the container when shown and
     * removed when destroyed.
     */
    private class GuideViewPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pagerView.size();
        }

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
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed whenever the
            // adapter is notified, so all pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
    /**
     * Splits the categories into pages of eight. With 11 categories, pageCount is 1 and mod is 3,
     * so pageCount becomes 2. The pages then hold items 0–7 and 8–10. Because the count is over 4,
     * row is 2 and the grid area is 200dp tall. With 3 categories there is one page, one row, and
     * the indicator group is hidden. With none, no page is built.
     */
    private void loadMenu(){
        int count = menuList.size();
        int pageCount = count/8;
        int mod = count - pageCount*8;
        int row = 1;
        // Row count depends on the whole category count, so every page gets the two-row height
        // once there are more than four categories, even a short last page.
        if(count>4){
            row = 2;
        }
        if(mod>0){
            pageCount+=1;
        }
        int height =  Utils.dip2px(getActivity(),100.0F);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height*row);
        frameLayout.setLayoutParams(linearLayoutParams);
        // Old pages and indicator dots are cleared first, so a second load does not stack on the
        // first.
        pagerView.clear();
        pageGroup.removeAllViews();
        if(row==1){
            pageGroup.setVisibility(View.GONE);
        }else {
            pageGroup.setVisibility(View.VISIBLE);
        }

        for (int a =0;a<pageCount;a++) {
            View view = View.inflate(getActivity(),R.layout.city_food_grid, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);

            ArrayList<CategoryListResponseParam> list = new ArrayList<>();
            int start = a*8;
            int end = start+8;
            // Clamps the last page so it stops at the final category instead of reading past the
            // list.
            end = end>count?count:end;
            for(int i=start;i<end;i++){
                CategoryListResponseParam category = menuList.get(i);
                list.add(category);
            }
            initTypeGrid(gridView,list);
            // Indicator dots are added only when there is more than one page; a single page gets
            // none.
            if(pageCount>1) {
                addTypeItem(a);
            }
            pagerView.add(view);
        }

        GuideViewPageAdapter mAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each dot's id equals its page index (see addTypeItem), so checking the position
                // selects the matching dot.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The parameter shadows the field and holds only this page's categories, so the click index
     * below maps directly into it.
     */
    private void initTypeGrid(GridView gridView, final ArrayList<CategoryListResponseParam> menuList) {
        gridView.setAdapter(new CustomBaseAdapter<CategoryListResponseParam>(menuList, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam object) {
                ImageView imageView = (ImageView) holder.getView(R.id.menu_img);
                TextView textView = (TextView) holder.getView(R.id.menu_txt);

                textView.setText(object.getName());
                if (!TextUtils.isEmpty(object.getIcon())) {
                    ImageLoader.getInstance().displayImage(object.getIcon(), imageView);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                CategoryListResponseParam categoryListResponseParam=menuList.get(index);
                CityCircleListActivity.startCityCircleListActivity(getActivity(),categoryListResponseParam.getCateId(),categoryListResponseParam.getName());
            }
        });
    }

    /**
     * Creates one indicator dot whose view id is the page index; only the dot for page 0 starts
     * checked.
     */
    private void addTypeItem(int val) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 0, 0);
        RadioButton button = new RadioButton(getActivity());
        button.setLayoutParams(params);
        button.setId(val);
        if (val == 0) {
            button.setChecked(true);
        }
        button.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vipager_doc_select));
        pageGroup.addView(button);
    }

    private void loadCate(){

        CategoryListRequestObject object = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        // Requests categories of type 4 for the menu grid.
        param.setType("4");
        object.setParam(param);

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject responseObject) {
                // Cleared inside the success callback, so a failed request leaves the previous
                // categories and menu in place; onError does nothing.
                menuList.clear();
                List<CategoryListResponseParam> recordList = responseObject.getRecordList();
                List<CategoryListResponseParam> redAndShareList = responseObject.getRedAndShareList();
                // Entries with flag 5 set the first tab button's icon and flag 6 the second's.
                // Other flags are ignored.
                for(CategoryListResponseParam categoryListResponseParam:redAndShareList){
                    if(TextUtils.equals("5",categoryListResponseParam.getFlag())){
                        ImageLoader.getInstance().displayImage(categoryListResponseParam.getIcon(),tab1Button);
                    }else if(TextUtils.equals("6",categoryListResponseParam.getFlag())){
                        ImageLoader.getInstance().displayImage(categoryListResponseParam.getIcon(),tab2Button);
                    }
                }
                menuList.addAll(recordList);
                // Rebuilds the menu pages only after menuList holds the new categories.
                loadMenu();
            }
            @Override
            public void onError(CategoryListResponseObject responseObject) {
            }
        });

    }
}
