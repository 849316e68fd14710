package com.evlavik.action.newsInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.newsInfo.NewsInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.newsInfo.NewsInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.newsInfo.NewsInfoResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：新闻详细.
 */
public class NewsInfoAction extends BaseAction<NewsInfoRequestObject>{

	/**
	 * Tells the base class which type to parse the request body into.
	 */
	@Override
	protected Class<NewsInfoRequestObject> getRequestObject() {
		return NewsInfoRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new NewsInfoResponseObject();
	}
	@Override
	protected void doBusiness(NewsInfoRequestObject request,	ResponseBaseObject responseBase) throws ServiceException {
		NewsInfoResponseObject res=(NewsInfoResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime=System.currentTimeMillis();
		//1.查询相应新闻记录是否存在
		NewsInfoModel model=NewsInfoDao.queryById(request.getParam().getNewsInfoId());
		if(model==null){
			//新闻记录不存在
			throw new ServiceException(AppErrorCode.News_IS_NOT_EXSISTS, AppErrorCode.News_IS_NOT_EXSISTS.getErrMsg());
		}
		//2.更新浏览次数
		NewsInfoDao.updateBrowserNum(request.getParam().getNewsInfoId());
		// The measured time covers both the lookup and the browse-count update.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		this.buildSuccessResponse(res,model);
	}
	private void buildSuccessResponse(NewsInfoResponseObject response, NewsInfoModel model) throws ServiceException {
		final int defaultCommentNum=0;
		NewsInfoResponseParam param=new NewsInfoResponseParam();
		// The image URL prefix is the resource root followed by the news image folder, both read
		// from the dictionary.
		String imgFolder=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("newsInfo_img").getVal();
		param.setNewsInfoId(StringUtils.defaultIfEmpty(model.getId(),""));
		param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(),""));
		String date = model.getCreate_date();
		if (StringUtils.isNotBlank(date)) {
			// Keeps the first 16 characters of a non-blank date. A shorter stored value would
			// throw here.
			date = date.substring(0,16);
		}
		if(date==null){
			date="";
		}
		param.setCreateDate(date);
		// A null comment count is reported as 0.
		param.setCommentnum(model.getCommentnum()!=null?model.getCommentnum():defaultCommentNum);
		param.setContent(model.getContent());
		// A blank icon gives an empty image, not the bare folder path.
		param.setImg(StringUtils.isBlank(model.getIcon())?"":imgFolder+model.getIcon());

		String shareLink = DictionaryDao.queryByCode("SHARE_NEWSINFO").getVal();

		// The share template's ${CODE} placeholder becomes the news ID. Any failure, such as a
		// null ID, yields an empty link.
		try {
			if (StringUtils.isNotBlank(shareLink)){
				shareLink = shareLink.replace("${CODE}", model.getId());
			}
		} catch (Exception e){
			shareLink = "";
		}


		param.setShareLink(shareLink);
		response.setRecord(param);
	}
	@Override
	protected boolean isAppRequestValid(NewsInfoRequestObject request) throws ServiceException {
		// Rejects the request if the news ID is blank or any envelope field (version, platform,
		// device number) is empty.
		return request==null||request.getParam()==null 
				||StringUtils.isBlank(request.getParam().getNewsInfoId())
				||StringUtils.isEmpty(request.getVersion())
				||StringUtils.isEmpty(request.getPlatform())
				||StringUtils.isEmpty(request.getAppDeviceNumber())
				?false:true;
	}
}
