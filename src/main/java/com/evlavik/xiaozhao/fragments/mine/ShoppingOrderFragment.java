/*
 * Shows a paged list of the member's shopping orders, filtered by the order state passed to
 * newInstance, and lets the user cancel, pay, confirm receipt, comment on or open an order.
 * onCreate reads the filter and builds the adapter. onCreateView inflates the list, builds the
 * confirm dialog and calls onRefresh, which resets paging and calls loadData to append rows
 * converted from the server response. A row button stores its order in the shared orderInfo field,
 * and in orderId and buttonType when it uses the dialog. The dialog, the network callbacks and
 * onActivityResult then change that same OrderInfo in place and redraw the list instead of
 * reloading it.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.GoCommentActivity;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.activity.mine.order.OrderInfoActivity;
import com.evlavik.xiaozhao.activity.mine.order.ShoppingOrderInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.model.GoodsInfo;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pull-to-refresh reaches onRefresh, scrolling to the bottom reaches onLoad through RefreshLayout,
 * and the two buttons of the confirm dialog reach onClick.
 */
public class ShoppingOrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.ILoadListener ,OnClickListener{
	/**
	 * Bundle key under which newInstance stores the state filter and onCreate reads it back.
	 */
	private static final String ARG_PARAM1 = "type";
	private CustomBaseAdapter<OrderInfo> adapter;
	private ArrayList<OrderInfo> dataList;
	private float amount;
	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;
	private AlertDialog orderDialog;
	/**
	 * Set by a row's cancel or confirm button just before the confirm dialog opens, and parsed as
	 * a long by cancelOrder and yesOrder.
	 */
	private String orderId;
	/**
	 * 1 means the dialog confirms a cancellation and 2 means it confirms receipt; onClick
	 * dispatches on it.
	 */
	private int buttonType;
	private int shopType;
	private TextView order_pop_tv;

	/**
	 * Returned by the server with each page and sent back with the next page request; onRefresh
	 * resets it to empty.
	 */
	private String firstQueryTime;
	/**
	 * One-based page number: onRefresh sets it to 1 and onLoad increments it before each further
	 * request.
	 */
	private int page;
	/**
	 * Order state filter sent to the server; -1 sends no state at all, and 0 is used when no
	 * arguments were given.
	 */
	private int type = 0;
	public static ShoppingOrderFragment newInstance(int type) {
		ShoppingOrderFragment fragment = new ShoppingOrderFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, type);
		fragment.setArguments(args);
		return fragment;
	}

	public ShoppingOrderFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getInt(ARG_PARAM1);
		}
		// Created here so it exists before onCreateView triggers the first load.
		httpTool = HttpTool.newInstance(getActivity());
		shopType = CustomApplication.getAppUserSharedPreferences().getInt("shopType", 0);
		// The adapter must exist before initView attaches it to the list view.
		initAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_shopping_order,
				container, false);
		// initView must run before onRefresh, which uses refreshLayout; initDialog must run before
		// any row click, because the row listeners use messageView and alertDialog.
		initView(rootView);
		initDialog();
		onRefresh();
		return rootView;
	}

	private RefreshLayout refreshLayout;
	private ListView listView;
	private TextView messageView;

	private void initDialog() {
		View layout = View.inflate(getActivity(), R.layout.shopping_order_dialog, null);
		messageView = (TextView) layout.findViewById(R.id.message);
		tab1Button = (Button) layout.findViewById(R.id.tab_1);
		tab2Button = (Button) layout.findViewById(R.id.tab_2);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(layout);
		// Not cancelable, so only tab_1 or tab_2 closes the dialog.
		builder.setCancelable(false);
		tab1Button.setOnClickListener(this);
		tab2Button.setOnClickListener(this);

		alertDialog = builder.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tab_1:
				// The request is only started here; its result arrives later in that method's
				// callback, after the dialog has already been dismissed. Any other buttonType just
				// closes the dialog.
				if (buttonType == 1){
					cancelOrder();
				}else if (buttonType == 2){
					yesOrder();
				}
				alertDialog.dismiss();
				break;
			// Closes the dialog without sending anything.
			case R.id.tab_2:
				alertDialog.dismiss();
				break;
		}
	}

	private void initView(View rootView) {
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		listView.setAdapter(adapter);
	}

	private HttpTool httpTool;

	private void initAdapter() {
		dataList = new ArrayList<>();
		adapter = new CustomBaseAdapter<OrderInfo>(
				dataList, R.layout.fragment_shopping_order_item) {
			@Override
			public void bindView(ViewHolder viewHolder, final OrderInfo order) {
				TextView shopName = (TextView) viewHolder.getView(R.id.shop_name);
				TextView orderState = (TextView) viewHolder.getView(R.id.order_state);
				LinearLayout orderList = (LinearLayout) viewHolder.getView(R.id.order_list);
				TextView orderDate = (TextView) viewHolder.getView(R.id.order_date);
				TextView orderPrice = (TextView) viewHolder.getView(R.id.order_price);
				LinearLayout actionBar = (LinearLayout) viewHolder.getView(R.id.action_bar);
				Button cancelAction = (Button) viewHolder.getView(R.id.cancel_action);
				Button payAction = (Button) viewHolder.getView(R.id.pay_action);
				Button yesAction = (Button) viewHolder.getView(R.id.yes_action);

				shopName.setText(order.shopName);
				orderDate.setText(order.date);
				orderPrice.setText("¥" + NumberFormatTool.floatFormat(order.price));
				addGoodsView(orderList, order.list);

				// Rows are recycled, so the action bar is hidden first and only the states that
				// need buttons show it again. For example, a row reused from a state 0 order for a
				// state 1 order keeps no pay button.
				actionBar.setVisibility(View.GONE);
				switch (order.state) {
					case 0://待付款
						actionBar.setVisibility(View.VISIBLE);
						cancelAction.setVisibility(View.VISIBLE);
						payAction.setVisibility(View.VISIBLE);
						yesAction.setVisibility(View.GONE);
						orderState.setText("待付款");
						break;
					case 1://待发货
						orderState.setText("待发货");
						break;
					case 2://待收货
						actionBar.setVisibility(View.VISIBLE);
						cancelAction.setVisibility(View.GONE);
						payAction.setVisibility(View.GONE);
						yesAction.setVisibility(View.VISIBLE);
						yesAction.setText("确认收货");
						orderState.setText("待收货");
						break;
					// A completed order shows the comment button only while isComment is "0".
					// After a comment, onActivityResult sets it to "1" and the bar stays hidden.
					case 3://已完成
						if(order.isComment.equals("0")) {
							actionBar.setVisibility(View.VISIBLE);
							cancelAction.setVisibility(View.GONE);
							payAction.setVisibility(View.GONE);
							yesAction.setVisibility(View.VISIBLE);
							yesAction.setText("去评论");
						}
						orderState.setText("已完成");
						break;
					case 9://已取消
						orderState.setText("已取消");
						break;
				}

				// Each listener captures its own row's order. Storing it in orderInfo lets the
				// dialog, the callbacks and onActivityResult update exactly that row object.
				cancelAction.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						orderInfo = order;
						orderId = order.id;
						buttonType = 1;
						messageView.setText("确定取消订单？");
						alertDialog.show();
					}
				});

				payAction.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						orderInfo = order;
						// Request code 1001 comes back to onActivityResult, which sets the new
						// state from the payment result.
						GoPayActivity.startGoPayActivity(getActivity(), order.id , order.aliPayInfo,0,1001);
					}
				});

				yesAction.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						orderInfo = order;
						// One button serves two states: for a completed order it opens the comment
						// screen (request 1002), otherwise it asks to confirm receipt with
						// buttonType 2.
						if(order.state == 3){
							Intent intent = new Intent(getActivity(), GoCommentActivity.class);
							intent.putExtra("orderId",order.id);
							startActivityForResult(intent,1002);
						}else {
							orderId = order.id;
							buttonType = 2;
							messageView.setText("确定已经收货？");
							alertDialog.show();
						}
					}
				});

				viewHolder.getItemView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// avoidNull lets a null type fall to the generic detail screen. Type "0"
						// opens the goods detail screen with the order's first goods item, so such
						// an order needs at least one item in its list.
						if(StringUtils.avoidNull(order.type).equals("0")){
							ShoppingOrderInfoActivity.startShoppingOrderInfoActivity(getActivity(),order.id,order.list.get(0));
						}else{
							OrderInfoActivity.startOrderInfoActivity(getActivity(), order.id);
						}
					}
				});

			}
		};
	}

	/**
	 * The last order whose action button was pressed, shared by the dialog, the network callbacks
	 * and onActivityResult.
	 */
	private OrderInfo orderInfo;
	private Button tab2Button;
	private Button tab1Button;

	/**
	 * Removes all children first so a recycled row shows only this order's goods, then inflates
	 * one child view per item.
	 */
	private void addGoodsView(LinearLayout orderList, List<GoodsInfo> list) {
		orderList.removeAllViews();
		for (GoodsInfo goodsInfo : list) {
			View layout = View.inflate(getActivity(), R.layout.activity_down_order_item, null);
			orderList.addView(layout);
			ImageView goodsImg = (ImageView) layout.findViewById(R.id.goods_img);
			TextView goodsName = (TextView) layout.findViewById(R.id.goods_name);
			TextView goodsPrice = (TextView) layout.findViewById(R.id.goods_price);
			TextView goodsNumber = (TextView) layout.findViewById(R.id.goods_num);
			// A placeholder decoded from R.color.line is set first, and the image loader replaces
			// it only when the item has an image URL.
			goodsImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.color.line));
			if(!TextUtils.isEmpty(goodsInfo.getImg())){
				ImageLoader.getInstance().displayImage(goodsInfo.getImg(), goodsImg);
			}
			goodsName.setText(goodsInfo.getName());
			goodsPrice.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.getPrice()));
			goodsNumber.setText("×" + goodsInfo.getNum());
		}
	}

	@Override
	public void onRefresh() {
		// Clears the list at once so old rows disappear while the first page loads.
		refreshLayout.setRefreshing(true);
		dataList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		firstQueryTime = "";
		loadData();
	}
	private void loadData() {
		GoodsOrderListRequestObject requestObject = new GoodsOrderListRequestObject();
		PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
		paginationBaseObject.setFirstQueryTime(firstQueryTime);
		paginationBaseObject.setPage(page);
		// Ten orders are requested per page.
		paginationBaseObject.setRows(10);
		requestObject.setPagination(paginationBaseObject);
		GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
		param.setMemberid(SaveObjectTool.openUserInfoResponseParam().getMemberId());
		// The pattern value is always "1"; the state is added only when a filter other than -1 was
		// given.
		param.setPattern("1");
		if(type != -1){
			param.setState(type+"");
		}
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
			@Override
			public void onSuccess(GoodsOrderListResponseObject data) {
				// Kept for the next onLoad request.
				firstQueryTime = data.getFirstQueryTime();
				List<GoodsOrderListResponseParam> list = data.getOrderList();
				for (GoodsOrderListResponseParam goodsOrderListResponseParam:list){
						OrderInfo orderInfo = new OrderInfo();
						orderInfo.shopName = goodsOrderListResponseParam.getShopname();
						// Parsed to an int so bindView's switch can match 0, 1, 2, 3 or 9; other
						// values show no label and no buttons.
						orderInfo.state =  Integer.parseInt(goodsOrderListResponseParam.getState());
						orderInfo.date = goodsOrderListResponseParam.getCreateDate();
						orderInfo.price = goodsOrderListResponseParam.getTotalPrice();
						orderInfo.aliPayInfo = goodsOrderListResponseParam.getParamStr();
						orderInfo.id = goodsOrderListResponseParam.getOrderid();
						orderInfo.isComment = goodsOrderListResponseParam.getIsCommented();
						orderInfo.type = goodsOrderListResponseParam.getOrderType();
						// The list stays empty when the server returns no goods for the order.
						orderInfo.list = new LinkedList<GoodsInfo>();
						List<GoodsDetailsResponeParam> goodsOrderList = goodsOrderListResponseParam.getGoodsList();
						if(goodsOrderList != null && goodsOrderList.size() > 0){
							for (GoodsDetailsResponeParam g :goodsOrderList){
								GoodsInfo goodsInfo = new GoodsInfo();
								goodsInfo.setNum(g.getNum());
								goodsInfo.setImg(g.getProimg());
								goodsInfo.setName(g.getProname());
								goodsInfo.setId(g.getProid());
								goodsInfo.setPrice(g.getPrice());
								goodsInfo.setSkuInfo(g.getSkuInfo());
								goodsInfo.setShopName(goodsOrderListResponseParam.getShopname());
								orderInfo.list.add(goodsInfo);
							}
						}
						// Rows are appended, so pages from onLoad build up in order; only
						// onRefresh clears them.
						dataList.add(orderInfo);
				}
				adapter.notifyDataSetChanged();
				// The same callback serves refresh and load-more, so both indicators are cleared.
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
			}

			@Override
			public void onError(GoodsOrderListResponseObject data) {
				ToastView.show(data.getErrorMsg());
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
			}
		});
	}
	@Override
	public void onLoad() {
		// The page advances before the request, and firstQueryTime from the previous response goes
		// along with it.
		page++;
		loadData();
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder(){
		GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
		GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
		// Sends state "5" to the edit endpoint. On success the row is set locally to 9, so it
		// shows "已取消" without a reload.
		param.setState("5");
		// Long.valueOf throws NumberFormatException if the order id is not numeric.
		param.setOrderId(Long.valueOf(orderId));
		requestObject.setParam(param);
		showProgressDialog("正在取消订单..");
		httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1064",new HttpTool.HttpCallBack<ResponseBaseObject>(){
			@Override
			public void onSuccess(ResponseBaseObject data) {
				dismissProgressDialog();
				orderInfo.state = 9;
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(ResponseBaseObject data) {
				dismissProgressDialog();
				ToastView.show(data.getErrorMsg());
			}
		});
	}
	//订单提示弹层
	private void initShMo() {
		// Builds a cancelable dialog and keeps its text view in order_pop_tv so the message can be
		// set before showing.
		View dialogLay = View.inflate(getActivity(), R.layout.order_lay_dig, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		order_pop_tv = (TextView) dialogLay.findViewById(R.id.order_pop_tv);
		builder.setView(dialogLay);
		builder.setCancelable(true);
		orderDialog = builder.create();
	}
	/**
	 * 确认收货
	 */
	private void yesOrder(){
		GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
		GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
		// Sends state "3". On success the row becomes completed and the comment screen opens with
		// the order id and btnType, which is 2 when reached through the dialog.
		param.setState("3");
		param.setOrderId(Long.valueOf(orderId));
		requestObject.setParam(param);
		showProgressDialog("正在完成订单..");
		httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1064",new HttpTool.HttpCallBack<ResponseBaseObject>(){
			@Override
			public void onSuccess(ResponseBaseObject data) {
				dismissProgressDialog();
				orderInfo.state = 3;
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(getActivity(), GoCommentActivity.class);
				intent.putExtra("orderId",orderId);
				intent.putExtra("btnType",buttonType);
				startActivityForResult(intent,1002);
			}
			@Override
			public void onError(ResponseBaseObject data) {
				dismissProgressDialog();
				ToastView.show(data.getErrorMsg());
			}
		});
	}
	protected void showProgressDialog(String message) {
		// ProgressDialog.show already displays the dialog. The field keeps only the latest one,
		// which is the one dismissProgressDialog closes.
		progressDialog = ProgressDialog.show(getActivity(), "",message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	protected void dismissProgressDialog() {
		// The null check covers a dismiss before any dialog was shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Row model built from one server order. By bindView's labels, state is 0 awaiting payment, 1
	 * awaiting shipment, 2 awaiting receipt, 3 completed and 9 cancelled. isComment "0" means not
	 * yet commented, and type "0" selects the goods detail screen.
	 */
	private class OrderInfo {
		String shopName;
		int  state;
		String date;
		String id;
		float price;
		String aliPayInfo;
		String isComment;
		String type;
		List<GoodsInfo> list;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results change a row, and only when an order was recorded by a row
		// click.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
				// The comment screen finished: mark the order completed and commented, which hides
				// its comment button.
				case 1002:
					if(orderInfo != null){
						orderInfo.state = 3;
						orderInfo.isComment = "1";
						adapter.notifyDataSetChanged();
					}
					break;
				// Payment finished: a type "1" order becomes completed. Other orders become
				// completed only when the "cash" extra is true, otherwise 1; for example type "0"
				// with cash false shows "待发货".
				case 1001:
					if(orderInfo != null){
						if (orderInfo.type.equals("1")){
							orderInfo.state = 3;
						}
						else{
							if(data.getBooleanExtra("cash",false)){
								orderInfo.state = 3;
							}else {
								orderInfo.state = 1;
							}
						}

						adapter.notifyDataSetChanged();
					}
					break;
			}

		}

	}
}
