/*
 * Background task that runs a synchronous POST for SKUs taken from the cart, parses the JSON reply
 * with Gson and posts a SkuListFromCartResp on the EventBus. When the request throws or the body
 * parses to null, an empty response object is posted instead.
 */
package com.renrevel.request2;

import com.renrevel.product.entities.SkuListFromCartResp;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SkuListFromCartRequest extends RequestTask{

	public SkuListFromCartRequest(RequestParams params) {
		this.params = params;
	}

	private SkuListFromCartResp fetchSkuListFromCart(){

		 
		String result = null;
		 
		try {
			result = x.http().postSync(params, String.class);		
			// Params are logged only when postSync returns without throwing.
			LogUtils.e("SkuListFromCartResp", "params=" + params.toString());
		} catch (Throwable e) {
			e.printStackTrace();
		} 
  
		LogUtils.e("SkuListFromCartResp", "result=" + result);
		
		SkuListFromCartResp resp = null;
		if (result != null) {
			resp = new Gson().fromJson(result,
					SkuListFromCartResp.class);
		}
		
		// Replaces a null parse or a failed request with an empty response, so getData always has
		// an object to post.
		if(resp == null){
			resp = new SkuListFromCartResp();
		}
		
		return resp;
	
	}
	
	@Override
	protected void getData() {
		SkuListFromCartResp resp = fetchSkuListFromCart();   
		EventBus.getDefault().post(resp);
	}
}
