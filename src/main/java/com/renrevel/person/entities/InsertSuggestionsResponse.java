/*
 * Response type that adds nothing to BaseResponse and only marks this kind of reply.
 */
package com.renrevel.person.entities;

import com.renrevel.base.entities.BaseResponse;

public class InsertSuggestionsResponse extends BaseResponse {
}
