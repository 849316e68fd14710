/*
 * Looks up dictionary configuration entries by code. queryByCode reads through the shared
 * DictionaryLoadInit.dicCodeAndValMap cache and fills it on a miss, while queryByCodeNotUseCache
 * always goes to the database and leaves the cache untouched. Both throw GET_DICTIONARY_FAILED
 * when no row exists and CONNECT_DB_FAIL on any database error. queryList returns the matching
 * entries and never returns null.
 */
package com.evlavik.dao.common;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 系统配置
 */
public class DictionaryDao {
    /**
     * 根据code值查询val
     */
    public static DictionaryModel queryByCode(String code) throws ServiceException {
        SqlSession session = null;
        DictionaryModel dictionaryModel =new DictionaryModel();
        dictionaryModel.setCode(code);
        // On a cache hit, the method returns this freshly built model holding only code and val;
        // its other fields stay unset because the database is not read.
        dictionaryModel.setVal(DictionaryLoadInit.dicCodeAndValMap.get(code));
        // A null or empty cached value counts as a miss, so a code whose stored val is empty is
        // fetched from the database on every call.
        if(dictionaryModel.getVal()==null || dictionaryModel.getVal().equals("")){
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                DictionaryMapper businessMapper = session.getMapper(DictionaryMapper.class);
                dictionaryModel = businessMapper.queryByCode(code);
                if(dictionaryModel!=null ){
                    // Caches only the val of the row found, keyed by code, while this path returns
                    // the full row from the mapper.
                    DictionaryLoadInit.dicCodeAndValMap.put(code,dictionaryModel.getVal());
                }
            } catch (Exception e) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
            }finally{
                if(session!=null) session.close();
            }
            // Reached only on a miss: a code with no row throws rather than returning null.
            if(dictionaryModel==null)
                throw new ServiceException(AppErrorCode.GET_DICTIONARY_FAILED,"获取字典配置项："+code+"失败。");
        }
        return dictionaryModel;
    }

    public static DictionaryModel queryByCodeNotUseCache(String code) throws ServiceException {
        SqlSession session = null;
        DictionaryModel dictionaryModel =new DictionaryModel();
        dictionaryModel.setCode(code);
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DictionaryMapper businessMapper = session.getMapper(DictionaryMapper.class);
            // The cache is neither read nor updated here, so this sees a changed database value
            // while queryByCode may still return the older cached one.
            dictionaryModel = businessMapper.queryByCode(code);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        if(dictionaryModel==null)
            throw new ServiceException(AppErrorCode.GET_DICTIONARY_FAILED,"获取字典配置项："+code+"失败。");
        return dictionaryModel;
    }

    /**
     * 根据条件获取字典列表
     */
    public static List<DictionaryModel> queryList( DictionaryModel model) throws ServiceException{
        SqlSession session = null;
        List<DictionaryModel> list = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DictionaryMapper mapper =session.getMapper(DictionaryMapper.class);
            list = mapper.selectAllDictionary(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
        }finally{
            if(session!=null) session.close();
        }
        // Replaces a null result with an empty list so callers can iterate without a null check.
        if(list == null){
            list = new ArrayList<DictionaryModel>();
        }
        return list;
    }


}
