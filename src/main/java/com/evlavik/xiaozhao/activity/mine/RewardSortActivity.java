/*
 * Lists the ranked queue orders of one shop, whose id, name and head image URL arrive as extras.
 * initData sets up the header, the row adapter, pull-to-refresh and load-more, then creates the
 * shared pageObj (10 rows, page 1) and issues the first request. requestData posts the shop id
 * with pageObj. On success it fills the pinned "me" row from the last record on page 1, swaps the
 * list contents for the returned page and advances pageObj. A refresh resets pageObj and the list
 * before requesting again, so every request depends on that shared pagination state.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.consume.QueueListRequestObject;
import com.evlavik.model.request.consume.QueueListRequestParam;
import com.evlavik.model.response.consume.QueueListResponseObject;
import com.evlavik.model.response.consume.QueueListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class RewardSortActivity extends BaseActivity{

	private ImageView shopHeadImg;
	private TextView shopNameView;
	private ListView orderList;
	private RefreshLayout refreshLyt;
	private List<QueueListResponseParam> datas;
	private CustomBaseAdapter<QueueListResponseParam> mAdapter;
	private PaginationBaseObject pageObj;
	private LinearLayout sortLyt;
	private ImageView meImg;
	private TextView meNameTv;
	private TextView meMoneyTv;
	private TextView meTimeTv;
	private TextView meSortView;
	private UserInfoResponseParam user;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_sort);
		initDefaultTitleBar();
		titleView.setText("排队订单");
		findView();
		user = SaveObjectTool.openUserInfoResponseParam();
		initData();
	}

	private void findView() {
		orderList = findViewById(R.id.list);
		shopHeadImg = findViewById(R.id.shop_head_img);
		shopNameView = findViewById(R.id.shop_name_tv);
		refreshLyt = findViewById(R.id.refresh_lyt);
		sortLyt = findViewById(R.id.me_sort);
		meImg = findViewById(R.id.me_img);
		meNameTv = findViewById(R.id.me_name_tv);
		meTimeTv = findViewById(R.id.me_time_tv);
		meMoneyTv = findViewById(R.id.me_money_tv);
		meSortView = findViewById(R.id.me_sort_view);
	}



	private void initData() {
		String img = getIntent().getStringExtra("headUrl");
		String name = getIntent().getStringExtra("shopName");
		// The header image is loaded only when a URL was passed; otherwise shopHeadImg keeps its
		// layout default. The loaded bitmap is wrapped in a circular RoundedBitmapDrawable instead
		// of being shown as is.
		if(!StringUtils.isEmpty(img)){
			RequestOptions options = new RequestOptions()
					.centerCrop()
					.placeholder(R.mipmap.mrtx)
					.error(R.mipmap.mrtx);
			Glide.with(CustomApplication.getCustomApplication())
					.asBitmap()
					.load(img)
					.into(new BitmapImageViewTarget(shopHeadImg) {
						@Override
						protected void setResource(Bitmap resource) {
							RoundedBitmapDrawable circularBitmapDrawable =
									RoundedBitmapDrawableFactory.create(getResources(), resource);
							circularBitmapDrawable.setCircular(true);
							shopHeadImg.setImageDrawable(circularBitmapDrawable);
						}});
		}
		shopNameView.setText(StringUtils.avoidNull(name));
		datas = new ArrayList<>();
		// Each row binds one QueueListResponseParam: avatar, rank, nickname, latest order time and
		// returned money.
		mAdapter = new CustomBaseAdapter<QueueListResponseParam>(datas,R.layout.item_sort_order) {
			@Override
			public void bindView(ViewHolder holder, final QueueListResponseParam obj) {
				ImageView img = (ImageView) holder.getView(R.id.img);
				TextView nameTv = (TextView)holder.getView(R.id.name_tv);
				TextView timeTv = (TextView)holder.getView(R.id.time_tv);
				TextView moneyTv = (TextView)holder.getView(R.id.money_tv);
				TextView sortTv = (TextView)holder.getView(R.id.sort_view);
				// An empty avatar URL falls back to the bundled mrtx image; otherwise the
				// downloaded bitmap is shown as a circle.
				if(StringUtils.isEmpty(obj.getUserImg())){
					Glide.with(CustomApplication.getCustomApplication())
							.load(R.mipmap.mrtx).into(img);
				}else{
					RequestOptions options = new RequestOptions()
							.centerCrop()
							.placeholder(R.mipmap.mrtx)
							.error(R.mipmap.mrtx);
					Glide.with(CustomApplication.getCustomApplication())
							.asBitmap()
							.load(obj.getUserImg())
							.into(new BitmapImageViewTarget(img) {
								@Override
								protected void setResource(Bitmap resource) {
									RoundedBitmapDrawable circularBitmapDrawable =
											RoundedBitmapDrawableFactory.create(getResources(), resource);
									circularBitmapDrawable.setCircular(true);
									img.setImageDrawable(circularBitmapDrawable);
								}});
				}
				// Appending "" makes the value a String, so setText always shows it as text
				// whatever its type; rank 3 displays as "3".
				sortTv.setText(obj.getRankNum()+"");
				nameTv.setText(obj.getNickName());
				// Only the first 16 characters of the order time are kept, so that string must be
				// at least 16 characters long or substring throws. The pinned row shows the full
				// string instead.
				timeTv.setText("最近消费:"+obj.getOrderTime().substring(0,16));
				moneyTv.setText("￥"+obj.getBackMoney());
			}
		};
		// Load-more just requests again, because a successful response has already moved pageObj
		// to the next page.
		refreshLyt.setOnLoadListener(new RefreshLayout.ILoadListener() {
			@Override
			public void onLoad() {
				requestData();
			}
		});
		refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh hides the pinned row and restarts from page 1 with an empty
				// first-query time. It clears the list first so stale rows are not shown while the
				// request is pending.
				sortLyt.setVisibility(View.GONE);
				pageObj.setFirstQueryTime("");
				pageObj.setPage(1);
				datas.clear();
				mAdapter.notifyDataSetChanged();
				requestData();
			}
		});
		orderList.setAdapter(mAdapter);
		// The listeners read pageObj only when they fire, which is after onCreate returns, so
		// creating it here is enough. requestData needs it non-null for the first call below.
		pageObj = new PaginationBaseObject();
		pageObj.setRows(10);
		pageObj.setPage(1);
		// The progress dialog is shown only for the initial load and is dismissed in both
		// callbacks.
		showProgressDialog("");
		requestData();
	}

	private void requestData(){
		QueueListRequestObject queueListRequestObject = new QueueListRequestObject();
		QueueListRequestParam param = new QueueListRequestParam();
		param.setShopId(getIntent().getStringExtra("shopId"));
		queueListRequestObject.setParam(param);
		queueListRequestObject.setPagination(pageObj);
		httpTool.post(queueListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1113", new HttpTool.HttpCallBack<QueueListResponseObject>() {
			@Override
			public void onSuccess(QueueListResponseObject responseBaseObject) {
				dismissProgressDialog();
				// Both callbacks stop the refresh spinner and clear the load-more state, so
				// another pull or scroll can start a new request.
				if(refreshLyt.isRefreshing()){
					refreshLyt.setRefreshing(false);
				}
				refreshLyt.setLoading(false);
				// The pinned "me" row is filled only from the first page's lastRecord; later pages
				// leave it unchanged.
				if(responseBaseObject.getLastRecord() != null &&pageObj.getPage()==1){
					if(StringUtils.isEmpty(responseBaseObject.getLastRecord().getUserImg())){
						Glide.with(CustomApplication.getCustomApplication())
								.load(R.mipmap.mrtx).into(meImg);
					}else{
						RequestOptions options = new RequestOptions()
								.centerCrop()
								.placeholder(R.mipmap.mrtx)
								.error(R.mipmap.mrtx);
						Glide.with(CustomApplication.getCustomApplication())
								.asBitmap()
								.load(responseBaseObject.getLastRecord().getUserImg())
								.into(new BitmapImageViewTarget(meImg) {
									@Override
									protected void setResource(Bitmap resource) {
										RoundedBitmapDrawable circularBitmapDrawable =
												RoundedBitmapDrawableFactory.create(getResources(), resource);
										circularBitmapDrawable.setCircular(true);
										meImg.setImageDrawable(circularBitmapDrawable);
									}});
					}
					meSortView.setText(responseBaseObject.getLastRecord().getRankNum()+"");
					meNameTv.setText(responseBaseObject.getLastRecord().getNickName());
					meTimeTv.setText("最近消费:"+responseBaseObject.getLastRecord().getOrderTime());
					meMoneyTv.setText("￥"+responseBaseObject.getLastRecord().getBackMoney());
					sortLyt.setVisibility(View.VISIBLE);
				}

				// A non-empty page replaces the list contents rather than appending to them. It
				// then moves pageObj to the next page and stores the server's firstQueryTime for
				// the following request. An empty or missing list leaves the page number
				// unchanged, so the next load asks for the same page again.
				if(responseBaseObject.getRecordList() != null && responseBaseObject.getRecordList().size() > 0){
					datas.clear();
					datas.addAll(responseBaseObject.getRecordList());
					pageObj.setPage(pageObj.getPage()+1);
					pageObj.setFirstQueryTime(responseBaseObject.getFirstQueryTime());
					mAdapter.notifyDataSetChanged();
				}

			}
			@Override
			public void onError(QueueListResponseObject errMsg) {
				dismissProgressDialog();
				if(refreshLyt.isRefreshing()){
					refreshLyt.setRefreshing(false);
				}
				refreshLyt.setLoading(false);
				// The message shown comes from the error response object itself.
				ToastView.show(errMsg.getErrorMsg());
			}
		});
	}
}
