/*
 * Constructing an instance loads every dictionary row into one static code-to-value map shared by
 * all callers.
 */
package com.evlavik.system.init.dictionary;

import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加载所有字典
 */
public class DictionaryLoadInit {
	/**
	 * 字典<code,val>
	 */
	public static HashMap<String, String> dicCodeAndValMap = new HashMap<String,String>();
	


	public DictionaryLoadInit() throws ServiceException{
		ArrayList<DictionaryModel> dictionaryList= (ArrayList<DictionaryModel>) DictionaryDao.queryList(null);
		if (dictionaryList != null) {
			// A null query result keeps the previous map; otherwise a fresh map replaces it.
			dicCodeAndValMap = new HashMap<String,String>();
			for (int i = 0; i < dictionaryList.size(); i++) {
				// With duplicate codes, the later row's value wins.
				dicCodeAndValMap.put(dictionaryList.get(i).getCode(), dictionaryList.get(i).getVal());
			}
		}
	}





}
