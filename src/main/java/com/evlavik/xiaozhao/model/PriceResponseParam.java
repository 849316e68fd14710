/*
 * Serializable pair holding a fee item's name and amount. Both are strings, so the amount is kept
 * as text rather than parsed as a number.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;

/**
 * 费用明细的一项（名称、金额文字）
 */
public class PriceResponseParam implements Serializable {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
