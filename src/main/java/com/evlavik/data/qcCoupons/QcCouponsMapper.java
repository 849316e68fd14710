package com.evlavik.data.qcCoupons;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.QcCouponsModel;

import java.util.List;

/**
 * 优惠券管理数据库模块
 */
public interface QcCouponsMapper<T> extends BaseMapper<T> {
    /**
	 * 查询满足条件的分页列表
	 * @param x
	 * @return
	 */
	public List<QcCouponsModel> queryByList(QcCouponsModel  x);
	
	/**
	 * 查询满足条件的总条数
	 * @param x
	 * @return
	 */
	public int queryByCount(QcCouponsModel  x);

    /**
     * 批量删除优惠券
     * @param x
     * @return
     */
    public int delBacth(QcCouponsModel  x);

    /**
     * 更新优惠券数量
     * @param id
     */
    public void updateCouponNum(String id);

}
