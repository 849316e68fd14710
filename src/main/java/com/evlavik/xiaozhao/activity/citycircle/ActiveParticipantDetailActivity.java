/*
 * Shows one contest participant: title, vote count, description and an image list fetched by
 * loadData(), plus a vote button. vote() submits a vote and, on success, sets the local voted
 * flag, disables the button and reloads the details so the count reflects the new vote. finish()
 * is overridden so that, if a vote was cast on this screen, the caller receives RESULT_OK with the
 * participant id and the list position it was launched with.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.request.active.ActiveInfoRequestObject;
import com.evlavik.model.request.active.ActiveInfoRequestParam;
import com.evlavik.model.request.active.ActiveVoteRequestObject;
import com.evlavik.model.request.active.ActiveVoteRequestParam;
import com.evlavik.model.response.active.ActiveInfoResponseObject;
import com.evlavik.model.response.active.ActiveInfoResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.file.FileParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 活动参赛者详情：参赛内容、票数，可投票，投票后返回RESULT_OK
 */
public class ActiveParticipantDetailActivity extends BaseActivity {
    private String id;
    /**
     * Contest number shown as "N号"; it comes from the intent, not from the loaded details.
     */
    private String actNo;
    private TextView nameView, numberView, votesView, infoView;
    private LinearLayout imgListView;
    private Button voteButton;
    /**
     * True only after a vote succeeds on this screen. A participant the server already reports as
     * voted leaves it false, so finish() then sets no result.
     */
    private boolean voted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_participant_detail);
        id = getIntent().getStringExtra("id");
        actNo = getIntent().getStringExtra("actNo");
        initDefaultTitleBar();
        titleView.setText("参赛详情");
        nameView = (TextView) findViewById(R.id.tv_name);
        numberView = (TextView) findViewById(R.id.tv_number);
        votesView = (TextView) findViewById(R.id.tv_votes_count);
        infoView = (TextView) findViewById(R.id.tv_info);
        imgListView = (LinearLayout) findViewById(R.id.img_list);
        voteButton = (Button) findViewById(R.id.vote_btn);
        numberView.setText(StringUtils.avoidNull(actNo) + "号");
        voteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote();
            }
        });
        loadData();
    }

    /**
     * 参赛详情（1192）
     */
    private void loadData() {
        ActiveInfoRequestParam param = new ActiveInfoRequestParam();
        param.setActiveId(id);
        ActiveInfoRequestObject requestObject = new ActiveInfoRequestObject();
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1192", new HttpTool.HttpCallBack<ActiveInfoResponseObject>() {
            @Override
            public void onSuccess(ActiveInfoResponseObject result) {
                ActiveInfoResponseParam info = result.getRecord();
                // A null record leaves the screen showing only the number set in onCreate.
                if (info == null) {
                    return;
                }
                nameView.setText(StringUtils.avoidNull(info.getTitle()));
                votesView.setText(StringUtils.avoidNull(info.getPoll()) + "票");
                infoView.setText(StringUtils.avoidNull(info.getInfo()));
                // The server flag "1" disables voting for a user who has already voted; any other
                // value leaves the button as it is.
                if ("1".equals(info.getIsVoted())) {
                    voteButton.setEnabled(false);
                    voteButton.setText("已投票");
                }
                // Clearing first keeps the reload after a vote from duplicating the images.
                imgListView.removeAllViews();
                if (info.getImgList() != null) {
                    for (FileParam file : info.getImgList()) {
                        ImageView imageView = new ImageView(ActiveParticipantDetailActivity.this);
                        // adjustViewBounds with full width and wrap_content height lets each image
                        // keep its aspect ratio; topMargin puts 10 pixels between images.
                        imageView.setAdjustViewBounds(true);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = 10;
                        imgListView.addView(imageView, lp);
                        GlideUtils.loadImageView(ActiveParticipantDetailActivity.this, file.getImgUrl(), imageView);
                    }
                }
            }

            @Override
            public void onError(ActiveInfoResponseObject result) {
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    /**
     * 投票（1191）
     */
    private void vote() {
        // The button is not disabled before the request; it is disabled only once the vote
        // succeeds.
        showProgressDialog("提交中...");
        ActiveVoteRequestParam param = new ActiveVoteRequestParam();
        param.setActiveId(id);
        ActiveVoteRequestObject requestObject = new ActiveVoteRequestObject();
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1191", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show("投票成功");
                voted = true;
                voteButton.setEnabled(false);
                voteButton.setText("已投票");
                // Reloads the record so the displayed vote count comes from the server rather than
                // being incremented locally.
                loadData();
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    @Override
    public void finish() {
        if (voted) {
            //投过票，通知列表刷新该项
            Intent data = new Intent();
            data.putExtra("id", id);
            // Echoes the position extra this screen was started with, or -1 when it is absent;
            // ActiveActivity refreshes only for non-negative positions.
            data.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(RESULT_OK, data);
        }
        // setResult has to run before super.finish() for the result to be delivered.
        super.finish();
    }
}
