/*
 * Driver dashboard keyed by the "id" extra: one POST loads the driver's profile and earnings,
 * fills the header and sets the open/close-car button label from the loaded state. Three tabs
 * create bus, ticket and deposit fragments for the same driver id when first chosen. Button taps
 * do nothing until a profile has loaded, because both actions read mInfo. The open-car toggle
 * posts the opposite state and then reloads the profile. Leaving driver mode needs a bank card on
 * file, a confirmation popup, and then an exit request after which the screen finishes with
 * RESULT_OK.
 */
package com.evlavik.xiaozhao.activity.mine.driver.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.request.driverInfo.DriverInfoRequestParam;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.BusFragment;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.DepositFragment;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.TicketFragment;
import com.evlavik.xiaozhao.activity.mine.driver.popup.ExitDriverPopup;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 司机中心：司机信息、收入，出车/收车，退出司机；班次、车票、押金三个页签
 */
public class DriverInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /** 司机id */
    private String mDriverId;
    /**
     * Last profile returned by loadInfo; null until a successful response carries a record, and it
     * gates both onClick and isOpenCar.
     */
    private DriverInfoResponseParam mInfo;

    private ImageView ivDriver;
    private TextView tvName;
    private TextView tvCar;
    private TextView tvScore;
    private TextView tvIncome;
    private TextView tvUnWithdraw;
    private Button btnOpenCar;

    private Fragment busFragment;
    private Fragment ticketFragment;
    private Fragment depositFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_center);
        mDriverId = getIntent().getStringExtra("id");
        initDefaultTitleBar();
        titleView.setText("司机中心");

        ivDriver = (ImageView) findViewById(R.id.iv_driver);
        tvName = (TextView) findViewById(R.id.tv_driver_name);
        tvCar = (TextView) findViewById(R.id.tv_driver_car);
        tvScore = (TextView) findViewById(R.id.tv_driver_score);
        tvIncome = (TextView) findViewById(R.id.tv_income);
        tvUnWithdraw = (TextView) findViewById(R.id.tv_un_withdraw);
        btnOpenCar = (Button) findViewById(R.id.btn_open_car);
        btnOpenCar.setOnClickListener(this);
        findViewById(R.id.btn_exit_driver).setOnClickListener(this);

        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // The tab is checked before loadInfo so the bus list shows at once; the fragments only
        // need mDriverId, not the loaded profile.
        rgTab.check(R.id.rb_bus);

        loadInfo();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.rb_ticket) {
            if (ticketFragment == null) {
                ticketFragment = TicketFragment.newInstance(mDriverId);
            }
            fragment = ticketFragment;
        } else if (checkedId == R.id.rb_deposit) {
            if (depositFragment == null) {
                depositFragment = DepositFragment.newInstance(mDriverId);
            }
            fragment = depositFragment;
        } else {
            if (busFragment == null) {
                busFragment = BusFragment.newInstance(mDriverId);
            }
            fragment = busFragment;
        }
        // commitAllowingStateLoss lets the swap run even after state was saved, accepting that it
        // may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    private void loadInfo() {
        DriverInfoRequestParam param = new DriverInfoRequestParam();
        param.setDriverId(mDriverId);
        DriverInfoRequestObject requestObject = new DriverInfoRequestObject();
        requestObject.setParam(param);
        // Called from onCreate and again after every successful open-car toggle, so the header
        // always reflects what the server reports.
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1173", new HttpTool.HttpCallBack<DriverInfoResponseObject>() {
            @Override
            public void onSuccess(DriverInfoResponseObject result) {
                mInfo = result.getRecord();
                // A success with no record still overwrites mInfo with null, so the buttons stop
                // responding and the header keeps its earlier text.
                if (mInfo == null) {
                    return;
                }
                GlideUtils.showImg(ivDriver, mInfo.getDriverImgUrl());
                tvName.setText(mInfo.getDriverName() + "  " + mInfo.getPhone());
                tvCar.setText(mInfo.getCarCode() + "  " + mInfo.getCarModel() + "  " + mInfo.getColor());
                tvScore.setText("评分 " + mInfo.getScore());
                tvIncome.setText("总收入 " + mInfo.getIncome() + "元");
                tvUnWithdraw.setText("可提现 " + mInfo.getUnWithdraw() + "元");
                showOpenCar();
            }

            @Override
            public void onError(DriverInfoResponseObject result) {
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    private boolean isOpenCar() {
        // Only the exact string "1" counts as open; "0", null, any other value, or a missing
        // profile all read as closed.
        return mInfo != null && "1".equals(mInfo.getIsOpencar());
    }

    private void showOpenCar() {
        // The label names the action the next tap performs: 收车 while open, 出车 while closed.
        btnOpenCar.setText(isOpenCar() ? "收车" : "出车");
    }

    @Override
    public void onClick(View v) {
        // Both actions read profile data, so taps before the first successful load are ignored.
        if (mInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_open_car:
                // Sends the opposite of the current state: "0" while open, "1" otherwise.
                openCar(isOpenCar() ? "0" : "1");
                break;
            case R.id.btn_exit_driver:
                // An empty bank code stops here with a prompt; the bank code, bank name and
                // account holder are handed to the popup.
                if (TextUtils.isEmpty(mInfo.getBankCode())) {
                    ToastView.show("请先完善银行卡信息");
                    return;
                }
                final ExitDriverPopup popup = new ExitDriverPopup(this, mInfo.getBankCode(), mInfo.getBankName(), mInfo.getBankUserName());
                popup.setExitDriver(new ExitDriverPopup.exitDriver() {
                    @Override
                    public void exitClick() {
                        // The popup is closed before exitDriver shows its progress dialog.
                        popup.dismiss();
                        exitDriver();
                    }
                });
                popup.showPopupWindow();
                break;
        }
    }

    /**
     * 出车/收车（命令1188）
     */
    private void openCar(final String isOpenCar) {
        // isOpenCar is sent exactly as onClick chose it, "1" or "0".
        DriverRequestParam param = new DriverRequestParam();
        param.setDriverId(mDriverId);
        param.setIsOpenCar(isOpenCar);
        DriverRequestObject requestObject = new DriverRequestObject();
        requestObject.setParam(param);
        // Both callbacks dismiss this dialog, so every path that shows it also hides it.
        showProgressDialog("提交中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1188", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                // Reloading instead of flipping mInfo locally makes the button label follow the
                // state the server now holds.
                loadInfo();
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    /**
     * 申请退出司机：状态5，后台置为待审核（命令1182）
     */
    private void exitDriver() {
        DriverRequestParam param = new DriverRequestParam();
        param.setDriverId(mDriverId);
        // Only the driver id and the state are set on this request.
        param.setState("5");
        DriverRequestObject requestObject = new DriverRequestObject();
        requestObject.setParam(param);
        showProgressDialog("提交中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1182", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show("已提交退出申请，请等待审核");
                // A caller that started this screen for a result learns the exit request was
                // accepted; the activity then closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
