/*
 * An EditText that takes its setup from a JSON object given to setSearchBarInfo: size values,
 * placeholder, initial text, behaviour flags and the names of page callbacks, which it then passes
 * to the onSearchBarInfoApplied hook. The setCompoundDrawables override records the start and end
 * drawables. onTouchEvent uses the end drawable's bounds to treat a lift near the right edge as a
 * tap on a clear icon, and it clears the text.
 */
package com.melvivex.mcommerce.opal.common.util.listRegistry;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melvivex.mcommerce.opal.common.util.AppLogger;

import json.SafeJsonReader;

import java.util.Vector;

import org.json.JSONObject;

public class KSearchBar extends EditText{

	
	public enum SearchBarState{
		SearchSendToWebStateAll,
		SearchSendToWebStateOnFocus,
		SearchSendToWebStateDidChange,
		SearchSendToWebStateDidEnd,
		SearchSendToWebStateSearchClicked,
		SearchSendToWebStateCancelClicked,
		SearchSendToWebStateResultClicked
	}

	/**
	 * From the "size" key; an empty string when the key is absent.
	 */
	String sizeValue;
	/**
	 * From "sizeOnFocus", falling back to sizeValue, so a bar with only "size" keeps the same size
	 * when focused.
	 */
	String sizeOnFocus;
	boolean showCancelButtonOnEdit;

	JSONObject searchBarInfo;
	String fileName;
	String urlOnFocus;
	/**
	 * From "maxCountOfSearchedItems", 25 when the key is absent.
	 */
	int maxCountOfSearchedItems;
	boolean hasSearchCancelButton;
	boolean hasSearchResultButton;
	boolean startEditOnCreate;
	/** Set while the screen changes focus itself (hiding the keyboard), so no search state goes to the page. */
	public boolean doNotHandleEvents;
	
	public String jscallbackOnFocus;
	public String jscallbackDidChange;
	public String jscallbackDidEnd;
	public String jscallbackSearchClicked;
	public String jscallbackCancelClicked;
	public String jscallbackResultClicked;
	
	/**
	 * Raised only for the programmatic text write in setSearchBarInfo and lowered straight after
	 * it.
	 */
	boolean settingText;
	
	Vector searchResults = new Vector();
	
	public KSearchBar(Context context) {
		super(context);
	}

	/**
	 * Called last in setSearchBarInfo, after every field has been read; it does nothing in this
	 * class.
	 */
	public void onSearchBarInfoApplied() {
		return;
	}

	/**
	 * Drops the references to the end drawable and its bounds before the superclass finalizer
	 * runs.
	 */
	protected void finalize() throws Throwable {
		endDrawable = null;
		clearIconBounds = null;
		super.finalize();
	}
	
	/** Whether the page asked for editing (and the keyboard) to start as soon as the bar shows. */
	public boolean isStartEditOnCreate() {
		return this.startEditOnCreate;
	}

	public String getFileName(){
		return this.fileName;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}	
	
	/**
	 * On ACTION_UP inside the icon area, this clears the text and passes the event on as
	 * ACTION_CANCEL. For example, with getWidth() 1080 and an icon 48 wide, x must lie between 932
	 * and 1080 minus the right padding.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		final int x = (int) event.getX();
		final int y = (int) event.getY();

		// Every touch makes the cursor visible again, whatever the action.
		setCursorVisible(true);
		
		event.getAction();
	    
	    // Needs an end drawable recorded by setCompoundDrawables; without one the touch is passed
	    // on unchanged.
	    if (event.getAction() == MotionEvent.ACTION_UP
	            && this.endDrawable != null
	            && this.getCompoundDrawables() != null) {
	        
	        clearIconBounds = endDrawable.getBounds();
	        
	        int clearIconY = getPaddingTop();
	        
	        if (x >= (this.getWidth() - 100 - clearIconBounds.width() ) && x <= (this.getWidth() - this.getPaddingRight()) && y >= (this.getPaddingTop()) &&
	                y <= (this.getHeight() - this.getPaddingBottom())) {

		        //
		        // Note: Clicking on  clear text icon button
		        //
	        	setText("");
	        	// Turning the lift into a cancel stops the superclass from handling it as a normal
	        	// tap once the text has been cleared.
	        	event.setAction(MotionEvent.ACTION_CANCEL);
	        }
	    }

		return super.onTouchEvent(event);
	}

	private Drawable startDrawable;
	private Drawable endDrawable;
  
	private Rect clearIconBounds; 

	/**
	 * A null argument leaves the previously stored start or end drawable in place, while the
	 * superclass still receives the null.
	 */
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom)
	{			
		if(left != null){
			this.startDrawable = left;
		}
		if(right != null)
		{
			this.endDrawable = right;
		}
		
		super.setCompoundDrawables(left, top, right, bottom);
	}
	
	public void setSearchBarInfo(JSONObject searchBarInfo){
		// The comparison is by reference, so passing the same object again still re-reads every
		// key below.
		if(this.searchBarInfo != searchBarInfo){
			this.searchBarInfo = searchBarInfo;
		}
		
		// A null object applies nothing, and all fields keep their earlier values.
		if(this.searchBarInfo != null){
			String size = SafeJsonReader.getString(
					this.searchBarInfo, "size", null);
			if( size != null){
				this.sizeValue = size;
			}else{
				this.sizeValue = "";
			}
			
			String sizeOnFocus = SafeJsonReader.getString(
					this.searchBarInfo, "sizeOnFocus", null);
			if( sizeOnFocus != null){
				this.sizeOnFocus = sizeOnFocus;
			}else{
				this.sizeOnFocus = this.sizeValue;
			}
						
			this.showCancelButtonOnEdit = SafeJsonReader.getBoolean(
					this.searchBarInfo, "showCancelButtonOnEdit", false);
			
			String placeHolder = SafeJsonReader.getString(
					this.searchBarInfo, "placeholder", null);
			// An absent placeholder leaves the current hint as it is.
			if( placeHolder != null){
				this.setHint(placeHolder);
			}
					
			String text = SafeJsonReader.getString(
					this.searchBarInfo, "text", null);
			settingText = true;
			// The current text is replaced only by a non-empty "text"; if the key is missing or
			// empty, what the user typed is kept.
			if( text != null && !text.equals("")){
				setText("");
				append(text);
			}
			settingText = false;
			
			this.fileName = SafeJsonReader.getString(
					this.searchBarInfo, "fileName", null);
			
			this.urlOnFocus = SafeJsonReader.getString(
					this.searchBarInfo, "urlOnFocus", null);
			
			this.maxCountOfSearchedItems = SafeJsonReader.getInt(
					this.searchBarInfo, "maxCountOfSearchedItems",25);
						
			this.hasSearchCancelButton = SafeJsonReader.getBoolean(
					this.searchBarInfo, "hasSearchCancelButton", false);
			
			this.hasSearchResultButton = SafeJsonReader.getBoolean(
					this.searchBarInfo, "hasSearchResultButton", false);
			
			this.startEditOnCreate = SafeJsonReader.getBoolean(
					this.searchBarInfo, "startEditOnCreate", false);
			
			// The callback names are overwritten each time, so a key missing from new info sets
			// that callback to null.
			this.jscallbackCancelClicked = SafeJsonReader.getString(
					this.searchBarInfo, "jscallbackCancelClicked", null);
			
			this.jscallbackDidChange = SafeJsonReader.getString(
					this.searchBarInfo, "jscallbackDidChange", null);
			
			this.jscallbackDidEnd = SafeJsonReader.getString(
					this.searchBarInfo, "jscallbackDidEnd", null);
			
			this.jscallbackOnFocus = SafeJsonReader.getString(
					this.searchBarInfo, "jscallbackOnFocus", null);
			
			this.jscallbackResultClicked = SafeJsonReader.getString(
					this.searchBarInfo, "jscallbackResultClicked", null);
			
			this.jscallbackSearchClicked = SafeJsonReader.getString(
					this.searchBarInfo, "jscallbackSearchClicked", null);			
			
			
			// Logs the whole JSON object at debug level before the hook runs.
			AppLogger.logDebug("KSearchBar", "this.searchBarInfo: " + this.searchBarInfo.toString());
			this.onSearchBarInfoApplied();
		}
		
		return;
	}
	
	public KSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
