/*
 * Stores byte-array keys and values in the private SharedPreferences file "wallet",
 * Base64-encoding both so they fit the string-only preference API and decoding them on the way
 * out. The constructor opens the file and one editor that every write method reuses and commits
 * synchronously, returning commit's result. After cleanup, or with a null context, reads return
 * null and writes return false.
 */
package com.melvivex.wallet.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.melvivex.wallet.interfaces.CacheInterface;

import java.util.Map;

public class CacheImplementation implements CacheInterface {

    private static final String PREFERENCE_NAME = "wallet";
    private static final String LOG_TAG = "Wallet-Cache";

    private Context mContext = null;
    private SharedPreferences mSharedPreferences = null;
    /**
     * One editor reused by every write; each write commits at once, so no staged edit is left
     * waiting for a later call.
     */
    private SharedPreferences.Editor mEditor = null;

    public CacheImplementation(Context context) {
        Log.d(LOG_TAG,"CacheImplementation() START");
        mContext = context;
        if(mContext != null) {
            mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            if(mSharedPreferences != null) {
                mEditor = mSharedPreferences.edit();
            }
        }
        Log.d(LOG_TAG,"CacheImplementation() END");
    }

    /**
     * NO_WRAP keeps the output on one line, so the same bytes always give the same preference key;
     * for example bytes {1, 2, 3} become "AQID".
     */
    private String encode(byte[] blob) {
        return Base64.encodeToString(blob, Base64.NO_WRAP);
    }

    private byte[] decode(String blob) {
        return Base64.decode(blob, Base64.NO_WRAP);
    }

    @Override
    public byte[][] getAllKeys() {
        Log.d(LOG_TAG,"getAllKeys() START");
        byte[][] allKeysBytes = (byte[][]) null;
        if(mSharedPreferences != null) {
            // The cast assumes every entry in the file is a String written by put; keys are
            // decoded in the map's iteration order, so callers get no fixed ordering.
            Map<String, String> allDataMap = (Map<String, String>) mSharedPreferences.getAll();
            if(allDataMap != null) {
                allKeysBytes = new byte[allDataMap.size()][];
                int counter=0;
                for(Map.Entry<String, String> eachEntry : allDataMap.entrySet()) {
                    allKeysBytes[counter++] = decode(eachEntry.getKey());
                }
            }
        }
        Log.d(LOG_TAG,"getAllKeys() END");
        return allKeysBytes;
    }

    @Override
    public synchronized byte[] get(byte[] key) {
        Log.d(LOG_TAG,"get() START");
        byte[] dataBytes = null;
        if(mSharedPreferences != null) {
            String data = mSharedPreferences.getString(encode(key), null);
            if(data != null) {
                dataBytes = decode(data);
            }
        }
        Log.d(LOG_TAG,"get() END");
        return dataBytes;
    }

    @Override
    public synchronized boolean put(byte[] key, byte[] value) {
        Log.d(LOG_TAG,"put() START");
        boolean status = false;
        // A null value writes nothing and returns false; putting an existing key overwrites its
        // stored string.
        if(mEditor != null && value != null) {
            String k  = encode(key);
            String v = encode(value);
            if(k != null && v != null) {
                mEditor.putString(k, v);
            }
            status = mEditor.commit();
        }
        Log.d(LOG_TAG,"put() END");
        return status;
    }

    @Override
    public synchronized boolean flush(byte[] key) {
        Log.d(LOG_TAG,"flush() START");
        boolean status = false;
        if(mEditor != null && key != null) {
            String k  = encode(key);
            if (k != null) {
                // Removing a key that is not stored still commits, so the result reports the
                // write, not whether the key existed.
                mEditor.remove(k);
                status = mEditor.commit();
            }
        }
        Log.d(LOG_TAG,"flush() END");
        return status;
    }

    @Override
    public synchronized boolean flushAll() {
        Log.d(LOG_TAG,"flushAll() START");
        boolean status = false;
        if(mEditor != null) {
            // clear empties the whole "wallet" file, including entries not written through this
            // class.
            mEditor.clear();
            status = mEditor.commit();
        }
        Log.d(LOG_TAG,"flushAll() END");
        return status;
    }

    @Override
    public synchronized void cleanup() {
        Log.d(LOG_TAG,"cleanup() START");
        mContext = null;
        mSharedPreferences = null;
        mEditor = null;
        Log.d(LOG_TAG,"cleanup() END");
    }
}
