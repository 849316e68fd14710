/*
 * Lists city-service categories for one city code as a two-level tree of categories and their
 * children. doBusiness presets a success code, builds a filter holding only the city code, and
 * loads the top categories, each carrying its child list, through CollectsDao's sibling
 * CityServiceCateDao. It records the elapsed time in the inherited log and passes the rows to
 * buildSuccessResponse. That method turns them into response params and prefixes icon names with a
 * folder taken from two dictionary entries. isAppRequestValid requires version, platform, device
 * number and a non-null param.
 */
package com.evlavik.action.cityServiceCate;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityServiceCate.CityServiceCateDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceTwoTypeModel;
import com.evlavik.model.db.CityServiceTypeModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseParam;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 同城服务-服务列表
 * 
 */
public class CityServiceCateListAction extends BaseAction<CityServiceTypeListRequestObject> {

	@Override
	protected void doBusiness(CityServiceTypeListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
			// 设置接口默认值
			CityServiceCateListResponseObject res = (CityServiceCateListResponseObject) responseBase;
			// The timer starts before the filter is built, so the logged db time covers the filter
			// and the query.
			long beginTime = System.currentTimeMillis();
			res.setErrorCode(AppErrorCode.SUCCESS.getCode());
			res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
			// 构造查询入参
			CityServiceTypeModel model = buildInsertParam(request);
			// The result may be null or empty; buildSuccessResponse then returns an empty record
			// list, and the success code stays set.
			List<CityServiceTypeModel> list = CityServiceCateDao.queryList(model);
			
			log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
			// 构造返回数据
			buildSuccessResponse(res,list);

	}

	/**
	 * @方法名称 ：buildInsertParam()
	 * @功能描述 ：构造查询入参
	 * @返回值类型 CityServiceTypeModel
	 */
	private CityServiceTypeModel buildInsertParam(CityServiceTypeListRequestObject request) {
		CityServiceTypeModel model = new CityServiceTypeModel();
		// The city code is copied as given. isAppRequestValid checks that param is non-null but
		// does not check the code itself.
		model.setCity_code(request.getParam().getCitycode());
		return model;
	}

	/**
	 * @方法名称 ：buildSuccessResponse()
	 * @功能描述 ：构造返回前台数据
	 * @返回值类型 void
	 */
	private void buildSuccessResponse(CityServiceCateListResponseObject res, List<CityServiceTypeModel> list) throws ServiceException {
		List<CityServiceCateListResponseParam> recordList = new ArrayList<CityServiceCateListResponseParam>();
		// Both dictionary lookups run even when the list is empty, and getVal() is called directly
		// on each lookup result.
		String sourceUrl = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
		String imgUrl = DictionaryDao.queryByCode("CATEGORY_IMG").getVal();
		// For example, RESOURCE_PATH "res/" and CATEGORY_IMG "cat/" give the folder "res/cat/", so
		// the icon "a.png" becomes "res/cat/a.png".
		String imgFolder = sourceUrl+imgUrl;
		if(null!=list&&list.size()>0){
			for(CityServiceTypeModel model : list){
				CityServiceCateListResponseParam param = new CityServiceCateListResponseParam();
				param.setServiceid(StringUtils.defaultIfEmpty(model.getId(), ""));
				param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
				// A blank icon yields "" rather than the bare folder path.
				param.setIcon(StringUtils.isBlank(model.getIcon())?"":imgFolder+model.getIcon());
				// Every category gets a non-null child list, which is empty when the model has no
				// children.
				List<CityServiceTwoCateResponseParam> childList = new ArrayList<CityServiceTwoCateResponseParam>();
				if(null!=model&&null!=model.getChildList())
					{List<CityServiceTwoTypeModel> twoList = model.getChildList();
					if(null!=twoList&&twoList.size()>0){
						for(CityServiceTwoTypeModel twoModel : twoList){
							CityServiceTwoCateResponseParam twoParam = new CityServiceTwoCateResponseParam();
							// Child id and parent id are copied without defaults, so unlike the
							// name they can be null.
							twoParam.setServiceid(twoModel.getId());
							twoParam.setName(StringUtils.defaultIfEmpty(twoModel.getName(), ""));
							twoParam.setParentid(twoModel.getService_id());
							childList.add(twoParam);
						}
					}
				}
				param.setChildList(childList);
				recordList.add(param);
			}
		}
		// The list is set even when it is empty, so the client always receives a list.
		res.setRecordList(recordList);
	}

	/**
	 * @方法名称 ：isAppRequestValid()
	 * @功能描述 ：服务层校验
	 * @返回值类型 boolean
	 */
	@Override
	protected boolean isAppRequestValid(CityServiceTypeListRequestObject request) throws ServiceException {
		return (null != request && !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request
				.getPlatform()) && !StringUtils.isEmpty(request.getAppDeviceNumber()) && null != request.getParam());
	}
	
	/**
	 * @方法名称 ：getRequestObject()
	 * @功能描述 ：映射类实例绑定
	 * @返回值类型 Class<? extends RequestBaseObject>
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceTypeListRequestObject.class;
	}


	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityServiceCateListResponseObject();
	}

}
