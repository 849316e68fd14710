/*
 * Builds the category list for a type and town: active categories are read, each becomes a
 * response entry whose icon URL is the resource path plus category image directory plus the icon
 * file, and entries whose type is "13" get their city service second-level types as children. When
 * the request has no parentId, every category whose id is exactly 30 characters and starts with an
 * entry's id is also copied under that entry. For type "4" a separate red-and-share list is
 * queried and returned beside the main list.
 */
package com.evlavik.action.category;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.category.CategoryDao;
import com.evlavik.dao.cityServiceCate.CityServiceCateDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.db.CityServiceTwoTypeModel;
import com.evlavik.model.db.CityServiceTypeModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CateListAction extends BaseAction<CategoryListRequestObject> {
	@Override
	protected void doBusiness(CategoryListRequestObject request, ResponseBaseObject response) throws ServiceException {
		CategoryListResponseObject adResponseObject = (CategoryListResponseObject) response;
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		CategoryModel cate = new CategoryModel();
		cate.setFlag(request.getParam().getType());
		// Only categories with state "1" are requested.
		cate.setState("1");
		cate.setTownid(request.getParam().getTownid());
		List<CategoryModel> catelist = CategoryDao.queryList(cate);

		// Starts as an empty list so the response carries an empty red-and-share list, not null,
		// for types other than "4".
		List<CategoryModel> redlist = new ArrayList<CategoryModel>();
		if (StringUtils.equals(request.getParam().getType(), "4")){
			redlist = CategoryDao.queryRedAndShareList();
		}

		// Covers only the category queries; BaseAction later overwrites this value with the total
		// time.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		List<CategoryListResponseParam> list = new ArrayList<CategoryListResponseParam>();
		List<CategoryListResponseParam> redParamlist = new ArrayList<CategoryListResponseParam>();
		String resourcePath = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
		String categoryImg = DictionaryDao.queryByCode("CATEGORY_IMG").getVal();
		// Example: resource path "R/" and image directory "img/" give the prefix "R/img/", and an
		// icon "a.png" becomes "R/img/a.png".
		resourcePath+=categoryImg;
		if (catelist != null) {
			CategoryListResponseParam p;
			CityServiceTypeModel model;
			String parentId = request.getParam().getParentId();
			for (CategoryModel e : catelist) {
				p = new CategoryListResponseParam();
				p.setName(StringUtils.defaultIfEmpty(e.getName(), ""));
				p.setCateId(e.getId());
				p.setFlag(e.getFlag());
				// A blank icon stays empty instead of becoming the bare prefix.
				p.setIcon(StringUtils.isBlank(e.getIcon()) ? "" : resourcePath + e.getIcon());
				p.setType(StringUtils.defaultIfEmpty(e.getType(), "0"));
				p.setLink(StringUtils.defaultIfEmpty(e.getLink(), ""));
				// Each entry starts with an empty child list so both the service-type loop and the
				// id-prefix loop below can add to it.
				p.setChildrenList(new ArrayList<CategoryListResponseParam>());
				list.add(p);

				// The category's link is used as the city service type id; only the first matching
				// service type is read, and each of its children inherits the parent's flag and
				// type, uses its own id as both cateId and serviceid, and records the link as
				// parentid.
				if ("13".equals(e.getType())) {
					model = new CityServiceTypeModel();
					model.setId(e.getLink());
					model.setState("1");
					List<CityServiceTypeModel> li = CityServiceCateDao.queryList(model);
					if (li.size() > 0) {
						List<CityServiceTwoTypeModel> li2 = li.get(0).getChildList();
						if (li2.size() > 0) {
							CategoryListResponseParam p2;
							for (CityServiceTwoTypeModel ee : li2) {
								p2 = new CategoryListResponseParam();
								p2.setName(StringUtils.defaultIfEmpty(ee.getName(), ""));
								p2.setCateId(ee.getId());
								p2.setFlag(e.getFlag());
								p2.setIcon("");
								p2.setType(StringUtils.defaultIfEmpty(e.getType(), "0"));
								p2.setLink("");
								p2.setServiceid(ee.getId());
								p2.setParentid(e.getLink());
								p.getChildrenList().add(p2);
							}
						}
					}
				}
			}
			// Compares every category against every top-level entry; matches are fresh copies
			// added as children, and the matched categories still remain in the top-level list.
			if (parentId == null || parentId.isEmpty()) {
				for (int i = 0; i < list.size(); i++) {
					CategoryListResponseParam d = list.get(i);

					for (CategoryModel e : catelist) {
						p = new CategoryListResponseParam();
						p.setName(StringUtils.defaultIfEmpty(e.getName(), ""));
						p.setCateId(e.getId());
						p.setFlag(e.getFlag());
						p.setIcon(StringUtils.isBlank(e.getIcon()) ? "" : resourcePath + e.getIcon());
						p.setType(StringUtils.defaultIfEmpty(e.getType(), "0"));
						p.setLink(StringUtils.defaultIfEmpty(e.getLink(), ""));
						// Example: entry id "AB" collects any category whose id begins with "AB"
						// and has exactly 30 characters; shorter or longer ids are never nested.
						if (e.getId().startsWith(d.getCateId()) && e.getId().length() == 30) {
							d.getChildrenList().add(p);
						}
					}
				}
			}
		}

		if (redlist != null){
			CategoryListResponseParam p;
			// Red-and-share entries carry only name, id, flag and icon; type, link and children
			// are left unset.
			for (CategoryModel e : redlist) {
				p = new CategoryListResponseParam();
				p.setName(StringUtils.defaultIfEmpty(e.getName(), ""));
				p.setCateId(e.getId());
				p.setFlag(e.getFlag());
				p.setIcon(StringUtils.isBlank(e.getIcon()) ? "" : resourcePath + e.getIcon());
				redParamlist.add(p);


			}
		}

		// Counts top-level entries only, one per category row; nested children are not counted.
		adResponseObject.setTotalCount(list.size());
		adResponseObject.setRecordList(list);
		adResponseObject.setRedAndShareList(redParamlist);
	}

	@Override
	protected Class<? extends CategoryListRequestObject> getRequestObject() {
		return CategoryListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CategoryListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(CategoryListRequestObject request) throws ServiceException {
		// Requires a non-blank param type and non-empty device number, version and platform;
		// townid and parentId are optional.
		return request != null && request.getParam() != null && !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform());
	}
}
