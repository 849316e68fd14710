/*
 * Describes one product property for SKU selection: an id, a display name and the option list for
 * that property. SkuListResponseObject collects these entries in its record list. optionList has
 * no default and is null until set.
 */
package com.evlavik.model.response.product;

import java.io.Serializable;
import java.util.List;

public class PropertyListResponseParam implements Serializable {

    private static final long serialVersionUID = 6289753867237475228L;

    // 属性ID
    private String propertId;

    // 属性名称
    private String propertyName;

    // 属性列表
    private List<OptionListResponseParam> optionList;




    /**
     * The JavaBean property name follows the accessor spelling propertId, so renaming these
     * accessors changes the exposed property name.
     */
    public String getPropertId() {
        return propertId;
    }

    public void setPropertId(String propertId) {
        this.propertId = propertId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public List<OptionListResponseParam> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<OptionListResponseParam> optionList) {
        this.optionList = optionList;
    }
}
