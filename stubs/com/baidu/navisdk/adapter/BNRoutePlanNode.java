/*
 * Stand-in for com.baidu.navisdk.adapter.BNRoutePlanNode (Baidu navigation SDK): a start or end point
 * of a route to plan (point, name, description, coordinate type code), built with its Builder.
 */
package com.baidu.navisdk.adapter;

/**
 * 路线规划节点
 */
public class BNRoutePlanNode {
    /**
     * This stub gives these fields no getters, so a built node's values can't be read back, unlike
     * the SDK class, which exposes them through getters such as getLatitude().
     */
    private final double latitude;
    private final double longitude;
    private final String name;
    private final String description;
    private final int coordinateType;

    private BNRoutePlanNode(Builder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.name = builder.name;
        this.description = builder.description;
        this.coordinateType = builder.coordinateType;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private String name;
        private String description;
        private int coordinateType;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder coordinateType(int coordinateType) {
            this.coordinateType = coordinateType;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(this);
        }
    }
}
