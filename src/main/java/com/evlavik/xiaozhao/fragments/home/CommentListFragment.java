/*
 * Shows a paged list of comments for the object whose id comes from the "driverSendId" argument,
 * ten rows per request. onViewCreated builds the adapter and the refresh and load listeners, shows
 * a progress dialog and asks for the first page. A successful response with records appends them,
 * advances the page and stores the server's first-query time for the next request. Pull-to-refresh
 * clears the rows and resets paging, and load-more reuses the stored paging state. Either outcome
 * closes the dialog and stops both indicators; an error also shows a toast.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestParam;
import com.evlavik.model.response.driverComment.DriverCommentListResponseObject;
import com.evlavik.model.response.driverComment.DriverCommentListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页
 * 
 */
public class CommentListFragment extends Fragment {

	/**
	 * Rows shown by the adapter; cleared on refresh and appended to on each non-empty page, each
	 * time followed by notifyDataSetChanged.
	 */
	private List<DriverCommentListResponseParam> comments;
	private ProgressDialog progressDialog;

	private ListView commentList;
	private RefreshLayout refreshLyt;
	private CustomBaseAdapter<DriverCommentListResponseParam> mAdapter;
	/**
	 * Paging state sent with every request: rows fixed at 10, a page that starts at 1 and a
	 * first-query time taken from the last non-empty response.
	 */
	private PaginationBaseObject pageObj;
	/**
	 * Stays null when the fragment has no arguments, and is then sent as the object id unchanged.
	 */
	private String driverSendId;
	private HttpTool httpTool;

	public CommentListFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			driverSendId = getArguments()
					.getString("driverSendId");
		}

		httpTool = HttpTool.newInstance();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_comment_list, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		commentList = (ListView) view.findViewById(R.id.comment_list);
		refreshLyt = (RefreshLayout) view.findViewById(R.id.refresh_lyt);
		// initData must run before requestData, because it creates pageObj, the comment list and
		// the adapter that the request and its callbacks use.
		initData();
		showProgressDialog("");
		requestData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		comments = new ArrayList<>();
		mAdapter = new CustomBaseAdapter<DriverCommentListResponseParam>(
				comments, R.layout.item_comment) {
			@Override
			public void bindView(ViewHolder holder,
					DriverCommentListResponseParam obj) {
				ImageView headImg = (ImageView) holder.getView(R.id.head_img);
				TextView nameTv = (TextView) holder.getView(R.id.name_tv);
				TextView timeTv = (TextView) holder.getView(R.id.time_tv);
				TextView contentTv = (TextView) holder.getView(R.id.content_tv);
				RatingBar ratingBar = (RatingBar) holder
						.getView(R.id.rating_bar);
				// A null or empty image URL falls back to the default header drawable, so every
				// row is given an image either way.
				if (TextUtils.isEmpty(obj.getMemberimg())) {
					headImg.setImageDrawable(getResources().getDrawable(
							R.mipmap.header_img_bg));
				} else {
					ImageLoader.getInstance().displayImage(obj.getMemberimg(),
							headImg);
				}
				nameTv.setText(obj.getMembername());
				timeTv.setText(obj.getCreatedate());
				ratingBar.setRating(obj.getScore());
				contentTv.setText(obj.getContent());

			}
		};
		commentList.setAdapter(mAdapter);
		refreshLyt
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Clearing the rows and resetting to page 1 with an empty first-query time
						// makes the next request start over instead of continuing the previous
						// paging.
						comments.clear();
						mAdapter.notifyDataSetChanged();
						pageObj.setFirstQueryTime("");
						pageObj.setPage(1);
						requestData();
					}
				});

		refreshLyt.setOnLoadListener(new RefreshLayout.ILoadListener() {

			@Override
			public void onLoad() {
				// Load-more sends pageObj as the last non-empty response left it; after an empty
				// response the page was not advanced, so the same page is asked for again.
				requestData();
			}
		});

		pageObj = new PaginationBaseObject();
		pageObj.setRows(10);
		pageObj.setPage(1);
	}

	/**
	 * 获取数据
	 */
	private void requestData() {
		DriverCommentListRequestObject object = new DriverCommentListRequestObject();
		DriverCommentListRequestParam param = new DriverCommentListRequestParam();
		param.setObjectId(driverSendId);
		param.setType("1");
		object.setPagination(pageObj);
		object.setParam(param);

		httpTool.post(object,
				"http://203.0.113.10:8080/xiaozhao_interface/do?c=1174",
				new HttpTool.HttpCallBack<DriverCommentListResponseObject>() {
					@Override
					public void onSuccess(
							DriverCommentListResponseObject object) {
						dismissProgressDialog();
						if (refreshLyt.isRefreshing()) {
							refreshLyt.setRefreshing(false);
						}
						// Loading is reset unconditionally, while refreshing is reset only if it
						// was active.
						refreshLyt.setLoading(false);

						// Paging advances only on a non-empty list: after page 1 returns 10 rows
						// the page becomes 2 and the first-query time takes the server's value,
						// while a null or empty list changes nothing.
						if (object.getRecordList() != null
								&& object.getRecordList().size() > 0) {
							comments.addAll(object.getRecordList());
							pageObj.setPage(pageObj.getPage() + 1);
							pageObj.setFirstQueryTime(object
									.getFirstQueryTime());
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(
							DriverCommentListResponseObject object) {
						dismissProgressDialog();
						if (refreshLyt.isRefreshing()) {
							refreshLyt.setRefreshing(false);
						}
						refreshLyt.setLoading(false);

						ToastView.show(object.getErrorMsg());
					}
				});

	}

	/**
	 * 显示loading
	 */
	protected void showProgressDialog(String msg) {
		// ProgressDialog.show already displays the dialog; being cancelable lets the user close it
		// with back before the request finishes.
		progressDialog = ProgressDialog.show(this.getActivity(), "", msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * 关闭loading
	 */
	protected void dismissProgressDialog() {
		// The null check covers a dismiss before any dialog has been shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
