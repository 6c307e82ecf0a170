/*
 * Background task that runs a synchronous POST for shop search results, parses the reply with Gson
 * and posts a SearchResultShoppeResponse on the EventBus. It stamps the keyword and reqId given by
 * the launcher onto the response, even onto the empty fallback used when the request fails or
 * parses to null.
 */
package com.renrevel.request2;

import com.renrevel.request.RequestTask;
import com.renrevel.search.entities.SearchResultShoppeResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchResultShoppeRequest extends RequestTask {

	/**
	 * Not sent with the request by this class; it is only copied onto the response.
	 */
	private String keyword;
	
	public SearchResultShoppeRequest(RequestParams params, String keyword) {
		
		this.params = params;
		this.keyword = keyword;
	}

	private SearchResultShoppeResponse fetchSearchResultShoppe(){
		
		 
		String result = null;
		 
		try {
			result = x.http().postSync(params, String.class);

		} catch (Throwable e) {
			e.printStackTrace();
		} 

		LogUtils.e("SearchResultShoppeResponse", "result=" + result);
		
		SearchResultShoppeResponse resp = null;
		if (result != null) {
			resp = new Gson().fromJson(result,
					SearchResultShoppeResponse.class);
		}
		
		// A thrown request or an empty body leaves resp null, so an empty response is created
		// instead.
		if(resp == null){
			resp = new SearchResultShoppeResponse();
		}
		
		return resp;
	
	}
	
	@Override
	protected void getData() {
		SearchResultShoppeResponse resp = fetchSearchResultShoppe();   
		// Stamping happens on every path, so a subscriber can tell which search a reply answers
		// even when it is empty.
		resp.setKeyword(keyword);
		resp.setReqId(reqId);
		EventBus.getDefault().post(resp);
	}

}
