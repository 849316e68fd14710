/*
 * Popup that confirms a driver's request to quit, showing the bank card number with the bank name
 * on one line and the account holder's name on another. Cancel only dismisses the popup. Submit
 * only forwards to the exitDriver callback registered through setExitDriver and does not dismiss,
 * so closing is left to that callback's owner.
 */
package com.evlavik.xiaozhao.activity.mine.driver.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;

import razerdp.basepopup.BasePopupWindow;

public class ExitDriverPopup extends BasePopupWindow {
    private TextView mTvBankCode = findViewById(R.id.tv_bank_code);
    private TextView mTvBankAddress = findViewById(R.id.tv_bank_address);
    private TextView mTvCancel = findViewById(R.id.tv_cancel);
    private TextView mTvSubmit = findViewById(R.id.tv_submit);
    /**
     * Stays null until setExitDriver is called, so a submit tap before then does nothing.
     */
    private exitDriver mExitDriver;

    public ExitDriverPopup(Context context, String bankCode, String bankName, String realName) {
        super(context);
        mTvBankCode.setText(String.format("%s  %s", bankCode, bankName));
        mTvBankAddress.setText(String.format("开户人  %s", realName));

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mExitDriver!=null){
                    mExitDriver.exitClick();
                }
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_exit_driver);
    }

    public void setExitDriver(exitDriver exitDriver) {
        mExitDriver = exitDriver;
    }

    /**
     * Single-method callback that the caller implements to carry out the actual quit when submit
     * is tapped.
     */
    public interface exitDriver{
        void exitClick();
    }
}
