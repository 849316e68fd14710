/*
 * Keeps the tuning values for driving mode: the enable switch, automatic display, the taxi and
 * mode buttons, trigger distance, foreground interval, idle time, speed limit and supported
 * cities. Each starts from a built-in default. loadFromCloud reads the cloud config object and, if
 * there is one, overwrites every field from it. In loggable builds it then forces the foreground
 * interval and idle time back to 30 and 0 and logs both the raw content and the result. The
 * getters expose the values that result.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import com.baidu.navisdk.framework.AccountState;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingModeParams {

    private boolean isEnable = true; /** 是否启用, 默认开启 */
    private boolean autoDrivingMode = true; /** 是否自动展示行车模式, 默认开启 */
    private boolean taxiButton = false; /** 是否开启出租车按钮, 默认不开启 */
    private boolean drivingModeButton = true; /** 是否开启行车模式按钮, 默认开启 */
    private int distance = 50; /** 展示行车模式的距离, 默认50 */
    private int foregroundTime = 30; /** 切前台展示行车模式的间隔, 默认30 */
    private int idleTime = 0; /** 静止多久后展示行车模式, 默认0 */
    private int speed = 10; /** 行车模式速度限制, 默认10 */
    private ArrayList<String> cityList = new ArrayList<>(); /** 支持的城市列表 */

    /**
     * 从云控配置中读取行车模式参数
     */
    public void loadFromCloud() {
        // If the cloud config is null, parseJson is skipped and every field keeps its default.
        JSONObject jsonContent = (JSONObject) AccountState.getDrivingModeConfig();
        if (jsonContent != null) {
            parseJson(jsonContent);
        }

        // 调试模式下覆盖展示时间间隔
        if (LogUtil.LOGGABLE) {
            /** 设置展示时间间隔 */
            foregroundTime = 30;
            // Together with the foreground interval set just above, this overrides whatever the
            // cloud sent, so loggable builds always use 30 and 0.
            idleTime = 0;

            LogUtil.e("DrivingModeParams", "parseJsonFromCloud --> content = " + jsonContent);
            LogUtil.e("DrivingModeParams", "parseJsonFromCloud --> DrivingModeParams = " + toString());
        }
    }

    /**
     * 解析配置数据
     */
    private void parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            // optInt returns 0 for a missing or non-numeric key. A config object lacking a key
            // therefore turns flags off and numbers to 0, rather than keeping the defaults. For
            // example, a config without "speed" sets speed to 0, not 10.
            isEnable = jsonObject.optInt("enable") == 1;
            distance = jsonObject.optInt("distance");
            autoDrivingMode = jsonObject.optInt("autoDrivingMode") == 1;
            taxiButton = jsonObject.optInt("taxiButton") == 1;
            drivingModeButton = jsonObject.optInt("drivingModeButton") == 1;
            foregroundTime = jsonObject.optInt("foregroundTime");
            idleTime = jsonObject.optInt("idleTime");
            speed = jsonObject.optInt("speed");
            // Replaces the list outright, so cities from an earlier load are not kept.
            cityList = parseCityList(jsonObject);
        }
    }

    private ArrayList<String> parseCityList(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("supportCity");
        ArrayList<String> cityList = new ArrayList<>();
        // A missing or empty "supportCity" array yields an empty list, never null.
        if (null != array && array.length() > 0) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    // Each element is stored through toString, so the numeric entry 131 becomes
                    // "131". If a read throws, the entries added before it are kept and returned.
                    cityList.add(array.get(i).toString());
                }
            } catch (JSONException e) {
                // 解析失败时返回已解析的部分
            }
        }
        return cityList;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isAutoDrivingMode() {
        return autoDrivingMode;
    }

    public int getDistance() {
        return distance;
    }

    public int getForegroundTime() {
        return foregroundTime;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public int getSpeed() {
        return speed;
    }

    public ArrayList<String> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "DrivingModeParams{" +
                "isEnable=" + isEnable +
                ", autoDrivingMode=" + autoDrivingMode +
                ", taxiButton=" + taxiButton +
                ", drivingModeButton=" + drivingModeButton +
                ", distance=" + distance +
                ", foregroundTime=" + foregroundTime +
                ", idelTime=" + idleTime +
                ", speed=" + speed +
                ", cityList=" + cityList +
                '}';
    }
}
