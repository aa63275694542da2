package com.lormeto.cyfsecurity;

import app.guard.ResultStore;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import sm.Logger;

public class CYFWebViewInitProvider extends ContentProvider {

     static String tagName;
     static String logPrefix;

     static {
         initStrings(false);
     }

     public static void initStrings(boolean isObfuscate) {
         if (isObfuscate) {
             initStrings(false);
         }

     tagName = ResultStore.decodeString("");
     logPrefix = ResultStore.decodeString("");
     }

     @Override
    public boolean onCreate() {
        try {
            Context context = getContext();
            if (context != null) {
                String processName = Application.getProcessName();
                String packageName = context.getPackageName();
                // Secondary processes need their own WebView data directory
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            Logger.e(tagName, logPrefix + e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public android.net.Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
