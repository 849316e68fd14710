/*
 * A referral management screen. On creation it posts a referral count request and fills in the
 * service name, referrer name and two direct-referral counts, but only where the returned value is
 * non-empty or positive; otherwise the text from the layout stays. Tapping either row opens
 * MineManaListActivtiy with the extra "type" set to "0" for rl_corec or "1" for rl_cos. Errors are
 * shown as a toast, and no progress dialog is involved.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.userInfo.RefereeListRequestObject;
import com.evlavik.model.response.userinfo.RefereeCountResponseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

public class MineComeToActivity extends BaseActivity implements View.OnClickListener {

	private TextView comTvSsss,comTvMie,comoTvpNum,comoTvsNum;
	private RelativeLayout rlCorec,rlCos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_cometo_act);
		initView();
		inLoad();
	}

	private void initView() {
		initDefaultTitleBar();
		titleView.setText("推荐管理");
		comTvSsss = (TextView) findViewById(R.id.com_tv_ssss);
		comTvMie = (TextView) findViewById(R.id.com_tv_mie);
		comoTvpNum = (TextView) findViewById(R.id.como_tvp_num);
		comoTvsNum = (TextView) findViewById(R.id.como_tvs_num);
		rlCorec = (RelativeLayout) findViewById(R.id.rl_corec);
		rlCos = (RelativeLayout) findViewById(R.id.rl_cos);
		rlCorec.setOnClickListener(this);
		rlCos.setOnClickListener(this);


	}

	private void inLoad() {
		RefereeListRequestObject object = new RefereeListRequestObject();
		httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1143", new HttpTool.HttpCallBack<RefereeCountResponseObject>() {
			@Override
			public void onSuccess(RefereeCountResponseObject data) {
				// TextUtils.isEmpty covers both null and "", so a missing name keeps the layout's
				// default text.
				if (!TextUtils.isEmpty(data.getRecord().getServiceName())){
					comTvSsss.setText(data.getRecord().getServiceName());
				}
				if (!TextUtils.isEmpty(data.getRecord().getRecName())){
					comTvMie.setText(data.getRecord().getRecName());
				}
				// A count of 0 or less leaves the default text, so the label appears only when
				// there is at least one referral.
				if (data.getRecord().getRecMemberNum()>0){
					comoTvpNum.setText("直推人数：" + data.getRecord().getRecMemberNum());
				}
				if (data.getRecord().getRecShopNum()>0){
					comoTvsNum.setText("直推人数：" +data.getRecord().getRecShopNum() );
				}

			}

			@Override
			public void onError(RefereeCountResponseObject errObject) {
				ToastView.show(errObject.getErrorMsg());
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_corec:
				Intent intent = new Intent(this,MineManaListActivtiy.class);
				// The type is passed as a String, so the receiving activity must read it with
				// getStringExtra.
				intent.putExtra("type","0");
				startActivity(intent);
				break;
			case R.id.rl_cos:
				Intent intent1 = new Intent(this,MineManaListActivtiy.class);
				intent1.putExtra("type","1");
				startActivity(intent1);
				break;
		}
	}
}
