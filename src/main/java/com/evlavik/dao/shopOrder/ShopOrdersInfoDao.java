/*
 * Declares the ShopOrdersInfoDao class, which has no fields or methods.
 */
package com.evlavik.dao.shopOrder;

public class ShopOrdersInfoDao {

}
