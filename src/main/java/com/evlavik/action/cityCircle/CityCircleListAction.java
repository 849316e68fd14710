/*
 * Returns one page of city-circle posts filtered by the request's type, city, author, district,
 * topic and keyword fields. doBusiness fixes the paging anchor time on page 1 and builds one
 * filter model with buildInsertParam, used for both the page query and the total count. It logs a
 * keyword search for logged-in callers and passes the rows to buildSuccessResponse. That method
 * converts each row into a response item and fills the author header when the filter names an
 * author.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.cityCircle.CityCircleZanDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.historySearch.HistorySearchDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.CityCircleZanModel;
import com.evlavik.model.db.HistorySearchModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * @Title: CityCircleListAction.java
 * @Package com.evlavik.action.cityCircle
 * 同城圈列表
 */
public class CityCircleListAction extends BaseAction<CityCircleListRequestObject> {

		@Override
		protected void doBusiness(CityCircleListRequestObject request, ResponseBaseObject response)
				throws ServiceException {
			CityCircleListResponseObject res = (CityCircleListResponseObject) response;
			res.setErrorCode(AppErrorCode.SUCCESS.getCode());
			res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			Date nowDate = new Date();
			// On page 1 the server sets firstQueryTime from DateUtil.getPlusTime of now; later
			// pages keep whatever firstQueryTime the client sent back. Any exception here,
			// including one from a null pagination object, is reported as DATE_FORMMATE_FAIL.
			try {
				int page = request.getPagination().getPage();
				if (page == 1) {
					request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
				}
			} catch (Exception e) {
				throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
			}
			// The same pagination object is shared by reference with the param and, through
			// buildInsertParam, with the filter model, so the anchor set above reaches the query.
			request.getParam().setPagination(request.getPagination());
			// 初始化同城圈查询参数
			CityCircleModel model = buildInsertParam(request);
			if(org.apache.commons.lang.StringUtils.isNotBlank(request.getUserId())){
				model.setLoginUserid(request.getUserId());
			}
			List<CityCircleModel> list = CityCircleDao.queryByList(model);
			//查询条件存储历史记录
			if(StringUtils.isNotBlank(request.getUserId())&&StringUtils.isNotBlank(request.getParam().getName())){
				HistorySearchModel search = new HistorySearchModel();
				search.setId(UUID.randomUUID().toString());
				search.setIsdeleted("0");
				search.setCreatedate(DateUtil.getCurrentDate());
				search.setName(request.getParam().getName());
				search.setIshot("0");
				search.setType("1");
				search.setMemberid(request.getUserId());
				search.setAreaid(request.getParam().getCitycode());
				HistorySearchDao.add(search);
			}
			// Any non-negative page echoes the anchor time back for the client to reuse on later
			// pages; a negative page returns an empty string.
			if(request.getPagination().getPage()>=0){
				res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
			}else{
				res .setFirstQueryTime("");		
				}
			// The same filter model drives the count query, so totalCount reflects exactly the
			// filters of the page query.
			buildSuccessResponse(res, list, CityCircleDao.queryByCount(model),request);
		}
		
		/**
		 * Copies the request filters onto a query model; the keyword name is placed in the content
		 * field.
		 */
		private CityCircleModel buildInsertParam(CityCircleListRequestObject request){
			CityCircleModel model = new CityCircleModel();
			model.setPagination(request.getPagination());
			model.setType(request.getParam().getType());
			model.setTypeLevel(request.getParam().getTypeLevel());
			model.setRecommend(request.getParam().getRecommend());
			model.setCity_code(request.getParam().getCitycode());
			model.setMember_id(request.getParam().getMemberid());
			model.setDistrictsid(request.getParam().getDistrictsid());
			model.setTopicid(request.getParam().getTopicsid());
			model.setCircleType(request.getParam().getCircleType());
			model.setContent(request.getParam().getName());
			return model;
		}
		
		private void  buildSuccessResponse(CityCircleListResponseObject response,List<CityCircleModel> list,int total,CityCircleListRequestObject request) throws ServiceException{
			List<CityCircleListResponseParam> recordList = new ArrayList<CityCircleListResponseParam>();
			String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			String circleFolder =DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("cityCircle_img").getVal();
			// A null result list yields an empty recordList, while the total is still reported.
			if(list!=null){
				//如果有作者信息  则返回作者基本信息
				if(StringUtils.isNotBlank(request.getParam().getMemberid())){
					UserModel um = new UserModel();
					um.setId(request.getParam().getMemberid());
					um.setCurLoginId(request.getUserId());
					um = UserInfoDao.queryByUserModel(um);
					if(um!=null){
						response.setMemberImg(Constant.initImg(um.getFace(),  imgFolder));
						response.setMemberName(StringUtils.defaultIfEmpty(um.getNick_name(), ""));
						response.setIsAttention(um.getAttentionNum()>0?"1":"0");
					}
				}
				for (CityCircleModel model : list) {
					CityCircleListResponseParam param = new CityCircleListResponseParam();
					param.setCityCircleid(model.getId());
					param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
					param.setContent(StringUtils.defaultIfEmpty(model.getContent(), ""));
					if(StringUtils.isNotBlank(model.getTypename())){
						param.setTitle(param.getTitle() + "#  " + model.getTypename() + "  #");
					}
					param.setBrowsenum(model.getBroNum()==null?0:model.getBroNum().intValue());
					param.setCommentnum(model.getCommentnum()==null?0:model.getCommentnum().intValue());
					// Keeps characters 5 to 9 of the first ten, so a value shaped yyyy-MM-dd
					// HH:mm:ss becomes MM-dd. A non-blank value shorter than 10 characters makes
					// substring throw.
					String date = model.getCreate_date();
					if(StringUtils.isNotBlank(date)){
					   date = date.substring(0,10).substring(5);
					}
					param.setCreatedate(date==null?"":date);
					param.setMembername(StringUtils.defaultIfEmpty(model.getNick_name(), Constant.conventPhone(model.getPhone())));
					param.setMemberimg(StringUtils.isBlank(model.getMember_img()) ? "" : imgFolder + model.getMember_img());
					param.setCollectnum(model.getCollectnum()==null?0:model.getCollectnum());
					List<SysImg> imgList = model.getImgList();
					// Unlike the detail page, this fills imgfull with the full URL and leaves img
					// as the stored relative path.
					if(imgList != null && imgList.size() > 0){
						for(SysImg s : imgList){
							s.setImgfull(StringUtils.isBlank(s.getImg()) ? "" : circleFolder + s.getImg());
						}
					}
					param.setMemberid(model.getMember_id());
					param.setImgList(imgList);
					param.setRedType(model.getRedtype());
					// The collect flag is "1" for any positive myCollect and "0" otherwise.
					param.setIsCollect(Constant.formatIntegerNum(model.getMyCollect()) > 0 ? "1":"0");
					param.setMoney(Constant.formatFloat2Num(model.getMoney()));
					param.setLastNum(model.getLastNum());
					param.setZanCount(model.getZanCount());
					param.setTopicsid(model.getTopicid());
					param.setTypename(StringUtils.defaultIfEmpty(model.getTypename(), ""));
					// For logged-in callers the like status costs one DAO query per row; for
					// anonymous callers isDz is never set on the item.
					if(StringUtils.isNotBlank(request.getUserId())){
						//是否点赞
						CityCircleZanModel zanModel=new CityCircleZanModel();
						zanModel.setMember_id(request.getUserId());
						zanModel.setCircle_id(model.getId());
						int isDz=CityCircleZanDao.queryZanCount(zanModel);
						param.setIsDz(isDz);
					}
					recordList.add(param);
				}
			}
			response.setTotalCount(total);
			response.setRecordList(recordList);
		}
		
		@Override
		protected Class<? extends CityCircleListRequestObject> getRequestObject() {
			return CityCircleListRequestObject.class;
		}

		@Override
		protected ResponseBaseObject getResponseObject() {
			return new CityCircleListResponseObject();
		}

		@Override
		protected boolean isAppRequestValid(CityCircleListRequestObject request) throws ServiceException {
			// Pagination is not checked here; a missing pagination object surfaces in doBusiness
			// as DATE_FORMMATE_FAIL.
			return request != null
					&& request.getParam() != null
					&& !StringUtils.isEmpty(request.getAppDeviceNumber())
					&&!StringUtils.isEmpty(request.getVersion())
					&&!StringUtils.isEmpty(request.getPlatform());
		}
}
