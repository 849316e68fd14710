package com.evlavik.data.qcMemberCoupons;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.QcCouponsModel;
import com.evlavik.model.db.QcMemberCouponsModel;

import java.util.List;

/**
 * 优惠券管理数据库模块
 */
public interface QcMemberCouponsMapper<T> extends BaseMapper<T> {
    /**
	 * 查询满足条件的分页列表
	 * @param x
	 * @return
	 */
	public List<QcCouponsModel> queryByList(QcMemberCouponsModel  x);
	
	/**
	 * 查询满足条件的总条数
	 * @param x
	 * @return
	 */
	public int queryByCount(QcMemberCouponsModel  x);

    /**
     * 查询满足条件的分页列表
     * @param x
     * @return
     */
    public List<QcMemberCouponsModel> queryGetList(QcMemberCouponsModel  x);

    /**
     * 查询满足条件的总条数
     * @param x
     * @return
     */
    public int queryGetCount(QcMemberCouponsModel  x);

    /**
     * 查询优惠券活动记录详情
     * @param x
     * @return
     */
    public QcMemberCouponsModel queryByModel(QcMemberCouponsModel  x);
}
