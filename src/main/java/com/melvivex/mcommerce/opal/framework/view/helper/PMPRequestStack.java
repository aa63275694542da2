/*
 * Keeps one shared set of product-matrix page requests: push adds a request to a last-in-first-out
 * pending stack, processRequest starts the newest pending request once fewer than four are in
 * progress, and onRequestCompleted frees a slot. Every public method synchronizes on the single
 * instance, so a thread blocked in processRequest waits on its monitor until push or
 * onRequestCompleted calls notifyAll.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import com.melvivex.mcommerce.opal.common.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class PMPRequestStack {

	private static final int MAX_CONCURREENT_REQUEST = 4;
	private static final int STACK_CAPACITY = 20;
	private static final String TAG = PMPRequestStack.class.getName();
	private Stack<PMPRequest> mPendingRequest = null;		
	private List<PMPRequest> mInProcessRequest = null;
	
	
	private static class StackHolder{
		private static final PMPRequestStack INSTANCE = new PMPRequestStack();
	}
	
	public static PMPRequestStack getInstance(){
		return StackHolder.INSTANCE;
	}
	
	
	private PMPRequestStack(){
		
		mPendingRequest = new Stack<PMPRequest>();
		/**
		 * Will contain all the in-process requests - responses for which have not been parsed. 
		 */
		mInProcessRequest = Collections.synchronizedList(new ArrayList<PMPRequest>());		
	}
	
	public synchronized PMPRequest push(PMPRequest pmpRequest){
		PMPRequest pushedRequest = null;
		//Avoid placing requests that are already in process on the stack.
		do{
			if(mInProcessRequest.contains(pmpRequest))
				break;
			
			// When twenty requests are already pending, the oldest one at the bottom of the stack
			// is dropped before the new one goes on top; for example, pushing a 21st offset evicts
			// the first one pushed.
			if(mPendingRequest.size() >= STACK_CAPACITY){
				mPendingRequest.remove(0);
			}
			
			Logger.debug(TAG, "Pushed offset on stack::" + pmpRequest.mOffset);
			pushedRequest = mPendingRequest.push(pmpRequest);
			notifyAll();
		}while(false);	
		return pushedRequest;
	}
	
	/**
	 * Used to remove the completed request from In-Process queue.
	 */
	public synchronized void onRequestCompleted(int requestOffset){		
		Logger.debug(TAG, "Request completed for offset ::" + requestOffset);
		if(!mInProcessRequest.isEmpty()){
			// A negative offset clears every in-process request. Otherwise a new request carrying
			// only the offset is removed, so whether it matches depends on how PMPRequest defines
			// equality.
			if(requestOffset >= 0){
				PMPRequest pmpRequest = new PMPRequest();
				pmpRequest.mOffset = requestOffset;
				mInProcessRequest.remove(pmpRequest);
			}else{
				mInProcessRequest.clear();
			}
		}
		notifyAll();
	}
	
	public synchronized int processRequest(){
		int result = -1;
		if(mInProcessRequest.size() < MAX_CONCURREENT_REQUEST && !mPendingRequest.isEmpty()){
			PMPRequest pmpRequest =  mPendingRequest.pop();
			Logger.debug(TAG, "Request assigned to Adapter for offset : " + pmpRequest.mOffset);
			pmpRequest.loadProducts();
			mInProcessRequest.add(pmpRequest);
			result = 0;
		}else{			
			// With no free slot or nothing pending, the thread waits and then returns -1 without
			// retrying. An interrupt also ends the wait with -1.
			try{
				wait();
			}catch(InterruptedException e){
				;
			}
		}
		return result;
	}
	
	public synchronized void discardAllRequest(){
		Logger.debug(TAG, "discardAllRequest");
		if(mInProcessRequest != null){
			mInProcessRequest.clear();		
		}
		if(mPendingRequest != null){
			mPendingRequest.clear();
		}		
	}
}
