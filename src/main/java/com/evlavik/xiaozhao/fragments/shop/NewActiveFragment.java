/*
 * Shows a paged vertical list of activities, filtered by the type passed in at creation and by the
 * city code saved in user preferences. onCreateView builds the adapter and then fetches page 1.
 * The adapter's load-more hook raises mPage and fetches again, and the results are appended to the
 * list. Paging state is carried between requests by mPage, by the two counters and by the query
 * time the server returns. Tapping an item opens ActiveActivity with that activity's id.
 */
package com.evlavik.xiaozhao.fragments.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.active.ActiveListRequestObject;
import com.evlavik.model.request.active.ActiveListRequestParam;
import com.evlavik.model.response.active.ActiveListResponseObject;
import com.evlavik.model.response.active.ActiveListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.ActiveActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NewActiveFragment extends BaseFragment {

	private String mType;
	/**
	 * Page number, starting at 1; it is raised before a load-more request and lowered again if
	 * that request fails.
	 */
	private int mPage = 1;
	/**
	 * Number of items held so far; the load-more hook compares it with mTotalCounter.
	 */
	private int mCurrentCounter;
	private int mTotalCounter;
	private HttpTool httpTool;
	private RecyclerView rv_new_active;
	private List<ActiveListResponseParam> mActivityList;
	private BaseQuickAdapter<ActiveListResponseParam, BaseViewHolder> mAdapter;
	/**
	 * Empty until the first reply arrives; each successful reply replaces it with the value the
	 * server returns.
	 */
	private String mFirstQueryTime = "";//第一次查询时间，用于分页查询

	public static NewActiveFragment newInstance(String type) {
		NewActiveFragment fragment = new NewActiveFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is read without a null check, so the fragment must be created through
		// newInstance.
		mType = getArguments().getString("type");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_new_active, container, false);
		// The RecyclerView must be found before initAdapter attaches to it, and initAdapter must
		// run before loadActivityList, because the callback uses mActivityList and mAdapter.
		rv_new_active = (RecyclerView) view.findViewById(R.id.rv_new_active);
		//初始化网络
		httpTool = HttpTool.newInstance();
		//初始化适配器
		initAdapter();
		//加载活动列表数据
		loadActivityList();
		return view;
	}

	/**
	 * 加载活动列表数据
	 */
	private void loadActivityList() {
		ActiveListRequestObject requestObject = new ActiveListRequestObject();
		ActiveListRequestParam param = new ActiveListRequestParam();
		PaginationBaseObject pagination = new PaginationBaseObject();
		//设置分页数据
		pagination.setPage(mPage);
		// Five rows per page; the same 5 is the threshold onSuccess uses to decide whether more
		// pages may exist.
		pagination.setRows(5);
		pagination.setFirstQueryTime(mFirstQueryTime);
		//设置条件
		param.setType(mType);
		param.setSortType("0");
		param.setParentId("1");
		// Prefixing "" ensures a String is sent; the value is empty when no city code has been
		// saved.
		param.setAreaId("" + CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
		requestObject.setParam(param);
		requestObject.setPagination(pagination);
		//展示对话框
		showProgressDialog("请求中...");
		httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1189", new HttpTool.HttpCallBack<ActiveListResponseObject>() {
			@Override
			public void onSuccess(ActiveListResponseObject response) {
				dismissProgressDialog();
				// A reply for page 1 replaces the list, while replies for later pages are appended
				// to it.
				if (mPage == 1) {
					mActivityList.clear();
				}
				mActivityList.addAll(response.getRecordList());
				mCurrentCounter = mActivityList.size();
				mTotalCounter = response.getTotalCount();
				mAdapter.notifyDataSetChanged();
				// For example, with a total of 12 items: page 1 brings 5, and since 5 < 12 with a
				// full page, loadMoreComplete runs. Page 3 brings 2, the count reaches 12, and
				// loadMoreEnd runs. A first page that is already the last one calls
				// loadMoreEnd(true) instead.
				if (mCurrentCounter < mTotalCounter && response.getRecordList().size() >= 5) {
					mAdapter.loadMoreComplete();
				} else {
					if (mPage == 1) {
						mAdapter.loadMoreEnd(true);
					} else {
						mAdapter.loadMoreEnd();
					}
				}
				mFirstQueryTime = response.getFirstQueryTime();

			}

			@Override
			public void onError(ActiveListResponseObject errorResponse) {
				dismissProgressDialog();
				// A failed first page leaves mPage at 1 and the list unchanged. A failed later
				// page rolls mPage back, so the next load-more asks for the same page again.
				if (mPage > 1) {
					mPage--;
					mAdapter.loadMoreFail();
				}
			}
		});
	}

	//初始化适配器
	private void initAdapter() {
		mActivityList = new ArrayList<>();
		mAdapter = new BaseQuickAdapter<ActiveListResponseParam, BaseViewHolder>(R.layout.item_active_new, mActivityList) {
			@Override
			protected void convert(BaseViewHolder helper, ActiveListResponseParam item) {
				ImageView iv_img = helper.getView(R.id.iv_img);
				// Each row shows only the item's image, loaded through GlideUtils.
				GlideUtils.concerImg(iv_img, item.getImgUrl(), 15);
			}
		};
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_new_active.setLayoutManager(layoutManager);
		rv_new_active.setAdapter(mAdapter);
		//无数据时显示的图片
		View notDataView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nodate, null, false);
		// This view is displayed while the adapter has no items.
		mAdapter.setEmptyView(notDataView);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(getActivity(), ActiveActivity.class);
				// The position indexes mActivityList, which is the same list instance the adapter
				// displays.
				intent.putExtra("id", mActivityList.get(position).getActiveId());
				startActivity(intent);

			}
		});
		// 上拉加载更多的调用
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// If every item counted by the server is already held, loading ends without
				// sending another request.
				if (mCurrentCounter >= mTotalCounter) {
					mAdapter.loadMoreEnd();
				} else {
					mPage++;
					loadActivityList();
				}
			}
		}, rv_new_active);
	}
}
