/*
 * Adds no members to OrderListAllResponse, so it gives that same shape a separate type name.
 */
package com.renrevel.order.entities;

public class OrderSelfPickListAllResponse extends OrderListAllResponse{
}
