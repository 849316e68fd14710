/*
 * Callback fired when the driving mode changes, telling whether it is now the taxi mode.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

public interface DrivingModeListener {

    /**
     * 行车模式变化
     */
    void onDrivingModeChanged(boolean isTaxi);
}
