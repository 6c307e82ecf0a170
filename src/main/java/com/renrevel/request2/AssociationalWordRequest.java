/*
 * Background task that posts the keyword-suggestion query synchronously, parses the JSON reply
 * with Gson into an AssociationalWordResponse and publishes that object on the EventBus. A failed
 * request or a null parse still produces an empty response object, so subscribers receive an event
 * in those cases too.
 */
package com.renrevel.request2;

import com.renrevel.request.RequestTask;
import com.renrevel.search.entities.AssociationalWordResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AssociationalWordRequest extends RequestTask {

	/** The words suggested for a typed keyword ({skuName}). */
	public static final String URL = "https://api.shop.example/counterSku/listAssociationalWord";
	
	
	
	public AssociationalWordRequest(RequestParams params) {
		this.params = params;
	}

	private AssociationalWordResponse fetchAssociationalWords(){
		
		String result = null;

		try {
			// postSync blocks the calling thread until the reply arrives or the call throws; a
			// throw leaves result null.
			result = x.http().postSync(params, String.class);

		} catch (Throwable e) {
			e.printStackTrace();
		}	

		LogUtils.e("AssociationalWordResponse", "result=" + result);
		
		AssociationalWordResponse response = null;
		if (result != null) {
			response = new Gson().fromJson(result,
					AssociationalWordResponse.class);
		}
		
		// An empty body makes Gson return null, which, like a failed request, falls back to a new
		// empty response.
		if (response == null) {
			response = new AssociationalWordResponse();			
		}		
		
		return response;
	
	}
	
	@Override
	protected void getData() {
		AssociationalWordResponse response = fetchAssociationalWords();		
		EventBus.getDefault().post(response);	
	}

}
