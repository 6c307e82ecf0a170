/*
 * Adds no members to BaseResponse; it only gives search-record responses a distinct type.
 */
package com.renrevel.search.entities;

import com.renrevel.base.entities.BaseResponse;

public class SearchRecordsResponse extends BaseResponse {
}
