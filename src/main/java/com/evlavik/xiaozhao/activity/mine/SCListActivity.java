/*
 * Shows the user's saved items on three swipeable pages, with a row of radio tabs and a matching
 * row of underline radios kept in step with the pager. Tapping a tab moves the pager through
 * onCheckedChanged, and swiping fires onPageSelected, which checks the matching radio in both
 * rows.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomFragmentPagerAdapter;
import com.evlavik.xiaozhao.fragments.mine.SCGoodsFragment;
import com.evlavik.xiaozhao.fragments.mine.SCShopFragment;
import com.evlavik.xiaozhao.fragments.mine.SCTzFragment;

import java.util.ArrayList;

public class SCListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioGroup;
	private RadioGroup radioGroupLine;
	private ViewPager viewPager;
	private ArrayList<Fragment> dataList;
	private CustomFragmentPagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sclist);
		// The order of this list fixes the tab mapping: index 0 is SCGoodsFragment, 1 is
		// SCShopFragment and 2 is SCTzFragment, matching tab_1 to tab_3.
		dataList = new ArrayList<>();
		dataList.add(SCGoodsFragment.newInstance("", ""));
		dataList.add(SCShopFragment.newInstance("", ""));
		dataList.add(SCTzFragment.newInstance("", ""));
		// The adapter is built before initView so that initView can set it on the pager.
		adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), dataList);
		initView();
	}
	
	private void initView() {
		initDefaultTitleBar();
		titleView.setText("我的收藏");
		radioGroup = (RadioGroup) findViewById(R.id.action_bar);
		radioGroupLine = (RadioGroup) findViewById(R.id.action_bar_line);
		viewPager = (ViewPager) findViewById(R.id.view_page);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab moves the pager to its index and checks the matching underline radio; for
		// example, tab_2 selects page 1 and tab_2_line.
		switch (checkedId) {
		case R.id.tab_1:
			viewPager.setCurrentItem(0);
			radioGroupLine.check(R.id.tab_1_line);
			break;
		case R.id.tab_2:
			viewPager.setCurrentItem(1);
			radioGroupLine.check(R.id.tab_2_line);
			break;
		case R.id.tab_3:
			viewPager.setCurrentItem(2);
			radioGroupLine.check(R.id.tab_3_line);
			break;
		case R.id.tab_4:
			viewPager.setCurrentItem(3);
			radioGroupLine.check(R.id.tab_4_line);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		 // Checking radioGroup here fires onCheckedChanged, which asks the pager for the page it
		 // already shows, so the two handlers do not keep calling each other.
		 switch (position) {
         case 0:
        	 radioGroupLine.check(R.id.tab_1_line);
        	 radioGroup.check(R.id.tab_1);
             break;
         case 1:
        	 radioGroupLine.check(R.id.tab_2_line);
        	 radioGroup.check(R.id.tab_2);
            break;
         case 2:
        	 radioGroupLine.check(R.id.tab_3_line);
        	 radioGroup.check(R.id.tab_3);
            break;
         case 3:
        	 radioGroupLine.check(R.id.tab_4_line);
        	 radioGroup.check(R.id.tab_4);
            break;
     }
	}

}
