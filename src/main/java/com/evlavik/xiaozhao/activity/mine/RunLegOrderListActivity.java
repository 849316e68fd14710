/*
 * Shows the signed-in member's errand orders in a pull-to-refresh list, loads them ten at a time,
 * and offers action buttons on each row according to its status. loadDataPT fills dataListPT,
 * which the adapter reads directly, so every change to that list is followed by
 * notifyDataSetChanged. Pulling to refresh resets page and firstQueryTime and clears the list
 * before reloading, while reaching the end raises page and appends. Cancel and delivered actions
 * go through confirmOrderAction and then editPT, whose success triggers a full refresh. Payment
 * runs in GoPayActivity, and onActivityResult then checks the pay state for the id kept in
 * OrderId.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;
import com.evlavik.model.request.pay.PayRequestObject;
import com.evlavik.model.request.pay.PayRequestParam;
import com.evlavik.model.response.goodsOrders.OrderPayStateQueryResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.pay.PayResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.PayWebActivity;
import com.evlavik.xiaozhao.activity.mine.bean.LegworkOrderListResponseBean;
import com.evlavik.xiaozhao.activity.mine.bean.RunLegOrderPayBean;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.HandlerUtil;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

/**
 * Implements Runnable only so onRefresh can post this activity to HandlerUtil as a delayed task
 * that clears the load-more indicator.
 */
public class RunLegOrderListActivity extends BaseActivity implements
		View.OnClickListener , SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.ILoadListener,Runnable {
	private RefreshLayout refreshLayout;
	private ListView listView;
	private CustomBaseAdapter<RunLegOrderPayBean> adapterPT;
	/**
	 * Backing list handed to adapterPT in initAdapterPT; the adapter reads this same instance, so
	 * it is changed in place with clear and addAll rather than reassigned.
	 */
	private ArrayList<RunLegOrderPayBean> dataListPT = new ArrayList<>();
	/**
	 * Holds the value from the last list response, which is sent back with the next page request;
	 * it is empty before the first response and after a refresh.
	 */
	private String firstQueryTime = "";
	/**
	 * One-based page number for the list query; onRefresh resets it to 1 and onLoad increments it.
	 */
	private int page = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_leg_order_list);
		// Order matters here: initView must find listView before initAdapterPT attaches the
		// adapter, and the adapter must exist before loadDataPT's callback calls
		// notifyDataSetChanged.
		initView();
		initAdapterPT();
		loadDataPT();
	}

	private void initView(){
		initDefaultTitleBar();
		titleView.setText("我的跑腿单");
		refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
		listView = (ListView) findViewById(R.id.list_view) ;
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setLoading(false);
		// Shows the refresh spinner for the first load started in onCreate; both of loadDataPT's
		// callbacks turn it off.
		refreshLayout.setRefreshing(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	@Override
	public void onRefresh() {
		// Resetting page and firstQueryTime together turns the next request into a first-page
		// query, and clearing the list first keeps reloaded records from being appended after the
		// old ones.
		page =1;
		firstQueryTime = "";
		dataListPT.clear();
		adapterPT.notifyDataSetChanged();
		loadDataPT();
		// Clears the load-more indicator through run() two seconds later, whether or not the
		// request has returned by then.
		HandlerUtil.postDelayed(this, 2000);
	}

	@Override
	public void run() {
		refreshLayout.setLoading(false);
	}

	@Override
	public void onLoad() {
		refreshLayout.setLoading(true);
		// For example, once page 1 (ten rows) is shown, this requests page 2, and loadDataPT
		// appends those records to the end of dataListPT.
		page++;
		loadDataPT();
	}
	
	/**
	 * 订单列表
	 */
	private void initAdapterPT(){
		// Binds one row per order. Order type "0" shows the pick-up address and hides the
		// designated marker. Any other type is a purchase order: when uselegworkaddr is "0" its
		// shop line shows the stored address, and otherwise it shows fixed nearby-purchase text
		// with the address hidden.
		adapterPT = new CustomBaseAdapter<RunLegOrderPayBean>(dataListPT,R.layout.adapter_run_leg_order_list) {
			@Override
			public void bindView(ViewHolder holder, final RunLegOrderPayBean obj) {
				final TextView tvOrderType = (TextView) holder.getView(R.id.tv_order_type);
				final TextView tvKeyword = (TextView) holder.getView(R.id.tv_keyword);
				final TextView tvStatusName = (TextView) holder.getView(R.id.tv_status_name);
				final TextView tvShopName = (TextView) holder.getView(R.id.tv_shop_name);
				final TextView tvShopAddress = (TextView) holder.getView(R.id.tv_shop_address);
				final TextView tvDesignated = (TextView) holder.getView(R.id.tv_designated);
				final TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
				final TextView tvUserAddress = (TextView) holder.getView(R.id.tv_user_address);
				final TextView tvCancel = (TextView) holder.getView(R.id.tv_cancel);
				final TextView tvContact = (TextView) holder.getView(R.id.tv_contact);
				final TextView tvSend = (TextView) holder.getView(R.id.tv_send);
				final TextView tvPay = (TextView) holder.getView(R.id.tv_pay);
				//跑腿单类型 0-取送件 其他-代购
				if(StringUtils.avoidNull(obj.getOrdertype()).equals("0")){
					tvOrderType.setText("取送件");
					tvDesignated.setVisibility(View.GONE);
					tvShopAddress.setVisibility(View.VISIBLE);
					tvShopName.setText(StringUtils.avoidNull(obj.getLegworkAddrName()));

					tvOrderType.setBackgroundResource(R.drawable.button_theme_bg_yuanjiao_20);
				}else {
					if(StringUtils.avoidNull(obj.getUselegworkaddr()).equals("0")){
						tvDesignated.setVisibility(View.VISIBLE);
						tvShopAddress.setVisibility(View.VISIBLE);
						tvShopName.setText(StringUtils.avoidNull(obj.getLegworkAddrName()));
					}else{
						tvShopName.setText("就近购买");
						tvDesignated.setVisibility(View.GONE);
						tvShopAddress.setVisibility(View.GONE);
					}
					tvOrderType.setText("代 购");
					tvOrderType.setBackgroundResource(R.drawable.bg_oval_app_green);
				}
				//按订单状态显示操作按钮
				switch (obj.getStatus()){
					case "0":
						tvCancel.setVisibility(View.VISIBLE);
						tvContact.setVisibility(View.GONE);
						tvSend.setVisibility(View.GONE);
						tvPay.setVisibility(View.VISIBLE);
						break;
					case "1":
						tvCancel.setVisibility(View.VISIBLE);
						tvContact.setVisibility(View.GONE);
						tvSend.setVisibility(View.GONE);
						tvPay.setVisibility(View.GONE);
						break;
					case "2":
						tvStatusName.setText("取货中");
						tvCancel.setVisibility(View.GONE);
						tvContact.setVisibility(View.VISIBLE);
						tvSend.setVisibility(View.GONE);
						tvPay.setVisibility(View.GONE);
						break;
					case "3":
						tvCancel.setVisibility(View.GONE);
						tvContact.setVisibility(View.VISIBLE);
						tvSend.setVisibility(View.VISIBLE);
						tvPay.setVisibility(View.GONE);
						break;
					case "4":
						tvCancel.setVisibility(View.GONE);
						tvContact.setVisibility(View.GONE);
						tvSend.setVisibility(View.GONE);
						tvPay.setVisibility(View.GONE);
						break;
					case "5":
						tvCancel.setVisibility(View.GONE);
						tvContact.setVisibility(View.VISIBLE);
						tvSend.setVisibility(View.GONE);
						tvPay.setVisibility(View.GONE);
						break;
					case "9":
						tvCancel.setVisibility(View.GONE);
						tvContact.setVisibility(View.GONE);
						tvSend.setVisibility(View.GONE);
						tvPay.setVisibility(View.GONE);
						break;
				}
				// These run after the switch, so the status text set here replaces whatever text
				// the switch set above.
				tvShopAddress.setText(StringUtils.avoidNull(obj.getLegworkaddr()));
				tvUserName.setText(StringUtils.avoidNull(obj.getMemberName())+"  "+StringUtils.avoidNull(obj.getMemberphone()));
				tvUserAddress.setText(StringUtils.avoidNull(obj.getMemberaddr()));
				tvStatusName.setText(StringUtils.avoidNull(obj.getStatusName()));


				//关键字/重量（kg）：小于5kg时显示关键字/小于5kg
				if(!StringUtils.avoidNull(obj.getWeight()).equals("")&&
						!StringUtils.avoidNull(obj.getWeight()).equals("0.0")){
					try {
						if(Double.valueOf(obj.getWeight())<5){
							tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword())+
									"/小于5kg");
						}else{
							tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword())+
									"/"+StringUtils.avoidNull(obj.getWeight())+"kg");
						}
					} catch (NumberFormatException e) {
						// A weight that does not parse as a number, such as "abc", falls back to
						// showing the raw string followed by kg.
						e.printStackTrace();
						tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword())+
								"/"+StringUtils.avoidNull(obj.getWeight())+"kg");
					}
				}else{
					tvKeyword.setText(StringUtils.avoidNull(obj.getKeyword()));
				}
				//取消
				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Asks for confirmation, then sends status "9" for this order through
						// editPT.
						confirmOrderAction(obj.getOrderId(), "确认取消该订单",
								"9");
					}
				});
				//联系
				tvContact.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens the call dialog for the number returned by getLegworkPhone.
						callPhone(obj.getLegworkPhone());
					}
				});
				//送达
				tvSend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Asks for confirmation, then sends status "4" for this order through
						// editPT.
						confirmOrderAction(obj.getOrderId(), "确认送达",
								"4");
					}
				});
				//去支付
				tvPay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the id first because onActivityResult receives no order id and
						// reads this field instead; 1001 is the request code that onActivityResult
						// checks for.
						OrderId=obj.getOrderId();
						GoPayActivity.startGoPayActivity(RunLegOrderListActivity.this, obj.getOrderId(),obj.paramStr, 3, 1001);
					}
				});
			}
		};
		listView.setAdapter(adapterPT);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the tapped order from dataListPT by list position and opens RunLegActivity
				// with its id.
				RunLegActivity.startRunLegActivity(RunLegOrderListActivity.this,dataListPT.get(position).getOrderId(),"0");
			}
		});
	}
	
	private void loadDataPT() {
		SharedPreferences sp = CustomApplication
				.getAppUserSharedPreferences();
		String cityCode = sp.getString("cityCode", "");
		UserInfoResponseParam memberInfo = SaveObjectTool
				.openUserInfoResponseParam();
		LegworkOrderListRequestObject paramObject = new LegworkOrderListRequestObject();
		PaginationBaseObject pa = new PaginationBaseObject();
		pa.setFirstQueryTime(firstQueryTime);
		pa.setPage(page);
		// Requests ten rows per page; page and firstQueryTime decide which slice the server
		// returns.
		pa.setRows(10);
		paramObject.setPagination(pa);
		LegworkOrderListRequestParam param = new LegworkOrderListRequestParam();
		// Only memberid is filled, taken from the stored user info; areaid, status, legworkid and
		// ordertype are sent as empty strings.
		param.setMemberid(memberInfo.getMemberId());
		param.setAreaid("");
		param.setStatus("");
		param.setLegworkid("");
		param.setOrdertype("");
		paramObject.setParam(param);
		httpTool.post(paramObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1160",
				new HttpTool.HttpCallBack<LegworkOrderListResponseBean>() {

					@Override
					public void onSuccess(LegworkOrderListResponseBean jsonBean) {
						firstQueryTime = jsonBean.getFirstQueryTime();
						// Records are appended, so page 1 after a refresh lands in an empty list
						// and later pages extend it. Both indicators are cleared, whichever one
						// started the request.
						dataListPT.addAll(jsonBean.getRecordList());
						adapterPT.notifyDataSetChanged();
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
					}

					@Override
					public void onError(LegworkOrderListResponseBean jsonBean) {
						// On error the list keeps its current rows, and both indicators are
						// stopped.
						ToastView.show(jsonBean.getErrorMsg());
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
					}
				});
	}
	

	/**
	 * 订单操作确认,全部是修改订单状态
	 */
	private void confirmOrderAction(final String orderId,String context,final  String status) {
		// Nothing is sent until the confirm button is pressed; only then is editPT called with the
		// captured id and status.
		final Dialog dialog = new Dialog(RunLegOrderListActivity.this);
		dialog.setTitle("温馨提示");
		dialog.setMessage(context);
		dialog.setConfirmText("确定");
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				editPT(orderId,status);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void callPhone(final String phone) {
		final Dialog dialog = new Dialog(RunLegOrderListActivity.this);
		dialog.setTitle("温馨提示");
		dialog.setMessage(phone);
		dialog.setConfirmText("呼叫");
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// ACTION_DIAL only opens the dialer with the number filled in, so the user still
				// has to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Sends the new status along with the stored member's legworkId. On success the spinner is
	 * shown and onRefresh reloads from page 1, so the row shows its new status; on failure only
	 * the error message is shown.
	 */
	private void editPT(String orderId, String status) {
		UserInfoResponseParam memberInfo = SaveObjectTool.openUserInfoResponseParam();
		LegworkOrderEditRequestObject paramObject = new LegworkOrderEditRequestObject();
		LegworkOrderEditRequestParam param = new LegworkOrderEditRequestParam();
		param.setOrderId(orderId);
		param.setStatus(status);
		param.setLegworkid(memberInfo.getLegworkId());
		paramObject.setParam(param);
		httpTool.post(paramObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1161",
				new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {

					@Override
					public void onSuccess(LegworkOrderListResponseObject jsonBean) {
						refreshLayout.setRefreshing(true);
						onRefresh();
					}

					@Override
					public void onError(LegworkOrderListResponseObject jsonBean) {
						ToastView.show(jsonBean.getErrorMsg());
					}
				});
	}
	private void PayWeb(String id) {
		PayRequestObject paramObject = new PayRequestObject();
		PayRequestParam param = new PayRequestParam();
		param.setOrderId(id);
		paramObject.setParam(param);
		httpTool.post(paramObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1165", new HttpTool.HttpCallBack<PayResponseObject>() {

			@Override
			public void onSuccess(PayResponseObject jsonBean) {
				dismissProgressDialog();
				Intent intent = new Intent(RunLegOrderListActivity.this,PayWebActivity.class);
				intent.putExtra("link",jsonBean.getRecord().getLink());
				startActivityForResult(intent, 16);
			}

			@Override
			public void onError(PayResponseObject jsonBean) {
				dismissProgressDialog();
				ToastView.show(jsonBean.getErrorMsg());
			}
		});
	}

	/**
	 * Id of the order whose pay button was last pressed; onActivityResult reads it after
	 * GoPayActivity returns.
	 */
	private String OrderId="";

	private void PayState(String id) {
		OrderPayStateQueryRequestObject paramObject = new OrderPayStateQueryRequestObject();
		OrderPayStateQueryRequestParam param = new OrderPayStateQueryRequestParam();
		param.setOrderId(id);
		paramObject.setParam(param);
		httpTool.post(paramObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1168", new HttpTool.HttpCallBack<OrderPayStateQueryResponseObject>() {

			@Override
			public void onSuccess(OrderPayStateQueryResponseObject jsonBean) {
				// An isPay of "0" shows the retry message and leaves the list unchanged; any other
				// value shows the success message and reloads the list through onRefresh.
				if (jsonBean.getRecord().getIsPay().equals("0")) {
					ToastView.show("您的订单支付失败，您可以重新支付");
				} else {
					ToastView.show("您的订单已经提交成功");
					onRefresh();
				}
			}

			@Override
			public void onError(OrderPayStateQueryResponseObject jsonBean) {
				dismissProgressDialog();
				ToastView.show("您的订单支付失败，您可以重新支付");
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The pay-state query runs only for a RESULT_OK return to request 1001, the code the pay
		// button passes to GoPayActivity.
		if (resultCode == RESULT_OK && requestCode == 1001) { //回调判断
			PayState(OrderId);
		}
	}
}
