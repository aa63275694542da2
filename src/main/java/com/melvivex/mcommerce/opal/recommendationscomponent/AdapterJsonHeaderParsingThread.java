/*
 * Parses a JSON string into a recommendations header object on a background thread and reports the
 * result to a listener on the main thread. run() parses the string and posts either the parsed
 * object or an Error to a main-looper Handler, which calls handleResult(). On success,
 * handleResult() first builds a map from placement id to a tracking string, then passes both the
 * map and the header to the listener. The cancelled flag is checked at both steps.
 */
package com.melvivex.mcommerce.opal.recommendationscomponent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonSyntaxException;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO.ExecutedInfo;
import com.melvivex.mcommerce.opal.framework.vo.IHeaderValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.util.HashMap;

public class AdapterJsonHeaderParsingThread extends Thread {
	
	/**
	 * Bound to the main looper, so listener callbacks run on the main thread whichever thread runs
	 * run().
	 */
	private Handler handler;
	private Class modelClass;
    private String json;
    private ParsingListener listener;
    /**
     * When true, run() skips parsing and handleResult() delivers nothing, so the listener gets no
     * callback at all.
     */
    private boolean cancelled;
    /**
     * Keyed by placement id. Stays null when the header has no executed info, and that null is
     * passed on to onParseSuccess.
     */
    private HashMap placementBundleIds;

    public AdapterJsonHeaderParsingThread(Class modelClass, ParsingListener listener, String json) {
        super();
        this.modelClass = modelClass;
        this.listener = listener;
        this.json = json;
        
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                handleResult(message);
            }
        };
    }

    public interface ParsingListener {
        void onParseSuccess(HashMap<String, String> placementBundleIds, EDERecommendationsHeaderVO  adapterHeaderInfo);
        void onParseFailure(Error parsingError);
    }

    /**
     * Builds one tracking string per placement from the header's channel and page and each
     * placement's bundle and algorithm ids. Example: channel "c", page "p1", placement "pl",
     * bundle "7", algorithms "a" (personalized) and "b" give "bdrecs-c-p1-pl-b7-ap|b".
     */
    private void buildPlacementMap(EDERecommendationsHeaderVO  adapterHeaderInfo)
    {
    	if(adapterHeaderInfo!=null && adapterHeaderInfo.getExecutedInfoList()!=null && adapterHeaderInfo.getExecutedInfoList().size()>0)
    	{
    		placementBundleIds = new HashMap();
    		
    		for(int i=0; i<adapterHeaderInfo.getExecutedInfoList().size(); i++)
    		{
    			ExecutedInfo executedInfo=adapterHeaderInfo.getExecutedInfoList().get(i);
    			
    			if(executedInfo!=null && executedInfo.getPlacementId()!=null)
    			{
    				String bundleId = executedInfo.getBundleId();
    				StringBuilder algorithmIdList = new StringBuilder();
    				String trackingString = "";
    				
    				if(executedInfo.getInfoPayload()!=null 
    						&& executedInfo.getInfoPayload().getExecutedAlgorithmsInfo()!=null
    						&& executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList()!=null
    						&& executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList().size()>0)
    				{
    					for(int j=0; j<executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList().size(); j++)
    					{
    						if(executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList().get(j).getAlgorithmId()!=null)
    						{
    							// No separator after the last algorithm: one goes only before each id after the first.
    							if(algorithmIdList.length() > 0)
    								algorithmIdList.append("|");
    							algorithmIdList.append(executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList().get(j).getAlgorithmId());
    							
    							if(executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList().get(j).isPersonalized())
    								algorithmIdList.append("p");
								
    						}
    					}
    				}
    				   				
    				// A placement without a bundle id still gets an entry, mapped to an empty
    				// string. A repeated placement id overwrites the earlier entry.
    				if(bundleId != null)
    					trackingString = "bdrecs-"+adapterHeaderInfo.getChannelId()+"-"+adapterHeaderInfo.getPageId()+"-"+executedInfo.getPlacementId()+"-b"+bundleId+"-"+algorithmIdList;
    				
    				placementBundleIds.put(executedInfo.getPlacementId(), trackingString);
    			}
    		}
    	}
    }
    private void handleResult(final Message message) {
        if (cancelled) {
            return;
        }
        
        // The type of message.obj decides the path: a parsed header object means success, and
        // anything else is reported as a failure.
        if (message != null && message.obj instanceof IHeaderValueObject) {
        	buildPlacementMap((EDERecommendationsHeaderVO)message.obj);
        	listener.onParseSuccess(placementBundleIds, (EDERecommendationsHeaderVO)message.obj);
        } else {
        	Error parsingError; 
			if (message != null && message.obj != null && message.obj instanceof Error) {
				parsingError = (Error) message.obj;
			} else {
				// Covers a parse that returned null, so the listener always receives a non-null
				// Error.
				parsingError = new Error(new Exception("Null Value obtained"));
			}
			listener.onParseFailure(parsingError);
        }
    }
    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        Message mess = Message.obtain();
        try {
            mess.obj = (IHeaderValueObject) UtilityMethods.parseJson(json, modelClass);
        } catch (JsonSyntaxException e) {
            mess.obj = new Error(e);
        }
        // Hands the result to the main thread, where handleResult() runs.
        handler.sendMessage(mess);
    }

}
