/*
 * Holds the driving-mode settings, loaded from the cloud configuration when the controller is
 * built, plus flags for the taxi option, automatic display and whether driving mode is available.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

/**
 *      行车模式控制器
 */
public class DrivingModeController {

    private DrivingModeParams params;
    private boolean taxiEnabled; // 是否开启出租车
    private boolean autoDrivingEnabled = false; // 是否自动展示行车模式
    private boolean drivingModeEnabled = true; // 行车模式是否可用

    public DrivingModeController() {
        params = new DrivingModeParams();
        // Runs in the constructor, so getParams never returns null and already holds either the
        // cloud values or the built-in defaults.
        params.loadFromCloud();
    }

    public DrivingModeParams getParams() {
        return params;
    }

    // 设置行车模式是否可用
    public void setDrivingModeEnabled(boolean enabled) {
        this.drivingModeEnabled = enabled;
    }

    public boolean isTaxiEnabled() {
        return taxiEnabled;
    }

    public boolean isAutoDrivingEnabled() {
        return autoDrivingEnabled;
    }
}
