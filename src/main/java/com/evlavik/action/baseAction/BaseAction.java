/*
 * Template for request handlers: businessHandler parses the JSON text into the request class the
 * subclass names, lets the subclass validate it, stamps the pagination first-query time, then runs
 * the subclass's doBusiness while holding a lock keyed by user id plus business type, and ends
 * with the validateResponse hook. Subclasses supply the request class, a fresh response instance
 * and the business logic, and may override validation and the response check. The log field is set
 * at the start of each call and read by subclasses inside doBusiness, so it belongs to the latest
 * call on that instance.
 */
package com.evlavik.action.baseAction;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

/**
 * 摘要：所有action继承的抽象类
 *
 */
public abstract class BaseAction<T extends RequestBaseObject>
{

    /**
     * 日志
     */
    protected HandlerLog log;
    /**
     * Used only to build a lock key when the request carries no user id.
     */
    private Random random = new Random();
    
    /**
     * 解析请求、校验参数，并按用户和类型加锁执行业务处理
     * 
     * @param request 请求报文
     * @param log 日志
     * @param type 业务类型
     * @return 响应对象
     */
    @SuppressWarnings("unchecked")
    public ResponseBaseObject businessHandler(String request, HandlerLog log, String type)
        throws ServiceException
    {
    	// Stored first so doBusiness in subclasses can write timings into the same log object.
    	this.log = log;
    	// A parse failure surfaces as a ServiceException with INVALID_REQUEST_FORMATTER before any
    	// response object exists.
    	T appRequestObject = (T) deSerializeAppRequest(request);
    	ResponseBaseObject response = getResponseObject();
    	
    	// On failed validation the response carries INVALID_REQUEST_PARAM and doBusiness is not
    	// called.
    	if (!isAppRequestValid(appRequestObject))
    	{
    		response.setErrorCode(AppErrorCode.INVALID_REQUEST_PARAM.getCode());
    		response.setErrorMsg(AppErrorCode.INVALID_REQUEST_PARAM.getErrMsg());
    	}
    	else
    	{
    		// Success is preset; doBusiness may overwrite these codes or throw.
    		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
    		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
    		
    		if (appRequestObject.getPagination() != null)
    		{
				// Pages after the first echo the client's firstQueryTime so every page is anchored
				// to the time of page 1; page 1 or lower gets the current time.
				if(appRequestObject.getPagination().getPage()>1){
					response.setFirstQueryTime(appRequestObject.getPagination().getFirstQueryTime());
				}else{
					response.setFirstQueryTime(DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
				}
    		}
    		
    		String userId = appRequestObject.getUserId();
    		
    		if (StringUtils.isBlank(userId)) {
    			// A blank user id becomes a random number from 0 to 9999, so such requests usually
    			// get distinct lock keys.
    			userId = "" + random.nextInt(10000);
    		}
    		
    		// Example: user "u1" with type "list" gives key "u1list"; intern returns one shared
    		// String per distinct text, so two calls with equal keys block each other within this
    		// JVM.
    		String lock = userId + type;
    		long beginTime = System.currentTimeMillis();
    		synchronized(lock.intern()) {
    			doBusiness(appRequestObject, response);
    		}
    		// The elapsed time includes waiting for the lock and replaces any db time the subclass
    		// set; if doBusiness throws, this and validateResponse are skipped.
    		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
    		
    		validateResponse(response);
    	}
    	
    	return response;
    }
    
    /**
     * No-op hook that runs after a successful doBusiness; override to post-check the response.
     */
    protected void validateResponse(ResponseBaseObject response)
    {
    	
    }
    
    /**
     * 将请求报文转为指定请求对象
     * 
     * @param request
     * @return
     * @throws ServiceException
     */
    protected Object deSerializeAppRequest(String request)
        throws ServiceException
    {
        try
        {
            return JSON.parseObject(request, getRequestObject());
        }
        catch (Exception e)
        {
            throw new ServiceException(AppErrorCode.INVALID_REQUEST_FORMATTER, e.getMessage());
        }
    }
    
    /**
     * 校验用户请求合法性
     * 
     * @param nRequest
     * @return
     * @throws ServiceException
     */
    protected boolean isAppRequestValid(T nRequest)
        throws ServiceException
    {
        // Default accepts every request, including null.
        return true;
    }
    
    /**
     * 逻辑处理
     * 
     * @param appRequestObject
     * @param responseObject
     * @throws ServiceException
     */
    protected abstract void doBusiness(T appRequestObject, ResponseBaseObject responseObject)
        throws ServiceException;
    
    /**
     * 返回请求对象的类
     * 
     * @return
     */
    protected abstract Class<? extends RequestBaseObject> getRequestObject();
    
    /**
     * 获取响应对象实例
     * 
     * @return
     */
    protected abstract ResponseBaseObject getResponseObject();

}
