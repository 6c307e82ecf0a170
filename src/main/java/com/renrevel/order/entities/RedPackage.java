/*
 * Holds two money amounts, an accumulated amount and a red-package amount, as BigDecimal fields
 * that stay null until set. Nothing here links one amount to the other or checks its sign.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class RedPackage implements Serializable {

    private BigDecimal accumulatedAmount;
    private BigDecimal redPackageAmount;

    public BigDecimal getAccumulatedAmount() {
        return accumulatedAmount;
    }

    public BigDecimal getRedPackageAmount() {
        return redPackageAmount;
    }

    public void setAccumulatedAmount(BigDecimal accumulatedAmount) {
        this.accumulatedAmount = accumulatedAmount;
    }

    public void setRedPackageAmount(BigDecimal redPackageAmount) {
        this.redPackageAmount = redPackageAmount;
    }
}
