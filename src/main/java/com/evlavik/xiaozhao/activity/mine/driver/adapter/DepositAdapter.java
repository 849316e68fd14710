/*
 * Binds deposit withdrawal records to item_driver_deposit rows, showing a description, the date,
 * the amount with a 元 suffix, and a status label.
 */
package com.evlavik.xiaozhao.activity.mine.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.driver.bean.DriverDepositListBean;
import com.evlavik.xiaozhao.comm.utils.StringUtils;

/**
 * 司机押金提现记录
 */
public class DepositAdapter extends BaseQuickAdapter<DriverDepositListBean.RecordListBean, BaseViewHolder> {

    public DepositAdapter() {
        super(R.layout.item_driver_deposit);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverDepositListBean.RecordListBean item) {
        // An empty info falls back to the generic 押金提现 label.
        helper.setText(R.id.deposit_info, StringUtils.isEmpty(item.info) ? "押金提现" : item.info)
                .setText(R.id.deposit_date, StringUtils.avoidNull(item.createDate))
                .setText(R.id.deposit_money, StringUtils.avoidNull(item.money) + "元")
                .setText(R.id.deposit_status, statusName(item.status));
    }

    /** 提现状态 0审核中 1已通过 2未通过 */
    private String statusName(String status) {
        if ("1".equals(status)) {
            return "已通过";
        }
        if ("2".equals(status)) {
            return "未通过";
        }
        // Anything other than "1" or "2", including null and codes not listed above, shows as 审核中.
        return "审核中";
    }
}
