/*
 * Gson type token that captures the generic type HashMap<String, Object>, so JSON can be read into
 * a string-keyed map.
 */
package com.melvivex.mcommerce.opal.common.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, Object>> {
	
	HashMapTypeToken () {
		
	}
	
}
