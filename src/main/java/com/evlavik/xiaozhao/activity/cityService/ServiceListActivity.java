/*
 * Shows the service listings for a city-service category and lets the user switch between two
 * subcategories with tabs. onCreate fetches the category tree for the stored city, then flattens
 * the subcategories of every returned category into dataList. Two entries show the tab bar and one
 * entry shows a plain title. The first entry becomes the current typeId, and a ServiceListFragment
 * for it is put into the content area. Tab changes and any RESULT_OK result reload that fragment
 * with the current typeId, and the action image opens the add screen or login.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestObject;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestParam;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseParam;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.fragments.cityService.ServiceListFragment;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.LinkedList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements View.OnClickListener,
														RadioGroup.OnCheckedChangeListener {
	private RadioGroup radioGroup;
	private RadioButton rab1, tab2;
	private String id;
	private List<TypeName> dataList;
	private ServiceListFragment serviceListFragment;
	/**
	 * The currently selected subcategory. It is set after loading and on each tab change, then
	 * passed to the fragment and to the add screen; it stays null until loading succeeds with at
	 * least one entry.
	 */
	private String typeId, typeName;
	private ImageView imageView;

	/**
	 * Starts the screen with the category id in the "id" extra.
	 */
	public static void startServiceListActivity(Context context,String id){
		Intent intent = new Intent(context,ServiceListActivity.class);
		intent.putExtra("id",id);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_list);
		dataList = new LinkedList<TypeName>();
		initView();
		loadData();
	}
	
	private void initView(){
		// Finds the inherited backButton and titleView fields in this activity's own layout, which
		// also holds the tab bar and the action image.
		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		imageView = (ImageView) findViewById(R.id.action_images);
		radioGroup = (RadioGroup) findViewById(R.id.tab_bar);
		rab1 = (RadioButton) findViewById(R.id.tab_1);
		tab2 = (RadioButton) findViewById(R.id.tab_2);
		radioGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.action_images:
			// A logged-in user goes to the add screen for the current subcategory. Otherwise login
			// is started with request code 2001, and its result arrives in onActivityResult.
			if(CustomApplication.isLogin()){
				ServiceAddActivity.startServiceAddActivity(this,typeId,typeName);
			}else{
				LoginActivity.startAutoLoginActivity(this,2001);
			}
			break;
		}
	}
	
	private void loadData(){
		String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
		showProgressDialog("正在加载..");
		CityServiceTypeListRequestObject requetObject = new CityServiceTypeListRequestObject();
		CityServiceTypeListRequestParam request = new CityServiceTypeListRequestParam();
		request.setCitycode(citycode);
		requetObject.setParam(request);
		httpTool.post(requetObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1081", new HttpTool.HttpCallBack<CityServiceCateListResponseObject>() {
			@Override
			public void onSuccess(CityServiceCateListResponseObject object) {
				dismissProgressDialog();
				List<CityServiceCateListResponseParam> list = object.getRecordList();
				// Collects children from every returned category in server order. Example: one
				// category with two children gives two entries, and so two tabs.
				for(CityServiceCateListResponseParam type:list){
					List<CityServiceTwoCateResponseParam> childList = type.getChildList();
					for(CityServiceTwoCateResponseParam type2:childList){
						ServiceListActivity.this.dataList.add(new TypeName(type2.getServiceid(),type2.getName()));
					}
				}

				// Only counts of 1 and 2 change the header; any other count leaves the tab bar and
				// title as the layout defines them.
				switch (dataList.size()){
					case 2:
						rab1.setText(dataList.get(0).name);
						tab2.setText(dataList.get(1).name);
						radioGroup.setVisibility(View.VISIBLE);
						titleView.setVisibility(View.GONE);
						break;
					case 1:
						titleView.setVisibility(View.VISIBLE);
						radioGroup.setVisibility(View.GONE);
						titleView.setText(dataList.get(0).name);
						break;
				}
				// With no subcategories, no fragment is added and serviceListFragment stays null.
				if(dataList.isEmpty()){
					return;
				}
				typeId = dataList.get(0).id;
				typeName = dataList.get(0).name;
				addContent();

			}

			@Override
			public void onError(CityServiceCateListResponseObject object) {
				dismissProgressDialog();
				ToastView.show(object.getErrorMsg());
			}
		});
	}
	
	private void addContent(){
		serviceListFragment = ServiceListFragment.newInstance(typeId);
		// commitAllowingStateLoss lets the commit go through even if the network callback arrives
		// after the activity's state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.content,serviceListFragment).commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result, from the add screen or from login, refreshes the listing, as long as a
		// fragment was created.
		if(resultCode == RESULT_OK && serviceListFragment != null){
			serviceListFragment.loadData(typeId);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// tab_1 maps to entry 0 and tab_2 to entry 1; the tabs are shown only when dataList has
		// exactly two entries. The fragment is then reloaded for the new id.
		switch (checkedId){
			case R.id.tab_1:
				typeId = dataList.get(0).id;
				typeName = dataList.get(0).name;
				break;
			case R.id.tab_2:
				typeId = dataList.get(1).id;
				typeName = dataList.get(1).name;
				break;
		}
		serviceListFragment.loadData(typeId);
	}

	@Override
	protected void onDestroy() {
		// Empties the application-wide list that ServiceHomeActivity filled before opening this
		// screen.
		CustomApplication.getServerItem().clear();
		super.onDestroy();
	}

	/**
	 * A subcategory's id and display name, as used for the tabs and the title.
	 */
	private class TypeName{
		String id,name;
		TypeName(String id,String name){
			this.id= id;
			this.name = name;
		}
	}
}
