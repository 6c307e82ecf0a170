/*
 * Serializable marker type with no fields or methods.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderWxpayParam implements Serializable {
}
