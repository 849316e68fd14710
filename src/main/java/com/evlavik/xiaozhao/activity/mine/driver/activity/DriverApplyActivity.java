/*
 * A form to apply as a driver. When an id extra is present, the form first loads that driver's
 * data to prefill every field. submit checks three required fields, builds the request from the
 * trimmed field texts, and posts it. With no id it uses the add code; with an id it uses the edit
 * code. On success the screen returns RESULT_OK and closes; on error the form stays open for
 * another try.
 */
package com.evlavik.xiaozhao.activity.mine.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.request.driverInfo.DriverInfoRequestParam;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 申请成为司机：没有司机信息时添加（1181），已申请未通过时带id修改（1182）
 */
public class DriverApplyActivity extends BaseActivity {
    /**
     * Read from the "id" extra. A null or empty value means a new application, which chooses the
     * add code in submit and skips the prefill.
     */
    private String driverId;
    private EditText nameView, idcardView, phoneView, carCodeView, carModelView, colorView, seatNumView,
            bankNameView, bankUserView, bankCodeView, notesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_apply);
        driverId = getIntent().getStringExtra("id");
        initDefaultTitleBar();
        titleView.setText("司机申请");
        nameView = (EditText) findViewById(R.id.et_name);
        idcardView = (EditText) findViewById(R.id.et_idcard);
        phoneView = (EditText) findViewById(R.id.et_phone);
        carCodeView = (EditText) findViewById(R.id.et_car_code);
        carModelView = (EditText) findViewById(R.id.et_car_model);
        colorView = (EditText) findViewById(R.id.et_color);
        seatNumView = (EditText) findViewById(R.id.et_seat_num);
        bankNameView = (EditText) findViewById(R.id.et_bank_name);
        bankUserView = (EditText) findViewById(R.id.et_bank_user);
        bankCodeView = (EditText) findViewById(R.id.et_bank_code);
        notesView = (EditText) findViewById(R.id.et_notes);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The prefill request is sent only when editing an existing application.
        if (!TextUtils.isEmpty(driverId)) {
            loadDriverInfo();
        }
    }

    /**
     * 已有的司机信息（1173），回填后修改
     */
    private void loadDriverInfo() {
        DriverInfoRequestParam param = new DriverInfoRequestParam();
        param.setDriverId(driverId);
        DriverInfoRequestObject request = new DriverInfoRequestObject();
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1173", new HttpTool.HttpCallBack<DriverInfoResponseObject>() {
            @Override
            public void onSuccess(DriverInfoResponseObject result) {
                // A null record leaves the form blank.
                DriverInfoResponseParam info = result.getRecord();
                if (info == null) {
                    return;
                }
                nameView.setText(StringUtils.avoidNull(info.getDriverName()));
                idcardView.setText(StringUtils.avoidNull(info.getDriverIdcard()));
                phoneView.setText(StringUtils.avoidNull(info.getPhone()));
                carCodeView.setText(StringUtils.avoidNull(info.getCarCode()));
                carModelView.setText(StringUtils.avoidNull(info.getCarModel()));
                colorView.setText(StringUtils.avoidNull(info.getColor()));
                seatNumView.setText(StringUtils.avoidNull(info.getSeatNum()));
                bankNameView.setText(StringUtils.avoidNull(info.getBankName()));
                bankUserView.setText(StringUtils.avoidNull(info.getBankUserName()));
                bankCodeView.setText(StringUtils.avoidNull(info.getBankCode()));
                notesView.setText(StringUtils.avoidNull(info.getNotes()));
            }

            @Override
            public void onError(DriverInfoResponseObject result) {
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    /**
     * The trimmed text, so input made only of spaces counts as empty.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void submit() {
        // Only the name, phone and plate number are required. The other fields are sent as empty
        // strings when left blank.
        if (TextUtils.isEmpty(text(nameView))) {
            ToastView.show("请填写司机姓名");
            return;
        }
        if (TextUtils.isEmpty(text(phoneView))) {
            ToastView.show("请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(text(carCodeView))) {
            ToastView.show("请填写车牌号");
            return;
        }
        DriverRequestParam param = new DriverRequestParam();
        // This stays null for a new application.
        param.setDriverId(driverId);
        param.setDriverName(text(nameView));
        param.setDriverIdcard(text(idcardView));
        param.setPhone(text(phoneView));
        param.setCarCode(text(carCodeView));
        param.setCarModel(text(carModelView));
        param.setColor(text(colorView));
        // "5" is sent as 5. An empty field, non-digits, or a value beyond the int range throws
        // NumberFormatException, and the seat count is sent as null.
        try {
            param.setSeatNum(Integer.valueOf(text(seatNumView)));
        } catch (NumberFormatException e) {
            param.setSeatNum(null);
        }
        param.setBankName(text(bankNameView));
        param.setBankUserName(text(bankUserView));
        param.setBankCode(text(bankCodeView));
        param.setNotes(text(notesView));
        DriverRequestObject request = new DriverRequestObject();
        request.setParam(param);
        // Chooses the add endpoint code when there is no driverId and the edit code otherwise.
        String code = TextUtils.isEmpty(driverId) ? "1181" : "1182";
        // Both callbacks dismiss this dialog, so it cannot stay open after the request ends.
        showProgressDialog("正在提交...");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=" + code, new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show("提交成功，请等待审核");
                // RESULT_OK tells a caller that used startActivityForResult that the submission
                // went through.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject result) {
                // On error the screen stays open with the entered values intact, so the user can
                // correct them and resubmit.
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
