package com.melvivex.mcommerce.opal.framework.view.helper;

/**
 * UI Thread independent request polling handler
 * 
 *
 */
public class PollingTask implements Runnable {

	
    private final RequestQueue sessionManager =RequestQueue.getInstance();

    
    private Thread thread;
    public volatile boolean stopRequested;
    
    
    public PollingTask() {
        // The constructor starts polling at once, and pending requests are cleared before the
        // thread begins.
        startThread();
    }
    
    /**
     * Clearing session manager and Starting session manager
     */
    private void startThread() {
        if (this.thread == null) {
        	RequestQueue.getInstance().clearAll();
            this.thread = new Thread(this);
            stopRequested = false;
            thread.start();
        }
    }
    
    /**
     * Stopping session manager (stop polling; pending requests are cleared when the thread exits)
     */
    public void requestStop() {
        this.stopRequested = true;
        Thread thread = this.thread;
        if (thread != null)
            thread.interrupt();
    }
    
    @Override
    public void run() {
    	// The loop ends on either the stop flag or an interrupt; requestStop sets both, so a
    	// blocked processNextRequest call can also be woken.
    	while (!this.stopRequested && !Thread.currentThread().isInterrupted()) {
            try {
                this.sessionManager.processNextRequest();
            } catch (Exception e) {
                if (this.stopRequested)
                    break;
                try {
                    // After a failed request, wait 2000 ms before retrying so a repeating failure
                    // does not spin the thread.
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    // restore the interrupt flag cleared by sleep
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    	// Runs on every exit path, including stop, interrupt and an interrupted sleep.
    	this.sessionManager.clearAll();
    }
}
