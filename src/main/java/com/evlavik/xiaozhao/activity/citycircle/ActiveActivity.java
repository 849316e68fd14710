/*
 * Hosts an activity's detail page: an info header whose first image doubles as a banner, and a tab
 * bar that swaps one of three views (participants, ranking, rules) into a single content frame.
 * All views are created once in onCreate with the activity id from the intent and are reused on
 * every tab switch. When a participant detail screen returns a vote, onActivityResult passes the
 * reported list position to the participant view so it can update that entry.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evlavik.model.response.file.FileParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.active.ParticipantInfoView;
import com.evlavik.xiaozhao.activity.active.ParticipantView;
import com.evlavik.xiaozhao.activity.active.RankingView;
import com.evlavik.xiaozhao.activity.active.RuleView;
import com.evlavik.xiaozhao.util.GlideUtils;

import java.util.List;

/**
 * 活动详情：活动介绍、参赛者（投票）、排行榜、规则
 */
public class ActiveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /** 参赛者详情界面投票成功后回调，刷新票数 */
    public interface OnVoteResult {
        /**
         * Receives the list index of the participant whose vote succeeded.
         */
        void onVoteSuccess(int position);
    }

    private String id;

    private ImageView ivBanner;
    private FrameLayout flContent;

    private ParticipantView participantView;
    private RankingView rankingView;
    private RuleView ruleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        id = getIntent().getStringExtra("id");
        initDefaultTitleBar();
        titleView.setText("活动详情");

        ivBanner = (ImageView) findViewById(R.id.iv_banner);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        LinearLayout llHead = (LinearLayout) findViewById(R.id.ll_head);

        // 活动介绍，第一张图片做横幅
        ParticipantInfoView infoView = new ParticipantInfoView(this, id, new ParticipantInfoView.OnInitImage() {
            @Override
            public void init(List<FileParam> images) {
                // The banner is made visible only when at least one image exists, and only the
                // first image is shown.
                if (!images.isEmpty()) {
                    ivBanner.setVisibility(View.VISIBLE);
                    GlideUtils.showImg(ivBanner, images.get(0).getImgUrl());
                }
            }
        });
        llHead.addView(infoView.getView());

        participantView = new ParticipantView(this, id);
        rankingView = new RankingView(this, id);
        ruleView = new RuleView(this);

        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        // The listener is attached before check() so the selection made by check() can reach
        // onCheckedChanged and fill the content frame.
        rgTab.setOnCheckedChangeListener(this);
        rgTab.check(R.id.rb_participant);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View view;
        if (checkedId == R.id.rb_ranking) {
            view = rankingView.getView();
        } else if (checkedId == R.id.rb_rule) {
            view = ruleView.getView();
        } else {
            view = participantView.getView();
        }
        // The tab views are reused instances, so the previous one must be detached first; adding a
        // view that still has a parent throws.
        flContent.removeAllViews();
        flContent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 参赛者详情里投了票
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // ActiveParticipantDetailActivity sends -1 when it was started without a position, and
            // the check below ignores that.
            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                participantView.onVoteSuccess(position);
            }
        }
    }
}
