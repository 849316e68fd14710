/*
 * Standalone and not extending BaseMapper: lists dictionary entries, reads one by code, and
 * updates one by code.
 */
package com.evlavik.data.common;

import com.evlavik.model.common.DictionaryModel;

import java.util.List;

public interface DictionaryMapper {
    List<DictionaryModel> selectAllDictionary(DictionaryModel model);

    public DictionaryModel queryByCode(String code);

    public int updateDicByCode(DictionaryModel model);
}
