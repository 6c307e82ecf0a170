/*
 * Background task that posts the hot-search-word query synchronously, parses the JSON reply with
 * Gson and publishes the result on the EventBus. A failed request or a null parse yields an empty
 * HotSearchWordResponse, and the response code decides whether anything is posted at all.
 */
package com.renrevel.request2;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.search.entities.HotSearchWordResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HotSearchWordRequest extends RequestTask {

	/** The hot search words. */
	public static final String URL = "https://api.shop.example/counterSku/listHotSearchWord";
	
	
	public HotSearchWordRequest(RequestParams params) {
		this.params = params;
	}

	private HotSearchWordResponse fetchHotSearchWords(){
		
		String result = null;

		try {
			// postSync blocks the calling thread; a throw is printed and leaves result null.
			result = x.http().postSync(params, String.class);

		} catch (Throwable e) {
			e.printStackTrace();
		}	

		LogUtils.e("HotSearchRunnable", "result=" + result);
		
		HotSearchWordResponse response = null;
		if (result != null) {
			response = new Gson().fromJson(result,
					HotSearchWordResponse.class);
		}
		
		// Falls back to an empty response when the request failed or the body parsed to null.
		if (response == null) {
			response = new HotSearchWordResponse();			
		}		
		
		return response;
	
	}
	
	@Override
	protected void getData() {
		BaseResponse response = fetchHotSearchWords();
		// The response is posted only when intentLoginPage returns true for its code; otherwise
		// subscribers receive nothing for this request.
		if(!intentLoginPage(response.getCode())){
			return;
		}			
		EventBus.getDefault().post(response);	
	}

}
