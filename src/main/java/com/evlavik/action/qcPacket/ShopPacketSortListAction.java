/*
 * Returns the red-packet ranking for one shop. isAppRequestValid requires a shop id and the client
 * fields. doBusiness confirms the shop exists, builds a query model from the shop id and a row
 * limit read from the dictionary, and fetches records through QcpacketDao.shopSortList.
 * buildSuccessResponse maps each record to an entry holding the record id, the formatted money, a
 * display name and an avatar URL. When there are no records, an empty list is returned.
 */
package com.evlavik.action.qcPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.QcMemberPacketModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcPackect.ShopPacketSortListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcPacket.ShopPacketSortListResponseObject;
import com.evlavik.model.response.qcPacket.ShopPacketSortListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询红包排行榜
 */
public class ShopPacketSortListAction extends BaseAction<ShopPacketSortListRequestObject>{
	@Override
	protected void doBusiness(ShopPacketSortListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		ShopPacketSortListResponseObject res = (ShopPacketSortListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// An unknown shop id raises PACKET_LIST_SHOP_ERROR before any ranking query is made.
		FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopid());
		if(shop == null){
			throw new ServiceException(AppErrorCode.PACKET_LIST_SHOP_ERROR,AppErrorCode.PACKET_LIST_SHOP_ERROR.getErrMsg());
		}
		QcMemberPacketModel model = this.buildInsertParam(request);
		List<QcMemberPacketModel> list = QcpacketDao.shopSortList(model);
		this.buildSuccessResponse(res, list);
	}
	private QcMemberPacketModel buildInsertParam(ShopPacketSortListRequestObject request) {
		QcMemberPacketModel model = new QcMemberPacketModel();
		// The default of 10 stays in place if the SHOP_PACKET_RECORD_LIMIT entry or its value is
		// null or is not an integer. The empty catch swallows that failure so the ranking is still
		// returned.
		int limitNum =10;
		try {
			limitNum = Integer.valueOf(DictionaryDao.queryByCode("SHOP_PACKET_RECORD_LIMIT").getVal());
		} catch (Exception e) {
		}
		model.setLimitNum(limitNum);
		model.setShopid(request.getParam().getShopid());
		return model;
	}
	private void buildSuccessResponse(ShopPacketSortListResponseObject response,
			List<QcMemberPacketModel> list) throws ServiceException {
		List<ShopPacketSortListResponseParam> recordList = new ArrayList<ShopPacketSortListResponseParam>();
		// The dictionary is read only when there is at least one record. An empty or null result
		// gives an empty recordList.
		if(list!= null && list.size()>0){
			// The avatar base path is the RESOURCE_PATH value followed by the MEMBER_IMG value. It
			// is built once and reused for every record.
			String dic = new StringBuilder(String.valueOf(DictionaryDao.queryByCode("RESOURCE_PATH").getVal())).append(DictionaryDao.queryByCode("MEMBER_IMG").getVal()).toString();
			for (QcMemberPacketModel model : list) {
				ShopPacketSortListResponseParam param = new ShopPacketSortListResponseParam();
				param.setRecordId(model.getId());
				param.setMoney(Constant.formatFloat2Num(model.getMoney()));
				// The member name is shown when it is non-empty; otherwise the phone number is
				// shown after Constant.initPhone. Both arguments are evaluated either way.
				param.setPhone(StringUtils.defaultIfEmpty(model.getMemberName(), Constant.initPhone(model.getMemberPhone())));
				// Constant.initImg is given the stored member image together with the base path
				// built above.
				param.setImgurl(Constant.initImg(model.getMemberImg(), dic));
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
	}

	@Override
	protected Class<? extends ShopPacketSortListRequestObject> getRequestObject() {
		return ShopPacketSortListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopPacketSortListResponseObject();
	}
	@Override
	protected boolean isAppRequestValid(ShopPacketSortListRequestObject request) throws ServiceException {
		if (request == null 
				|| request.getParam() == null
				|| StringUtils.isBlank(request.getParam().getShopid())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())
				|| StringUtils.isEmpty(request.getVersion()) 
				|| StringUtils.isEmpty(request.getPlatform())
				) {
			return false;
		}
		return true;
	}
}
