/*
 * Lets the user withdraw reward money to a chosen bank card. The available balance and a type code
 * arrive as extras. A bank card is picked through BankListActivity and comes back via
 * onActivityResult, which fills cardId. submit validates the entered amount against cardId and the
 * balance, posts the request and, on success, finishes with RESULT_OK.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.consume.RewardWithdrawApplyRequestObject;
import com.evlavik.model.request.consume.RewardWithdrawApplyRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

public class RewardWithdrawActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout bankBar;
    private TextView bankNameView;
    private TextView bankCardView;
    private EditText moneyView;
    private Button allButton;
    private Button submitButton;
    private String cardId;
    private double money;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txmoney);
        try{
            // Missing extras default to 0; with no "money" extra, every positive amount fails the
            // balance check.
            this.money = getIntent().getDoubleExtra("money",0);
            this.type = getIntent().getIntExtra("type",0);
        }catch(Exception e){
            e.printStackTrace();
            this.type = 0 ;
        }
        initView();
    }


    private void initView() {
        initDefaultTitleBar();
        titleView.setText("提现");
        bankBar = (RelativeLayout) findViewById(R.id.bank_info);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        bankCardView = (TextView) findViewById(R.id.bank_card);
        moneyView = (EditText) findViewById(R.id.input_content);
        allButton = (Button) findViewById(R.id.action_bar);
        submitButton = (Button) findViewById(R.id.submit);
        bankBar.setOnClickListener(this);
        allButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The hint shows the balance through NumberFormatTool, the same formatting the fill-all
        // button uses.
        moneyView.setHint("可提现金额"+ NumberFormatTool.numberFormat(money));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_info:
                // The request code is 1001, but onActivityResult checks only the result code, not
                // the request code.
                startActivityForResult(new Intent(this, BankListActivity.class), 1001);
                break;
            case R.id.action_bar:
                // This fills the field with the whole balance; submit later parses that text back
                // into a number.
                moneyView.setText(NumberFormatTool.numberFormat(money));
                break;
            case R.id.submit:
                submit();
                break;
        }
    }


    private void submit() {
        // Checks run in a fixed order and stop at the first failure: card chosen, amount entered,
        // parseable, positive, not above the balance, and at least 10. Non-numeric text gets the
        // same prompt as an empty field. With a balance of 50, entering 60 or 5 is rejected.
        if (TextUtils.isEmpty(cardId)) {
            ToastView.show("请选择提现银行卡");
            return;
        }
        String m = moneyView.getText().toString().trim();
        if (TextUtils.isEmpty(m)) {
            ToastView.show("请输入提现金额");
            return;
        }
        float outMoney;
        try {
            outMoney = Float.parseFloat(m);
        } catch (NumberFormatException e) {
            ToastView.show("请输入提现金额");
            return;
        }
        if (outMoney <= 0) {
            ToastView.show("请输入提现金额");
            return;
        }
        if (outMoney > money) {
            ToastView.show("提现金额不能大于" + money + "元");
            return;
        }
        if(outMoney < 10){
            ToastView.show("提现金额不能小于10元");
            return;
        }
        RewardWithdrawApplyRequestObject param = new RewardWithdrawApplyRequestObject();
        RewardWithdrawApplyRequestParam info = new RewardWithdrawApplyRequestParam();
        info.setBankId(cardId);
        // The amount is truncated to whole units, so 12.7 is sent as 12. The type is sent as text,
        // so 0 becomes "0".
        info.setMoney((int) outMoney);
        info.setType(type + "");
        param.setParam(info);
        showProgressDialog("正在提现申请..");
        httpTool.post(param, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1104", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject responseBaseObject) {
                dismissProgressDialog();
                // RESULT_OK tells the launching screen the application was accepted. On error the
                // screen stays open so the user can retry.
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onError(ResponseBaseObject errMsg) {
                dismissProgressDialog();
                ToastView.show(errMsg.getErrorMsg());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick updates the card; a cancelled pick keeps the previous cardId and
        // labels.
        if (resultCode == RESULT_OK) {
            cardId = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            String bankCard = data.getStringExtra("card");
            bankNameView.setText(name);
            bankCardView.setText(bankCard);
        }
    }
}
