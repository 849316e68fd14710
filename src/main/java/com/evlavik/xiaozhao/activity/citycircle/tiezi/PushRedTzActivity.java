/*
 * Collects a title, content and red-packet amount, checks them when the post button is tapped,
 * then sends one request that both creates the post and starts payment. The payment radio group
 * picks the route. Balance payment first asks for a numeric password in a dialog and sends it with
 * the request. The other route sends no password and, unless the server reports the payment
 * already done, passes the returned order string to the Alipay helper. Both routes end in
 * pushDone, which broadcasts a MainEvent, returns RESULT_OK and closes the screen; getMoney is the
 * single parser behind both the payment row's visibility and the amount check.
 */
package com.evlavik.xiaozhao.activity.citycircle.tiezi;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleAddResponseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.model.event.MainEvent;
import com.evlavik.xiaozhao.view.ToastView;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 发布红包帖子：填写内容和红包金额，支付宝或余额支付后发布
 */
public class PushRedTzActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Payment row; it starts hidden and is shown only while the amount field parses to a number
     * above zero.
     */
    @BindView(R.id.rl_pay)
    RelativeLayout mRlPay;
    @BindView(R.id.pci_type_tv)
    TextView pciTypeTv;

    private EditText inputTitleView;
    private EditText contentView;
    private EditText moneyView;
    private RadioGroup payGroup;
    private String cateId;
    private String circleType;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_red_tz);
        mUnbinder = ButterKnife.bind(this);
        // Launch extras fall back to defaults when the bundle is absent: circleType becomes "1",
        // and an empty cateId is still sent as the post type.
        cateId = bundle == null ? "" : bundle.getString("cateId", "");
        circleType = bundle == null ? "1" : bundle.getString("circleType", "1");
        name = bundle == null ? "" : bundle.getString("name", "");
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("发布红包帖");
        inputTitleView = (EditText) findViewById(R.id.input_title);
        contentView = (EditText) findViewById(R.id.input_content);
        moneyView = (EditText) findViewById(R.id.input_money);
        payGroup = (RadioGroup) findViewById(R.id.pay_group);
        findViewById(R.id.post_tbtn).setOnClickListener(this);
        pciTypeTv.setText(TextUtils.isEmpty(name) ? "红包帖" : name);
        // Hidden until the amount watcher sees a positive value; typing "5" shows it, while
        // clearing the field or typing "0" hides it again.
        mRlPay.setVisibility(View.GONE);
        moneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //填了金额才显示支付方式
                mRlPay.setVisibility(getMoney() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Parses the trimmed amount text; empty or non-numeric text such as "" or "abc" yields 0, so
     * callers treat bad input the same as no amount.
     */
    private float getMoney() {
        try {
            return Float.parseFloat(moneyView.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.post_tbtn) {
            return;
        }
        // Checks run in the order login, content, amount; the first failure shows a toast and
        // stops. The title is never checked, so an empty title is sent as is.
        if (!CustomApplication.isLogin()) {
            ToastView.show("请先登录");
            return;
        }
        if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
            ToastView.show("请填写帖子内容");
            return;
        }
        if (getMoney() <= 0) {
            ToastView.show("请填写红包金额");
            return;
        }
        // Any selection other than the balance button, including no selection, takes the Alipay
        // route.
        if (payGroup.getCheckedRadioButtonId() == R.id.pay_balance) {
            //余额支付先输入支付密码
            final EditText pwdView = new EditText(this);
            // Numeric password input, so the digits are masked.
            pwdView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            new android.app.AlertDialog.Builder(this).setTitle("请输入支付密码").setView(pwdView)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            String pwd = pwdView.getText().toString().trim();
                            // An empty password only shows a toast; the dialog has already closed,
                            // so the user must tap post again.
                            if (TextUtils.isEmpty(pwd)) {
                                ToastView.show("请输入支付密码");
                                return;
                            }
                            saveData(CityCircleModel.PAYTYPE_MYMONEY, pwd);
                        }
                    }).show();
        } else {
            saveData(CityCircleModel.PAYTYPE_ALIPAY, null);
        }
    }

    /**
     * 发布帖子（1050，redType=1）
     */
    private void saveData(final String paytype, String payPwd) {
        // The progress dialog is dismissed in both callbacks below, so every request outcome
        // clears it.
        showProgressDialog("正在发布...");
        CityCircleAddRequestObject object = new CityCircleAddRequestObject();
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        // City code comes from the stored user preferences, or an empty string if none has been
        // saved.
        param.setCitycode(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        param.setTitle(inputTitleView.getText().toString().trim());
        param.setContent(contentView.getText().toString().trim());
        param.setType(cateId);
        param.setCircleType(circleType);
        // Marks this as a red-packet post; the amount is re-read from the field, which onClick has
        // already checked is above zero.
        param.setRedType(CityCircleModel.REDTYPE_REDPACKET);
        param.setMoney(getMoney());
        param.setPaytype(paytype);
        param.setPayPwd(payPwd);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1050", new HttpTool.HttpCallBack<CityCircleAddResponseObject>() {
            @Override
            public void onSuccess(CityCircleAddResponseObject result) {
                dismissProgressDialog();
                // Payment counts as done only when a record exists and its isPayDone is "1".
                // Balance payments go straight to pushDone whatever payDone says, and so does an
                // Alipay request whose response has no param.
                boolean payDone = result.getRecord() != null && "1".equals(result.getRecord().getIsPayDone());
                if (!payDone && CityCircleModel.PAYTYPE_ALIPAY.equals(paytype) && result.getParam() != null) {
                    aliPay(result.getParam().getParamStr());
                } else {
                    pushDone();
                }
            }

            @Override
            public void onError(CityCircleAddResponseObject result) {
                dismissProgressDialog();
                // On failure the screen stays open with the entered data, and only the server's
                // error message is shown.
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    /**
     * Only a successful payment publishes the post; a failed payment shows a toast and leaves this
     * screen open.
     */
    private void aliPay(String orderInfo) {
        AliPayTool aliPayTool = new AliPayTool(this);
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                pushDone();
            }

            @Override
            public void onPayError(String info) {
                ToastView.show("支付失败");
            }
        });
        aliPayTool.pay(orderInfo);
    }

    private void pushDone() {
        ToastView.show("发布成功");
        // Posts MainEvent type 100 on the default bus before finishing, so subscribers learn of
        // the new post as this screen closes.
        EventBus.getDefault().post(new MainEvent(100));
        setResult(RESULT_OK);
        finish();
    }
}
