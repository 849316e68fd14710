/*
 * Loads the full menu list for the user's city from the server into a grid and, on tap, routes
 * each item by its numeric type to the matching screen. cateList backs the adapter: the network
 * callback refills it in place and notifies the adapter, and the click handler reads from the same
 * list by position. Types 3 and 10 need a session, so a logged-out user is sent to auto login with
 * a request code instead.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceListActivity;
import com.evlavik.xiaozhao.activity.home.red.RedCenterActivity;
import com.evlavik.xiaozhao.activity.news.NewsListActivity;
import com.evlavik.xiaozhao.activity.search.CityHYActivity;
import com.evlavik.xiaozhao.activity.cityService.CommunityServiceActivity;
import com.evlavik.xiaozhao.activity.shop.ShopMarketXZActivity;
import com.evlavik.xiaozhao.activity.telSearch.TelSearchHomeActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类：首页菜单“更多”进来，显示所有菜单，点击和首页菜单一样跳转
 */
public class AllCateActivity extends BaseActivity {

    /**
     * Final and refilled in place, so the adapter keeps holding the same list object across
     * reloads.
     */
    private final List<CategoryListResponseParam> cateList = new ArrayList<>();
    private CustomBaseAdapter<CategoryListResponseParam> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cate);
        initDefaultTitleBar();
        titleView.setText("全部分类");

        GridView gridView = (GridView) findViewById(R.id.grid_cate);
        adapter = new CustomBaseAdapter<CategoryListResponseParam>(cateList, R.layout.item_all_cate) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam obj) {
                ImageView icon = holder.getView(R.id.menu_img);
                TextView title = holder.getView(R.id.menu_txt);
                title.setText(obj.getName());
                // With no icon URL the image view is left as it is.
                if (!TextUtils.isEmpty(obj.getIcon())) {
                    ImageLoader.getInstance().displayImage(obj.getIcon(), icon);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cateList directly, which matches the grid because the
                // adapter is built on the same list.
                openCate(cateList.get(position));
            }
        });
        loadCate();
    }

    private void loadCate() {
        CategoryListRequestObject cateObject = new CategoryListRequestObject();
        CategoryListRequestParam cateParam = new CategoryListRequestParam();
        // Type "0" with the stored city code as the town id, or an empty string if no city has
        // been saved.
        cateParam.setType("0");
        cateParam.setTownid(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        cateObject.setParam(cateParam);
        showProgressDialog("拼命加载中...");
        httpTool.post(cateObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject object) {
                dismissProgressDialog();
                // Cleared before adding, so a reload replaces the grid rather than appending; a
                // null record list leaves the grid empty.
                cateList.clear();
                if (object.getRecordList() != null) {
                    cateList.addAll(object.getRecordList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(CategoryListResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * 按菜单类型跳转（同首页菜单）
     */
    private void openCate(CategoryListResponseParam cate) {
        int type;
        try {
            // A null or non-numeric type throws NumberFormatException, and the tap is then
            // ignored.
            type = Integer.parseInt(cate.getType());
        } catch (NumberFormatException e) {
            return;
        }
        switch (type) {
            case 1:
                // 签到在首页
                ToastView.show("请在首页签到");
                break;
            case 2:
                go(NewsListActivity.class);
                break;
            case 3:
                if (CustomApplication.isLogin()) {
                    go(RedCenterActivity.class);
                } else {
                    // A logged-out user gets auto login with request code 1005 in place of
                    // RedCenterActivity.
                    LoginActivity.startAutoLoginActivity(this, 1005);
                }
                break;
            case 4:
                go(CityHYActivity.class);
                break;
            case 5:
                go(CommunityServiceActivity.class);
                break;
            case 6:
                go(TelSearchHomeActivity.class);
                break;
            case 7:
                // Type 7 opens the web screen in WZCX mode with the item's name and an empty link.
                WebActivity.startWebActivity(this, WebActivity.WZCX, cate.getName(), "");
                break;
            case 8:
            // Types 8, 14 and 15 share LINK mode and pass the item's own link.
            case 14:
            case 15:
                WebActivity.startWebActivity(this, WebActivity.LINK, cate.getName(), cate.getLink());
                break;
            case 9:
                go(IntegralShoppingActivity.class);
                break;
            case 10:
                if (CustomApplication.isLogin()) {
                    go(RunLegServiceActivity.class);
                } else {
                    // A logged-out user gets auto login with request code 2001 in place of
                    // RunLegServiceActivity.
                    LoginActivity.startAutoLoginActivity(this, 2001);
                }
                break;
            case 11:
                // Type 11 always opens the food list with a fixed shop type and title, whatever
                // the item's name.
                FoodListActivity.startFoodListActivity(this, FoodShopModel.TYPE_SHANG_CHAO_DAO_JIA, "商超到家");
                break;
            case 12:
                startActivity(new Intent(this, CarServiceActivity.class));
                break;
            case 13:
                // Type 13 passes the item's cateId to the service list.
                ServiceListActivity.startServiceListActivity(this, cate.getCateId());
                break;
            case 16:
                go(ShopMarketXZActivity.class);
                break;
            // Unknown types, such as 0 or anything above 16, are ignored.
            default:
                break;
        }
    }
}
