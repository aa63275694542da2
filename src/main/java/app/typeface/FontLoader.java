/*
 * Loads the bold and book typefaces from font assets on first request and caches them in statics.
 * Later calls return the same Typeface object.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

public abstract class FontLoader {
	private static Typeface boldTypeface;
	private static Typeface bookTypeface;
	
	public static Typeface getBoldTypeface(Context context){
		// The context is only used on the first call; later calls ignore it.
		if(boldTypeface == null){
			boldTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/Gotham-Bold.otf");
		}
		return boldTypeface;
	}
	public static Typeface getBookTypeface(Context context){
		if(bookTypeface == null){
			bookTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/Gotham-Book.otf");
		}
		return bookTypeface;
	}
}
