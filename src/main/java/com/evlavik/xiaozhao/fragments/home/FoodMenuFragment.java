/*
 * Shows a shop's menu: a tab row of food categories above a paged, pull-to-refresh list of the
 * selected category's goods, each with plus and minus buttons that edit the app-wide shopping cart
 * held by CustomApplication. loadData fetches the categories, builds the tabs and triggers
 * refresh, which resets paging and calls loadShopData; the adapter's load-more listener calls
 * loadShopData again for later pages. Every cart edit goes through sendAddFoodBroadcastReceiver or
 * the registered receiver, which redraw the rows, recompute the totals in updateCart and collapse
 * the cart list. Cart edits are only accepted while state is 1, and the host sets state, the
 * minimum order amount and sendType through updateStartMoney and updateShopName.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryListRequestParam;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.activity.shop.SubmitOrderLocalActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FoodMenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent action the receiver registered in onCreate listens for; such a broadcast refreshes
     * rows, totals and the cart list.
     */
    public static final String ADD_CART = "com.evlavik.yudahu.fragments.home.addcart";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String SHOP_NAME = "shopName";
    private static final String ARG_PARAM1 = "shopId";
    private static final String POST_MONEY = "postMoney";
    private static final String FREE_MONEY = "freeMoney";
    /**
     * Categories in tab order; curPosition indexes into it, and it is replaced wholesale each time
     * the category request succeeds.
     */
    private ArrayList<MenuInfo> arrayList;
    /**
     * 左边分类的adapter
     */
    private CustomBaseAdapter<MenuInfo> adapter;
    /**
     * Passed through to the order screen; postMoney can later be overwritten by updateStartMoney.
     */
    private float postMoney;
    private float freeMoney;
    private SlidingTabView slidingTabView;
    private String shopId;
    private String sendType;
    private String shopName;
    private BaseQuickAdapter<ProductListResponseParam, BaseViewHolder> mAdapter;
    private List<ProductListResponseParam> mBeanList;
    /**
     * Index of the selected tab in arrayList, whose id is sent as the category filter by
     * loadShopData.
     */
    private int curPosition = 0;
    private TextView submitView;
    private TextView psfView;
    private TextView numView;
    private TextView moneyView;
    private ImageView cartView;
    /**
     * Submit button background when the cart has items; lightGrey is used when it is empty.
     */
    int blue;
    int lightGrey;
    /**
     * Cart total and item count, recomputed from scratch by updateCart; the submit handler reads
     * both.
     */
    float money;
    int num = 0;
    /**
     * Minimum order total checked only when sendType is "1"; set by updateStartMoney.
     */
    private float startMoney;
    /**
     * Registered in onCreate and unregistered in onDestroy; the pair must stay balanced or the
     * activity leaks the receiver.
     */
    private AddFoodBroadcastReceiver addFoodBroadcastReceiver;
    /**
     * Decoded once in onCreate and swapped onto the cart icon by updateCart, so redraws do not
     * decode again.
     */
    private Bitmap cartBitmap;
    private Bitmap emptyBitmap;
    @BindView(R.id.fmo_refresh_lyt)
    XRefreshLayout refreshLyt;
    @BindView(R.id.fsl_recyclerView)
    RecyclerView mRecyclerView;
    private HttpTool httpTool;
    /**
     * 第一次查询时间
     */
    private String firstQueryTime;
    /**
     * 当前查询的页码，从1开始
     */
    private int page;
    /**
     * Gates the plus and minus buttons and the totals refresh: both do nothing unless it equals 1,
     * which only updateStartMoney can set.
     */
    private int state;

    /**
     * Arguments travel in a Bundle rather than constructor fields so they are restored when the
     * system recreates the fragment.
     */
    public static FoodMenuFragment newInstance(String shopId, String shopName, float postMoney, float freeMoney) {
        FoodMenuFragment fragment = new FoodMenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, shopId);
        args.putString(SHOP_NAME, shopName);
        args.putFloat(POST_MONEY, postMoney);
        args.putFloat(FREE_MONEY, freeMoney);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments shopId stays null and the category request is sent with no shop id.
        if (getArguments() != null) {
            shopId = getArguments().getString(ARG_PARAM1);
            shopName = getArguments().getString(SHOP_NAME);
            postMoney = getArguments().getFloat(POST_MONEY);
            freeMoney = getArguments().getFloat(FREE_MONEY);
        }
        httpTool = HttpTool.newInstance(getActivity());
        addFoodBroadcastReceiver = new AddFoodBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ADD_CART);
        // Registered on the activity, so broadcasts arrive for as long as the fragment exists, not
        // just while its view does.
        getActivity().registerReceiver(addFoodBroadcastReceiver, intentFilter);
        emptyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gwc_icon_gray);
        cartBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gwc);
        blue = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        lightGrey = ContextCompat.getColor(getActivity(), R.color.lightGrey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the onCreate registration; a second registration without this
        // would duplicate callbacks.
        getActivity().unregisterReceiver(addFoodBroadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_menu, container, false);
        // Must run before initAdapter, which uses mRecyclerView and refreshLyt that this bind
        // fills in.
        unbinder = ButterKnife.bind(this, view);
        slidingTabView = view.findViewById(R.id.sliding_tab);
        cartView = view.findViewById(R.id.gwc_img);
        numView = view.findViewById(R.id.gwc_num);
        moneyView = view.findViewById(R.id.total_money);
        psfView = view.findViewById(R.id.psf);
        lv_local_shopping_cart = view.findViewById(R.id.lv_local_shopping_cart);
        submitView = view.findViewById(R.id.submit);
        cartView.setOnClickListener(this);
        // The adapter and listeners must exist before loadData, whose success path ends in refresh
        // and then writes into mBeanList.
        initAdapter();
        loadData();
        // Draws the totals from whatever the shared cart already holds, e.g. items added on
        // another screen.
        updateCart();
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is required first; the request code lets the host react when the login
                // screen returns.
                if (!CustomApplication.isLogin()) {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                    return;
                }
                // An empty cart makes the button do nothing, matching its grey background from
                // updateCart.
                if (num > 0) {
                    if ("0".equals(sendType)) {//自提
                        SubmitOrderLocalActivity.startSubmitOrderActivity(getActivity(), shopId, shopName, postMoney, freeMoney, 0);
                    } else if ("1".equals(sendType)) {//外卖
                        // Example: with startMoney 20 and a cart total of 15.5 the toast is shown;
                        // at 20 or more the order screen opens in mode 1.
                        if (money >= startMoney) {
                            SubmitOrderLocalActivity.startSubmitOrderActivity(getActivity(), shopId, shopName, postMoney, freeMoney, 1);
                        } else {
                            ToastView.show("还不够起送价格哦");
                        }
                    } else {//外卖和自提都可以
                        // Any other sendType, including null before updateShopName runs, lands
                        // here and hands startMoney to the order screen so it can apply the
                        // minimum itself.
                        SubmitOrderLocalActivity.startSubmitOrderActivity(getActivity(), shopId, shopName, postMoney, freeMoney, startMoney, 2);
                    }
                }
            }
        });
        // Called after lv_local_shopping_cart is looked up, since it attaches the adapter to that
        // view.
        ShoppingCartAdapter();
        return view;
    }

    /**
     * 主线程:初始化adapter
     */
    private void initAdapter() {
        // The adapter is built over this same list instance, so later addAll and clear calls on it
        // change what the list shows.
        mBeanList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<ProductListResponseParam,
                BaseViewHolder>(R.layout.fragment_food_goods_item, mBeanList) {

            @Override
            protected void convert(BaseViewHolder helper,
                                   final ProductListResponseParam item) {
                // Rows are recycled, so every view is written each time and nothing carries over
                // from the previous item.
                GlideUtils.showImg((ImageView) helper.getView(R.id.goods_img), item.getImg());
                helper.setText(R.id.goods_name, item.getName());
                helper.setText(R.id.goods_info, item.getInfo() + "");
                helper.setText(R.id.goods_price, "¥" + item.getPrice());
                final TextView moveView = helper.getView(R.id.move);
                final TextView numView = helper.getView(R.id.num);
                final TextView addView = helper.getView(R.id.add);
                int curNum = 0;
                // Quantity comes from the shared cart keyed by goods id, not from the product
                // data.
                GoodsCart goodsCart = CustomApplication.getShopCart().get(item.getGoodsid());
                // Reset to 0 first so a recycled row showing another item's count is cleared when
                // this item is not in the cart.
                numView.setText(0 + "");
                if (goodsCart != null) {
                    curNum = goodsCart.num;
                    numView.setText(curNum + "");
                }

                // The minus button only appears once at least one unit is in the cart.
                if (curNum > 0) {
                    moveView.setVisibility(View.VISIBLE);
                } else {
                    moveView.setVisibility(View.GONE);
                }
                moveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (state != 1) {
                            return;
                        }
                        // The entry is looked up again at click time because the cart may have
                        // changed since the row was bound.
                        GoodsCart goodsCart = CustomApplication.getShopCart().get(item.getGoodsid());
                        if (goodsCart != null) {
                            goodsCart.num--;
                            // An entry reaching zero is removed so updateCart and the cart list
                            // never show zero-quantity lines.
                            if (goodsCart.num <= 0) {
                                CustomApplication.getShopCart().remove(item.getGoodsid());
                            }
                        }
                        sendAddFoodBroadcastReceiver();
                    }
                });
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (state != 1) {
                            return;
                        }
                        GoodsCart goodsCart = CustomApplication.getShopCart().get(item.getGoodsid());
                        // First tap creates the entry with quantity 1 and copies name, image,
                        // price and id so the cart list and totals do not need the product list.
                        if (goodsCart == null) {
                            goodsCart = new GoodsCart();
                            goodsCart.num = 1;
                            goodsCart.name = item.getName();
                            goodsCart.img = item.getImg();
                            goodsCart.price = item.getPrice();
                            goodsCart.id = item.getGoodsid();
                            CustomApplication.getShopCart().put(item.getGoodsid(), goodsCart);
                        } else {
                            goodsCart.num++;
                        }
                        sendAddFoodBroadcastReceiver();
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the goods detail screen for the tapped row, passing the current sendType
                // along.
                ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), mBeanList.get(position).getGoodsid(), 1, sendType);
            }
        });
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nodate, null, false);
        mAdapter.setEmptyView(emptyView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The load-more listener fetches the next page using the page and firstQueryTime left by
        // the previous response.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadShopData();
            }
        }, mRecyclerView);
        // Pull-to-refresh restarts at page 1 for the selected category.
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Refreshes rows and, when state is 1, the totals directly, then collapses the cart list and
     * resets its toggle so it is rebuilt on the next open.
     */
    private void sendAddFoodBroadcastReceiver() {
        mAdapter.notifyDataSetChanged();
        if (state == 1) {
            updateCart();
        }
        frequency = 1;
        lv_local_shopping_cart.setVisibility(View.GONE);
    }


    /**
     * 添加商铺列表的Fragment
     *
     * @param shopId
     */
    private void addHomeFragment(String shopId) {
        FoodGoodsFragment fragment = FoodGoodsFragment.newInstance(this.shopId, shopId, state);
        getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * 分类数据
     */
    private void loadData() {
        FoodCategoryListRequestObject foodCategoryListRequestObject = new FoodCategoryListRequestObject();
        FoodCategoryListRequestParam foodCategoryListRequestParam = new FoodCategoryListRequestParam();
        foodCategoryListRequestParam.setShopid(shopId);
        foodCategoryListRequestObject.setParam(foodCategoryListRequestParam);
        httpTool.post(foodCategoryListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1033", new HttpTool.HttpCallBack<FoodCategoryListResponseObject>() {
            @Override
            public void onSuccess(FoodCategoryListResponseObject response) {
                // On success the old list is cleared and replaced by a new one built from the
                // response.
                if (arrayList != null) {
                    arrayList.clear();
                }
                arrayList = new ArrayList<FoodMenuFragment.MenuInfo>();
                List<String> titles = new ArrayList<>();
                for (FoodCategoryListResponseParam parma : response.getRecordList()) {
                    MenuInfo menuInfo = new MenuInfo(parma.getCateId(), parma.getCateName());
                    arrayList.add(menuInfo);
                    titles.add(menuInfo.name);
                }
                // With no categories the tabs and listener are never set and no goods are
                // requested.
                if (titles.size() == 0) {
                    return;
                }
                slidingTabView.setTitles(titles, 0);
                slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Reselecting the current tab is ignored so it does not reload page 1.
                        if (curPosition == position) {
                            return;
                        }
                        curPosition = position;
                        refresh();
                    }
                });
                // Loads the first tab's goods once the tabs are in place; curPosition starts at 0.
                refresh();
            }

            @Override
            public void onError(FoodCategoryListResponseObject object) {
            }
        });
    }

    private void refresh() {
        // Guards loadShopData, which indexes arrayList with curPosition and would fail on an empty
        // list.
        if (arrayList != null && arrayList.size() > 0) {
            // Clears the query time and restarts paging so the next response replaces the list
            // instead of appending.
            firstQueryTime = "";
            page = 1;
            loadShopData();
        } else {
            ToastView.show("暂无商品分类");
        }
    }

    /**
     * 获取数据----根据分类
     */

    private void loadShopData() {
        ProductListRequestObject productListRequestObject = new ProductListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Ten rows per page; the end-of-data test below compares against the same number.
        paginationBaseObject.setRows(10);
        productListRequestObject.setPagination(paginationBaseObject);
        ProductListRequestParam productListRequestParam = new ProductListRequestParam();
        productListRequestParam.setState("1");
        productListRequestParam.setIsManage("0");
        // Filters by the selected tab's category id.
        productListRequestParam.setShopCateid(arrayList.get(curPosition).id);
        productListRequestObject.setParam(productListRequestParam);
        //获取商品信息
        httpTool.post(productListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject response) {
                // A null refreshLyt means the view has been unbound, so late responses are dropped
                // instead of touching destroyed views.
                if (refreshLyt == null) {
                    return;
                }
                if (refreshLyt.isRefreshing()) {
                    refreshLyt.setRefreshing(false);
                }
                // A page-1 response replaces earlier results; later pages append.
                if (page == 1 && mBeanList.size() > 0) {
                    mBeanList.clear();
                    mAdapter.setNewData(mBeanList);
                }
                //填充adapter的数据（分页获取)
                mBeanList.addAll(response.getRecordList());
                mAdapter.notifyDataSetChanged();
                //判断是否还有更多数据可加载
                if (mBeanList.size() < 10 || response.getTotalCount() == mBeanList.size()) {
                    if (page == 1) {
                        // On page 1 the end footer is hidden, since a single short page has
                        // nothing to announce.
                        mAdapter.loadMoreEnd(true);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.loadMoreComplete();
                }
                // The server's first query time and the incremented page are kept for the next
                // load-more request.
                firstQueryTime = response.getFirstQueryTime();
                page++;
            }

            @Override
            public void onError(ProductListResponseObject response) {
                if (refreshLyt == null) {
                    return;
                }
                refreshLyt.setRefreshing(false);
                // A failed first page only stops the refresh spinner; load-more failure is flagged
                // only for later pages.
                if (page > 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 修改起送条件
     *
     * @param startMoney
     * @param postMoney
     */
    public void updateStartMoney(float startMoney, float postMoney, int state) {
        this.startMoney = startMoney;
        this.postMoney = postMoney;
        this.state = state;
    }

    /**
     * 修改店铺标题
     *
     * @param shopName
     */
    public void updateShopName(String shopName, String sendType) {
        this.shopName = shopName;
        this.sendType = sendType;
    }

    /**
     * Toggle for the cart list: 1 means hidden and the next icon tap shows it, 2 means shown and
     * the next tap hides it.
     */
    private int frequency = 1;
    private ListView lv_local_shopping_cart;
    /**
     * Snapshot of the shared cart entries, rebuilt each time the list is opened.
     */
    private List<GoodsCart> ShoppingCartList = new ArrayList<>();
    private CustomBaseAdapter<GoodsCart> ShoppingCartAdapter;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gwc_img:
                //点击后显示buttomlayout，即购物车
                if (num > 0) {
                    if (frequency == 1) {
                        frequency = 2;
                        // Rebuilt from the shared cart on every open, so it reflects edits made
                        // since the last time.
                        ShoppingCartList.clear();
                        for (String key : CustomApplication.getShopCart().keySet()) {
                            GoodsCart cart = CustomApplication.getShopCart().get(key);
                            ShoppingCartList.add(cart);
                        }
                        ShoppingCartAdapter.notifyDataSetChanged();
                        lv_local_shopping_cart.setVisibility(View.VISIBLE);
                    } else if (frequency == 2) {
                        frequency = 1;
                        lv_local_shopping_cart.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 购物车适配器
     */

    private void ShoppingCartAdapter() {
        // Each row shows only an item's name and quantity.
        ShoppingCartAdapter = new CustomBaseAdapter<GoodsCart>(ShoppingCartList, com.evlavik.xiaozhao.R.layout.local_shopping_cart_item) {
            @Override
            public void bindView(ViewHolder holder, final GoodsCart obj) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                tv_name.setText(obj.name);
                tv_num.setText("数量：" + obj.num);
            }
        };
        lv_local_shopping_cart.setAdapter(ShoppingCartAdapter);
    }

    /**
     * Sums quantity and quantity times price over the shared cart. Example: two of an item at 3.5
     * and one at 4 give num 3 and money 11.0; an empty cart gives 0 and 0, grey button and empty
     * icon.
     */
    private void updateCart() {
        Set<String> set = CustomApplication.getShopCart().keySet();
        num = 0;
        money = 0;
        for (String key : set) {
            GoodsCart goodsCart = CustomApplication.getShopCart().get(key);
            num += goodsCart.num;
            money += goodsCart.num * goodsCart.price;
        }

        if (num > 0) {
            submitView.setBackgroundColor(blue);
            cartView.setImageBitmap(cartBitmap);
        } else {
            submitView.setBackgroundColor(lightGrey);
            cartView.setImageBitmap(emptyBitmap);
        }
        numView.setText(num + "");
        moneyView.setText("¥" + NumberFormatTool.floatFormat(money));
    }

    /**
     * A category as one tab: id is sent as the category filter, name is the tab title.
     */
    private class MenuInfo {
        String id;
        String name;

        public MenuInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * One cart line, stored in the shared cart map under its goods id and shared with other
     * screens.
     */
    public static class GoodsCart {
        public String name;
        public String img;
        public int num;
        public float price;
        public String skuid;
        public String skuname;
        public String id;
    }

    /**
     * Handles ADD_CART intents the same way as a local cart edit: totals refresh only when state
     * is 1, and the cart list always collapses.
     */
    private class AddFoodBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (state == 1) {
                mAdapter.notifyDataSetChanged();
                updateCart();
            }
            frequency = 1;
            lv_local_shopping_cart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
