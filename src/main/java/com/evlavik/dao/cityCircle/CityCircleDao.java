/*
 * Persists city-circle posts and their images through MyBatis, with one session per public call.
 * Posting goes through insert, which runs under a class-wide lock so that reading the current
 * maximum order id and saving the next one cannot interleave within this JVM. insert also settles
 * payment: free posts are marked paid, and for add with the wallet pay type the member's balance
 * is debited in the same transaction. Images are normalised by buildImgList, then saved with the
 * post or swapped out in updateInfo. Every failure becomes a ServiceException, and business errors
 * raised in insert pass through unchanged.
 */
package com.evlavik.dao.cityCircle;

import com.evlavik.common.Constant;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityCircle.CityCircleMapper;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 同城圈
 */
public class CityCircleDao {
    /** 图片对象类型：同城圈 */
    private static final String IMG_TYPE = "2";
    /** 生成订单号的锁 */
    private static final Object ORDER_LOCK = new Object();

    /**
     * 发布同城圈（选择零钱支付时直接扣除余额）
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int add(CityCircleModel model) throws ServiceException {
        // Passing true lets insert debit the member's balance when paytype is the wallet type.
        return insert(model, true);
    }

    /**
     * 发布同城帖（只保存，付款另行发起）
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int addNew(CityCircleModel model) throws ServiceException {
        // With false, a positive amount is never charged here, so the post keeps whatever
        // paystatus the model already carries.
        return insert(model, false);
    }

    /**
     * 保存同城圈及其图片，生成订单号并处理支付状态
     *
     * @param model
     * @param payByMyMoney 零钱支付时是否在此扣款
     * @return
     * @throws ServiceException
     */
    private static int insert(CityCircleModel model, boolean payByMyMoney) throws ServiceException {
        // The lock is held for the whole transaction, so the maximum order id read below stays the
        // latest until this insert commits, as long as every insert runs through this class in one
        // JVM.
        synchronized (ORDER_LOCK) {
            SqlSession session = null;
            // se remembers a business error thrown inside the try, so the catch can roll back and
            // then rethrow it unchanged instead of wrapping it as CONNECT_DB_FAIL.
            ServiceException se = null;
            int flag;
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
                SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
                UserMapper userMapper = session.getMapper(UserMapper.class);
                // 1. 生成订单号
                String maxOrderid = dao.queryMaxOrderid();
                // Order ids count up from the current maximum: no rows gives 1, and "1041 " gives
                // 1042 after trimming. A non-numeric maximum throws and ends up as
                // CONNECT_DB_FAIL.
                model.setOrderid(StringUtils.isBlank(maxOrderid) ? 1L : Long.parseLong(maxOrderid.trim()) + 1);
                // 2. 支付状态
                if (model.getMoney() == null) {
                    // A missing amount is written back as 0, so the post is handled as free.
                    model.setMoney(0f);
                }
                // The amount and, later, the balance both pass through Constant.formatFloat2Num,
                // so the comparisons use the same normalised values.
                float money = Constant.formatFloat2Num(model.getMoney());
                // A zero or negative amount needs no payment, so the post is marked paid at once.
                if (money <= 0f) {
                    // 无需支付
                    model.setPaystatus(CityCircleModel.PAYSTATUS_YES);
                    model.setPaydate(new Date());
                } else if (payByMyMoney && StringUtils.equals(model.getPaytype(), CityCircleModel.PAYTYPE_MYMONEY)) {
                    UserModel user = userMapper.queryById(model.getMember_id());
                    // An unknown member id aborts with MEMBER_ISNOT_EXIST before anything is
                    // written.
                    if (user == null) {
                        se = new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
                        throw se;
                    }
                    // An insufficient balance, e.g. 4.50 held against 5.00 due, aborts with
                    // ORDER_ADD_MYMONEY_NOTENUGHT.
                    if (Constant.formatFloat2Num(user.getMoney()) < money) {
                        se = new ServiceException(AppErrorCode.ORDER_ADD_MYMONEY_NOTENUGHT, AppErrorCode.ORDER_ADD_MYMONEY_NOTENUGHT.getErrMsg());
                        throw se;
                    }
                    UserModel u = new UserModel();
                    u.setId(user.getId());
                    // Only id and the three amounts are set: money is the negated charge, e.g.
                    // -5.0 for 5.00 due, and integral and red_packet are 0.
                    u.setMoney(-money);
                    u.setIntegral(0f);
                    u.setRed_packet(0f);
                    // If no user row is updated, the post aborts with CONNECT_DB_FAIL before it is
                    // saved.
                    if (userMapper.updateMoney(u) < 1) {
                        se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw se;
                    }
                    // The post is marked paid in the same transaction as the debit, so both commit
                    // or both roll back.
                    model.setPaystatus(CityCircleModel.PAYSTATUS_YES);
                    model.setPaydate(new Date());
                }
                // 3. 图片数量
                List<SysImg> imgList = buildImgList(model.getImgList(), model.getId());
                // The stored count is the number of images kept, e.g. three entries with one blank
                // path give 2.
                model.setImgs(0L + imgList.size());
                // 4. 保存
                flag = dao.add(model);
                // If the post inserts no row, the transaction aborts and any balance debit made
                // above is rolled back.
                if (flag < 1) {
                    se = new ServiceException(AppErrorCode.CITYCIRCLE_ADD_ERROR, AppErrorCode.CITYCIRCLE_ADD_ERROR.getErrMsg());
                    throw se;
                }
                if (imgList.size() > 0) {
                    imgMapper.addBatch(imgList);
                }
                // The debit, the post and the images commit together, and commit(true) forces the
                // commit even if MyBatis sees no pending change.
                session.commit(true);
            } catch (Exception e) {
                if (session != null) {
                    // The rollback is forced for the same reason, so a debit is undone whenever a
                    // later step fails.
                    session.rollback(true);
                }
                // Business errors keep their own code, and anything else becomes CONNECT_DB_FAIL
                // with the stack trace.
                if (se != null) {
                    throw se;
                }
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                        ExceptionUtils.getFullStackTrace(e));
            } finally {
                if (session != null) {
                    session.close();
                }
            }
            return flag;
        }
    }

    /**
     * 整理同城圈图片（补全主键、所属对象和类型，去掉空图片）
     *
     * @param list
     * @param circleId
     * @return
     */
    private static List<SysImg> buildImgList(List<SysImg> list, String circleId) {
        // Changes the given SysImg objects in place. Each kept image gets a new random UUID, so
        // calling this twice on the same list assigns new ids again.
        List<SysImg> imgList = new ArrayList<SysImg>();
        if (list != null) {
            for (SysImg img : list) {
                // Null entries and blank image paths are dropped, so a null or all-blank input
                // yields an empty list.
                if (img != null && StringUtils.isNotBlank(img.getImg())) {
                    img.setId(UUID.randomUUID().toString());
                    img.setObject_id(circleId);
                    img.setType(IMG_TYPE);
                    imgList.add(img);
                }
            }
        }
        return imgList;
    }

    /**
     * 查看同城圈详情
     *
     * @param id
     * @return
     * @throws ServiceException
     */
    public static CityCircleModel queryById(String id) throws ServiceException {
        SqlSession session = null;
        CityCircleModel record;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            // Returns null when no row matches, because no default object is put in its place
            // here.
            record = dao.queryById(id);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * 按条件查看同城圈详情（含登录用户的收藏、点赞信息）
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static CityCircleModel queryByModel(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        CityCircleModel record;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            record = dao.queryByModel(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * 按订单号查看同城圈
     *
     * @param orderId
     * @return
     * @throws ServiceException
     */
    public static CityCircleModel queryByOrderId(String orderId) throws ServiceException {
        SqlSession session = null;
        CityCircleModel record;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            record = dao.queryByOrderId(orderId);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * 查看同城圈列表
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static List<CityCircleModel> queryByList(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        List<CityCircleModel> record;
        try {
            // Before the query, the page value is replaced in the caller's own pagination object
            // by SysCode.getPager, using the page and row count. Without pagination the model is
            // passed on unchanged.
            if (model.getPagination() != null) {
                model.getPagination()
                        .setPage(SysCode.getPager(model.getPagination().getPage(),
                                model.getPagination().getRows()));
            }
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            record = dao.queryByList(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // A null result is replaced with an empty list, so callers never get null from this
        // method.
        return record == null ? new ArrayList<CityCircleModel>() : record;
    }

    /**
     * 查看同城圈总数
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int queryByCount(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        int record = 0;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            record = dao.queryByCount(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    /**
     * 修改同城圈信息（传入图片列表时替换原有图片）
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int updateInfo(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        int flag;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
            List<SysImg> imgList = null;
            // A null or empty image list means the current images are kept, and only a non-empty
            // list triggers a replacement.
            if (model.getImgList() != null && model.getImgList().size() > 0) {
                // A list whose entries are all blank still counts as non-empty here, so it deletes
                // every image and sets imgs to 0.
                imgList = buildImgList(model.getImgList(), model.getId());
                model.setImgs(0L + imgList.size());
            }
            flag = dao.updateBySelective(model);
            // Images are swapped only when the post row was updated, so an unknown id leaves the
            // image table untouched.
            if (flag >= 1 && imgList != null) {
                imgMapper.deleteImgs(model.getId());
                if (imgList.size() > 0) {
                    imgMapper.addBatch(imgList);
                }
            }
            // The update, the delete and the batch insert commit as one unit, and the catch rolls
            // back all of them.
            session.commit(true);
        } catch (Exception e) {
            if (session != null) {
                session.rollback(true);
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return flag;
    }

    /**
     * 修改同城圈（浏览量等统计字段）
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int updateCircle(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        int flag;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            // Runs the same selective update as updateInfo but never touches the images.
            flag = dao.updateBySelective(model);
            // If this fails, nothing is committed, and closing the session discards the pending
            // change.
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return flag;
    }

    /**
     * 修改同城圈状态（删除时置为无效）
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int edit(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        int flag;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper dao = session.getMapper(CityCircleMapper.class);
            // Its effect is the same as updateCircle, and only the fields the caller fills on the
            // model differ.
            flag = dao.updateBySelective(model);
            session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return flag;
    }
}
