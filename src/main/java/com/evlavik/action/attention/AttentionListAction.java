/*
 * Returns one page of the caller's non-deleted relation rows, together with a total count. After
 * the user and token check, the query and the count share one filter model holding the member id,
 * the deletion mark and the pagination. The first page stamps a first-query time that later pages
 * must send back, and isAppRequestValid enforces this. Each row is mapped to the image, name and
 * id of whichever side of the relation is not the caller.
 */
package com.evlavik.action.attention;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.attention.AttentionDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AttentionModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.attention.AttentionRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.attention.AttentionResponseObject;
import com.evlavik.model.response.attention.AttentionResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：关注列表
 */
public class AttentionListAction extends BaseAction<AttentionRequestObject> {

	@Override
	protected void doBusiness(AttentionRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		AttentionResponseObject attention = (AttentionResponseObject) responseBase;
		attention.setErrorCode(AppErrorCode.SUCCESS.getCode());
		attention.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		AttentionModel am = new AttentionModel();
		// "0" keeps only rows not marked deleted by the unfollow branch of AttentionAddAction.
		am.setIsdeleted("0");// 校验是否取消关注被使用
		am.setMemberid(request.getUserId());
		// The stamp is written into the request's pagination object, which is then attached to the
		// query model, so the query sees it on page 1 too.
		if (request.getPagination().getPage() == 1) { // 第一页记下首次查询时间，翻页时带回
			request.getPagination().setFirstQueryTime(com.evlavik.common.DateUtil.getPlusTime(new java.util.Date()));
		}
		am.setPagination(request.getPagination());
		List<AttentionModel> list = AttentionDao.queryByList(am);
		if (request.getPagination().getPage() >= 0) {
			// The first-query time is echoed back so the client can resend it unchanged on every
			// later page.
			attention.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			attention.setFirstQueryTime("");
		}
		// The count reuses the same filter model as the page query, so the total matches the
		// filtered rows rather than the page size.
		buildSuccessResponse(attention, list, AttentionDao.queryByCount(am), request.getUserId());
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
	}

	private void buildSuccessResponse(AttentionResponseObject attention, List<AttentionModel> list, int total,
			String userId) throws ServiceException {
		List<AttentionResponseParam> resList = new ArrayList<AttentionResponseParam>();
		if (list != null && list.size() > 0) {
			// The image prefix joins the RESOURCE_PATH and MEMBER_IMG dictionary values. It is
			// built once per response, and only when there are rows, so an empty page does no
			// dictionary lookups.
			String dic = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal()))
					.append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
			for (AttentionModel objs : list) {
				AttentionResponseParam param = new AttentionResponseParam();
				param.setStatus(objs.getStatus());
				param.setRecordId(objs.getId());
				// When the caller is the follower side (memberid), the followed member's fields
				// are shown; otherwise the memberid side is shown. For a caller "u1" and a row
				// with memberid "u1" and bymemberid "u2", the entry describes "u2".
				if (StringUtils.equals(userId, objs.getMemberid())) {
					param.setImgurl(Constant.initImg(objs.getByMemberImg(),dic));
					// Missing names become an empty string rather than null.
					param.setName(StringUtils.defaultIfEmpty(objs.getByMemberName(), ""));
					param.setMemberId(objs.getBymemberid());
				} else {
					param.setImgurl(Constant.initImg(objs.getMemberImg(),dic));
					param.setName(StringUtils.defaultIfEmpty(objs.getMemberName(), ""));
					param.setMemberId(objs.getMemberid());
				}
				resList.add(param);
			}
		}
		// The data list is always set, and it is empty when there are no rows.
		attention.setData(resList);
		attention.setTotalCount(total);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AttentionRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AttentionResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(AttentionRequestObject request) throws ServiceException {
		// Besides identity fields, the pagination must satisfy these rules: page and rows must
		// both be above 0; page 1 must arrive without a first-query time; any page above 1 must
		// carry one. For example, page 2 with a blank time fails, and page 1 with a time also
		// fails.
		return request != null && !StringUtils.isBlank(request.getUserId()) && !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !(request.getPagination().getPage() == 1
						&& StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
				&& !(request.getPagination().getPage() > 1
						&& StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
				&& request.getPagination().getPage() > 0 && request.getPagination().getRows() > 0;
	}

}
