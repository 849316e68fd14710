/*
 * Shows a shop's products in a grid, with one tab per category loaded from the server and several
 * sort controls above the grid. onCreate binds the views, wires the three sort check boxes, and
 * attaches the adapter and the pull-to-refresh and load-more listeners. It then calls loadCate,
 * whose success fills the tabs and starts the first loadShopData. The tab change, the sort
 * controls and the pull refresh all set page to 1 and clear firstQueryTime before loading;
 * load-more only increments page. All of these share curPosition, sortType, page, firstQueryTime
 * and arrlist, the list behind the grid.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.SearchFoodListActivity;
import com.evlavik.xiaozhao.adapter.NewestRecommendAdapter;
import com.evlavik.xiaozhao.comm.app.LogoutTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.model.response.SearchInfo;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：小找商城
 */

public class ShopMarketXZActivity extends BaseActivity implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Receives the category names in loadCate; the index of the selected tab is kept in
     * curPosition.
     */
    @BindView(R.id.sliding_tab)
    SlidingTabView slidingTabView;
    ;
    /**
     * The hot and comment buttons are restyled as a pair in onViewClicked, and each sets its own
     * sortType.
     */
    @BindView(R.id.as_hot_tv)
    TextView asHotTv;
    @BindView(R.id.as_pl_tv)
    TextView asPlTv;
    /**
     * These are looked up by hand in initView rather than bound; cb_initListener gives each a
     * listener that sets sortType and reloads.
     */
    private CheckBox cb_xl, cb_jg, cb_zx;
    private MyGridView gridView;
    private ImageView iv_gwc;

    /**
     * Set to an empty list when loadCate starts and then to the server's list, which may be null;
     * loadShopData checks for both cases.
     */
    private List<CategoryListResponseParam> recordList;

    /**
     * Index into recordList for the selected tab; it starts at 0, so the first category loads
     * first.
     */
    private int curPosition;
    private List<SearchInfo> mBeanList;
    /**
     * Only cb_jgType changes here: the price box flips it between "1" and "2". The sales and
     * newest listeners reset it to "1", so the next price tap starts with sortType "5".
     */
    private String cb_xlType = "1", cb_zxType = "1", cb_jgType = "1",
            cb_dpType = "1";
    RefreshLayout refreshLayout;
    private NewestRecommendAdapter mAdapter;

    /**
     * Backs the grid adapter. It is only cleared or appended to, never reassigned, and the item
     * click reads from it by position.
     */
    private ArrayList<ProductListResponseParam> arrlist = new ArrayList<ProductListResponseParam>();
    /**
     * Page 1 always sends an empty firstQueryTime; later pages send the value returned by the
     * previous successful response.
     */
    private int page = 1;
    private String firstQueryTime = "";

    private String name = "";
    private int SEARCHCONTENT = 0;
    /**
     * Sent as the product sort type; the default "0" matches the hot button.
     */
    private String sortType = "0";      //排序方式

    private String cateId = "";//分类id

    /**
     * Opens this screen from any Context and passes the category id as the "cateId" extra.
     */
    public static void startSearchActivity(Context mContext, String cateId) {
        Intent intent = new Intent(mContext, ShopMarketXZActivity.class);
        intent.putExtra("cateId", cateId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mUnbinder = ButterKnife.bind(this);
        // initView must run before cb_initListener and refresh, because both use the check boxes,
        // refreshLayout and gridView that it looks up.
        initView();
        initListener();
        cb_initListener();
        refresh();
        loadCate();
    }

    private void initView() {
        initDefaultTitleBar();
        actionImageButton.setVisibility(View.VISIBLE);
        titleView.setText("小找商城");

        iv_gwc = (ImageView) findViewById(R.id.iv_gwc_search);
        cb_xl = (CheckBox) findViewById(R.id.cb_xl);
        cb_jg = (CheckBox) findViewById(R.id.cb_jg);
        cb_zx = (CheckBox) findViewById(R.id.cb_zx);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        gridView = (MyGridView) findViewById(R.id.gv_searchprodut);
        // The boxes start enabled so the first tap can sort; each sort listener disables them
        // again while its request runs.
        cb_xl.setEnabled(true);
        cb_zx.setEnabled(true);
        cb_jg.setEnabled(true);
        iv_gwc.setOnClickListener(this);
    }

    private void cb_initListener() {
        // Four arrow drawables are shared by the listeners below. Each needs setBounds, because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        final Drawable drawable_click = ContextCompat.getDrawable(this,
                R.drawable.icon_ag_down);
        drawable_click.setBounds(0, 0,
                drawable_click.getMinimumWidth(),
                drawable_click.getMinimumHeight());

        final Drawable drawable_up_down = ContextCompat.getDrawable(this,
                R.drawable.icon_arrow_downup);
        drawable_up_down.setBounds(0, 0,
                drawable_up_down.getMinimumWidth(),
                drawable_up_down.getMinimumHeight());
        final Drawable drawable_down_up = ContextCompat.getDrawable(this,
                R.drawable.icon_arrow_updown);
        drawable_down_up.setBounds(0, 0,
                drawable_down_up.getMinimumWidth(),
                drawable_down_up.getMinimumHeight());
        final Drawable drawable_up_down_arrow = ContextCompat.getDrawable(this,
                R.drawable.icon_arrow_down);
        drawable_up_down_arrow.setBounds(0, 0,
                drawable_up_down_arrow.getMinimumWidth(),
                drawable_up_down_arrow.getMinimumHeight());

        // The listener ignores isCheck, so every tap reloads with sortType "3" from page 1. It
        // highlights the sales box with the down arrow, greys the other two and resets the price
        // toggle.
        cb_xl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
                cb_jgType = "1";
                cb_xl.setTextColor(getResources().getColor(
                        R.color.colorPrimary));
                cb_xl.setCompoundDrawables(null, null,
                        drawable_up_down_arrow, null);
                cb_zx.setTextColor(getResources().getColor(R.color.Grey));
                cb_zx.setCompoundDrawables(null, null, drawable_click,
                        null);
                cb_jg.setTextColor(getResources().getColor(R.color.Grey));
                cb_jg.setCompoundDrawables(null, null, drawable_click,
                        null);
                // All three boxes stay disabled until loadShopData re-enables them on success, on
                // error or on its early return, so repeated taps can't start overlapping loads.
                cb_xl.setEnabled(false);
                cb_zx.setEnabled(false);
                cb_jg.setEnabled(false);
                gridView.setVisibility(View.VISIBLE);
                sortType = "3";
                page = 1;
                firstQueryTime = "";
                loadShopData();
            }
        });

        // Works like the sales box, but highlights the newest box and uses sortType "8".
        cb_zx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
                cb_jgType = "1";
                cb_xl.setTextColor(getResources().getColor(R.color.Grey));
                cb_xl.setCompoundDrawables(null, null, drawable_click,
                        null);
                cb_zx.setTextColor(getResources().getColor(
                        R.color.colorPrimary));
                cb_zx.setCompoundDrawables(null, null,
                        drawable_up_down_arrow, null);
                cb_jg.setTextColor(getResources().getColor(R.color.Grey));
                cb_jg.setCompoundDrawables(null, null, drawable_click,
                        null);
                cb_xl.setEnabled(false);
                cb_zx.setEnabled(false);
                cb_jg.setEnabled(false);
                gridView.setVisibility(View.VISIBLE);
                sortType = "8";  //最新
                page = 1;
                firstQueryTime = "";
                loadShopData();
            }
        });

        cb_jg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
                // 价格排序：每次点击在两种顺序之间切换
                if (cb_jgType.equals("1")) {
                    cb_jg.setCompoundDrawables(null, null,
                            drawable_up_down, null);
                    cb_jgType = "2";
                    sortType = "5";
                } else {
                    cb_jg.setCompoundDrawables(null, null,
                            drawable_down_up, null);
                    cb_jgType = "1";
                    sortType = "6";
                }
                cb_xl.setEnabled(false);
                cb_zx.setEnabled(false);
                cb_jg.setEnabled(false);
                page = 1;
                firstQueryTime = "";
                loadShopData();
                cb_xl.setTextColor(getResources().getColor(R.color.Grey));
                cb_xl.setCompoundDrawables(null, null, drawable_click,
                        null);
                cb_zx.setTextColor(getResources().getColor(R.color.Grey));
                cb_zx.setCompoundDrawables(null, null, drawable_click,
                        null);
                cb_jg.setTextColor(getResources().getColor(
                        R.color.colorPrimary));
                gridView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gwc_search:
                // A user who is not logged in has the saved object cleared and goes through logout
                // instead of reaching the cart.
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(CustomApplication.getCustomApplication());
                    return;
                }
                ShopCartActivity2.startShopCartActivity2(this);
                break;
            default:
                break;
        }
    }

    /**
     * Starts with loading and refreshing off, then registers this activity for both gestures and
     * binds the adapter to arrlist.
     */
    private void refresh() {
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        mAdapter = new NewestRecommendAdapter(arrlist, this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes arrlist directly to get the goods id for the detail
                // screen.
                ProductsDetailsNewActivity.startProductsDetailsNewActivity(ShopMarketXZActivity.this, arrlist.get(i).getGoodsid());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the app-wide shop cart whenever this screen is destroyed.
        CustomApplication.getShopCart().clear();
    }

    @Override
    public void onRefresh() {
        // The spinner shows at once, but the page-1 reload runs only after a 2000 ms delay.
        refreshLayout.setRefreshing(true);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                firstQueryTime = "";
                loadShopData();
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        refreshLayout.setLoading(true);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only page moves forward; firstQueryTime is kept, so page 2 sends the time that
                // came back with page 1.
                page++;
                gridView.setVisibility(View.VISIBLE);
                loadShopData();
            }
        }, 2000);
    }

    //加载宝贝分类列表
    private void loadCate() {
        // The empty list makes loadShopData return early until the category response arrives.
        recordList = new ArrayList<>();
        CategoryListRequestObject request = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("7");
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        request.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject entity) {
                dismissProgressDialog();
                recordList = entity.getRecordList();
                List<String> dataList = new ArrayList<>();
                // With no categories the user sees a toast, no tabs are set and no products are
                // requested.
                if (recordList == null || recordList.size() <= 0) {
                    ToastView.show("暂时没有任何分类哦");
                } else {
                    for (CategoryListResponseParam info : recordList) {
                        dataList.add(info.getName());
                    }
                    slidingTabView.setTitles(dataList, 0);
                    slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Reselecting the current tab is ignored; any other tab restarts at
                            // page 1 with the current sortType.
                            if (curPosition == position) return;
                            curPosition = position;
                            page = 1;
                            firstQueryTime = "";
                            loadShopData();
                        }
                    });
                    // First product load, for curPosition, which is 0 unless a tab was already
                    // selected.
                    loadShopData();
                }
            }

            @Override
            public void onError(CategoryListResponseObject entity) {
                dismissProgressDialog();
            }

        });
    }

    /*加载最新、热销、评论*/
    private void loadShopData() {
        // Without a category for curPosition, the UI is released (boxes enabled, spinners stopped)
        // so it does not stay locked.
        if (recordList == null || curPosition >= recordList.size()) {
            cb_xl.setEnabled(true);
            cb_zx.setEnabled(true);
            cb_jg.setEnabled(true);
            refreshLayout.setLoading(false);
            refreshLayout.setRefreshing(false);
            return;
        }
        ProductListRequestObject param = new ProductListRequestObject();
        param.setParam(new ProductListRequestParam());
        // Asks for the selected tab's category, 10 rows per page, using the current sortType and
        // page.
        param.getParam().setShopCateid(recordList.get(curPosition).getCateId());
        param.getParam().setType("2");
        param.getParam().setState("1");
        param.getParam().setSorttype(sortType);
        param.setPagination(new PaginationBaseObject());
        param.getPagination().setPage(page);
        param.getPagination().setRows(10);
        if (page == 1) {
            param.getPagination().setFirstQueryTime("");
        } else if (page != 1) {
            param.getPagination().setFirstQueryTime(firstQueryTime);
        }
        showProgressDialog("正在加载..");
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject entity) {
                dismissProgressDialog();
                // The boxes and spinners are released before the result is checked, so a rejected
                // response still unlocks the UI.
                cb_xl.setEnabled(true);
                cb_zx.setEnabled(true);
                cb_jg.setEnabled(true);
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // The list changes only when the code is "00000" and the message is "success";
                // otherwise the method returns and the grid stays as it was.
                if (!entity.getErrorCode().equals("00000")) {
                    return;
                }
                if (!entity.getErrorMsg().equals("success")) {
                    return;
                }
                if (entity != null) {
                    if (entity.getRecordList() != null) {
                        // Page 1 replaces the list and later pages append: 10 rows from page 1
                        // plus 10 from page 2 make 20 items.
                        if (page == 1 && !arrlist.isEmpty()) {
                            arrlist.clear();
                        }
                        // Saves the response's firstQueryTime for the next load-more request.
                        firstQueryTime = entity.getFirstQueryTime();
                        arrlist.addAll(entity.getRecordList());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ProductListResponseObject entity) {
                dismissProgressDialog();
                cb_xl.setEnabled(true);
                cb_zx.setEnabled(true);
                cb_jg.setEnabled(true);
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // Shows the message from the error response as a toast.
                ToastView.show(entity.getErrorMsg());
            }

        });
    }

    @OnClick({R.id.action_image, R.id.as_hot_tv, R.id.as_pl_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_image:
                // The action image opens the food search screen.
                go(SearchFoodListActivity.class);
                break;
            case R.id.as_hot_tv:
                //点击热销
                asHotTv.setTextColor(getResources().getColor(R.color.colorMain));
                asHotTv.setBackgroundResource(R.drawable.bg_corner_circle_yellow);
                asPlTv.setTextColor(getResources().getColor(R.color.color_999999));
                asPlTv.setBackgroundResource(R.drawable.bg_corner_circle_gray);
                sortType = "0" ; //热销
                page = 1;
                firstQueryTime = "";
                loadShopData();

                break;
            case R.id.as_pl_tv:
                //点击评论
                asPlTv.setTextColor(getResources().getColor(R.color.colorMain));
                asPlTv.setBackgroundResource(R.drawable.bg_corner_circle_yellow);
                asHotTv.setTextColor(getResources().getColor(R.color.color_999999));
                asHotTv.setBackgroundResource(R.drawable.bg_corner_circle_gray);
                sortType = "1" ; //评论
                page = 1;
                firstQueryTime = "";
                loadShopData();
                break;
        }
        // After the switch, each of the three handled ids, including the search image, resets
        // paging and calls loadShopData with the current sortType.
        page = 1;
        firstQueryTime = "";
        loadShopData();
    }

    private void initListener() {
    }

}
