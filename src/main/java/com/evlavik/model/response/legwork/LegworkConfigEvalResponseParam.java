/*
 * Serializable pair of prices, one by distance and one by weight, carried in
 * LegworkConfigEvalResponseObject.record.
 */
package com.evlavik.model.response.legwork;

import java.io.Serializable;

public class LegworkConfigEvalResponseParam implements Serializable {
    /**
     * Boxed Double, so null means the price was never set, which is not the same as 0.0.
     */
    private Double distancePrice;
    private Double weightPrice;

    public Double getDistancePrice() {
        return distancePrice;
    }

    public void setDistancePrice(Double distancePrice) {
        this.distancePrice = distancePrice;
    }

    public Double getWeightPrice() {
        return weightPrice;
    }

    public void setWeightPrice(Double weightPrice) {
        this.weightPrice = weightPrice;
    }
}
