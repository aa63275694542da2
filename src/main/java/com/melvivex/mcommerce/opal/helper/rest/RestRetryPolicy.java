/*
 * Describes when and how often a failed REST call may be retried: a maximum retry count, a wait
 * interval, an error code, optional session and callback status lists, and a per-request timeout.
 * The three constructors chain downward, passing null for any list not supplied and starting the
 * retry counter at zero. The counter only grows through the protected incrementRetryCount, so only
 * same-package code or subclasses can advance it.
 */
package com.melvivex.mcommerce.opal.helper.rest;

import java.util.ArrayList;

public class RestRetryPolicy {	
		private int retryCount;
		private int maxRetryCount;
		private long timeInterval;
		private String errorCode;
		private ArrayList<String> returnCallBackStatus;
		private ArrayList<String> sessionStatus;
		/**
		 * Starts at 30 * 1000, which is 30000; no constructor sets it, only setRequestTimeout.
		 */
		private int maxTimeout = 30 * 1000;
		
		public RestRetryPolicy(int maxRetryCount,long timeInterval,String errorCode) {
			this(maxRetryCount, timeInterval,errorCode,null);
		}

		public RestRetryPolicy(final int maxRetryCount, final long timeInterval, final String errorCode, final ArrayList<String> sessionStatus) {
			this(maxRetryCount, timeInterval, errorCode, sessionStatus, null);
		}
		
		public RestRetryPolicy(final int maxRetryCount, final long timeInterval, final String errorCode, final ArrayList<String> sessionStatus,
				final ArrayList<String> returnCallBackStatus) {
			retryCount = 0;
			this.maxRetryCount = maxRetryCount;
			this.timeInterval = timeInterval;
			this.errorCode = errorCode;
			this.sessionStatus = sessionStatus;
			this.returnCallBackStatus = returnCallBackStatus;
		}

		public String getErrorCode() {
			return errorCode;
		}

		public int getMaxRetryCount() {
			return maxRetryCount;
		}

		public int getRetryCount() {
			return retryCount;
		}

		public ArrayList<String> getReturnCallBackStatus() {
			return returnCallBackStatus;
		}

		public ArrayList<String> getSessionStatus() {
			return sessionStatus;
		}

		public long getTimeInterval() {
			return timeInterval;
		}
		
		public int getTimeOut() {
			return maxTimeout;
		}

		protected void incrementRetryCount() {
			retryCount++;
		}

		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public void setRequestTimeout(int timeout) {
			maxTimeout = timeout;
		}

		/**
		 * Despite its name, this replaces maxRetryCount and leaves the running retryCount
		 * unchanged.
		 */
		public void setRetryCount(int maxRetryCount) {
			this.maxRetryCount = maxRetryCount;
		}

		public void setReturnCallBackStatus(ArrayList<String> returnCallBackStatus) {
			this.returnCallBackStatus = returnCallBackStatus;
		}

		public void setSessionStatus(ArrayList<String> sessionStatus) {
			this.sessionStatus = sessionStatus;
		}

		public void setTimeInterval(long timeInterval) {
			this.timeInterval = timeInterval;
		}
	}
