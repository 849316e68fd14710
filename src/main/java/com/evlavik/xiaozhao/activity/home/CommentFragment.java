/*
 * Shows a pull-to-refresh, load-more list of shop comments for one object id, fetched a page at a
 * time from the server. newInstance stores the type and id as arguments, onCreate reads them back
 * and builds the adapter, and onCreateView wires the list and starts the first refresh. onRefresh
 * clears the list and resets paging before it fetches, while onLoad only advances the page, so
 * each successful response is appended to the same dataList. The server's first-query time is kept
 * between requests and sent back with every following page.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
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
import com.evlavik.model.request.ordercomment.OrderCommentListRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestParam;
import com.evlavik.model.response.orderComment.OrderCommentListResponseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "objectId";

    private int type;
    private String objectId;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ArrayList<Comment> dataList;
    private CustomBaseAdapter<Comment> adapter;
    /**
     * One-based page number sent with each request: set to 1 by onRefresh and increased by onLoad.
     */
    private int page;
    /**
     * Empty on refresh, then replaced by the value from each successful response and sent with the
     * next page request.
     */
    private String firstQueryTime;
    private HttpTool httpTool;

    /**
     * The values go into the arguments Bundle rather than fields, so the framework can hand them
     * back to onCreate when it recreates the fragment.
     */
    public static CommentFragment newInstance(int type, String objectId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, objectId);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            objectId = getArguments().getString(ARG_PARAM2);
        }

        // The adapter is built here, before onCreateView hands it to the list view.
        httpTool = HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment, container, false);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        // Must run after refreshLayout is assigned, because onRefresh uses it straight away.
        onRefresh();
        return rootView;
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Comment>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {
                ImageView userImg = (ImageView) holder.getView(R.id.user_img);
                TextView userName = (TextView) holder.getView(R.id.user_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView userComment = (TextView) holder.getView(R.id.user_comment);
                TextView userDate = (TextView) holder.getView(R.id.user_date);

                // The default avatar is set first so that a reused row with an empty face shows
                // the default image and not an earlier comment's picture.
                userImg.setImageBitmap(CustomApplication.getUserBitmap());
                if (!TextUtils.isEmpty(obj.face)) {
                    ImageLoader.getInstance().displayImage(obj.face, userImg);
                }

                userName.setText(obj.user);
                ratingBar.setRating(obj.score);
                userComment.setText(obj.content);
                userDate.setText(obj.date);
            }
        };
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the request, so old rows disappear at once
        // instead of staying until the reply arrives.
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        // Only type 0 triggers a fetch; for any other type the refresh leaves the list empty.
        if (type == 0) {//查询商家评价
            loadFoodShopComment();
        }
    }

    @Override
    public void onLoad() {
        // The new page is appended by onSuccess; nothing here clears the existing rows.
        page++;
        loadFoodShopComment();
    }

    /**
     * 查询商家评论列表
     */
    private void loadFoodShopComment() {
        OrderCommentListRequestObject requestObject = new OrderCommentListRequestObject();
        PaginationBaseObject requestPage = new PaginationBaseObject();
        requestPage.setPage(page);
        requestPage.setFirstQueryTime(firstQueryTime);
        // Ten comments per page, so page 3 asks for records 21 to 30.
        requestPage.setRows(10);
        requestObject.setPagination(requestPage);
        OrderCommentListRequestParam param = new OrderCommentListRequestParam();
        param.setObjectid(objectId);
        // The request type is always "0", whatever value the type field holds.
        param.setType("0");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1068", new HttpTool.HttpCallBack<OrderCommentListResponseObject>() {
            @Override
            public void onSuccess(OrderCommentListResponseObject obj) {
                // Stored so that later page requests send it back unchanged.
                firstQueryTime = obj.getFirstQueryTime();
                // Records are appended; only onRefresh clears the list.
                for (OrderCommentListResponseParam responseParam : obj.getRecordList()) {
                    dataList.add(new Comment(responseParam.getCommentid(),
                            responseParam.getMembername(),
                            responseParam.getMemberimg(),
                            responseParam.getScore().floatValue(),
                            responseParam.getCreatedate(),
                            responseParam.getContent()));
                }
                adapter.notifyDataSetChanged();
                // Both indicators are reset, because this one callback serves a pull refresh as
                // well as a load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(OrderCommentListResponseObject obj) {
                // On failure the list keeps its rows and only the progress indicators stop.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Row model built from each response record and bound by the adapter.
     */
    private class Comment {
        String id;//评论ID
        String user;//评论人
        String face;//头像
        float score;//分数
        String date;//评论时间
        String content;//评论内容

        public Comment(String id, String user, String face, float score, String date, String content) {
            this.id = id;
            this.user = user;
            this.face = face;
            this.score = score;
            this.date = date;
            this.content = content;
        }
    }

}
