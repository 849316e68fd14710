/*
 * Returns the details of one community service by id. doBusiness loads the record through
 * ShequServiceDao and raises a ServiceException when none is found. buildSuccessResponse copies
 * the record's fields into a ServiceInfoResponseParam, with empty-string and 0.0 defaults. The
 * image URL joins two dictionary values, RESOURCE_PATH and communityService_img, with the stored
 * image name.
 */
package com.evlavik.action.shequService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shequService.ShequServiceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.shequService.ServiceInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shequService.ServiceInfoResponseObject;
import com.evlavik.model.response.shequService.ServiceInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 社区服务详情
 */
public class ShequServiceInfoAction extends BaseAction<ServiceInfoRequestObject> {

    @Override
    protected Class<ServiceInfoRequestObject> getRequestObject() {
        return ServiceInfoRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ServiceInfoResponseObject();
    }
    @Override
    protected void doBusiness(ServiceInfoRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        ServiceInfoResponseObject res = (ServiceInfoResponseObject) response;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        long beginTime = System.currentTimeMillis();
        CommunityServiceModel model = ShequServiceDao.queryById(request.getParam().getServiceId());
        // An unknown id raises ServiceException with the News_IS_NOT_EXSISTS code instead of
        // returning an empty record.
        if(model == null){
            throw new ServiceException(
                    AppErrorCode.News_IS_NOT_EXSISTS,
                    AppErrorCode.News_IS_NOT_EXSISTS.getErrMsg());
        }
        // DB time is logged only when a record was found, because the throw above skips this line.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

        buildSuccessResponse(res, model);
    }

    private void buildSuccessResponse(ServiceInfoResponseObject res,
                                      CommunityServiceModel model) throws ServiceException {
        ServiceInfoResponseParam param = new ServiceInfoResponseParam();
        // Both dictionary lookups run on every request, even when the record has no image.
        String path = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
        String folder = DictionaryDao.queryByCode("communityService_img").getVal();
        // Plain concatenation with no separator added; for example, path "a/", folder "b/" and
        // image "c.png" give "a/b/c.png", so any slash must already be in the stored values.
        String imgFolder = path+folder;
                param.setServiceId(StringUtils.defaultIfEmpty(model.getId(), ""));
                param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
                param.setAddress(StringUtils.defaultIfEmpty(model.getAddress(), ""));
                param.setTel(StringUtils.defaultIfEmpty(model.getTel(), ""));
                // A blank image name yields an empty string rather than the bare folder path.
                param.setImg(StringUtils.isBlank(model.getImg())?"":(imgFolder+model.getImg()));
                param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
                // A null latitude or longitude is reported as 0.0.
                param.setLat(model.getLat() == null ? 0.0 : model.getLat());

                param.setLon(model.getLon() == null ? 0.0 : model.getLon());

        res.setRecord(param);
    }





    @Override
    protected boolean isAppRequestValid(ServiceInfoRequestObject request)
            throws ServiceException {
        // The service id must hold non-whitespace text; version, platform and device number only
        // need to be non-empty.
        return request != null
                && request.getParam() != null
                && !StringUtils.isBlank(request.getParam().getServiceId())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

}
