/*
 * Process-wide store of native ad responses and event callbacks, each keyed by a string, with the
 * single instance held in the nested SingletonHolder. Responses are only stored, checked and
 * removed here, while dispatchEvent routes event codes to the callback registered under the same
 * key.
 */
package com.ads.mediation.bridge;

import android.annotation.SuppressLint;

import com.zyt.mediation.NativerAdResponse;

import java.util.HashMap;
import java.util.Map;

public class AdCache {

    public AdCache(){}

    /**
     * A put under a key that is already present replaces the earlier response or callback.
     */
    public Map<String, NativerAdResponse> responses = new HashMap<>();
    public Map<String, ConfigCallback> adCallbacks = new HashMap<>();

    public boolean hasResponse(String key){
	return responses.containsKey(key);
    }
    public void removeResponse(String key){
	responses.remove(key);
    }
    public void putResponse(String key,NativerAdResponse response) {
	this.responses.put(key, response);
    }
    public void dispatchEvent(int event,  String key){
	EventMessage message = new EventMessage();
	message.setCode(event);
	// Only event code 4 reaches a callback; any other code builds a message and drops it. A key
	// with no callback is skipped, and any exception the callback throws is swallowed.
	if (event==4) {
	    ConfigCallback callback = adCallbacks.get(key);
	    if (null != callback) {
	      try {
		  callback.onEvent(message.getPayload());
	      }  catch (Exception e) {

	      }
	    }
	}
    }
    public void putCallback(String key, ConfigCallback callback){
	this.adCallbacks.put(key,callback);
    }

    public static AdCache getInstance(){
	return AdCache.SingletonHolder.getInstance();
    }

    public static class SingletonHolder{
	@SuppressLint("StaticFieldLeak")
	public static final AdCache instance = new AdCache();
	public static AdCache getInstance() {
	    return SingletonHolder.instance;
	}
    }
}
