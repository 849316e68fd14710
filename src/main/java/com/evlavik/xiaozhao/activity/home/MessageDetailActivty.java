/*
 * Shows the title, creation date and content of one notice that MessageActivity passes as a
 * Serializable extra under "mes".
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.evlavik.model.response.notices.NoticesListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;

public class MessageDetailActivty extends BaseActivity {

	private NoticesListResponseParam param ;
	private TextView mes_tv_c,mes_tv_t,mes_tv_i;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mess_detail_act);
		// Reads getExtras() directly, so the activity must be started with the "mes" extra, and
		// this must run before initView, which reads param.
		param=(NoticesListResponseParam)getIntent().getExtras().getSerializable("mes");
		initView();
	}
	private void initView() {
		initDefaultTitleBar();
		titleView.setText("消息详情");
		mes_tv_t=(TextView) findViewById(R.id.mes_tv_t);
		mes_tv_i=(TextView) findViewById(R.id.mes_tv_i);
		mes_tv_c=(TextView) findViewById(R.id.mes_tv_c);
		mes_tv_t.setText(param.getTitle());
		mes_tv_i.setText(param.getCreateDate());
		mes_tv_c.setText(param.getContent());
	}


}
