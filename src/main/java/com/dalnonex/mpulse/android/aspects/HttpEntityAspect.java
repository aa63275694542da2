/*
 * Wraps the InputStream returned by each HttpEntity.getContent call outside the library in an
 * MPInterceptInputStream, paired with the entity it came from, so response bodies the app reads
 * pass through the library's interceptor stream.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HttpEntityAspect {
	
	private static final String LOG_TAG = "HTTPEntityAspect";
	
    @Pointcut("(call(java.io.InputStream org.apache.http.HttpEntity.getContent(..)) && !within(com.dalnonex.mpulse..*))")
    void HttpEntity_getContent() {}    
    
    @Around("HttpEntity_getContent()")    
    public InputStream aroundHttpEntityGetContent(ProceedingJoinPoint joinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] InputStream around() : HttpEntity_getContent(): "  + joinPoint.getSignature().toString());
        MPLog.debug(LOG_TAG, "Creating new MPInterceptInputStream wrapper for getContent() on Entity: " + joinPoint.getTarget().toString());

        // Get the Entity
        HttpEntity httpEntity = (HttpEntity)joinPoint.getTarget();
        
        // Proceed to get the InputStream
        InputStream inputStream = (InputStream)joinPoint.proceed();
        
        // The advice's return value becomes getContent's result, so callers read through the
        // wrapper in place of the original stream.
        return new MPInterceptInputStream(inputStream, httpEntity);  
    }    
}
