/*
 * One page of withdrawal records, plus two summary amounts: the total already requested and the
 * amount still available. These sit on top of the fields inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.withdraw;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录列表返回对象
 */
public class WithdrawListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 提现记录列表 */
	private List<WithdrawListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	/** 已申请提现总额 */
	private Float totalWithdraw;

	/** 可提现金额 */
	private Float unWithdraw;

	public List<WithdrawListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<WithdrawListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * totalWithdraw and unWithdraw are Float wrappers and stay null when not set, whereas
	 * totalCount is an int that defaults to 0.
	 */
	public Float getTotalWithdraw() {
		return totalWithdraw;
	}

	public void setTotalWithdraw(Float totalWithdraw) {
		this.totalWithdraw = totalWithdraw;
	}

	public Float getUnWithdraw() {
		return unWithdraw;
	}

	public void setUnWithdraw(Float unWithdraw) {
		this.unWithdraw = unWithdraw;
	}
}
