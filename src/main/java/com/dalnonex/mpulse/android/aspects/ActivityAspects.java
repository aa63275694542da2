/*
 * Hooks each Activity onCreate(Bundle) run outside the library's own packages and, after it
 * completes, hands that Activity's application Context to MPContext, so the library gets a Context
 * even when the app never passes one to initializeWithAPIKey.
 */
package com.dalnonex.mpulse.android.aspects;

import android.app.Activity;

import com.dalnonex.mpulse.android.MPContext;
import com.dalnonex.mpulse.core.MPLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ActivityAspects {
	
	private static final String LOG_TAG = "ActivityAspects";
	
    @Pointcut("(execution(* android.app.Activity.onCreate(..)) && (args(android.os.Bundle) && !within(com.dalnonex.mpulse..*)))")
    void Activity_onCreate() {}
	
    @After("Activity_onCreate()")
    public void afterActivityOnCreate(JoinPoint joinPoint) {    	
        MPLog.trace(LOG_TAG, "[Aspect] after () : Activity_onCreate(): " + joinPoint.getSignature().toString());

        if (joinPoint.getTarget() instanceof String) {
            return;
        }            
        
        MPLog.debug(LOG_TAG, "MPulseContext: Initializing with Activity Target: " + (Activity) joinPoint.getTarget());        
        // The application Context is taken rather than the Activity itself, since it lives as long
        // as the app and not just this screen.
        MPContext.initializeWithContext(((Activity) joinPoint.getTarget()).getApplicationContext());
    }
}
