/*
 * Shows a cooperation application form, validates the contact fields and posts the request. The
 * request carries the form values, a cooperation type taken from the radio group and the city
 * stored in the user's shared preferences. The screen closes only after the server accepts the
 * request.
 */
package com.evlavik.xiaozhao.activity.mine.xiaozhao;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evlavik.model.request.cooperationApply.CooperationApplyRequestObject;
import com.evlavik.model.request.cooperationApply.CooperationApplyRequestParam;
import com.evlavik.model.response.cooperationApply.CooperationApplyResponseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 申请合作：店铺合作 / 服务商合作（1207）
 */
public class SQHZActivity extends BaseActivity {
    private RadioGroup typeGroup;
    /**
     * Contact name and phone are required; the info field is optional.
     */
    private EditText nameView, phoneView, infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqhz);
        initDefaultTitleBar();
        titleView.setText("申请合作");
        typeGroup = (RadioGroup) findViewById(R.id.type_group);
        nameView = (EditText) findViewById(R.id.et_name);
        phoneView = (EditText) findViewById(R.id.et_phone);
        infoView = (EditText) findViewById(R.id.et_info);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Both values are trimmed, so whitespace-only input counts as empty.
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        // Name is checked before phone, so only the first missing field is reported.
        if (TextUtils.isEmpty(name)) {
            ToastView.show("请填写联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastView.show("请填写联系电话");
            return;
        }
        SharedPreferences sp = CustomApplication.getAppUserSharedPreferences();
        CooperationApplyRequestParam param = new CooperationApplyRequestParam();
        // Sends "1" when the service option is checked and "0" otherwise, which includes the case
        // where no button is checked and the id is -1.
        param.setType(typeGroup.getCheckedRadioButtonId() == R.id.type_service ? "1" : "0");
        param.setName(name);
        param.setPhone(phone);
        // Info is sent even when empty, as an empty string.
        param.setInfo(infoView.getText().toString().trim());
        // City code and name fall back to "" when nothing is stored under those keys.
        param.setAreaCode(sp.getString("cityCode", ""));
        param.setCityname(sp.getString("cityName", ""));
        CooperationApplyRequestObject request = new CooperationApplyRequestObject();
        request.setParam(param);
        // The dialog is dismissed in both callbacks.
        showProgressDialog("正在提交...");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1207", new HttpTool.HttpCallBack<CooperationApplyResponseObject>() {
            @Override
            public void onSuccess(CooperationApplyResponseObject result) {
                dismissProgressDialog();
                ToastView.show("申请已提交，请等待审核");
                // Finishes only on success; on error the form and its input stay for another try.
                finish();
            }

            @Override
            public void onError(CooperationApplyResponseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
