/*
 * Shows the user's saved city-service items in a swipe-to-refresh list that loads more pages as it
 * is scrolled, and lets each one be removed. onCreate builds the backing list and adapter, and
 * onCreateView binds them to the views and starts the first load. onRefresh, onLoad and a
 * successful cancel all end in a request whose callback appends records to dataList and clears the
 * refresh and loading spinners. The fields page and queryTime hold the paging state between these
 * requests.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.ProgressDialog;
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
import com.evlavik.xiaozhao.activity.cityService.ServiceInfoActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的收藏：同城服务
 */
public class SCserviceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

        /**
         * Bundle keys that newInstance writes and onCreate reads back.
         */
        private static final String ARG_PARAM1 = "param1";
        private static final String ARG_PARAM2 = "param2";

        private String mParam1;
        private String mParam2;
        /**
         * Built in onCreate over dataList, so the list must exist before onCreateView sets the
         * adapter and starts loading.
         */
        private CustomBaseAdapter<Job> adapter;
        private RefreshLayout refreshLayout;
        private ListView listView;
        /**
         * 1-based page number sent with each list request. onRefresh resets it to 1, onLoad raises
         * it, and a failed request above page 1 lowers it again.
         */
        private int page = 1;
        /**
         * Rows shown by the adapter. Successful list responses only ever append to it, and only
         * onRefresh clears it.
         */
        private ArrayList<Job> dataList;
        private HttpTool httpTool;
        /**
         * Set to "" on refresh, then replaced by the value in each list response and sent back
         * with every later page request.
         */
        private String queryTime;
        /**
         * Held in a field so the request callbacks can dismiss it.
         */
        ProgressDialog progressDialog;
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SCserviceFragment.
         */
        public static SCserviceFragment newInstance(String param1, String param2) {
                // Arguments go in a Bundle so the system can rebuild the fragment with the same
                // values through the empty constructor.
                SCserviceFragment fragment = new SCserviceFragment();
                Bundle args = new Bundle();
                args.putString(ARG_PARAM1, param1);
                args.putString(ARG_PARAM2, param2);
                fragment.setArguments(args);
                return fragment;
        }

        public SCserviceFragment() {
                // Required empty public constructor
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                if (getArguments() != null) {
                        mParam1 = getArguments().getString(ARG_PARAM1);
                        mParam2 = getArguments().getString(ARG_PARAM2);
                }
                // Created here rather than in onCreateView, so the client exists before the first
                // onRefresh sends a request.
                httpTool = HttpTool.newInstance(getActivity());
                // Must run before onCreateView, because initView and onRefresh use the adapter and
                // dataList that this creates.
                initAdapter();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Inflate the layout for this fragment
                View view = inflater.inflate(R.layout.fragment_scservice, container, false);
                initView(view);
                // Loads page 1 as soon as the views exist; refreshLayout must already be set by
                // initView.
                onRefresh();
                return view;
        }

        private void initView(View view) {
                refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
                listView = (ListView) view.findViewById(R.id.list_view);
                // This fragment receives both the pull-down refresh and the scroll-to-end load
                // events.
                refreshLayout.setOnLoadListener(this);
                refreshLayout.setOnRefreshListener(this);
                listView.setAdapter(adapter);
        }

        @Override
        public void onRefresh() {
                // Shows the spinner at once, because a refresh can also come from onCreateView or
                // a cancel rather than a user pull.
                refreshLayout.setRefreshing(true);
                page = 1;
                // Emptying the list before the request means the reloaded page 1 replaces the old
                // rows instead of adding to them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                queryTime = "";
                loadData();
        }

        private void loadData() {
             //   {"pagination":{"rows":"10","page":"1","firstQueryTime":""},"param":{"type":"3"}}
                CollectsListRequestObject requestObject = new CollectsListRequestObject();
                PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
                // On page 1 this is "" after a refresh. Later pages send the value returned by the
                // previous response.
                paginationBaseObject.setFirstQueryTime(queryTime);
                paginationBaseObject.setPage(page);
                // Each page holds 10 rows, so a page-3 request asks for rows 21 to 30.
                paginationBaseObject.setRows(10);
                requestObject.setPagination(paginationBaseObject);
                CollectsListRequestParam param = new CollectsListRequestParam();
                // Fixed collection type sent with every list request from this screen.
                param.setType("3");
                requestObject.setParam(param);
                httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1013", new HttpTool.HttpCallBack<CollectsListResponseObject>() {
                        @Override
                        public void onSuccess(CollectsListResponseObject data) {
                                // Saved before the rows are added so the next onLoad request sends
                                // it back.
                                queryTime = data.getFirstQueryTime();
                                // Each record is turned into a Job. The two count fields are
                                // joined to their label text here, so the adapter can show them as
                                // they are.
                                for (CollectsListResponseParam object : data.getRecordList()){
                                        dataList.add(new Job(object.getObjId(),object.getMemberName(), object.getImgurl(), object.getServiceCateName(),
                                                object.getCreatdate(),object.getInfo(),"浏览量："+object.getBrowseNum(),
                                                "评论数："+object.getCommentNum()));
                                }

                                // Both spinners are cleared, whichever of refresh or load started
                                // the request.
                                adapter.notifyDataSetChanged();
                                refreshLayout.setRefreshing(false);
                                refreshLayout.setLoading(false);

                        }

                        @Override
                        public void onError(CollectsListResponseObject data) {
                                // Undoes the increment from onLoad. For example, if page 3 fails,
                                // page goes back to 2, so the next onLoad asks for page 3 again.
                                // Page 1 stays at 1.
                                if (page > 1) {
                                        page--;
                                }
                                // The rows already shown are kept. Only the error message is
                                // shown, and the spinners stop.
                                ToastView.show(data.getErrorMsg());
                                refreshLayout.setRefreshing(false);
                                refreshLayout.setLoading(false);
                        }
                });
        }

        @Override
        public void onLoad() {
                // Raised before the request, so a failure is undone in onError.
                page ++ ;
                loadData();
        }


        private void initAdapter() {

                dataList = new ArrayList<>();


                // Rows use fragment_scservice_item. bindView fills one row's views from a Job and
                // wires its two click actions.
                adapter = new CustomBaseAdapter<Job>(dataList, R.layout.fragment_scservice_item) {
                        @Override
                        public void bindView(ViewHolder holder, final Job obj) {

                                View view = holder.getItemView();

                                ImageView imageView = (ImageView) view.findViewById(R.id.user_img);
                                TextView name = (TextView) view.findViewById(R.id.user_name);
                                TextView date = (TextView) view.findViewById(R.id.date);
                                TextView type = (TextView) view.findViewById(R.id.user_type);
                                TextView content = (TextView) view.findViewById(R.id.user_comment);
                                TextView searchCount = (TextView) view.findViewById(R.id.search_count);
                                TextView commentCount = (TextView) view.findViewById(R.id.comment_count);
                                TextView cancelAction = (TextView) holder.getView(R.id.cancel_action);

                                // Sets the default picture first so a row whose face is empty
                                // still gets an image set.
                                imageView.setImageBitmap(CustomApplication.getUserBitmap());
                                // A remote image is loaded only when a URL is present, replacing
                                // the default picture.
                                if(!TextUtils.isEmpty(obj.face)){
                                ImageLoader.getInstance().displayImage(obj.face, imageView);}
                                // The date row is hidden, even though its text is still set below.
                                date.setVisibility(View.GONE);

                                name.setText(obj.name);
                                date.setText(obj.date);
                                type.setText(obj.type);
                                content.setText(obj.content);
                                searchCount.setText(obj.searchCount);
                                commentCount.setText(obj.commentCount);
                                // Tapping the row opens the service detail screen for this item's
                                // id, with an empty first argument.
                                view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                ServiceInfoActivity.startServiceInfoActivity(getActivity(),"",obj.id);
                                        }
                                });

                                // The cancel button removes only this row's item, by its id.
                                cancelAction.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                cancel(obj.id);
                                        }
                                });
                        }
                };


        }

        private void cancel(String id){
                // The dialog can be dismissed by the user, but the request still finishes and its
                // callback still runs.
                progressDialog = ProgressDialog.show(getActivity(), "", "正在取消收藏..");
                progressDialog.setCancelable(true);
                progressDialog.show();

                CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
                CollectsDelRequestParam param = new CollectsDelRequestParam();
                // The delete request carries only the item id, and sends no pagination.
                param.setObjectid(id);
                requestObject.setParam(param);
                httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                        @Override
                        public void onSuccess(ResponseBaseObject data) {
                                progressDialog.dismiss();
                                ToastView.show("已经取消收藏");
                                // Reloads from page 1 so the removed item disappears and paging
                                // starts over.
                                onRefresh();
                        }

                        @Override
                        public void onError(ResponseBaseObject data) {
                                // On failure the list is left as it is and only the error message
                                // is shown.
                                progressDialog.dismiss();
                                ToastView.show(data.getErrorMsg());
                        }
                });
        }



        /**
         * Display-ready values for one row. The two count strings already include their labels.
         */
        private class Job {
                String name;
                String face;
                String date;
                String type;
                String searchCount;
                String commentCount;
                String content;
                String id;

                /**
                 * The argument order puts type before date, unlike the field order, and the call
                 * in loadData follows this order.
                 */
                Job(String id,String name, String face, String type, String date,String content, String searchCount, String commentCount) {
                        this.id = id;
                        this.name = name;
                        this.face = face;
                        this.date = date;
                        this.type = type;
                        this.searchCount = searchCount;
                        this.commentCount = commentCount;
                        this.content = content;
                }
        }



}
