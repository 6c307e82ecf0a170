/*
 * Wraps a single remaining-time value as a long, zero until set. No unit is fixed here.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderRemainTime implements Serializable{
	private long remainTime;

	public long getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}
	
}
