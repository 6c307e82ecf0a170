/*
 * Holds one line item of an order as a plain serializable bean: each field is private and has a
 * getter and setter that return or store it unchanged, with no checks or defaults. Numeric fields
 * stay zero and reference fields stay null until a setter runs, so callers must be ready for a
 * null price, name, image URL or gift list.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderGoods implements Serializable{

	private String orderCode;
	private String goodsId;
	private String goodsName;
	/**
	 * Quantity is a long, and the setter accepts any value, including zero or a negative number.
	 */
	private long goodsNumber;
	/**
	 * BigDecimal keeps decimal amounts exact, where a double could round them. It is null until
	 * setGoodsPrice is called.
	 */
	private BigDecimal goodsPrice;
	private String optionName;
	private String skuId;
	/**
	 * The getter and setter use this same spelling, so a bean-style property name derived from
	 * them matches the field as written.
	 */
	private String skuMmageUrl;
	private long counterSkuId;
	/**
	 * The after-sale status and appraise flags are plain ints, and this class does not check their
	 * values.
	 */
	private int afterSaleStatus;
	private int isAppraise;
	private String brandName;
	private int isGift;// 是否是礼物  0否 1是
	/**
	 * setGifts stores the caller's own list and getGifts returns that same object, so a change
	 * made through either reference shows up in both. The field stays null if no list is set.
	 */
	private List<OrderListGift> gifts;

	public int getAfterSaleStatus() {
		return afterSaleStatus;
	}


	public String getBrandName() {
		return brandName;
	}
	
	public long getCounterSkuId() {
		return counterSkuId;
	}

	public List<OrderListGift> getGifts() {
		return gifts;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public long getGoodsNumber() {
		return goodsNumber;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public int getIsAppraise() {
		return isAppraise;
	}

	public int getIsGift() {
		return isGift;
	}

	public String getOptionName() {
		return optionName;
	}
	
	public String getOrderCode() {
		return orderCode;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getSkuMmageUrl() {
		return skuMmageUrl;
	}

	public void setAfterSaleStatus(int afterSaleStatus) {
		this.afterSaleStatus = afterSaleStatus;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCounterSkuId(long counterSkuId) {
		this.counterSkuId = counterSkuId;
	}

	public void setGifts(List<OrderListGift> gifts) {
		this.gifts = gifts;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsNumber(long goodsNumber) {
		this.goodsNumber = goodsNumber;
	}
	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	
	public void setIsAppraise(int isAppraise) {
		this.isAppraise = isAppraise;
	}
	
	public void setIsGift(int isGift) {
		this.isGift = isGift;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSkuMmageUrl(String skuMmageUrl) {
		this.skuMmageUrl = skuMmageUrl;
	}

}
