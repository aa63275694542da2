package com.melvivex.mcommerce.opal.framework.view.component.storelocatorMap;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.listener.SuggestionItemListener;
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchPlacesHelper;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.roomhelper.QueryCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The store locator's search box: a field for a city, address or ZIP code with a "my location"
 * icon at its end, above the given layout (the locator's list/map switch and filters). An empty
 * focused field offers the recent searches (with a clear button); typing three or more characters
 * offers the matching places; the search key takes the first match. Choices go to the suggestion
 * listener, a tap on the icon to the GPS listener.
 */
public class MapSearchBox extends LinearLayout {

    /** Told when the user taps the "my location" icon. */
    public interface IGPSSearchListener {
        void onGPSDrawableClick();
    }

    private static final int MIN_QUERY_LENGTH = 3;
    private static final int MAX_RESULTS = 5;

    private final SuggestionItemListener suggestionListener;
    private final IGPSSearchListener gpsListener;
    private final EditText searchField;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean settingText;
    private int queryNumber;
    /** Kept here: the recent-search lookup holds its callback only weakly. */
    private QueryCallback recentSearchCallback;

    /**
     * @param layoutId           the layout shown under the field (null: none)
     * @param hintText           the field's hint (null: the default one)
     * @param searchText         the text to start with (null: empty)
     * @param editorActionListener told of the search key before the box handles it (null: none)
     */
    public MapSearchBox(Context context, Integer layoutId, SuggestionItemListener suggestionListener,
                        IGPSSearchListener gpsListener, String hintText, String searchText,
                        TextView.OnEditorActionListener editorActionListener) {
        super(context);
        setOrientation(VERTICAL);
        this.suggestionListener = suggestionListener;
        this.gpsListener = gpsListener;

        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setHint(hintText != null ? hintText : context.getString(R.string.SEARCH_LOCATION));
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mylocation_on, 0);
        if (searchText != null) {
            searchField.setText(searchText);
        }
        addView(searchField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (layoutId != null) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }

        searchField.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && searchField.getCompoundDrawables()[2] != null
                    && event.getX() >= searchField.getWidth() - searchField.getPaddingRight()
                    - searchField.getCompoundDrawables()[2].getBounds().width()) {
                if (this.gpsListener != null) {
                    this.gpsListener.onGPSDrawableClick();
                }
                return true;
            }
            return false;
        });
        searchField.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && getKeyWord().isEmpty()) {
                showRecentSearches();
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText) {
                    return;
                }
                String keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    showRecentSearches();
                } else if (keyword.length() >= MIN_QUERY_LENGTH) {
                    findPlaces(keyword, false);
                } else if (MapSearchBox.this.suggestionListener != null) {
                    MapSearchBox.this.suggestionListener.hideSuggestionItems(false);
                }
            }
        });
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            if (editorActionListener != null && editorActionListener.onEditorAction(view, actionId, event)) {
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                if (!getKeyWord().isEmpty()) {
                    findPlaces(getKeyWord(), true);
                }
                return true;
            }
            return false;
        });
    }

    /** What the user typed, trimmed. */
    public String getKeyWord() {
        return searchField.getText().toString().trim();
    }

    /** Shows a chosen place in the field without searching it again. */
    public void setSearchText(String text) {
        settingText = true;
        searchField.setText(text != null ? text : "");
        searchField.setSelection(searchField.getText().length());
        settingText = false;
    }

    public void clearSearchText() {
        setSearchText("");
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        searchField.clearFocus();
    }

    private void showRecentSearches() {
        if (suggestionListener == null) {
            return;
        }
        final int query = ++queryNumber;
        recentSearchCallback = new QueryCallback() {
            @Override
            public void onSuccess(Object result) {
                if (query != queryNumber) {
                    return;
                }
                List<Address> recent = new ArrayList<>();
                if (result instanceof List) {
                    for (Object item : (List<?>) result) {
                        if (item instanceof Address) {
                            recent.add((Address) item);
                        }
                    }
                }
                if (recent.isEmpty()) {
                    suggestionListener.hideSuggestionItems(false);
                } else {
                    suggestionListener.showSuggestionItems(recent, true);
                }
            }

            @Override
            public void onError(String error) {
                suggestionListener.hideSuggestionItems(false);
            }
        };
        new DBSearchPlacesHelper().getAll(recentSearchCallback);
    }

    /** Looks the keyword up off the main thread; takeFirst picks the first match at once. */
    private void findPlaces(final String keyword, final boolean takeFirst) {
        final int query = ++queryNumber;
        final Context context = getContext();
        new Thread(() -> {
            List<Address> places = new ArrayList<>();
            if (Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context, Locale.US).getFromLocationName(keyword, MAX_RESULTS);
                    if (found != null) {
                        for (Address address : found) {
                            if (address.hasLatitude() && address.hasLongitude()) {
                                if (TextUtils.isEmpty(address.getFeatureName())) {
                                    address.setFeatureName(keyword);
                                }
                                places.add(address);
                            }
                        }
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // no places: reported as no result
                }
            }
            mainHandler.post(() -> {
                if (query != queryNumber || suggestionListener == null) {
                    return;
                }
                if (takeFirst && !places.isEmpty()) {
                    suggestionListener.hideSuggestionItems(true);
                    suggestionListener.onSuggestClick(places.get(0));
                } else if (places.isEmpty()) {
                    suggestionListener.hideSuggestionItems(true);
                } else {
                    suggestionListener.showSuggestionItems(places, false);
                }
            });
        }).start();
    }
}
