package com.evlavik.data.userInfo;

import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.db.ProvinceModel;

import java.util.List;

/**
 * <p>
 * 省表 服务类
 * </p>
 *
 */
public interface ProvinceMapper  {
    /**
     * 根据省id 获取其所有市
     * @param cityModel
     * @return
     */
    List<CityModel> queryCityLst(CityModel cityModel);

    /**
     * 根据市id 获取其所有行政区
     * @param DistrictsModel
     * @return
     */
    List<DistrictsModel> queryDistrictLst(DistrictsModel DistrictsModel);

    /**
     * @desc 查询省份列表
     * @return
     */
    List<ProvinceModel> queryProvinceLst();


    /**
     * @desc 根据地区id查询地区集合
     * @param areaModel
     * @return
     */
    List<AreaModel> queryAreaLst(AreaModel areaModel);


    /**
     * @desc 根据市id查询区/乡/镇列表
     * @param townModel
     * @return
     */
    List<AreaModel> queryTownLst(AreaModel townModel);

    /**
     * @desc 根据id查询市
     * @param id
     * @return
     */
    CityModel queryCityById(String id);

    /**
     * @desc 根据id查询区域
     * @param id
     * @return
     */
    AreaModel queryAreaById(String id);

}
