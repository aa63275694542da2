/*
 * Stores byte-array keys and values in the private "wallet" SharedPreferences file, turning each
 * into a Base64 string on the way in and back into bytes on the way out. The constructor fetches
 * the preferences and one Editor. Every write method stages its change on that editor and commits
 * it synchronously, returning the commit result. Reads go straight to the preferences object. If
 * the context is null, prefs and editor stay null, and every method then returns false or null.
 */
package app.wallet4;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.log.LogFacade;
import walletapi.CacheInterface;

import java.util.Map;

// Keys and values are kept in SharedPreferences as Base64 strings without line wraps.
public class CacheImplementation implements CacheInterface {

    private Context context = null;
    private SharedPreferences prefs = null;
    /**
     * A single editor is shared by flushAll, remove and put; their synchronized modifiers keep two
     * threads from staging changes on it at the same time.
     */
    private SharedPreferences.Editor editor = null;

    public CacheImplementation(Context context) {
        LogFacade.debug("Wallet-Cache", "CacheImplementation() START");
        this.context = context;
        if (context != null) {
            this.prefs = context.getSharedPreferences("wallet",
                    Context.MODE_PRIVATE);
            if (this.prefs != null) {
                this.editor = this.prefs.edit();
            }
        }
        LogFacade.debug("Wallet-Cache", "CacheImplementation() END");
    }

    private byte[] decode(String encodedString) {
        return Base64.decode(encodedString, Base64.NO_WRAP);
    }

    private String encode(byte[] decodedBytes) {
        return Base64.encodeToString(decodedBytes, Base64.NO_WRAP);
    }

    @Override
    public synchronized boolean flushAll() {
        LogFacade.debug("Wallet-Cache", "flushAll() START");
        boolean status = false;
        if (editor != null) {
            // clear removes every entry in the "wallet" file, including any not written through
            // put.
            editor.clear();
            status = editor.commit();
        }

        LogFacade.debug("Wallet-Cache", "flushAll() END");
        return status;
    }

    @Override
    public byte[][] getAllKeys() {
        LogFacade.debug("Wallet-Cache", "getAllKeys() START");
        byte[][] allKeysRaw = null;
        if ((prefs != null)) {
            Map<String, ?> map = prefs.getAll();
            if (map != null) {
                // The array length comes from map.size, so an empty file gives a zero-length array
                // rather than null. Each stored key is decoded back to bytes; for example, a key
                // of bytes 1, 2, 3 is stored as "AQID" and comes back as those three bytes.
                allKeysRaw = new byte[map.size()][];
                int i = 0;
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    String rawKey = entry.getKey();
                    allKeysRaw[i] = decode(rawKey);
                    i++;
                }
            }

        }
        LogFacade.debug("Wallet-Cache", "getAllKeys() END");
        return allKeysRaw;
    }

    @Override
    public synchronized boolean remove(byte[] key) {
        LogFacade.debug("Wallet-Cache", "flush() START");
        boolean status = false;
        // A null key returns false without touching the editor.
        if ((editor != null) && (key != null)) {
            String k = encode(key);
            if (k != null) {
                editor.remove(k);
                status = editor.commit();
            }

        }
        LogFacade.debug("Wallet-Cache", "flush() END");
        return status;
    }

    @Override
    public synchronized byte[] get(byte[] key) {
        LogFacade.debug("Wallet-Cache", "get() START");
        byte[] decodedData = null;
        if ((prefs != null)) {
            String k = encode(key);
            // A key with no stored entry gives null here, so get returns null for it.
            String encodedString = prefs.getString(k, null);
            if (encodedString != null) {
                decodedData = decode(encodedString);
            }
        }

        LogFacade.debug("Wallet-Cache", "get() END");
        return decodedData;
    }

    @Override
    public synchronized boolean put(byte[] key, byte[] data) {
        LogFacade.debug("Wallet-Cache", "put() START");
        boolean status = false;
        // A null data returns false with nothing written. Otherwise the value is stored under the
        // encoded key and committed, and the commit result becomes the return value.
        if ((editor != null) && (data != null)) {
            String k = encode(key);
            String v = encode(data);
            if ((k != null) && (v != null)) {
                editor.putString(k, v);
            }
            status = editor.commit();
        }

        LogFacade.debug("Wallet-Cache", "put() END");
        return status;
    }
}
