package com.renrevel.product.entities;

/**
 * 汇率说明 (read by nothing).
 */
public class ExchangeRateDiscription {
}
