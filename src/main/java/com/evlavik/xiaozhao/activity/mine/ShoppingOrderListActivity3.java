/*
 * Shows a two-page version of the tabbed order list, with LocalOrderFragment pages built with the
 * arguments -1 and 3. The indicator is half the screen width. The title bar's action button is
 * shown in red and opens ShoppingOrderListActivity. Pager, radio group and indicator are linked
 * the same way as in the five-tab list: page selection checks a button, a checked button sets the
 * page, and scrolling moves the indicator margin.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomFragmentPagerAdapter;
import com.evlavik.xiaozhao.fragments.mine.LocalOrderFragment;

import java.util.ArrayList;

/**
 * 本地外卖订单列表
 */

public class ShoppingOrderListActivity3 extends BaseActivity implements View.OnClickListener {


    private ViewPager viewPager;
    private RadioGroup radioGroup;

    private int currentIndex = 0;
    private ImageView imageView;
    private int screenWidth;
    /**
     * Two tabs, matching the two fragments and the radio buttons tab_1 and tab_2.
     */
    private int size = 2;

    private ArrayList<Fragment> dataList;
    private CustomFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shopping_order_list3);
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("本地外卖");
        actionButton.setText("商城订单");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setTextColor(Color.RED);
        viewPager = (ViewPager) findViewById(R.id.view_page);
        radioGroup = (RadioGroup) findViewById(R.id.tab_bar);
        imageView = (ImageView) findViewById(R.id.tab_index);
        // The activity itself handles the click, and onClick acts only when the view id is
        // R.id.action.
        actionButton.setOnClickListener(this);
        dataList = new ArrayList<Fragment>();
        dataList.add(LocalOrderFragment.newInstance(-1));
        dataList.add(LocalOrderFragment.newInstance(3));

        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), dataList);
        viewPager.setAdapter(adapter);
        // Runs after imageView is found and sets screenWidth before the scroll listener can read
        // it.
        initTabLineWidth();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                        .getLayoutParams();
                // With only pages 0 and 1 there are just two cases. With screenWidth 1080 a slot
                // is 540, so currentIndex 0 and v 0.4 give a margin of 216.
                if (currentIndex == 0 && i == 0) {// 0->1
                    lp.leftMargin = (int) (v * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));
                } else if (currentIndex == 1 && i == 0) {// 1->0
                    // Dragging back from page 1 with v 0.4 gives -(0.6)*540 + 540 = 216, reaching
                    // 0 when v is 0.
                    lp.leftMargin = (int) (-(1 - v) * (screenWidth * 1.0 / size) + currentIndex
                            * (screenWidth / size));
                }
                imageView.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int i) {
                // Read by onPageScrolled to pick the drag direction, and set before the button
                // check fires the checked-change listener.
                currentIndex = i;
                switch (i) {
                    case 0:
                        radioGroup.check(R.id.tab_1);
                        break;
                    case 1:
                        radioGroup.check(R.id.tab_2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_1:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.tab_2:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

    }

    private void initTabLineWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics to size the indicator; for example, 1080 pixels
        // gives a 540-pixel indicator.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        lp.width = screenWidth / size;
        imageView.setLayoutParams(lp);
    }


    @Override
    public void onClick(View v) {//商城
        // Guards on the id so that clicks from other views sharing this listener are ignored.
        if (v.getId()==R.id.action){
            // A new intent on each click starts the five-tab shopping order list.
            Intent intent = new Intent(this, ShoppingOrderListActivity.class);
            startActivity(intent);
        }
    }
}
