/*
 * A Serializable holder of two BigDecimal totals and a list of RedpackageLogAmount entries; the
 * totals are stored as given and are not summed from amounts.
 */
package com.renrevel.mine.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serialization succeeds only if the stored list and its elements are themselves serializable.
 */
public class RedpackageLog implements Serializable{
    private BigDecimal acquireAmount;
    private BigDecimal consumeAmount;
    private List<RedpackageLogAmount> amounts;


    public BigDecimal getAcquireAmount() {
        return acquireAmount;
    }

    public void setAcquireAmount(BigDecimal acquireAmount) {
        this.acquireAmount = acquireAmount;
    }

    public BigDecimal getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(BigDecimal consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public List<RedpackageLogAmount> getAmounts() {
        return amounts;
    }

    public void setAmounts(List<RedpackageLogAmount> amounts) {
        this.amounts = amounts;
    }
}
