/*
 * One grabbed red packet entry with info, counts, close time, id, time, a money limit and a state.
 * getShowTime and getShowTimeColor both read only the time field, as seconds, and turn it into
 * countdown text and a color resource id. Neither of them reads closeTime.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.xiaozhao.R;

import java.io.Serializable;

public class GrabRedListResponseParam implements Serializable {

    private String info;
    private int lestNum;
    private int num;
    private long closeTime;
    private String redId;
    private long time;
    private float limitMoney;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Shows positive time as HH:MM:SS from one hour up and as MM:SS below that; 3725 gives
     * 01:02:05 and 125 gives 02:05. Zero or negative time gives 00:00.
     */
    public String getShowTime() {
        if(time > 0) {
            // Narrowed to int before the division and remainder steps.
            int totalTime = (int) time;
            int second = totalTime % 60;
            int minuter = (totalTime / 60) % 60;
            int hour = totalTime / 3600;
            return hour > 0 ? String.format("%02d:%02d:%02d",
                    hour, minuter, second) :  String.format("%02d:%02d",
                    minuter, second);
        }
        return "00:00";
    }

    /**
     * Returns black above 300 seconds and red otherwise, zero and negative included. For example,
     * 300 yields minuter 5 and second 0, so red, while 301 yields black.
     */
    public int getShowTimeColor() {
        if(time > 0) {
            int totalTime = (int) time;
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
        }
        return R.color.red;
    }
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getLestNum() {
        return lestNum;
    }

    public void setLestNum(int lestNum) {
        this.lestNum = lestNum;
    }

    public float getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(float limitMoney) {
        this.limitMoney = limitMoney;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
