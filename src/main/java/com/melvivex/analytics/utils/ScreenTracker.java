/*
 * Keeps one process-wide list of recent screen names in a static field, appending the newest last.
 * The list is created on the first add, so both getters return null before that.
 */
package com.melvivex.analytics.utils;

import java.util.ArrayList;

public class ScreenTracker {

    private static ArrayList<String> mScreenNames;

    // Keeps only the five most recent screen names
    public static void addScreenBreadCrum(String name){
        if(mScreenNames == null ){
            mScreenNames = new ArrayList<>(5);
        }
        if(mScreenNames.size() >= 5){
            // Removing index 0 shifts the rest left, so after adding A through F the list holds B
            // through F.
            mScreenNames.remove(0);
        }
        mScreenNames.add(name);
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the tracker.
     */
    public static ArrayList<String> getScreenBreadCrum(){
        return mScreenNames;
    }

    public static String getSeconLastScreenBreadCrum(){
        if(mScreenNames != null && mScreenNames.size() >= 2){
            // With [A, B, C], size minus 2 is index 1, which gives B.
            return mScreenNames.get(mScreenNames.size() - 2).toString();
        }

        return null;
    }
}
