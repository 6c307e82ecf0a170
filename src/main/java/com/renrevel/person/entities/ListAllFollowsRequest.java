/*
 * Request type with no fields, so an instance carries no parameters.
 */
package com.renrevel.person.entities;

public class ListAllFollowsRequest {
}
