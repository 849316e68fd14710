/*
 * Serves the detail page of one city-circle post. doBusiness loads the post by the requested id
 * and bumps both its stored view count and a separate browse record. When a user id is present it
 * also looks up the caller's collect and like counts, then hands the loaded model to
 * buildSuccessResponse, which builds the response record. The post must be found before anything
 * is written. A failed browse-record write does not abort the request; it leaves an error code on
 * an otherwise complete response.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.cityCircle.CityCircleBrowseDao;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.cityCircle.CityCircleZanDao;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleBrowseModel;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.CityCircleZanModel;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseParam;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName CityCircleInfoAction
 * @Descrp 同城圈 图文详情页
 * 
 */
public class CityCircleInfoAction extends
		BaseAction<CityCircleInfoRequestObject> {

	@Override
	protected Class<CityCircleInfoRequestObject> getRequestObject() {
		return CityCircleInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityCircleInfoResponseObject();
	}

	@Override
	protected void doBusiness(CityCircleInfoRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		CityCircleInfoResponseObject res = (CityCircleInfoResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		CityCircleModel isExsist = new CityCircleModel();
		// The login user id goes into the query only when non-blank; anonymous callers query by
		// post id alone.
		isExsist.setId(request.getParam().getCityCircleId());
		if(StringUtils.isNotBlank(request.getUserId())){
			isExsist.setLoginUserid(request.getUserId());
		}
		isExsist = CityCircleDao.queryByModel(isExsist);
		// A missing post aborts with CITYCIRCLE_IS_NOT_EXSISTS before any counter is written.
		if (isExsist == null) {
			throw new ServiceException(
					AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS,
					AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
		}
		// The update model carries only the id and the new count: a stored 5 is written as 6, and
		// a null count is written as 0. isExsist keeps the value read before this update, so in
		// that example the response still reports 5.
		CityCircleModel update = new CityCircleModel();
		update.setId(isExsist.getId());
		update.setBroNum(isExsist.getBroNum()==null?(long)0:isExsist.getBroNum()+1);
		CityCircleDao.updateCircle(update);
		
		//增加浏览记录
		CityCircleBrowseModel model= CityCircleBrowseDao.queryByCircleId(isExsist.getId());
		CityCircleBrowseModel browseModel=new CityCircleBrowseModel();
		int flag;
		// The first view creates the browse row under a fresh UUID with browse_num 0. Later views
		// write the previous count plus one, with null counting as 0, so 0 becomes 1, then 2.
		if(model==null){
			//没有浏览记录
			browseModel.setId(UUID.randomUUID().toString());
			browseModel.setCircle_id(isExsist.getId());
			browseModel.setBrowse_num(0);
			flag = CityCircleBrowseDao.add(browseModel);
		}else{
			//修改浏览量
			browseModel.setBrowse_num((model.getBrowse_num()==null?0:model.getBrowse_num())+1);
			browseModel.setId(model.getId());
			flag = CityCircleBrowseDao.update(browseModel);
		}
		// Fewer than one affected row only replaces the success code; processing continues and the
		// record is still built.
		if (flag < 1) {
			res.setErrorCode(AppErrorCode.CITYCIRCLEBROWSE_ADD_ERROR.getCode());
			res.setErrorMsg(AppErrorCode.CITYCIRCLEBROWSE_ADD_ERROR.getErrMsg());
		}
		int collentnum=0;
		int isDz=0;
		// Collect and like lookups run only for a logged-in caller; anonymous callers keep both
		// values at 0.
		if(StringUtils.isNotBlank(request.getUserId())){
			CollectsModel collectmodel = new CollectsModel();
			collectmodel.setMember_id(request.getUserId());
			collectmodel.setObject_id(request.getParam().getCityCircleId());
			//  获取是否收藏
			collentnum = CollectsDao.queryByModel(collectmodel);
			//是否赞
			CityCircleZanModel zanModel=new CityCircleZanModel();
			zanModel.setMember_id(request.getUserId());
			zanModel.setCircle_id(request.getParam().getCityCircleId());
			 isDz=CityCircleZanDao.queryZanCount(zanModel);
		}
		// The recorded time spans every DAO call above, from the post lookup through the like
		// count.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(res, isExsist,collentnum,isDz);
	}

	private void buildSuccessResponse(CityCircleInfoResponseObject response,
			CityCircleModel model,int collentnum,int isDz) throws ServiceException {
		CityCircleInfoResponseParam param = new CityCircleInfoResponseParam();
		// Image URLs are the RESOURCE_PATH dictionary value followed by a folder value:
		// cityCircle_img for post images and MEMBER_IMG for the author avatar.
		String circleFolder = DictionaryDao
				.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("cityCircle_img").getVal();
		String imgFolder = DictionaryDao
				.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("MEMBER_IMG")
						.getVal();
		param.setCityCircleid(StringUtils.defaultIfEmpty(model.getId(), ""));
		param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
		// A non-blank type name is appended to the title, so title "A" with type "B" becomes "A#
		// B  #".
		if(StringUtils.isNotBlank(model.getTypename())){
			param.setTitle(param.getTitle() + "#  " + model.getTypename() + "  #");
		}
		param.setCreatedate(StringUtils.defaultIfEmpty(model.getCreate_date(), ""));
		param.setBrowsenum(model.getBroNum()==null?0:model.getBroNum().intValue());
		param.setCommentnum(model.getCommentnum()==null?0:model.getCommentnum().intValue());
		param.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
		List<SysImg> imgList = model.getImgList();
		// Rewrites each SysImg of the model's list in place with the post-image folder prefixed;
		// blank paths become empty strings rather than a bare folder.
		if(imgList != null && imgList.size() > 0){
			for(SysImg s : imgList){
				s.setImg(StringUtils.isBlank(s.getImg()) ? "" : circleFolder + s.getImg());
			}
		}
		param.setImgList(imgList);
		param.setCollectnum(model.getCollectnum()!=null? model.getCollectnum():0);
		// Any positive myCollect maps to FoodShopModel.COLLECT_Y, and anything else to COLLECT_N.
		param.setIscollect(Constant.formatIntegerNum(model.getMyCollect()) > 0 ? FoodShopModel.COLLECT_Y:FoodShopModel.COLLECT_N);
		// A non-empty nickname wins; otherwise the name is Constant.conventPhone applied to the
		// phone.
		param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(), Constant.conventPhone(model.getPhone())));
		param.setMemberimg(StringUtils.isBlank(model.getMember_img()) ? "" : imgFolder + model.getMember_img());
		param.setRedType(StringUtils.defaultIfBlank(model.getRedtype(), "0"));
		param.setMoney(Constant.formatFloat2Num(model.getMoney()));
		param.setMemberid(model.getMember_id());
		param.setZanCount(model.getZanCount());
		param.setIsDz(isDz+"");
		param.setLastNum(model.getLastNum());
		// SHARE_CIRCLE holds a link template whose ${CODE} placeholder is replaced by the post id.
		// If the replace throws, for example a NullPointerException on a null id, an empty link is
		// sent.
		String shareLink = DictionaryDao.queryByCode("SHARE_CIRCLE").getVal();
		try{
			if(StringUtils.isNotBlank(shareLink)){
				shareLink=shareLink.replace("${CODE}", model.getId());
			}
		}catch (Exception e) {
			shareLink="";
		}
		param.setShareLink(shareLink);
		response.setRecord(param);
	}
	
	

	@Override
	protected boolean isAppRequestValid(CityCircleInfoRequestObject request)
			throws ServiceException {
		// The post id plus version, platform and device number are required. A user id is
		// optional, and its absence only skips the per-user lookups.
		return request != null
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getCityCircleId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

}
