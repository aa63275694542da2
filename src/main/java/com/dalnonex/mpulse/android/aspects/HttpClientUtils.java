/*
 * Static helpers that read request URLs and response status from the untyped objects AspectJ hands
 * to HttpClient advice, returning neutral values instead of throwing when the shape is not
 * recognised.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.core.MPLog;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpClientUtils {
	
	private static final String LOG_TAG = "MPHttpClientUtils";

	/**
	 * Gives the status line's reason phrase, or an empty string when the object is not an
	 * HttpResponse or has no status line.
	 */
	public static String getNetworkReasonErrorPhrase(Object o) {
		String phrase = "";
		
		if (o instanceof HttpResponse) {
			HttpResponse resp = (HttpResponse)o;			
			if (resp.getStatusLine() != null)
				phrase = resp.getStatusLine().getReasonPhrase();
		}
		return phrase;
	}
	
	public static int getResponseCode(Object o) {
		
		// 0 stays the result for non-responses and missing status lines, a value no real HTTP
		// status takes.
		int responseCode = 0;
		
		if (o instanceof HttpResponse) {
			HttpResponse resp = (HttpResponse)o;			
			if (resp.getStatusLine() != null)
				responseCode = resp.getStatusLine().getStatusCode();
		}
		return responseCode;		
	}
	
	/**
	 * Handles the two execute shapes: a request carrying its own absolute URI as first argument,
	 * or a target HttpHost followed by an HttpRequest; anything else, or a URI that cannot become
	 * a URL, yields null.
	 */
	public static URL getUrlFromHttpClientExecuteArgs(Object[] args) {
		
		if	(args != null && args.length > 0) {
			if(args[0] instanceof HttpUriRequest) {
				try {
					return ((HttpUriRequest) args[0]).getURI().toURL();
				} catch (MalformedURLException e) {
					MPLog.debug(LOG_TAG, "Unable to extract the URL from HttpUriRequest", e);
			        return null;
				}				
			} else if ((args.length > 1)
			        && (args[0] instanceof HttpHost) 
	                && (args[1] instanceof HttpRequest)) {
				
				HttpHost httpHost = (HttpHost) args[0];
		        HttpRequest httpRequest = (HttpRequest) args[1];
		        
		        try {
                    // Combines the lowercased scheme, host and port with the request line's URI as
                    // path and query; a port of -1 makes the URL use the scheme's default port.
                    return new URL(httpHost.getSchemeName()
                            .toLowerCase(), httpHost.getHostName(), httpHost
                            .getPort(), httpRequest.getRequestLine().getUri());
                } catch (MalformedURLException e) {
                	MPLog.debug(LOG_TAG, "Unable to extract the URL from HttpHost/HttpRequest", e);
			        return null;
                }
				
			} else 
				MPLog.debug(LOG_TAG, "Unable to extract the URL, execute's arguments not recognized : " + args);	        
		}
		
		return null;
	}

}
