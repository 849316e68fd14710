/*
 * Lets a signed-in member set or reset the payment password by requesting an SMS code and then
 * submitting the code with a new password. A one-second Timer started in onCreate runs for the
 * whole life of the screen, but it only posts to the handler while isSend is true, so the
 * countdown on the send button starts after sendCode and stops when time runs out. After the
 * server accepts the new password, updateUser reloads the member record, stores it and closes the
 * screen. onDestroy cancels the timer.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.model.request.message.SendMessageByParamsParam;
import com.evlavik.model.request.message.SendMessageByParamsRequestObject;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.message.SendMessageCodeResponseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.Timer;
import java.util.TimerTask;

public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_phone;
	private EditText et_code, et_setpassword, et_setpasswordTwo;
	private Button et_send, bt_submit;
	/**
	 * Set by sendCode and cleared by the handler once the countdown ends; the timer thread reads
	 * it to decide whether to post a tick.
	 */
	private boolean isSend = false;
	/**
	 * Seconds left on the resend countdown; it restarts at 60 whenever a countdown ends.
	 */
	private int time = 60;
	private Timer timer = new Timer();
	/**
	 * Runs on the Timer's background thread, so it only posts message 0 and leaves every view
	 * change to the handler.
	 */
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			if (isSend) {
				handler.sendEmptyMessage(0);
			}
		}
	};
	// Counts the resend button down once per second after a code was requested
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Example: the first tick after sending turns 60 into 59 and shows "59" before the
			// label. After 60 ticks time is 0, and the next tick takes the else branch and
			// re-enables the button.
			if (time >= 1) {
				time--;
				et_send.setEnabled(false);
				et_send.setText(time + getString(R.string.send_code));
			} else {
				isSend = false;
				time= 60;
				et_send.setEnabled(true);
				et_send.setText(getString(R.string.send_code));
			}
			
		}
	};
	/**
	 * 0 (the default when the extra is absent) shows the set-password title; any other value shows
	 * the forgot-password title. Both modes send the same request.
	 */
	private int type;
	/**
	 * Cached member loaded in onCreate and used for the phone number shown on screen.
	 */
	UserInfoResponseParam user;
	
	/**
	 * Callers choose the title mode through type, which onCreate reads back from the "type" extra.
	 */
	public static void startSettingPayPasswordActivity(Context context, int type){
		Intent intent = new Intent(context, SettingPayPasswordActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_pay_password);
		type = getIntent().getIntExtra("type", 0);
		user = SaveObjectTool.openUserInfoResponseParam();
		initView();
		// Ticks start at once and repeat every 1000 ms, but they do nothing until a code has been
		// requested.
		timer.schedule(timerTask, 0, 1000);
	}
	private void initView(){
		initDefaultTitleBar();
		if (type == 0) {
			titleView.setText(getString(R.string.Setting_the_payment_password));
		}else{
			titleView.setText(getString(R.string.forget_the_payment_password));
		}
		tv_phone = (TextView) findViewById(R.id.tv_phone_reg);
		et_code = (EditText) findViewById(R.id.et_code_reg);
		et_send = (Button) findViewById(R.id.et_send_reg);
		et_setpassword = (EditText) findViewById(R.id.et_set_password_reg);
		et_setpasswordTwo = (EditText) findViewById(R.id.et_set_password_two_reg);
		et_code = (EditText) findViewById(R.id.et_code_reg);
		bt_submit = (Button) findViewById(R.id.bt_submit_reg);
		
		et_send.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		tv_phone.setText(user.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_send_reg:
			sendCode();
			break;
		case R.id.bt_submit_reg:
			setPayPassword();
			break;
		default:
			break;
		}
	}
	private void sendCode() {
		// Set before the request is sent, so the countdown starts even if the request is slow. The
		// button only disables on the next tick, up to a second later.
		isSend = true;
		UserInfoResponseParam param = SaveObjectTool.openUserInfoResponseParam();
		SendMessageByParamsRequestObject obj = new SendMessageByParamsRequestObject();
		SendMessageByParamsParam param2 = new SendMessageByParamsParam();
		// avoidNull is applied to the stored member id before it goes into the request.
		param2.setMemberId(StringUtils.avoidNull(param.getMemberId()));
		param2.setType("0");
		obj.setParam(param2);
		
		httpTool.post(obj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1018", new HttpTool.HttpCallBack<SendMessageCodeResponseObject>() {
			@Override
			public void onSuccess(SendMessageCodeResponseObject t) {
				ToastView.show(getString(R.string.authentication_code_transmission));
			}
			@Override
			public void onError(SendMessageCodeResponseObject t) {
				// Zeroing time makes the next tick end the countdown and re-enable the button, so
				// the user can retry at once.
				time = 0;
				// Error code "00022" is not shown as a toast; every other error shows the server's
				// message.
				if (!TextUtils.equals(t.getErrorCode(), "00022")) {
					ToastView.show(t.getErrorMsg());
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the repeating task so no more ticks reach the handler after the activity is gone.
		timer.cancel();
	}
	
	/**
	 * Checks the inputs in order: code, password, minimum length, confirmation, then that both
	 * passwords match. It stops at the first failure with a toast and sends nothing.
	 */
	private void setPayPassword() {
		String payPasswordCode = et_code.getText().toString().trim();
		String payPassword = et_setpassword.getText().toString().trim();
		String payPasswordTwo = et_setpasswordTwo.getText().toString().trim();
		if (TextUtils.isEmpty(payPasswordCode)) {
			ToastView.show(getString(R.string.input_phone_code));
			return;
		}
		if (TextUtils.isEmpty(payPassword)) {
			ToastView.show(getString(R.string.pay_password));
			return;
		}
		// A password shorter than 6 characters after trimming is rejected, so for example "12345"
		// fails here.
		if (payPassword.length()<6) {
			ToastView.show("密码不能少于6位");
			return;
		}
		if (TextUtils.isEmpty(payPasswordTwo)) {
			ToastView.show(getString(R.string.set_password_two));
			return;
		}
		if (!TextUtils.equals(payPassword, payPasswordTwo)) {
			ToastView.show(getString(R.string.password_error));
			return;
		}
		UpdatePayPwdRequestParam param = new UpdatePayPwdRequestParam();
		
		param.setCaptch(payPasswordCode);
		// Old password is sent empty and type fixed at "0"; the SMS code stands in for the old
		// password in both title modes.
		param.setOldPwd("");
		param.setType("0");
		param.setPayPwd(payPassword);
		UpdatePayPwdRequestObject request = new UpdatePayPwdRequestObject();
		request.setParam(param);
		httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1163", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject t) {
				// The local member record is only refreshed once the server has confirmed the
				// change.
				updateUser();
			}
			@Override
			public void onError(ResponseBaseObject t) {
				if (!TextUtils.equals(t.getErrorCode(), "00022")) {
					ToastView.show(t.getErrorMsg());
				}
			}
		});
	}
	
	private void updateUser() {
		showProgressDialog(getString(R.string.loading));
		MemberInfoRequestObject requestObject = new MemberInfoRequestObject();
		UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
		// With no cached member, the request is still sent, using an empty member id.
		if (user == null) {
			user = new UserInfoResponseParam();
			user.setMemberId("");
		}
		MemberInfoParamObject param = new MemberInfoParamObject();
		param.setMemberId(user.getMemberId());
		requestObject.setParam(param);
		httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
			@Override
			public void onSuccess(MemberInfoResponseObject t) {
				dismissProgressDialog();
				ToastView.show(getString(R.string.Setting_up_payment_password_success));
				UserInfoResponseParam member = t.getMember();
				// The refreshed member replaces both the stored copy and the application's copy
				// before the screen closes.
				SaveObjectTool.saveObject(member);
				CustomApplication.setMember(member);
				finish();
			}

			@Override
			public void onError(MemberInfoResponseObject t) {
				dismissProgressDialog();
			}
		});
	}
}
