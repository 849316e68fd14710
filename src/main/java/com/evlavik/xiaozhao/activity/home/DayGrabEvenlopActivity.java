/*
 * Shows shops' red-envelope offers for the user's city as a paged pull list, with a header that
 * shows the three top shops from a second request. onCreate builds the views and the adapter, then
 * calls onRefresh. onRefresh resets paging and requests both the list and the ranking, while
 * onLoadMore only requests the next list page. The isLoad flag, set just before each list request,
 * decides whether the reply replaces or extends the rows. Both requests send the area code saved
 * in shared preferences under "cityCode", or an empty string if none is saved.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;
import com.evlavik.model.response.qcPacket.ShopRedListResponseObject;
import com.evlavik.model.response.qcPacket.ShopRedListResponseParam;
import com.evlavik.model.response.qcPacket.ShopRedSendedListResponseObject;
import com.evlavik.model.response.qcPacket.ShopRedSendedListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.red.RedSortActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.bitmap.CuttingBitmap;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 每日抢红包
 */
public class DayGrabEvenlopActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Pull list with refresh and load-more enabled; this activity listens for both.
	 */
	private XListView day_xlist;
	/**
	 * Empty-state view shown in place of the list when no records exist.
	 */
	private LinearLayout exhibition;
	/**
	 * Backing list shared with the adapter; it is created in initView, which must run before
	 * initAdapter passes it in.
	 */
	private ArrayList<ShopRedListResponseParam> list;
	// 商家名字
	private TextView num_2_tvname, num_1_tvname, num_3_tvname;
	// 商家发红包金额
	private TextView num_2_tvmon, num_1_tvmon, num_3_tvmon;
	// 商家头像
	private ImageView num_2_iv, num_1_iv, num_3_iv;
	private String firstQueryTime;
	private int page;
	/**
	 * True means the next list reply replaces the rows (refresh); false means it is appended (load
	 * more).
	 */
	private boolean isLoad = true;
	private CustomBaseAdapter<ShopRedListResponseParam> adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dya_grab_act);
		// Order matters: initView creates list and day_xlist, initAdapter uses both, and onRefresh
		// needs the adapter in place.
		initView();
		initAdapter();
		onRefresh();
	}

	/** 加载适配器 */
	private void initAdapter() {
		adapter = new CustomBaseAdapter<ShopRedListResponseParam>(list, R.layout.day_adapter_lay) {

			@Override
			public void bindView(ViewHolder holder, final ShopRedListResponseParam obj) {
				TextView day_item_tit = (TextView) holder.getView(R.id.day_item_tit);
				TextView day_item_tnm = (TextView) holder.getView(R.id.day_item_tnm);
				day_item_tit.setText(obj.getShopName());
				// Shows the shop's remaining envelope count, for example "剩余红包：\t5个".
				day_item_tnm.setText("剩余红包：\t" + obj.getLastNum() + "个");
				holder.getView(R.id.day_item_tbtn).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplication(), DayShopSingleActivity.class);
						Bundle bundle = new Bundle();
						// The whole record goes to the detail screen as a Serializable extra under
						// "param".
						bundle.putSerializable("param", obj);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		};
		day_xlist.setAdapter(adapter);
	}

	private void initView() {
		initDefaultTitleBar();
		titleView.setText("每日抢红包");
		actionButton.setText("排行榜");
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), RedSortActivity.class);
				// The ranking screen is opened with type "0".
				intent.putExtra("type", "0");
				startActivity(intent);
			}
		});
		list = new ArrayList<ShopRedListResponseParam>();
		day_xlist = (XListView) findViewById(R.id.day_xlist);
		exhibition = (LinearLayout) findViewById(R.id.exhibition);
		day_xlist.setPullRefreshEnable(true);
		day_xlist.setPullLoadEnable(true);
		day_xlist.setXListViewListener(this);
		// The ranking header is inflated without a parent and added as a list header, so it
		// scrolls above the adapter rows.
		View header = LayoutInflater.from(this).inflate(R.layout.day_red_shop_lay, null);
		num_2_iv = (ImageView) header.findViewById(R.id.num_2_iv);
		num_1_iv = (ImageView) header.findViewById(R.id.num_1_iv);
		num_3_iv = (ImageView) header.findViewById(R.id.num_3_iv);
		num_2_tvname = (TextView) header.findViewById(R.id.num_2_tvname);
		num_2_tvmon = (TextView) header.findViewById(R.id.num_2_tvmon);
		num_1_tvname = (TextView) header.findViewById(R.id.num_1_tvname);
		num_1_tvmon = (TextView) header.findViewById(R.id.num_1_tvmon);
		num_3_tvname = (TextView) header.findViewById(R.id.num_3_tvname);
		num_3_tvmon = (TextView) header.findViewById(R.id.num_3_tvmon);
		// This header is added in initView, before initAdapter sets the adapter.
		day_xlist.addHeaderView(header);
	}

	/** 排行榜数据 */
	private void initPai() {
		// Called only from onRefresh, so page is always 1 here; the reply is typed as a
		// ShopRedSendedListResponseObject.
		ShopRedListRequestObject o = new ShopRedListRequestObject();
		PaginationBaseObject p = new PaginationBaseObject();
		p.setPage(page);
		p.setFirstQueryTime(firstQueryTime);
		p.setRows(10);
		o.setPagination(p);
		ShopRedListRequestParam s = new ShopRedListRequestParam();
		// An empty string is sent when no city code is saved.
		s.setAreaId(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
		o.setParam(s);
		httpTool.post(o, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1146", new HttpTool.HttpCallBack<ShopRedSendedListResponseObject>() {

			@Override
			public void onSuccess(ShopRedSendedListResponseObject obj) {
				setPai(obj);
			}

			// On failure the header keeps whatever it showed before.
			@Override
			public void onError(ShopRedSendedListResponseObject obj) {

			}
		});
	}

	/**
	 * Record 0 fills slot 1, record 1 slot 2 and record 2 slot 3. With two records, slot 3 keeps
	 * whatever it showed before.
	 */
	private void setPai(final ShopRedSendedListResponseObject obj) {
		if (obj.getRecordList().size() > 0) {
			if (!TextUtils.isEmpty(obj.getRecordList().get(0).getImgurl())) {
				// The image loads asynchronously, and the round-cropped bitmap is set in the
				// callback; nothing is loaded when the URL is empty.
				ImageLoader.getInstance().loadImage(obj.getRecordList().get(0).getImgurl(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Bitmap userImage = CuttingBitmap.toRoundBitmap(loadedImage);
						num_1_iv.setImageBitmap(userImage);
					}
				});
			}
			num_1_tvname.setText(obj.getRecordList().get(0).getShopName());
			// The amount is shown with a "￥" prefix, for example "￥20".
			num_1_tvmon.setText("￥" + obj.getRecordList().get(0).getMoney());
			if (obj.getRecordList().size() > 1) {
				if (!TextUtils.isEmpty(obj.getRecordList().get(1).getImgurl())) {
					ImageLoader.getInstance().loadImage(obj.getRecordList().get(1).getImgurl(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							Bitmap userImage = CuttingBitmap.toRoundBitmap(loadedImage);
							num_2_iv.setImageBitmap(userImage);
						}
					});
				}
				num_2_tvname.setText(obj.getRecordList().get(1).getShopName());
				num_2_tvmon.setText("￥" + obj.getRecordList().get(1).getMoney());
			}
			if (obj.getRecordList().size() > 2) {
				if (!TextUtils.isEmpty(obj.getRecordList().get(2).getImgurl())) {
					ImageLoader.getInstance().loadImage(obj.getRecordList().get(2).getImgurl(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							Bitmap userImage = CuttingBitmap.toRoundBitmap(loadedImage);
							num_3_iv.setImageBitmap(userImage);
						}
					});
				}
				num_3_tvname.setText(obj.getRecordList().get(2).getShopName());
				num_3_tvmon.setText("￥" + obj.getRecordList().get(2).getMoney());
			}
		}
	}

	/** 加载列表数据 */
	private void initRedEnvelpoe() {
		ShopRedListRequestObject o = new ShopRedListRequestObject();
		PaginationBaseObject p = new PaginationBaseObject();
		p.setPage(page);
		p.setFirstQueryTime(firstQueryTime);
		p.setRows(10);
		o.setPagination(p);
		ShopRedListRequestParam param = new ShopRedListRequestParam();
		param.setAreaId(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));

		o.setParam(param);
		httpTool.post(o, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1136", new HttpTool.HttpCallBack<ShopRedListResponseObject>() {
			@Override
			public void onSuccess(ShopRedListResponseObject obj) {
				// A refresh replaces the rows with page 1. A load-more keeps them and appends.
				if (isLoad) {
					list.clear();
				}
				// Kept and sent back with the next page request.
				firstQueryTime = obj.getFirstQueryTime();
				list.addAll(obj.getRecordList());
				adapter.notifyDataSetChanged();
				// Both indicators stop, because the same callback answers refresh and load-more.
				day_xlist.stopRefresh();
				day_xlist.stopLoadMore();
				// The empty view appears only when the whole list is empty, so a load-more that
				// adds nothing keeps the list shown.
				if (list.size() <= 0) {
					day_xlist.setVisibility(View.GONE);
					exhibition.setVisibility(View.VISIBLE);
				} else {
					day_xlist.setVisibility(View.VISIBLE);
					exhibition.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(ShopRedListResponseObject obj) {
				day_xlist.stopRefresh();
				day_xlist.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
		isLoad = true;
		// Paging restarts: page 1 with no first-query time.
		firstQueryTime = "";
		page = 1;
		initRedEnvelpoe();
		// The ranking header is reloaded only on refresh, not on load-more.
		initPai();
	}

	@Override
	public void onLoadMore() {
		isLoad = false;
		// Asks for the next page, for example page 2 after the first refresh; the ranking is not
		// requested again.
		page += 1;
		initRedEnvelpoe();
	}
}
