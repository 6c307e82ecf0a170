/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.renrevel.community.entities;

public class ListCommunityLabelsRequest {
}
