/*
 * One received red packet entry, with shop, count, order and time fields plus an array of times.
 * getShowTime and getShowTimeColor both scan timeArr for its first positive value and turn it into
 * countdown text and a matching color resource id. Neither of them reads the time field.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.xiaozhao.R;

import java.io.Serializable;

public class GetRedListResponseParam implements Serializable {

    private String shopId;
    private int num;
    private String orderId;
    private long time;

    private long[] timeArr;

    public void setTimeArr(long[] timeArr) {
        this.timeArr = timeArr;
    }

    public long[] getTimeArr() {
        return timeArr;
    }

    /**
     * Formats the first positive entry as seconds: HH:MM:SS from one hour up, MM:SS below. For
     * example, 3725 gives 01:02:05 and 125 gives 02:05. It returns 00:00 when timeArr is null, is
     * empty or holds no positive entry.
     */
    public String getShowTime() {
        if(timeArr != null && timeArr.length > 0) {
            for (long item: timeArr) {
                if(item <= 0) {
                    continue;
                }
                // The long is narrowed to int before the arithmetic.
                int totalTime = (int) item;
                int second = totalTime % 60;
                int minuter = (totalTime / 60) % 60;
                int hour = totalTime / 3600;
                return hour > 0 ? String.format("%02d:%02d:%02d",
                        hour, minuter, second) :  String.format("%02d:%02d",
                        minuter, second);
            }
        }

        return "00:00";
    }

    /**
     * Uses the same scan as getShowTime. It returns black when the first positive entry is over
     * 300 seconds and red otherwise, including when no positive entry exists. For example, 300
     * gives minuter 5 and second 0, so red, while 301 gives black.
     */
    public int getShowTimeColor() {
        if(timeArr != null && timeArr.length > 0) {
            for (long item: timeArr) {
                if(item <= 0) {
                    continue;
                }
                int totalTime = (int) item;
                int second = totalTime % 60;
                int minuter = (totalTime / 60) % 60;
                int hour = totalTime / 3600;

                if (hour > 0){
                    return R.color.black;
                }
                if (minuter > 5){
                    return R.color.black;
                }
                if (minuter == 5 && second > 0){
                    return R.color.black;
                }
                return R.color.red;
            }
        }

        return R.color.red;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
