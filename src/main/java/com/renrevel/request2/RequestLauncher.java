/*
 * Wraps request parameters in the matching RequestTask subclass and hands it to x.task().run. The
 * tasks publish their results on the EventBus rather than returning them, so none of these methods
 * has a return value.
 */
package com.renrevel.request2;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RequestLauncher {
	
	public void runSkuListBase(RequestParams params, String keyword, String reqId){

		SkuListBaseRequest request = new SkuListBaseRequest(params, keyword);
		// reqId is set before the task starts, so getData can copy it onto the posted response and
		// a subscriber can match the reply to its call.
		request.setReqId(reqId);
		x.task().run(request);
	}
	
	public void runAssociationalWords(RequestParams params){

		x.task().run(new AssociationalWordRequest(params));		
	}
	
	public void runSkuListFromCart(RequestParams params) {

		x.task().run(new SkuListFromCartRequest(params));	
	}

	public void runSearchResultShoppe(RequestParams params, String keyword, String reqId) {

		SearchResultShoppeRequest request = new SearchResultShoppeRequest(params, keyword);
		request.setReqId(reqId);
		x.task().run(request);
	}

	/**
	 * Builds exactly the same task as runSkuListBase.
	 */
	public void runSkuListBaseByKeyword(RequestParams params, String keyword, String reqId) {
		SkuListBaseRequest request = new SkuListBaseRequest(params, keyword);
		request.setReqId(reqId);
		x.task().run(request);
	}
	
	public void runHotSearchWords(RequestParams params){
		x.task().run(new HotSearchWordRequest(params));		
	}
}
