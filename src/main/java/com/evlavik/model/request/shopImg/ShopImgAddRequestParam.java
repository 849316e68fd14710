/*
 * Holds the parameters for adding images to one product: a product id string and a list of image
 * detail entries.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopImgAddRequestParam implements Serializable{

    /**
     * memo: 新增商品图请求参数(ShopImgAddRequestParam)  
     */ 
    private static final long serialVersionUID = -1570948478348692411L;
    
    /**
     * 商品ID
     */
    private String objectid;

    /**
     * 商品图
     */
    private List<ShopImgAddDetailsRequestParam> imgList = new ArrayList<>();


    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    /**
     * Starts as an empty ArrayList, so this returns a non-null list unless setImgList was given
     * null.
     */
    public List<ShopImgAddDetailsRequestParam> getImgList() {
        return imgList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public void setImgList(List<ShopImgAddDetailsRequestParam> imgList) {
        this.imgList = imgList;
    }
}
