package com.evlavik.data.qcMemberPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.QcMemberPacketModel;

import java.util.List;

/**
 * 会员红包 数据库模块
 */
public interface QcMemberPacketMapper<T> extends BaseMapper<T> {
    /**
	 * 查询满足条件的分页列表
	 * @param x
	 * @return
	 */
	public List<QcMemberPacketModel> queryByList(QcMemberPacketModel  x);
	
	/**
	 * 查询满足条件的总条数
	 * @param x
	 * @return
	 */
	public int queryByCount(QcMemberPacketModel  x);
    /**
     * 查询人气排行榜的列表
     * @param x
     * @return
     */
    public List<QcMemberPacketModel> queryRankingList(QcMemberPacketModel x);


    /**
     * 查询人气排行榜的总记录数
     * @param x
     * @return
     */
    public int queryRankingCount(QcMemberPacketModel x);

    /**
     * 判断当前用户是否可以获取当前商家红包
     * @param x
     * @return
     */
    public QcMemberPacketModel checkModel(QcMemberPacketModel x);

    /**
     * 领取记录列表查询
     * @param x
     * @return
     */
    public List<QcMemberPacketModel> shopSortList(QcMemberPacketModel x);

    /**
     * 查询当前可用金额
     * @param x
     * @return
     */
    public List<QcMemberPacketModel> queryMoney(String  x);
}
