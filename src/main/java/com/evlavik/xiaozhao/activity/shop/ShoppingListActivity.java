/*
 * Shows a shop goods list for one parent category by hosting a ShoppingListFragment and driving
 * its loadData calls from a row of four checkable tabs. The first tab opens a full-screen popup of
 * subcategories fetched by loadCate. Picking a subcategory stores typeId, while the other three
 * tabs set a sort flag. Every reload passes both current values to the fragment, and the search
 * action opens ShoppingSearchActivity.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.fragments.shop.ShoppingListFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Packs the parent category id and the title text as the "id" and "name" extras that onCreate
     * reads back.
     */
    public static void startShoppingListActivity(Context context, String id, String name) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * Sort codes sent as flag come in pairs, one pair per sort tab. The first code of a pair is
     * used when that tab is checked after the click, the second when it is unchecked.
     */
    private static final String RQ_G = "1";
    private static final String RQ_D = "2";
    private static final String XL_G = "3";
    private static final String XL_D = "4";
    private static final String JG_G = "5";
    private static final String JG_D = "6";

    /**
     * Current sort code, which is null until a sort tab is first clicked. A category pick made
     * before that sends it as null.
     */
    private String flag;
    private ShoppingListFragment shoppingListFragment;
    private PopupWindow popupWindow;
    private CheckBox tab1, tab2, tab3, tab4;
    private ListView listView;
    private CustomBaseAdapter<ShopGoodsTypeListResponseParam> adapter;
    private ArrayList<ShopGoodsTypeListResponseParam> dataList;
    private int grey, colorPrimary;
    /**
     * Selected subcategory id, which is null until a popup row is picked. Sort requests made
     * before that go out without a category.
     */
    private String typeId;
    private String id, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // The fragment is built once here with the parent id and kept, so later clicks call
        // loadData on the same instance.
        shoppingListFragment = ShoppingListFragment.newInstance(id, "");
        grey = ContextCompat.getColor(this, R.color.gray);
        colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
        // Order matters here. The adapter must exist before initPopupWindow attaches it to the
        // list, and loadCate's callback fills dataList and notifies that adapter.
        initAdapter();
        initView();
        initPopupWindow();
        loadCate();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(name);
        actionImageButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_search));
        actionImageButton.setVisibility(View.VISIBLE);
        tab1 = (CheckBox) findViewById(R.id.tab_1);
        tab2 = (CheckBox) findViewById(R.id.tab_2);
        tab3 = (CheckBox) findViewById(R.id.tab_3);
        tab4 = (CheckBox) findViewById(R.id.tab_4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        actionImageButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This runs on every start, so returning from the search screen re-adds the same fragment
        // instance to the content container.
        fragmentManager.beginTransaction().replace(R.id.content, shoppingListFragment).commit();
    }

    @Override
    public void onClick(View view) {
        // All tabs go grey first so that only the clicked one takes the primary color. A click on
        // the search button leaves all four grey.
        tab1.setTextColor(grey);
        tab2.setTextColor(grey);
        tab3.setTextColor(grey);
        tab4.setTextColor(grey);
        switch (view.getId()) {
            case R.id.tab_1:
                tab1.setTextColor(colorPrimary);
                // Only tab1 opens the popup. Its checked state is cleared again by the popup's
                // dismiss listener.
                popupWindow.showAsDropDown(tab1);
                break;
            case R.id.tab_2:
                tab2.setTextColor(colorPrimary);
                // A CheckBox flips its checked state before the click listener runs, so this reads
                // the new state. The first click on an unchecked tab2 gives RQ_G, and the next
                // click gives RQ_D.
                if (tab2.isChecked()) {
                    tab2.setText("人气↓");
                    flag = RQ_G;
                } else {
                    tab2.setText("人气↑");
                    flag = RQ_D;
                }
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.tab_3:
                tab3.setTextColor(colorPrimary);
                if (tab3.isChecked()) {
                    tab3.setText("销量↓");
                    flag = XL_G;
                } else {
                    tab3.setText("销量↑");
                    flag = XL_D;
                }
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.tab_4:
                tab4.setTextColor(colorPrimary);
                if (tab4.isChecked()) {
                    tab4.setText("价格↓");
                    flag = JG_G;
                } else {
                    tab4.setText("价格↑");
                    flag = JG_D;
                }
                shoppingListFragment.loadData(typeId, flag);
                break;
            case R.id.action_image:
                startActivity(new Intent(this, ShoppingSearchActivity.class));
                break;
        }
    }

    /**
     * Each row's RadioButton is tagged with its cateid so that updateView can find the row to
     * check. A click passes that row's id and name on.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<ShopGoodsTypeListResponseParam>(dataList, R.layout.shopping_type_pop_item) {
            @Override
            public void bindView(ViewHolder holder, final ShopGoodsTypeListResponseParam obj) {
                RadioButton radioButton = holder.getView(R.id.tab_1);
                radioButton.setText(obj.getName());
                radioButton.setTag(obj.getCateid());
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateView(obj.getCateid(), obj.getName());
                    }
                });
            }
        };
    }

    private void updateView(String cateid, String name) {
        // Only the row views the ListView currently holds are visited. Each is unchecked, then the
        // one whose tag matches cateid is checked again, and TextUtils.equals tolerates null ids.
        for (int i = 0, len = listView.getChildCount(); i < len; i++) {
            RadioButton radioButton = listView.getChildAt(i).findViewById(R.id.tab_1);
            radioButton.setChecked(false);
            if (TextUtils.equals(cateid, (String) radioButton.getTag()))
                radioButton.setChecked(true);
        }
        typeId = cateid;
        // The reload keeps the last sort flag, so changing category does not reset the ordering.
        shoppingListFragment.loadData(typeId, flag);
        popupWindow.dismiss();
        // The first tab's label then shows the chosen category name in place of its previous text.
        tab1.setText(name);
    }

    private void initPopupWindow() {
        View popupView = View.inflate(this, R.layout.shopping_type_pop, null);
        listView = popupView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        TextView close = popupView.findViewById(R.id.close_button);

        // The window fills the screen, and the last argument makes it focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 不拦截触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置 PopupWindow 是否能响应点击事件
        popupWindow.setTouchable(true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Whether the window closes through the close button, a category pick or otherwise, tab1
        // is unchecked here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tab1.setChecked(false);
            }
        });
    }

    private void loadCate() {
        ShopGoodsTypeRequestObject object = new ShopGoodsTypeRequestObject();
        ShopGoodsTypeRequestParam param = new ShopGoodsTypeRequestParam();
        // The request asks for type "2" entries whose parent is this screen's id.
        param.setType("2");
        param.setParentid(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1025",
                new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>() {
                    @Override
                    public void onSuccess(ShopGoodsTYpeListResponseObject result) {
                        // On success the list is rebuilt with a synthetic first entry whose cateid
                        // is "0" and whose label is 全部, followed by the server records in their
                        // given order. Row 0 is therefore that entry. Setting its fields after
                        // adding it still works because the list holds the same object.
                        dataList.clear();
                        ShopGoodsTypeListResponseParam temp = new ShopGoodsTypeListResponseParam();
                        dataList.add(temp);
                        temp.setCateid("0");
                        temp.setName("全部");
                        List<ShopGoodsTypeListResponseParam> dateList = result.getRecordList();
                        dataList.addAll(dateList);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ShopGoodsTYpeListResponseObject result) {
                    }
                });
    }

}
