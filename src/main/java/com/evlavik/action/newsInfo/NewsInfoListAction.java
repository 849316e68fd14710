package com.evlavik.action.newsInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.newsInfo.NewsInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewsInfoListAction extends BaseAction<NewsInfoListRequestObject>{

	/**
	 * Paged news list. The response carries the page records plus a total count computed with the
	 * same filter.
	 */
	@Override
	protected void doBusiness(NewsInfoListRequestObject request,	ResponseBaseObject responseBase) throws ServiceException {
		NewsInfoListResponseObject res=(NewsInfoListResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//1.设置分页参数信息
		Date nowDate=new Date();
		try{
			// Page 1 stamps a new first-query time from now. Later pages keep the time the client
			// sent back, so every page is queried against the same point.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		}catch(Exception e){
			// Any failure while stamping the time is reported as a date format error.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The param and the request share one pagination object, so the stamp above is visible
		// through both.
		request.getParam().setPagination(request.getPagination());
		//2.查询新闻列表
		NewsInfoModel model=this.buildInsertParam(request);
		List<NewsInfoModel> list=NewsInfoDao.queryByList(model);
		// Only a negative page number sends back an empty first-query time.
		if(request.getPagination().getPage()>=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		this.buildSuccessResponse(res,list,NewsInfoDao.queryByCount(model));
	}
	/**
	 * Copies the filters into the query model. Null filters are passed through unchanged, and the
	 * city code goes into the town ID field.
	 */
	private NewsInfoModel buildInsertParam(NewsInfoListRequestObject request){
		NewsInfoModel model=new NewsInfoModel();
		model.setPagination(request.getPagination());
		model.setType(request.getParam().getType());
		model.setIsHot(request.getParam().getIsHot());
		model.setTownid(request.getParam().getCitycode());
		model.setRecommend(request.getParam().getRecommend());
		return model;
	}
	private void buildSuccessResponse(NewsInfoListResponseObject res, List<NewsInfoModel> list,int total) throws ServiceException {
		List<NewsInfoListResponseParam> recordList=new ArrayList<NewsInfoListResponseParam>();		
		String imgFolder=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("newsInfo_img").getVal();
		if(list!=null&&list.size()>0){
			for(NewsInfoModel model:list){
				NewsInfoListResponseParam param=new NewsInfoListResponseParam();
				param.setNewsInfoId(model.getId());
				param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(),""));
				String date = model.getCreate_date();
				if (StringUtils.isNotBlank(date)) {
					// Keeps the first 16 characters of a non-blank date. A shorter value would
					// throw.
					date = date.substring(0,16);
				}
				if(date==null){
					date="";
				}
				param.setCreateDate(date);
				// The icon field is turned into a list of images. The first entry also becomes the
				// single cover image, or an empty string when there are none.
				List<String> imgList = Constant.formatStringToList(model.getIcon(),imgFolder);
				param.setImgList(imgList);
				if(imgList!=null &&imgList.size()>0){
					param.setImg(Constant.formatImgUrl(imgList.get(0),imgFolder));
				}else{
					param.setImg("");
				}
				param.setBrowserNum(Constant.formatIntegerNum(model.getBrowernum()));
				recordList.add(param);
			}
		}
		res.setTotalCount(total);
		res.setRecordList(recordList);
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return NewsInfoListRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new NewsInfoListResponseObject();
	}
	@Override
	protected boolean isAppRequestValid(NewsInfoListRequestObject request) throws ServiceException {
		// Checks only the envelope fields. Page and filter values are not validated here.
		return request==null
				||StringUtils.isEmpty(request.getAppDeviceNumber())
				||StringUtils.isEmpty(request.getVersion())
				||StringUtils.isEmpty(request.getPlatform())
				?false:true;
	}
}
