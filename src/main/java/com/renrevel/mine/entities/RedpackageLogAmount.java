/*
 * One balance log row; changeAmount's signum() above 0 marks income and below 0 a spend. logTime
 * stays an unparsed string.
 */
package com.renrevel.mine.entities;

import java.math.BigDecimal;

/**
 * 番瓜子明细的一条：类型、变动数（正数为收入）、余额、时间
 */
public class RedpackageLogAmount {
    private String typeName;
    private BigDecimal changeAmount;
    private BigDecimal surplus;
    private String logTime;

    public String getTypeName() {
        return typeName;
    }

    public BigDecimal getChangeAmount() {
        return changeAmount;
    }

    public BigDecimal getSurplus() {
        return surplus;
    }

    public String getLogTime() {
        return logTime;
    }
}
