/*
 * Pages through news records filtered by area code and turns each into a response record with a
 * formatted create date and empty-string defaults for title and content. A request arriving at
 * page 1 gets a fresh first-query time stamped on its pagination. Later pages must carry that time
 * back, which isAppRequestValid enforces. The same model drives both the list query and the count
 * query, so totalCount matches the filter used for the page.
 */
package com.evlavik.action.qcNews;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.qcNews.QcNewsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcNewsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcNews.QcNewsListRequestParam;
import com.evlavik.model.request.qcNews.QsNewsListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcNews.QcNewsListResponseObject;
import com.evlavik.model.response.qcNews.QcNewsListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class QcNewsListAction  extends BaseAction<QsNewsListRequestObject> {
    @Override
    protected void doBusiness(QsNewsListRequestObject request, ResponseBaseObject responseBase)
            throws ServiceException {
        QcNewsListResponseObject res = (QcNewsListResponseObject) responseBase;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        
        Date nowDate = new Date();
		try {
			// Only page 1 gets a new anchor time; later pages keep the client's value. A
			// formatting failure in DateUtil becomes DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		} 
		
		request.getParam().setPagination(request.getPagination());
		
		//参数组装
		QcNewsModel model=buildInsertParam(request);
		
		//数据库操作
		List<QcNewsModel> list=QcNewsDao.queryByList(model);
		
		//设置返回值，查询首页的话，记录首次查询时间
        if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else {
			res.setFirstQueryTime("");
		}
        // The count runs on the same model as the list, so the area filter and pagination it
        // carries apply to both.
        buildSuccessResponse(res, list, QcNewsDao.queryByCount(model));
    }
    
    /**
     * 获取参数
     * @param request
     * @return
     */
    private QcNewsModel buildInsertParam(QsNewsListRequestObject request) {
    	// Only pagination and areacode are copied, so the queries filter on nothing else from the
    	// request.
    	QcNewsModel model=new QcNewsModel();
    	model.setPagination(request.getPagination());
    	model.setAreacode(request.getParam().getAreacode());
		return model;
	}

	/**
     * 组装返回参数
     * @param response
     * @param list
     * @param total
     * @throws ServiceException
     */
    private void buildSuccessResponse(QcNewsListResponseObject response, List<QcNewsModel> list,int total) throws ServiceException {
    	// A null list yields an empty recordList; totalCount is still set from the count query.
    	List<QcNewsListResponseParam> recordList = new ArrayList<>();
    	if (list!=null) {
			for (QcNewsModel model : list) {
				QcNewsListResponseParam param = new QcNewsListResponseParam();
				param.setRecordId(model.getId());
				param.setCreateDate(DateUtil.getPlusTime2(model.getCreatedate()));
				param.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
				param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
				recordList.add(param);
			}
		}
    	response.setTotalCount(total);
		response.setRecordList(recordList);
	}

    @Override
    protected boolean isAppRequestValid(QsNewsListRequestObject request) throws ServiceException {
        // A null request gives false. A missing param is replaced with an empty one so doBusiness
        // can read getParam() without a null check. Page 1 must arrive with a blank first-query
        // time and pages above 1 with a non-blank one. Version, platform and device number must
        // all be non-empty.
        boolean valid = false;
        if (request != null) {
        	if (request.getParam() == null) {
				request.setParam(new QcNewsListRequestParam());
			}
            
			if (request.getPagination().getPage() == 1
					&& StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())) {
				valid = false;
			} else if (request.getPagination().getPage() > 1
					&& StringUtils.isBlank(request.getPagination().getFirstQueryTime())) {
				valid = false;
			} else if (StringUtils.isEmpty(request.getVersion()) || StringUtils.isEmpty(request.getPlatform())
					|| StringUtils.isEmpty(request.getAppDeviceNumber())) {
				valid = false;
			} else {
				valid = true;
			} 
        	
        }
        return valid;
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return QsNewsListRequestObject.class;
    }

	@Override
	protected ResponseBaseObject getResponseObject() {
		// doBusiness casts its response to QcNewsListResponseObject, so this type and that cast
		// must change together.
		return new QcNewsListResponseObject();
	}

  
}
