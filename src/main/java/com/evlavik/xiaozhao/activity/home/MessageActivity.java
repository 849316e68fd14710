/*
 * Shows paged notices in an XListView with pull-to-refresh and load-more, and each row opens
 * MessageDetailActivty with its notice passed as a Serializable extra. onRefresh and onLoadMore
 * set page and the isLoad flag, then call initLoad. initLoad posts a request for 10 rows with the
 * firstQueryTime from the previous response. In the callback, isLoad decides whether the list is
 * replaced or appended to and whether a failed request rolls page back.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.notices.NoticesListRequestObject;
import com.evlavik.model.response.notices.NoticesListResponseObject;
import com.evlavik.model.response.notices.NoticesListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView xlv;
    private int page ;
    private List<NoticesListResponseParam > list = new ArrayList<>();
    private CustomBaseAdapter<NoticesListResponseParam > adapter;
    /**
     * True for a refresh and false for a load-more; the response callbacks read it.
     */
    private boolean isLoad = true;
    private String firstQueryTime;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.message_act);
        initView();
        initAdapter();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("消息通知");
        xlv= (XListView) findViewById(R.id.xlv);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
    }

    private void initAdapter() {
        adapter = new CustomBaseAdapter<NoticesListResponseParam>(list, R.layout.mess_item_lay) {

            @Override
            public void bindView(ViewHolder holder, final NoticesListResponseParam obj) {
                TextView t = (TextView) holder.getView(R.id.mess_title);
                TextView c = (TextView) holder.getView(R.id.mess_con);
                TextView i = (TextView) holder.getView(R.id.mess_time);
                TextView h= (TextView) holder.getView(R.id.mess_hour);
                t.setText(obj.getTitle());
                c.setText(obj.getContent());
                // Expects createDate to hold a date and a time separated by a space; the first
                // part goes to mess_time and the second to mess_hour.
                String[] s=obj.getCreateDate().split(" ");
                i.setText(s[0]);
                h.setText(s[1]);

                holder.getItemView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The whole notice goes under "mes", the key MessageDetailActivty reads.
                        Intent in = new Intent(getApplication(),
                                MessageDetailActivty.class);
                        Bundle b = new Bundle();
                        b.putSerializable("mes", obj);
                        in.putExtras(b);
                        startActivity(in);
                    }
                });
            }
        };
        xlv.setAdapter(adapter);
    }

    private void initLoad(){
        NoticesListRequestObject r=new NoticesListRequestObject();
        PaginationBaseObject p=new PaginationBaseObject();
        p.setPage(page);
        p.setFirstQueryTime(firstQueryTime);
        p.setRows(10);
        r.setPagination(p);
        httpTool.post(r, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1131", new HttpTool.HttpCallBack<NoticesListResponseObject>() {

            @Override
            public void onSuccess(NoticesListResponseObject t) {
                // The list is cleared here, not in onRefresh, so the old rows stay visible until
                // the new first page arrives.
                if(isLoad){
                    list.clear();
                }
                // Saved so the following load-more sends the same query time.
                firstQueryTime=t.getFirstQueryTime();
                List<NoticesListResponseParam> tempList=t.getRecordList();
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
                xlv.stopRefresh();
                xlv.stopLoadMore();
            }

            @Override
            public void onError(NoticesListResponseObject t) {
                ToastView.show(t.getErrorMsg());
                if(!isLoad){
                    // Undoes the increment from onLoadMore so the same page is requested again.
                    page--;
                }
                xlv.stopRefresh();
                xlv.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        isLoad = true;
        page = 1;
        // Empty on refresh so the server starts a new query time.
        firstQueryTime="";
        initLoad();
    }

    @Override
    public void onLoadMore() {
        isLoad = false;
        page++;
        initLoad();
    }

}
