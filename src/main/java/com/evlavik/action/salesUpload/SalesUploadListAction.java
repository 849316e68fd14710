/*
 * Returns one page of the calling member's sales upload records with isdeleted "0", filtered by
 * type, search name and status, together with a total count. After the user and token checks, page
 * 1 gets a fresh first-query time stamped into the request pagination. A single SalesUploadModel
 * then serves as the filter for both queryByList and queryByCount. Each row is mapped to a
 * response item, and the time spent from the start of the queries through the mapping is logged as
 * DB time.
 */
package com.evlavik.action.salesUpload;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.salesUpload.SalesUploadDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SalesUploadModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.salesUpload.SalesUploadListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.salesUpload.SalesUploadListResponseObject;
import com.evlavik.model.response.salesUpload.SalesUploadListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SalesUploadListAction extends BaseAction<SalesUploadListRequestObject> {

	@Override
	protected void doBusiness(SalesUploadListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		SalesUploadListResponseObject suro = (SalesUploadListResponseObject) responseBase;
		suro.setErrorCode(AppErrorCode.SUCCESS.getCode());
		suro.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 验证会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		} else {
			// 验证token
			if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
				throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}
		long beginTime = System.currentTimeMillis();
		Date nowDate = new Date();
		// 查询第一页时，首次查询时间记为系统当前时间
		try {
			// Only page 1 resets the first-query time; later pages keep whatever value the client
			// sent in its pagination.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any exception in this block becomes DATE_FORMMATE_FAIL, including one caused by a
			// null pagination.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The list and the total count use the same filter object, so both apply identical
		// conditions, including isdeleted "0" and the caller as owner.
		SalesUploadModel page = new SalesUploadModel();
		page.setType(request.getParam().getType());
		page.setName(request.getParam().getSearchName());
		page.setQueryStatus(request.getParam().getStatus());
		page.setPagination(request.getPagination());
		page.setIsdeleted("0");
		page.setMemberid(request.getUserId());
		List<SalesUploadModel> list = SalesUploadDao.queryByList(page);
		// For page 0 or higher, the stored first-query time is echoed back; a negative page
		// returns an empty string.
		if (request.getPagination().getPage() >= 0) {
			suro.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			suro.setFirstQueryTime("");
		}

		List<SalesUploadListResponseParam> resList = new ArrayList<SalesUploadListResponseParam>();
		// A null or empty result still produces an empty data list, never null.
		if (list != null && list.size() > 0) {
			for (SalesUploadModel lists : list) {
				SalesUploadListResponseParam model = new SalesUploadListResponseParam();
				model.setName(lists.getName());
				model.setPhone(lists.getPhone());
				model.setAreaCode(lists.getAreaid());
				model.setAddress(lists.getAddr());
				model.setLat(lists.getLat());
				model.setLng(lists.getLng());
				model.setCatetype(lists.getCatetype());
				model.setImgurl(lists.getImgurl());
				model.setType(lists.getType());
				// recordId carries the row id, the value SalesUploadAddAction accepts to edit a
				// record.
				model.setRecordId(lists.getId());
				model.setAuditStatus(lists.getAuditstatus());
				model.setCreateDate(DateUtil.getPlusTime2(lists.getCreatedate()));
				resList.add(model);
			}
		}
		suro.setData(resList);
		// The count runs after the list query, on the same filter, and is included in the logged
		// time.
		suro.setTotalCount(SalesUploadDao.queryByCount(page));
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return SalesUploadListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new SalesUploadListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(SalesUploadListRequestObject request) throws ServiceException {
		// The token is not required here because doBusiness checks it; the type, however, must be
		// non-blank.
		return (request != null && !StringUtils.isBlank(request.getUserId()) && request.getParam() != null && !StringUtils.isBlank(request
				.getParam().getType()) && !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform()));
	}

}
