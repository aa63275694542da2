/*
 * Stores string values by key in the SQLite dictionary table, with a flag column saying whether
 * each value was encrypted by CipherCodeGen. setValue encrypts and writes through doSetValue,
 * which updates an existing row or inserts a new one. getValue reads through doGetValue and
 * decrypts only flagged values. getKey keeps its generated key under securekey as an unflagged
 * entry.
 */
package com.melvivex.mcommerce.opal.helper.db.custom;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.util.listRegistry.CipherCodeGen;
import com.melvivex.mcommerce.opal.helper.db.DBOperationsHelper;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public class DBDictSearchWordsHelper extends DBOperationsHelper{

	/**
	 * Retrieves the key used to encrypt sensitive keychest data. It generates and store one in
	 * the table if there isn't one. It is done this way so that you cannot set it using {@link #setValue(String, String)} method.
	 * 
	 * @return the key
	 */
	public String getKey() {
		// doGetValue always returns an Entry, with a null value when no row matches, so the
		// emptiness test covers the missing case.
		String key = doGetValue("securekey").getValue();

		if (TextUtils.isEmpty(key)) {
			final String DEFAULT_KEY = "DEFAULT_KEY_PLACEHOLDER";

			try {
				// If generation throws or yields an empty string, the constant itself becomes the
				// key.
				key = CipherCodeGen.generateKey(DEFAULT_KEY);
			} catch (NoSuchAlgorithmException e) {
				key = DEFAULT_KEY;
			} catch (InvalidKeySpecException e) {
				key = DEFAULT_KEY;
			}

			if (TextUtils.isEmpty(key)) {
				key = DEFAULT_KEY;
			}

			setUnencryptedValue("securekey", key);
		}

		// Reads the row back, so the result is what was stored rather than the local variable.
		return doGetValue("securekey").getValue();
	}


	/**
	 * Retrieves the first values associated with the key. If none exists, return null.
	 * 
	 * @param key
	 * @return
	 */
	public String getValue(String key) {
		Entry entry = doGetValue(key);

		if (entry == null) {
			return null;
		}

		String returnValue = entry.getValue();

		// Empty and unflagged values are returned as stored; if decryption throws, the stored
		// ciphertext is returned unchanged.
		if (!TextUtils.isEmpty(returnValue) && entry.isEncrypted()) {
			try {
				returnValue = CipherCodeGen.decrypt(entry.getValue());			

			} catch (GeneralSecurityException e) {
			}
		}

		return returnValue;
	}

	private class Entry {
		private String key;
		private String value;
		private boolean encrypted;
		public Entry(String key, String value, boolean encrypted) {
			this.key = key;
			this.value = value;
			this.encrypted = encrypted;
		}

		public String getKey() {
			return key;
		}
		public String getValue() {
			return value;
		}
		public boolean isEncrypted() {
			return encrypted;
		}

	}

	private Entry doGetValue(String key) {

		String value = null;
		boolean encrypted = false;

		String[] RETURN_COLUMNS = { "value", "encryption" };
		String[] SELECTION_ARGS = { key };
		SQLiteDatabase db = this.getReadableDb();
		Cursor c = db.query("dictionary",
				RETURN_COLUMNS, "key=? ", SELECTION_ARGS, null,
				null, null);
		// If no rows, the value stays null.
		if (c.getCount() == 0)
			value = null;
		else {
			int mText = c.getColumnIndex("value");
			int mEncrypted = c.getColumnIndex("encryption");
			c.moveToFirst();
			// Only the first matching row is used; the loop breaks after reading it.
			while (!c.isAfterLast()) {

				value = c.getString(mText);

				// The flag is read back as an int, any nonzero value meaning encrypted.
				encrypted = c.getInt(mEncrypted) == 0 ? false : true;

				break;
			}
		}

		dispose(c);

		return new Entry(key, value, encrypted);
	}


	public void setValue(String key, String value) {
		boolean encrypted = false;
		try {
			if (!TextUtils.isEmpty(value)) {
				value = CipherCodeGen.encrypt(value);			
			}
			// The flag is set even when an empty value skipped encryption; getValue does not
			// decrypt empty values, so they round-trip unchanged. If encryption throws, the plain
			// value is stored with the flag false.
			encrypted = true;

		} catch (GeneralSecurityException e) {

		}		

		doSetValue(new Entry(key, value, encrypted));
	}


	private void doSetValue(Entry entry) {
		SQLiteDatabase db = this.getWritableDb();
		String[] RETURN_COLUMNS = { "key", "key" };
		String[] SELECTION_ARGS = { entry.getKey() };
		ContentValues cv = new ContentValues();
		Cursor finalCursor = db.query("dictionary",
				RETURN_COLUMNS, "key=? ", SELECTION_ARGS, null,
				null, null);

		cv.put("value", entry.getValue());
		cv.put("encryption", entry.isEncrypted());
		// A matching row is updated in place; otherwise the key column is added and a new row is
		// inserted.
		if (finalCursor.getCount() != 0) {
			db.update("dictionary", cv, "key=? ", SELECTION_ARGS);
		} else {
			cv.put("key", entry.getKey());
			db.insert("dictionary", null, cv);
		}

		dispose(finalCursor);
	}

	public void setUnencryptedValue(String key, String value) {
		doSetValue(new Entry(key, value, false));
	}

}
