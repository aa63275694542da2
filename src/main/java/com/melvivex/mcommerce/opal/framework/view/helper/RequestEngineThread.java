/*
 * Runs the request stack's worker loop on its own thread. The thread starts when the object is
 * constructed, after any queued and in-process requests are discarded.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

public class RequestEngineThread implements Runnable {

	private PMPRequestStack mPMPRequestStack = PMPRequestStack.getInstance();
	public volatile boolean mStopRequestEngine;
	private Thread mThread;

	public RequestEngineThread() {
		startRequestEngine();
	}

	public void stopRequestEngine() {
		// The loop checks this flag only between processRequest calls, so a worker waiting inside
		// one stops after its next wake-up.
		mStopRequestEngine = true;
	}

	private void startRequestEngine() {
		if (mThread == null) {
			PMPRequestStack.getInstance().discardAllRequest();
			mThread = new Thread(this);
			mStopRequestEngine = false;
			mThread.start();
		}
	}

	@Override
	public void run() {
		while (!mStopRequestEngine) {
			mPMPRequestStack.processRequest();
		}
	}
}
