/*
 * Background task that runs a synchronous POST for a SKU list, parses the JSON reply with Gson and
 * posts a SkuListBaseResponse on the EventBus. The keyword and request id supplied by the launcher
 * are copied onto the response, including the empty fallback used when the call fails or the body
 * parses to null.
 */
package com.renrevel.request2;

import com.renrevel.request.RequestTask;
import com.renrevel.search.entities.SkuListBaseResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SkuListBaseRequest extends RequestTask {
		
	private String keyword;
	
	public SkuListBaseRequest(RequestParams params, String keyword) {
		
		this.params = params;
		this.keyword = keyword;
	}

	private SkuListBaseResponse fetchSkuListBase(){
		
		 
		String result = null;
		 
		try {
			// postSync blocks until the reply arrives; any throwable is printed and leaves result
			// null.
			result = x.http().postSync(params, String.class);

		} catch (Throwable e) {
			e.printStackTrace();
		} 

		LogUtils.e("SkuListBaseResponse", "result=" + result);
		
		SkuListBaseResponse resp = null;
		if (result != null) {
			resp = new Gson().fromJson(result,
					SkuListBaseResponse.class);
		}
		
		if(resp == null){
			resp = new SkuListBaseResponse();
		}
		
		return resp;
	
	}
	
	@Override
	protected void getData() {
		SkuListBaseResponse resp = fetchSkuListBase(); 
		// Keyword and reqId let subscribers match this reply to the search that started it.
		resp.setKeyword(keyword);
		resp.setReqId(reqId);
		EventBus.getDefault().post(resp);	
	}

}
