/*
 * Shows a paged, pull-to-refresh list of the user's collected items. Each row shows a member name,
 * image, content, view count and comment count, and can be opened in CityCircleInfoActivity or
 * un-collected. onCreate creates the HTTP helper and the adapter over dataList, and onCreateView
 * wires the views and starts a refresh. onRefresh and onLoad both feed loadData, which appends the
 * returned records, and a successful cancel rebuilds the list from page 1. The list request sends
 * type "2" and maps each record into a DataInfo row.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.request.collects.CollectsListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SCTzFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public SCTzFragment() {
        // Required empty public constructor
    }


    /**
     * Puts the two strings into the argument bundle so that onCreate can read them back after the
     * system recreates the fragment through the empty constructor.
     */
    public static SCTzFragment newInstance(String param1, String param2) {
        SCTzFragment fragment = new SCTzFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initAdapter must run here, before onCreateView: initView attaches the adapter, and onRefresh
     * clears dataList and notifies it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_sctz, container, false);

        initView(view);
        onRefresh();
        return view;
    }

    /**
     * This fragment is both the load-more and the refresh listener, so pulling down calls
     * onRefresh and reaching the list end calls onLoad.
     */
    private void initView(View v){
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refresh);
        listView = (ListView) v.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private RefreshLayout refreshLayout;
    private HttpTool httpTool;
    private ListView listView;
    /**
     * A 1-based page number for list requests; onLoad raises it and a failed load lowers it.
     */
    private int page = 1;
    /**
     * The first-query time returned by the last response; it is emptied on refresh and sent back
     * with each following page request.
     */
    private String queryTime;
    /**
     * Resets the paging state and empties the list before fetching, so stale rows are gone while
     * page 1 loads.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        page = 1;
        queryTime = "";
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Requests the following page; the callback appends its rows after those already shown.
     */
    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    private ArrayList<DataInfo> dataList;
    private CustomBaseAdapter<DataInfo> adapter;

    /**
     * The adapter keeps dataList itself, so the rows it shows are whatever loadData adds and
     * onRefresh clears, once it is notified.
     */
    private void initAdapter(){
        dataList = new ArrayList<>();
        adapter= new CustomBaseAdapter<DataInfo>(dataList,R.layout.fragment_sctz_item) {
            @Override
            public void bindView(ViewHolder holder, final DataInfo info) {
                ImageView user_img=holder.getView(R.id.user_img) ;
                TextView  user_name = holder.getView(R.id.user_name);
                TextView  date = holder.getView(R.id.date);
                TextView  user_type = holder.getView(R.id.user_type);
                TextView  user_comment = holder.getView(R.id.user_comment);
                TextView  search_count= holder.getView(R.id.search_count);
                TextView  comment_count = holder.getView(R.id.comment_count);
                TextView  cancel_action = holder.getView(R.id.cancel_action);
                // The user bitmap is set first, so a row with an empty face URL still shows a
                // placeholder instead of nothing.
                user_img.setImageBitmap(CustomApplication.getUserBitmap());
                user_name.setText(info.name);
                // The date and user-type views are hidden because these rows do not fill them.
                date.setVisibility(View.GONE);
                user_type.setVisibility(View.GONE);

                user_comment.setText(info.content);
                search_count.setText(info.searchCount);
                comment_count.setText(info.commentCount);

                if (!TextUtils.isEmpty(info.face)){
                    ImageLoader.getInstance().displayImage(info.face, user_img);
                }

                // Opens CityCircleInfoActivity with the row id, its content as "tit", and an
                // "objId" extra that is chosen from the row type.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(getActivity(),CityCircleInfoActivity.class);
                        mIntent.putExtra("id",info.id);
                        mIntent.putExtra("tit",info.content);
                        // A type of "4" sends objId "0"; every other type, including an empty one,
                        // sends "1".
                        if("4".equals(info.type)){
                            mIntent.putExtra("objId","0");
                        }else{
                            mIntent.putExtra("objId","1");
                        }
                        startActivity(mIntent);
                    }
                });

                cancel_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(info.id);
                    }
                });

            }
        };
    }
    ProgressDialog progressDialog;

    /**
     * Shows a cancelable progress dialog, posts a collects-delete request for objId, and dismisses
     * the dialog on either outcome.
     */
    private void cancel(String objId){
        progressDialog = ProgressDialog.show(getActivity(), "", "正在取消收藏..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        CollectsDelRequestObject object = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(objId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject obj) {
                progressDialog.dismiss();
                ToastView.show("已经取消收藏");
                // Reloads from page 1 rather than removing the row locally, so the list matches
                // the server after the delete.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject obj) {
                progressDialog.dismiss();
                // On failure the list stays as it is and the server's error message is shown.
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    /**
     * Posts a collects-list request with type "2", 10 rows per page, and the current page and
     * queryTime. It never clears the list, so a refresh relies on onRefresh having done that
     * first.
     */
    private  void loadData(){
        CollectsListRequestObject requestObject = new CollectsListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(queryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CollectsListRequestParam param = new CollectsListRequestParam();
        param.setType("2");
        requestObject.setParam(param);
        httpTool.post(requestObject,
                "http://203.0.113.10:8080/xiaozhao_interface/do?c=1013",
                new HttpTool.HttpCallBack<CollectsListResponseObject>() {
                    @Override
                    public void onSuccess(CollectsListResponseObject object) {
                        // Kept so the next onLoad sends the time the server reported for this
                        // query.
                        queryTime = object.getFirstQueryTime();
                        for(CollectsListResponseParam  param : object.getRecordList()){
                            // Maps the record into the DataInfo parameter order (id, name, face,
                            // type, date, content, searchCount, commentCount). The record's name
                            // becomes the content, type and date are empty, and the counts are
                            // prefixed labels; a sale number of 12 becomes 浏览量：12.
                            dataList.add(new DataInfo(param.getObjId(), param.getMemberName(), param.getImgurl(), "", "",param.getObjName(),  "浏览量："+param.getSaleNum(), "评论数："+param.getCommentNum()));
                        }
                        adapter.notifyDataSetChanged();
                        // Both spinners are stopped because the same callback ends a pull refresh
                        // or a load-more.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);

                    }

                    @Override
                    public void onError(CollectsListResponseObject object) {
                        // Rolls back onLoad's increment so that the next load-more retries the
                        // failed page. A failure on page 2 leaves page at 1, and the next onLoad
                        // asks for 2 again.
                        if (page > 1) {
                            page--;
                        }
                        ToastView.show(object.getErrorMsg());
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);

                    }
                });
    }

    /**
     * A row model of display-ready strings. The counts already carry their labels, so bindView
     * sets them as text unchanged.
     */
    private class DataInfo{

        DataInfo(String id,String name, String face, String type, String date, String content, String searchCount, String commentCount) {
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content;
        }

        String id;
        String title;
        String name;
        String face;
        String date;
        String type;
        String searchCount;
        String commentCount;
        String  content;
    }

}
