/*
 * Form for adding a new address or editing an existing one, chosen by whether a serialized
 * AddrListResponseParam arrives under the key addressId. The area and the located address are not
 * typed in: they come back from CityListActivity and BaiduPoiSearchActivity through
 * onActivityResult and are held in fields until submit. submitData checks the form, then add or
 * updateAddress posts a request through httpTool. On success the screen sets RESULT_OK and closes;
 * on error it shows the server message and stays open.
 */
package com.evlavik.xiaozhao.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.model.request.memberaddr.AddrEditRequestObject;
import com.evlavik.model.request.memberaddr.AddrEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

public class UserAddAddressActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the area picker. startUserAddAddressActivity also uses this code, so the
	 * calling activity receives this screen's result under 1001.
	 */
	private static final int REQ_CODE_AREA = 1001;
	private static final int REQ_CODE_POI_SEARCH = 1002;
	private EditText nameView;
	private EditText phoneView;
	private TextView areaView;
	private EditText addressView;
	private EditText postView;
	private TextView locAddressView;
	/**
	 * Null means add mode. Otherwise this is the address being edited, and its id is sent with the
	 * update.
	 */
	private AddrListResponseParam addrListResponseParam;
	/**
	 * areaId, locAddress, code, lat and lon are set from the edited address or from picker
	 * results, and are read only at submit time.
	 */
	private String areaId;
	private String locAddress;
	private String code;
	private double lon;
	private double lat;

	public static void startUserAddAddressActivity(Activity activity, AddrListResponseParam addrListResponseParam) {
		Intent intent = new Intent(activity, UserAddAddressActivity.class);
		// The key is addressId, but the value is the whole address object, which onCreate reads
		// back.
		intent.putExtra("addressId", addrListResponseParam);
		activity.startActivityForResult(intent, REQ_CODE_AREA);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_add_address);
		// bundle comes from BaseActivity. The cast yields null when no address was passed, which
		// selects add mode.
		addrListResponseParam = (AddrListResponseParam) bundle.getSerializable("addressId");
		initView();
	}

	private void initView() {
		initDefaultTitleBar();
		// type picks the hints and the title: 0 pickup, 1 delivery, 2 purchase, any other value
		// receiving. For 0 only the title changes.
		int type = bundle.getInt("type");
		actionButton.setText("保存");
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		nameView = (EditText) findViewById(R.id.user_name);
		phoneView = (EditText) findViewById(R.id.user_phone);
		addressView = (EditText) findViewById(R.id.user_address);
		postView = (EditText) findViewById(R.id.user_post);
		areaView = (TextView) findViewById(R.id.user_area);
		locAddressView = (TextView) findViewById(R.id.user_loc_address);

		areaView.setOnClickListener(this);
		locAddressView.setOnClickListener(this);

		String title = "新增购买地址";

		if (type == 0) {//取货
			title = "新增取货地址";
		} else if (type == 1) {//送货
			nameView.setHint("请输入送货人姓名");
			phoneView.setHint("请输入送货人手机号");
			addressView.setHint("选择送货区域");
			postView.setHint("定位送货地址");
			title = "新增送货地址";
		} else if (type == 2) {//购买
			nameView.setHint("请输入购买人姓名");
			phoneView.setHint("请输入购买人手机号");
			addressView.setHint("选择购买区域");
			postView.setHint("定位购买地址");
			title = "新增购买地址";
		} else {//收货
			nameView.setHint("请输入收货人姓名");
			phoneView.setHint("请输入收货人手机号");
			addressView.setHint("选择收货区域");
			postView.setHint("定位收货地址");
			title = "新增收货地址";
		}

		// Edit mode fills the form and the held fields from the address, so saving without
		// reopening a picker keeps the stored area and location.
		if (addrListResponseParam != null) {
			if (type == 0) {
				title = "编辑取货地址";
			} else if (type == 1) {
				title = "编辑送货地址";
			} else if (type == 2) {
				title = "新增购买地址";
			} else {
				title = "新增收货地址";
			}
			nameView.setText(addrListResponseParam.getName());
			phoneView.setText(addrListResponseParam.getPhone());
			areaView.setText(addrListResponseParam.getProvincename() + "/" + addrListResponseParam.getCityname() + "/" + addrListResponseParam.getAreaname());
			areaId = addrListResponseParam.getArea();
			// The display joins the located name and info with no separator, while locAddress and
			// code keep them apart for the request.
			locAddressView.setText(addrListResponseParam.getLocaddress() + addrListResponseParam.getInfo());
			locAddress = addrListResponseParam.getLocaddress();
			code = addrListResponseParam.getInfo();
			lat = addrListResponseParam.getLat();
			lon = addrListResponseParam.getLon();

		}

		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_area:
				CityListActivity.startActivityForResult(this, REQ_CODE_AREA);
				break;

			case R.id.user_loc_address:
				startActivityForResult(new Intent(this, BaiduPoiSearchActivity.class), REQ_CODE_POI_SEARCH);
				break;
			case R.id.action:
				submitData();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers change nothing, so the earlier values stay.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CODE_AREA) {
				String areaName = data.getStringExtra("areaName");
				areaId = data.getStringExtra("areaId");
				areaView.setText(areaName);
			} else if (requestCode == REQ_CODE_POI_SEARCH) {
				locAddress = data.getStringExtra("name");
				code = data.getStringExtra("code");
				// Missing coordinates fall back to 0.
				lon = data.getDoubleExtra("longitude", 0);
				lat = data.getDoubleExtra("latitude", 0);
				locAddressView.setText(locAddress + code);
			}
		}
	}

	private void submitData() {
		String name = nameView.getText().toString().trim();
		String phone = phoneView.getText().toString().trim();
		// Checks run in the order name, phone, area, location and stop at the first gap with a
		// toast. Only after all four pass does it choose add or update.
		if (TextUtils.isEmpty(name)) {
			ToastView.show("请输入收货人姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastView.show("请输入收货人手机号");
			return;
		}

		if (TextUtils.isEmpty(areaId)) {
			ToastView.show("选择收货区域");
			return;

		}
		if (TextUtils.isEmpty(locAddress)) {
			ToastView.show("请定位收货地址");
			return;
		}
		if (addrListResponseParam == null) {
			add();
		} else {
			updateAddress();
		}
	}

	/**
	 * Builds a new address that is not the default (isdefault 0), sends areaId as both city and
	 * area, and posts it. The progress dialog is dismissed in both callbacks.
	 */
	private void add(){
		showProgressDialog("正在保存..");
		String name = nameView.getText().toString().trim();
		String phone = phoneView.getText().toString().trim();
		AddrAddRequestObject addrAddRequestObject = new AddrAddRequestObject();
		AddrAddRequestParam addrAddRequestParam = new AddrAddRequestParam();
		addrAddRequestParam.setCity(areaId);
		addrAddRequestParam.setArea(areaId);
		addrAddRequestParam.setIsdefault("0");
		addrAddRequestParam.setPhone(phone);
		addrAddRequestParam.setLat(lat);
		addrAddRequestParam.setLon(lon);
		addrAddRequestParam.setLocaddress(locAddress);
		addrAddRequestParam.setName(name);
		addrAddRequestParam.setInfo(code);
		addrAddRequestObject.setParam(addrAddRequestParam);
		httpTool.post(addrAddRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1007", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject data) {
				dismissProgressDialog();
				// RESULT_OK reaches the caller's onActivityResult before this screen closes.
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onError(ResponseBaseObject data) {
				dismissProgressDialog();
				// On failure the form stays filled, so the user can try again.
				ToastView.show(data.getErrorMsg());
			}
		});


	}
	/**
	 * Same request as add, plus the stored address id and without isdefault. Success and error are
	 * handled the same way as in add.
	 */
	private void updateAddress() {
		showProgressDialog("正在保存..");
		String name = nameView.getText().toString().trim();
		String phone = phoneView.getText().toString().trim();
		AddrEditRequestObject addrEditRequestObject = new AddrEditRequestObject();
		AddrEditRequestParam param = new AddrEditRequestParam();
		param.setAddrid(addrListResponseParam.getAddrId());
		param.setCity(areaId);
		param.setArea(areaId);
		param.setName(name);
		param.setPhone(phone);
		param.setInfo(code);
		param.setLat(lat);
		param.setLon(lon);
		param.setLocaddress(locAddress);
		addrEditRequestObject.setParam(param);
		httpTool.post(addrEditRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1008", new HttpTool.HttpCallBack<ResponseBaseObject>() {

			@Override
			public void onSuccess(ResponseBaseObject data) {
				dismissProgressDialog();
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onError(ResponseBaseObject data) {
				dismissProgressDialog();
				ToastView.show(data.getErrorMsg());
			}
		});
	}
}
