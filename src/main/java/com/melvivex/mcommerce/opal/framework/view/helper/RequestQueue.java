/*
 * Shared singleton that throttles search page requests: at most four run at once and up to twenty
 * wait. pushRequest stacks pending requests, processNextRequest pops the newest when capacity
 * allows and runs it outside the lock, and onRequestCompleted frees a slot by offset. Callers
 * coordinate through wait and notifyAll on the instance, and a watchdog clears the active list
 * after repeated calls at full capacity.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.search.SearchParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class RequestQueue{
	private static final String TAG = "com.melvivex.mcommerce.opal.framework.view.helper.h";

	/**
	 * Last in, first out, so the most recently pushed page is fired first.
	 */
	private Stack pendingRequests;
	
	private List activeRequests;
	/**
	 * Counts consecutive processNextRequest calls that found four active requests; clearing,
	 * completion or spare capacity resets it.
	 */
	private int stuckCount = 0;

	private RequestQueue(){
		super();
		pendingRequests = new Stack();
		this.activeRequests = Collections.synchronizedList(new ArrayList());
	}

	public static RequestQueue getInstance(){
		return InstanceHolder.get();
	}

	public synchronized void clearAll(){
		AppLogger.logDebug(TAG, "discardAllRequest");
		if(activeRequests != null)
			activeRequests.clear();
		if(pendingRequests != null)
			pendingRequests.clear();
		stuckCount = 0;
		notifyAll();
	}

	/**
	 * Not synchronized on the queue; the synchronized list keeps the size read itself consistent.
	 */
	public boolean hasActiveRequests(){
		return((activeRequests != null) && (activeRequests.size() > 0));
	}

	public synchronized void onRequestCompleted(int offset){
		AppLogger.logDebug(TAG, "Request completed for offset ::" + offset);
		if(!activeRequests.isEmpty()){
			// Requests match by offset alone, so a throwaway request carrying only that offset
			// removes the active one; a negative offset clears them all.
			if(offset >= 0){
				SearchPageRequest reqAck = new SearchPageRequest();
				SearchParameters params = new SearchParameters();
				params.offset = String.valueOf(offset);
				reqAck.params = params;
				activeRequests.remove(reqAck);
			}else{
				activeRequests.clear();
			}
		}
		stuckCount = 0;
		notifyAll();
	}

	/**
	 * @return
	 *     0 = A pending request has been fired
	 *    -1 = No request was fired
	 */
	public int processNextRequest(){
		SearchPageRequest allowedRequest = null;
		synchronized(this){
			if(Thread.currentThread().isInterrupted()){
				AppLogger.logDebug(TAG, "Thread interrupted, exiting processRequest");
				return -1;
			}

			// Each call waits at most once, for up to 5 seconds or until notified, and then tries
			// to claim a request.
			if(this.activeRequests.size() < 4 && !this.pendingRequests.isEmpty()){
				stuckCount = 0;
			}else{
				// At max capacity: increment stuck counter; if stuck too long, force-clear queue
				// to prevent infinite waiting (anti-ANR mechanism)
				if(this.activeRequests.size() >= 4){
					// The sixth consecutive call at full capacity clears the active list instead
					// of waiting and fires nothing.
					if(++stuckCount >= 6){
						AppLogger.logError(TAG, "Queue stuck at max capacity for 30+ seconds. Forcing clear to prevent ANR.");
						activeRequests.clear();
						stuckCount = 0;
						notifyAll();
						return -1;
					}
				}else{
					// No longer at max capacity — reset stuck watchdog
					stuckCount = 0;
				}

				try{
					// Wakes up after the 5s timeout or when notified
					this.wait(5000L);
				}catch(final InterruptedException ie){
					AppLogger.logDebug(TAG, "processRequest interrupted: " + ie.getMessage());
					Thread.currentThread().interrupt();
					return -1;
				}
			}

			// Re-verify state after waking up
			if(Thread.currentThread().isInterrupted()){
				AppLogger.logDebug(TAG, "Thread interrupted after wait, exiting");
				return -1;
			}

			// Checked again because other threads may have changed both lists during the wait.
			if(!this.pendingRequests.isEmpty() && this.activeRequests.size() < 4){
				allowedRequest = (SearchPageRequest) this.pendingRequests.pop();
				this.activeRequests.add(allowedRequest);
				AppLogger.logDebug(TAG, "Request assigned to Adapter for offset : " + allowedRequest.params.offset);
			}
		}

		// Execute outside synchronized block
		if(allowedRequest != null){
			// Returns 0 only when execute finishes without throwing.
			try{
				allowedRequest.execute();
				return 0;
			}catch(final Exception ex){
				AppLogger.logThrowable(TAG, "Error loading products: " + ex.getMessage(), ex);
				return -1;
			}
		}
		return -1;
	}

	public synchronized SearchPageRequest pushRequest(SearchPageRequest request){
		// Only active requests are checked for a duplicate offset, so the same offset can be
		// pending more than once; a duplicate of an active one returns null.
		if(!activeRequests.contains(request)){
			// At twenty pending, the bottom of the stack, which is the oldest request, is dropped
			// to make room.
			if(pendingRequests.size() >= 20){ //remove first item as too many items in the stack
				pendingRequests.remove(0);
			}
			AppLogger.logDebug(TAG, "Pushed offset on stack::" + request.params.offset);
			SearchPageRequest item = (SearchPageRequest) this.pendingRequests.push(request);
			notifyAll();
			return item;
		}else{
			return null;
		}
	}

	/**
	 * Holder idiom: the instance is created during class initialization on the first getInstance
	 * call, which the JVM runs once.
	 */
	private abstract static class InstanceHolder{
		private static final RequestQueue INSTANCE = new RequestQueue();

		static RequestQueue get(){
			return InstanceHolder.INSTANCE;
		}
	}
}
