/*
 * Declares an empty public class with no fields or methods.
 */
package com.evlavik.dao.foodOrder;

public class FoodOrdersInfoDao {

}
