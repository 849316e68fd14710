/*
 * Lets the user turn their points into a red packet. Each time the screen starts, it reads the
 * cached user info and shows the available points as the input hint; tapping the action bar copies
 * that full amount into the input. Submitting checks that the entry is a positive number and posts
 * a transform request. On success it makes a second request that reloads the member record, stores
 * it both locally and in the application, and returns RESULT_OK before closing. The progress
 * dialog opened before the first request is dismissed only when this chain ends or when either
 * request fails.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 积分转换成红包页面
 */

public class IntegralToRedPacketActivity extends BaseActivity implements View.OnClickListener {
    private Button button;
    private TextView actionBarView;
    private EditText contentView;
    /**
     * Available points taken from the cached user info, refreshed by initData on every onStart; it
     * stays 0 until the first start.
     */
    private float integral=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_to_red_packet);
        initView();

    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("转换成红包");
        contentView = (EditText) findViewById(R.id.input_content);
        actionBarView = (TextView) findViewById(R.id.action_bar);
        button = (Button) findViewById(R.id.submit);
        actionBarView.setOnClickListener(this);
        button.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate re-reads the cached balance every time the
        // screen becomes visible again.
        initData();
    }

    private void initData() {
        UserInfoResponseParam param = SaveObjectTool.openUserInfoResponseParam();
        integral=param.getIntegral();
        // A float is concatenated in decimal form, so a cached balance of 120 gives a hint ending
        // in "120.0".
        String content="可转"+getString(R.string.qd)+integral;
        contentView.setHint(content);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.submit:
                submit();
                break;
            case R.id.action_bar:
                // Appending to "" turns the float into text such as "50.0", which submit later
                // parses back with Float.parseFloat.
                contentView.setText(integral+"");
                break;
        }

    }

    /**
     * Three checks share one toast: empty text, text that is not a float, and values at or below
     * zero. For example "abc" fails the parse, "0" and "-3" fail the sign check, and "2.5" passes
     * through to the request.
     */
    private void submit() {
        String content=contentView.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastView.show(getString(R.string.please_enter_qd));
            return;
        }
        float value;
        try{
            value=Float.parseFloat(content);
        }catch(NumberFormatException e){
            ToastView.show(getString(R.string.please_enter_qd));
            return;
        }
        if(value<=0){
            ToastView.show(getString(R.string.please_enter_qd));
            return;
        }
        IntegralTransformRequestObject requestObject=new IntegralTransformRequestObject();
        IntegralTransformRequestParam param=new IntegralTransformRequestParam();
        param.setIntegral(value);
        requestObject.setParam(param);
        // The dialog stays open across both requests; loadUser's callbacks or the error path here
        // close it.
        showProgressDialog("正在转换红包..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1094", new HttpTool.HttpCallBack<ResponseBaseObject>() {

            @Override
            public void onSuccess(ResponseBaseObject data) {
                // A successful conversion changes the balance, so the member record is fetched
                // again before the screen closes.
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject errObject) {
                dismissProgressDialog();
                ToastView.show(errObject.getErrorMsg());
            }
        });
    }

    /**
     * Builds a member-info request from the member id in the cached user info and replaces the
     * cached record with the one the server returns.
     */
    private void loadUser() {
        MemberInfoRequestObject object=new MemberInfoRequestObject();
        UserInfoResponseParam param=SaveObjectTool.openUserInfoResponseParam();
        MemberInfoParamObject param1=new MemberInfoParamObject();
        param1.setMemberId(param.getMemberId());
        object.setParam(param1);

        httpTool.post(object,  "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {

            @Override
            public void onSuccess(MemberInfoResponseObject data) {
                dismissProgressDialog();
                UserInfoResponseParam param=data.getMember();
                // The record is written to both local storage and the application, so later reads
                // of either, including initData, see the new points.
                SaveObjectTool.saveObject(param);
                CustomApplication.setMember(param);
                // RESULT_OK is set only after the refreshed member is stored, so a caller that
                // reacts to it can read the updated balance.
                setResult(RESULT_OK);
                finish();

            }
            @Override
            public void onError(MemberInfoResponseObject errObject) {
                dismissProgressDialog();
                ToastView.show(errObject.getErrorMsg());
            }
        });
    }


}
