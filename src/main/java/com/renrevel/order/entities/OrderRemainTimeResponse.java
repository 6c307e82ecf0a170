/*
 * Extends BaseResponse with a data field that holds an OrderRemainTime and stays null until
 * setData runs.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderRemainTimeResponse extends BaseResponse{
	private OrderRemainTime data;
	
	
	public OrderRemainTime getData() {
		return data;
	}


	public void setData(OrderRemainTime data) {
		this.data = data;
	}


	
	
	
}
