/*
 * Shows a shop's orders as three swipeable fragment pages, built from the shop id, type and image
 * passed in the launching Intent. A SlidingTabView and the ViewPager drive each other: choosing a
 * tab moves the pager, and a page selection moves the tab. While swiping, an indicator ImageView
 * one fifth of the screen wide slides as its left margin is rewritten from the scroll offset. A
 * RadioGroup of five tabs can also switch pages.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomFragmentPagerAdapter;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.fragments.shoporder.ShopCenterOrderListJFFragment;
import com.evlavik.xiaozhao.fragments.shoporder.ShopCenterOrderListLocalFragment;
import com.evlavik.xiaozhao.fragments.shoporder.ShopCenterOrderListXZFragment;

import java.util.ArrayList;

/**
 * 商户中心订单列表
 */
public class ShopCenterOrderListActivity extends BaseActivity {
    /**
     * Extra keys written here must match those read back in onCreate; shopType is an int extra, so
     * a missing value reads as 0 there.
     */
    public static void startShopCenterOrderListActivity(Context context, String shopId, int shopType, String shopImg){
        Intent intent = new Intent(context, ShopCenterOrderListActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        intent.putExtra("shopImg", shopImg);
        context.startActivity(intent);
    }

    private String shopId;
    private int shopType;
    private String shopImg;

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private ArrayList<Fragment> dataList;
    private CustomFragmentPagerAdapter adapter;
    private ImageView imageView;

    private int currentIndex = 0;
    private int screenWidth;

    @BindView(R.id.tab_1)
    RadioButton tab1;
    @BindView(R.id.tab_2)
    RadioButton tab2;
    @BindView(R.id.tab_3)
    RadioButton tab3;
    @BindView(R.id.tab_4)
    RadioButton tab4;
    @BindView(R.id.tab_5)
    RadioButton tab5;

    private int size = 5;

    @BindView(R.id.sliding_second_tab)
    SlidingTabView slidingTabView;
    /**
     * Last tab reported by the sliding tab listener; starts at 0 to match the initial title
     * selection.
     */
    private int curPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center_order_list);
        // Binding needs setContentView first, because the generated binder looks up the views in
        // the window's decor view.
        mUnbinder = ButterKnife.bind(this);

        shopId = getIntent().getStringExtra("shopId");
        shopType = getIntent().getIntExtra("shopType", 0);
        shopImg = getIntent().getStringExtra("shopImg");

        initView();
    }

    private void initView() {
        initDefaultTitleBar();

        // Title order must match the order fragments are added to dataList below, since the tab
        // position is used directly as the pager index.
        String titles[] = {"本地商城", "小找商城", "积分商城"};

        slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips a callback for the tab already shown; since curPosition starts at 0, a
                // call for tab 0 returns here before touching viewPager, which is only assigned
                // further down.
                if (curPosition == position) {
                    return;
                }
                curPosition = position;
                viewPager.setCurrentItem(curPosition);
            }
        });
        slidingTabView.setTitles(titles, 0);

        viewPager = (ViewPager) findViewById(R.id.view_page);
        radioGroup = (RadioGroup) findViewById(R.id.tab_bar);
        imageView = (ImageView) findViewById(R.id.tab_index);

        dataList = new ArrayList<>();
        ShopCenterOrderListLocalFragment shopCenterOrderListLocalFragment
                = ShopCenterOrderListLocalFragment.newInstance(shopId, shopType, -1, shopImg, 0);
        dataList.add(shopCenterOrderListLocalFragment);

        ShopCenterOrderListXZFragment shopCenterOrderListXZFragment
                = ShopCenterOrderListXZFragment.newInstance(shopId, shopType, 1, shopImg, 1);
        dataList.add(shopCenterOrderListXZFragment);

        ShopCenterOrderListJFFragment shopCenterOrderListJFFragment
                = ShopCenterOrderListJFFragment.newInstance(shopId, shopType, 2, shopImg, 2);
        dataList.add(shopCenterOrderListJFFragment);

        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), dataList);
        viewPager.setAdapter(adapter);

        // Runs after imageView is found and before the scroll listener is attached, since both the
        // indicator width and the margin formulas need screenWidth.
        initTabLineWidth();

        // A limit above the page count keeps every one of the three fragments attached, whichever
        // page is current.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Each branch pairs the indicator's index with the page being left: a forward drag
                // adds positionOffset of one slot to currentIndex slots. With screenWidth 1080 and
                // size 5 a slot is 216 px, so a half drag from 0 to 1 gives 0.5 * 216 + 0 = 108.
                if (currentIndex == 0 && position == 0) {//0->1
                    imageViewLayoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                } else if (currentIndex == 1 && position == 0) {//1->0
                    // A backward drag subtracts the remaining 1 - positionOffset: with
                    // currentIndex 1 and offset 0.25 this is -0.75 * 216 + 216 = 54 px. Pairs not
                    // listed leave the margin unchanged.
                    imageViewLayoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                } else if (currentIndex == 1 && position == 1) { //1->2
                    imageViewLayoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                } else if (currentIndex == 2 && position == 1) { //2->1
                    imageViewLayoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                } else if (currentIndex == 2 && position == 2) { //2->3
                    imageViewLayoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                } else if (currentIndex == 3 && position == 2) { //3->2
                    imageViewLayoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                } else if (currentIndex == 3 && position == 3) { //3->4
                    imageViewLayoutParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                } else if (currentIndex == 4 && position == 3) { //4->3
                    imageViewLayoutParams.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / size) + currentIndex * (screenWidth / size));

                }

                imageView.setLayoutParams(imageViewLayoutParams);
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the sliding tab in step when the page changes by swipe or by the radio
                // tabs.
                slidingTabView.setCurPosition(index);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button maps to the pager index of its position; ViewPager clamps an
                // index beyond its three pages to the last page.
                switch (checkedId) {
                    case R.id.tab_1:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.tab_2:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.tab_3:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.tab_4:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.tab_5:
                        viewPager.setCurrentItem(4);
                        break;
                }

            }

        });
    }

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Integer division, so 1080 / 5 gives exactly 216 but a width not divisible by 5 drops the
        // remainder.
        imageViewLayoutParams.width = screenWidth / size;
        imageView.setLayoutParams(imageViewLayoutParams);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Bound to the back view by the generated binder, which closes this screen.
        finish();
    }
}
