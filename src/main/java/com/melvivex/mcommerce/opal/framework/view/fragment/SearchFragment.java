/*
 * Runs a search screen where the user types a query and picks from a suggestion list. Empty input
 * loads recent searches from a local database through querySuggestions, and the results come back
 * in onSuccess. Non-empty input starts a TypeaheadTask, which fetches suggestions over HTTP,
 * strips the response wrapper, parses the JSON with Gson and swaps in a new adapter. Picking a row
 * or pressing the search key saves the term, fills the SearchParameters object read from the
 * activity intent, and passes it to the host activity's handleAction. The task and the click
 * handlers share the suggestions list and the typeahead flags: constructing a task clears
 * typeaheadSearchEnabled, and onSuccess sets it again.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.talmetec.utils.enums.ScreenNames;
import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.components.CustomSearchView;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.adapter.SearchSuggestionAdapter;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.PersistentSearchSuggestionVO;
import com.melvivex.mcommerce.opal.framework.vo.SearchSuggestionsNewVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.analytics.InstoreAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchSuggestionsHelper;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.roomhelper.QueryCallback;
import com.melvivex.mcommerce.opal.helper.error.AppException;
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper;
import com.melvivex.mcommerce.opal.search.ISearchEventListener;
import com.melvivex.mcommerce.opal.search.SearchParameters;
import com.melvivex.mcommerce.opal.search.SearchShadowActivity;

import search.SearchSuggestion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Receives database query results through QueryCallback (onSuccess, onError) and set-store dialog
 * cancellation through SetStoreDialog's listener.
 */
public class SearchFragment extends BaseFragment  implements  SetStoreDialog.SetStoreDialogCancelledListener,QueryCallback  {


	 /**
	  * Drawn at the start of the search box by the text watcher and by focusSearchView, so
	  * loadSearchIcon must run before either of them.
	  */
	 private Drawable searchIcon;

	    private CustomSearchView customSearchView;

	    private TextView cancelButton;

	    private ListView suggestionList;

	    private ImageView clearButton;

	    private SearchSuggestionAdapter suggestionAdapter;

	     private LinearLayout searchLayout;

	    /**
	     * Backs the current adapter, whether it holds typeahead or recent rows;
	     * handleSuggestionClick indexes it by the clicked position, so it must be replaced
	     * together with the adapter.
	     */
	    private List suggestions;
	    /**
	     * Set once a search is dispatched by a row click or the search key and never reset here,
	     * so later dispatches from this fragment instance are ignored.
	     */
	    private boolean itemSelected;

	    private SearchParameters searchParameters;
	    /**
	     * False from the moment a TypeaheadTask is constructed until the next recent-search load
	     * in onSuccess; a row click then gets searchMethod 10 when true, or a method from
	     * applySearchMethod when false.
	     */
	    private boolean typeaheadSearchEnabled = true;
	    /**
	     * Set only when the filter flag is on; parseResponse uses it to pick the wrapper prefix
	     * and applySearchMethod uses it to choose the rule set.
	     */
	    private String typeaheadCallback;
	    /**
	     * Saved under analyticsStatusKey so a recreated fragment does not send the search-click
	     * analytics again.
	     */
	    private boolean analyticsSent = false;
		private final String analyticsStatusKey = "saved_analytics_status";

	    /**
	     * Written from config on the background thread each time a task runs, and read on the main
	     * thread by applySearchMethod.
	     */
	    private boolean typeAheadFilterEnabled = false;



	     @Override
		public boolean isToolbarVisible() {
		return false;
	}

		/**
		 * Each text change builds and executes a new instance; doInBackground fetches and parses,
		 * and onPostExecute installs the result on the main thread.
		 */
		public class TypeaheadTask extends AsyncTask<Void,Integer, List> {

	        private DefaultHttpClient httpClient;

	        private String query;

	        public TypeaheadTask(String query){
	            this.query = query;
	            typeaheadSearchEnabled = false;
	        }

	        @Override
	        protected List doInBackground(Void... params) {
	            // Each instance executes once and shuts the client down in finally, so in effect
	            // there is one client per request.
	            if ( null == httpClient )
	                httpClient = new DefaultHttpClient();

	            try {
	            	
	            	// Config is read on every run, so flag changes apply from the next keystroke.
	            	ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig();
					typeAheadFilterEnabled = config.isFeatureTypeAheadFilterEnabled();
					
	                // Queries containing an apostrophe are not sent to the typeahead service
	                if ( -1 == query.indexOf('\'') ) {

						// Builds the URL as base + encoded query + ".jsp", with a callback
						// parameter when filtering is on; "red shoes" becomes base +
						// "red+shoes.jsp?callback=categoryTypeaheadResult", since URLEncoder turns
						// spaces into "+".
						String url = TextUtils.isEmpty(config.getTypeaheadUrl()) ? "http://www.retailer.example/typeahead/" :config.getTypeaheadUrl();
						if(typeAheadFilterEnabled){
							// Uses the default callback name unless config supplies a non-blank
							// value, which is trimmed.
							typeaheadCallback = "categoryTypeaheadResult";
							if(!TextUtils.isEmpty(config.getTypeAheadCallbackValue()))
								typeaheadCallback = config.getTypeAheadCallbackValue().trim();

							url+=URLEncoder.encode(query, "UTF-8")+".jsp?callback="+typeaheadCallback;
						}else
							url +=URLEncoder.encode(query, "UTF-8")+".jsp";
						HttpGet httpGet = new HttpGet(url);
						com.dynatrace.android.callback.e.e(httpGet);
						if(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeaturePersonalizedSearchEnabled() && url.regionMatches(true, 0, "https://", 0, 8)){
											        	 if (MelvivexPhoneApplication.getInstance().getAuthComponent().getProfileId()!=null) {
																httpGet.setHeader("X-APP-API-PROFILEID",MelvivexPhoneApplication.getInstance().getAuthComponent().getProfileId());
																}
											        	 if(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getVisitorId()!=null){
																httpGet.setHeader("X-APP-API-VISITORID",MelvivexPhoneApplication.getInstance().getPreferenceHelper().getVisitorId());
													}
									}
	                    HttpResponse execute = com.dynatrace.android.callback.e.b(httpClient,httpGet);
	                    return parseResponse(execute,typeAheadFilterEnabled,typeaheadCallback);
	                }
	            } catch (ClientProtocolException e) {
	            } catch (IOException e) {
	            } finally {
	                // Runs whether the request succeeded, threw, or was skipped because of an
	                // apostrophe, in which case null is returned.
	                httpClient.getConnectionManager().shutdown();
	            }
	            return null;
	        }

	        protected void onPostExecute(List result) {
	            // Results apply only while the box is visible, still has text and the result is
	            // non-empty, so a response that arrives after the box was cleared does not replace
	            // the recent searches.
	            if (customSearchView.getVisibility() == View.VISIBLE && customSearchView.getText().toString().length() > 0 && result != null && !result.isEmpty()) {
	                suggestionList.setVisibility(View.VISIBLE);
	                if (suggestions != null && !suggestions.isEmpty()) {
	                    suggestions.clear();
	                    suggestions = null;
	                }
	                suggestions = result;
	                // Passes false for the flag that onSuccess sets when a clear-recent row is
	                // present, because typeahead lists never contain one.
	                suggestionAdapter = new SearchSuggestionAdapter(SearchFragment.this.getActivity(), result, customSearchView, false);
	                suggestionList.setAdapter(suggestionAdapter);
	            }
	        }

	        /**
	         * Joins the body into one string with line breaks dropped, then removes the wrapper
	         * according to the mode; a read failure keeps whatever was read, and any parse
	         * exception leaves the result null.
	         */
	        private List parseResponse(HttpResponse response,boolean typeAheadCallbackEnabled,String typeaheadCallback) {

	            BufferedReader reader = null;
	            StringBuilder builder = new StringBuilder();
	            List list = null;
	            try {
	                reader = new BufferedReader(new InputStreamReader(
	                        response.getEntity().getContent()));
	                String s;
	                while ((s = reader.readLine()) != null) {
	                    builder.append(s);
	                }


	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            finally {
	                if ( reader != null ) {
	                    try {
	                        reader.close();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                }
	            }

	            try {
	                if(!TextUtils.isEmpty(builder.toString())){
	                Gson gson = new Gson();
	                if(typeAheadCallbackEnabled){
	                	// Only these two callback names are recognised; any other configured name
	                	// falls back to the categoryTypeaheadResult prefix, and if that prefix is
	                	// absent the result stays null.
	                	String prefixTobeRemoved = "categoryTypeaheadResult(";
	                	if(typeaheadCallback.equalsIgnoreCase("categoryGenderTypeaheadResult")){
	                		prefixTobeRemoved = "categoryGenderTypeaheadResult(";
	                	}
	                	 if(builder.toString().contains(prefixTobeRemoved))
	                	 {
	                		 // Takes the text after the prefix and drops the last character; for
	                		 // "categoryTypeaheadResult({})" the prefix is 24 characters long, so
	                		 // substring(24, 26) yields "{}".
	                		 int prefixIndex = builder.indexOf(prefixTobeRemoved)+prefixTobeRemoved.length();
		                		String removedPrefix = builder.substring(prefixIndex,builder.length() - 1);
		                		SearchSuggestionsNewVO suggestionsNewVO = gson.fromJson(removedPrefix, SearchSuggestionsNewVO.class);
		                		if(suggestionsNewVO!=null)
		                    	list = parseSuggestions(suggestionsNewVO);
	                	 }
	                }else{
	                // Unfiltered bodies lose a fixed 16-character prefix and the final character;
	                // bodies of 16 characters or fewer yield null.
	                if(builder.toString().length() > 16){
	                String json = builder.toString().substring(16, builder.length() - 1);
	                PersistentSearchSuggestionVO searchSuggestions = gson.fromJson(json, PersistentSearchSuggestionVO.class);

	                if (null != searchSuggestions)
	                    list = parseSuggestions(searchSuggestions);
	                }
	                }
	            }

	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	            return list;
	        }
	    }

	    private void clearRecentSearches() {
	    	
				new DBSearchSuggestionsHelper().deleteAll();
	    }

	    /**
	     * Sets searchParameters.searchMethod from the suggestion's raw dimension, not the
	     * re-encoded one. With filtering off or an empty dimension the result is 2. Under
	     * categoryTypeaheadResult, "CN=" gives 11 and copies the category name, and anything else
	     * gives 2. Under the gender callback, "CN=" plus "Gender" plus "+" gives 12, "CN=" plus
	     * "Gender" gives 13, "CN=" alone gives 11, and anything else gives 2. The 12 check must
	     * come before 13 because every match for 12 also matches 13. Any other callback name
	     * leaves the method unchanged.
	     */
	    private void applySearchMethod(SearchSuggestion searchSuggestion) {

	            if (typeAheadFilterEnabled) {
	                if (TextUtils.isEmpty(searchSuggestion.getDimension())) {
	                    searchParameters.searchMethod = 2;
	                } else {
	                    if ("categoryTypeaheadResult".equalsIgnoreCase(typeaheadCallback)) {

	                        if (searchSuggestion.getDimension().contains("CN=")) {
	                            searchParameters.searchMethod = 11;
	                            searchParameters.categoryName = searchSuggestion.getCategoryName();

	                        } else {
	                            searchParameters.searchMethod = 2;
	                        }

	                    } else if ("categoryGenderTypeaheadResult".equalsIgnoreCase(typeaheadCallback)) {
	                        if (searchSuggestion.getDimension().contains("CN=") && searchSuggestion.getDimension().contains("Gender") && searchSuggestion.getDimension().contains("+")) {
	                            searchParameters.searchMethod = 12;
	                        } else if (searchSuggestion.getDimension().contains("CN=") && searchSuggestion.getDimension().contains("Gender")) {
	                            searchParameters.searchMethod = 13;
	                        }else if (searchSuggestion.getDimension().contains("CN=") && !searchSuggestion.getDimension().contains("Gender")) {
	                            searchParameters.searchMethod = 11;
	                            searchParameters.categoryName = searchSuggestion.getCategoryName();
	                        }else {
	                            searchParameters.searchMethod = 2;
	                        }
	                    }
	                }
	            } else {
	            	
	                searchParameters.searchMethod = 2;
	            }
	        }

	    /**
	     * Clearing the text fires the watcher, which queues a recent-search query; onSuccess
	     * ignores its result once the fragment is detached.
	     */
	    private void closeSearch() {
	        customSearchView.setText("");

	        UtilityMethods.hideKeyboard(getActivity(), customSearchView);

	        getActivity().finish();
	    }


	    private void loadSuggestions(String query){
	       
	    	querySuggestions(query);
	    }

	    private void loadRecentSuggestions(){
	        // An empty keyword is passed to the database helper as the recent-search query.
	        querySuggestions("");
	    }

	    private void loadSearchIcon(){
	        searchIcon = getActivity().getResources().getDrawable(R.drawable.ic_action_search_global);
	        // Bounds run from 0 to 28 on each axis.
	        searchIcon.setBounds(0, 0, 28, 28);

	    }


	@Override
	public void onClick(View v) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.search_fragment;
	}

	@Override
	protected void onEarlyInit() {
	}


	@Override
	protected void readIntentParams() {
		 // The same object is changed and handed to handleAction, and other methods use it without
		 // a null check, so the intent must carry this extra.
		 searchParameters = (SearchParameters)
	                getActivity().getIntent().getSerializableExtra("SearchParameters");
	}

	/**
	 * The keyword is set before the text watcher is attached, so a prefilled keyword starts no
	 * typeahead request; showSearchViews loads recent searches in either case.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {

		applyStatusBarColor();

		 searchLayout = (LinearLayout)getRootView().findViewById(R.id.search_layout);
		 searchLayout.setEnabled(false);
		 searchLayout.setClickable(false);

		 customSearchView = (CustomSearchView)getRootView().findViewById(R.id.id_base_searchView);
            cancelButton = (TextView)getRootView().findViewById(R.id.id_base_cancel);
            suggestionList = (ListView)getRootView().findViewById(R.id.id_search_sugesstionList);
            clearButton = (ImageView)getRootView().findViewById(R.id.id_clear_search);

            if (UtilityMethods.isCustomSearchHintEnabled()) {
                UtilityMethods.applyCustomSearchHint(customSearchView,customSearchView.getContext());
            }else{
            	customSearchView.setHint(!TextUtils.isEmpty(searchParameters.hintText) ? searchParameters.hintText :getString(R.string.search_product));
            }

            if ( !TextUtils.isEmpty(searchParameters.keyword) )
                customSearchView.setText(searchParameters.keyword);

            showSearchViews();
            if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance()
                    .getAppUtils() != null && MelvivexPhoneApplication.getInstance()
                    .getAppUtils().getConfig() != null) {
                ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig();
                if (config != null) {
                    config.getVoiceIsActive();
                }
            }

            setupItemClick();
            setupEditorAction();
            setupCancelButton();
            loadSearchIcon();
            setupSearchTextWatcher();
            setupClearButton();

            // In-store mode with no usable store address shows SetStoreDialog with request code 1;
            // cancelling it ends up in closeSearch.
            if (searchParameters.inStoreMode && isStoreAddressEmpty()) {
                FragmentManager ft = getActivity().getSupportFragmentManager();
                SetStoreDialog updateSetStoreDialog = new SetStoreDialog();
                updateSetStoreDialog.setTargetFragment(SearchFragment.this,1);
                updateSetStoreDialog.show(ft, "dialog");
            }
        
		
	}

	@Override
	public void onSetStoreDialogDismissed() {
		
	}

	@Override
	public void onError(String caller) {
		Log.e("Search Fragment", caller);
	}

	@Override
	public void onSuccess(final Object data) {
		  // A database result that arrives after detach is dropped, because getActivity and
		  // getString would fail.
		  if(getActivity()==null || !isAdded())
              return;
            List searchSuggestions = new ArrayList<>();
            final SearchSuggestion clearRecentObj = new 
            		SearchSuggestion.SearchSuggestionBuilder(getString(R.string.clear_recent_search)).build();

            boolean hasRecentSuggestions = false;
            List<SearchSuggestion> recentSearchSuggestions=(List<SearchSuggestion>)data;
            
            if (null != recentSearchSuggestions) {
                if(recentSearchSuggestions.size()>0){
                    // Appends the clear-recent row to the list it was given; three stored searches
                    // become four rows with the clear row last, which handleSuggestionClick
                    // recognises by its text.
                    recentSearchSuggestions.add(clearRecentObj);
                    hasRecentSuggestions=true;
                }

                searchSuggestions.addAll(recentSearchSuggestions);

            }

            if(suggestions!=null && !suggestions.isEmpty()){
                suggestions.clear();
                suggestions = null;
            }
            suggestions = searchSuggestions;
            suggestionAdapter = new SearchSuggestionAdapter(
                    SearchFragment.this.getActivity(), searchSuggestions, customSearchView,hasRecentSuggestions);
            suggestionList.setAdapter(suggestionAdapter);
            suggestionList.setDivider(null);
            suggestionList.setDividerHeight(0);
            // Re-enabled here so clicks on recent rows get searchMethod 10 rather than going
            // through applySearchMethod.
            typeaheadSearchEnabled = true;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		if (savedInstanceState!=null)
			analyticsSent = savedInstanceState.getBoolean(analyticsStatusKey);
	}


	  @Override
		protected void setupAfterLayout() {
		  focusSearchView();
		}

		@Override
		public void onDataLoaded(Object response) {
			
		}

		@Override
		public void onDataError(Object response) {
			
		}
		
		@Override
		public void onStart() {
			super.onStart();
			
			// In-store mode sends its overlay analytics on every start; otherwise the search-click
			// event is sent at most once per saved state.
			if(searchParameters.inStoreMode)
				InstoreAnalyticsHelper.sendAnalyticsForSearchOverlayInStoreMode(ScreenNames.SEARCH_OVERLAY_INSTORE_MODE, "search|main overlay");
			else {
				if(!analyticsSent) {
					analyticsSent = true;
					AnalyticsHelper.sendAnalyticsOnSearchClick();
				}
			}
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			
			outState.putBoolean(analyticsStatusKey, analyticsSent);
		}
		
		@Override
		public void onSetStoreDialogCancelled() {
			closeSearch();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			
			// Only for searchInitiateScreen 5 with a known store address, refocuses the box and
			// toggles the soft keyboard on each resume.
			if(getActivity()!=null && customSearchView!=null && searchParameters.searchInitiateScreen==5 && !isStoreAddressEmpty()) {
				customSearchView.requestFocus();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
		
		/**
		 * Prefers the store currently held by InStoreHelper and falls back to the user's saved
		 * store; the result is true when the generated short address is empty.
		 */
		private boolean isStoreAddressEmpty() {

			StoreLocatorVO.Payload.Store store =InStoreHelper.getInstance().getCurrentStore();

			// If user store preference is set then use it for store details.
			if (store == null) {
				store = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
			}

			final String storeShortAddress = InStoreHelper.getInstance().generateStoreShortAddress(store);

			return TextUtils.isEmpty(storeShortAddress);
		}
		
		
		private void focusSearchView() {
			customSearchView.requestFocus();

			customSearchView.setCursorVisible(true);

			// Places the cursor after any prefilled keyword; the clear button is shown only when
			// the intent keyword is non-empty.
			customSearchView.setSelection(customSearchView.getText().length());

			((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
					showSoftInput(customSearchView, 0);
			if (!TextUtils.isEmpty(searchParameters.keyword)) {
				customSearchView.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
				clearButton.setVisibility(View.VISIBLE);
			}
			else{
				clearButton.setVisibility(View.GONE);
			}
		}

		private void setupClearButton() {
			clearButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Setting empty text also fires the watcher, which loads recent searches as
					// well.
					customSearchView.setText("");
					loadRecentSuggestions();
				}
			});
		}

		

		 private void setupSearchTextWatcher() {
		        customSearchView.addTextChangedListener(new TextWatcher() {

		            @Override
		            public void afterTextChanged(Editable s) {
		                // Only whitespace counts as empty, so "  " loads recent searches, while "
		                // shoe " starts a task with the untrimmed text, which is then encoded into
		                // the URL.
		                final String query = s.toString().trim();
		                if(query.length()>0){
		                	
		                    new TypeaheadTask(s.toString()).execute();

		                }
		                else {
		                    loadSuggestions(s.toString().trim());
		                }
		            }

		            @Override
		            public void beforeTextChanged(CharSequence s, int start,
		                                          int count, int after) {
		            }

		            @Override
		            public void onTextChanged(CharSequence s, int start,
		                                      int before, int count) {

		                // Uses the raw length, so whitespace-only text still shows the clear
		                // button.
		                if (s.length() == 0) {
		                    customSearchView.setCompoundDrawablesWithIntrinsicBounds(
		                            searchIcon,null,null,null);
		                    clearButton.setVisibility(View.GONE);
		                } else {
		                    customSearchView.setCompoundDrawablesWithIntrinsicBounds(
		                            searchIcon,null,null,null);
		                    clearButton.setVisibility(View.VISIBLE);
		                }

		                // Brings back the list and cancel button if either was hidden elsewhere.
		                if (suggestionList.getVisibility() == View.GONE) {
		                    suggestionList.setVisibility(View.VISIBLE);
		                    cancelButton.setVisibility(View.VISIBLE);
		                }
		            }
		        });
		    }

		

		 private void setupCancelButton() {
		        cancelButton.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View view) {
		                closeSearch();
		            }
		        });
		    }

		 private void setupEditorAction() {
		        TextView searchView = customSearchView;
		        if (searchView != null) {
		            searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

		                @Override
		                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		                    // Fires only for the search action on non-blank text with no prior
		                    // dispatch; searchMethod 1 marks a typed search, and the host must
		                    // implement ISearchEventListener or the cast fails.
		                    if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().toString().trim().length() > 0
		                            && !itemSelected) {
		                        itemSelected = true;
		                        UtilityMethods.hideKeyboard(getActivity(), customSearchView);
		                        saveRecentSearch(v.getText().toString().trim());
		                        searchParameters.keyword = v.getText().toString().trim();
		                        searchParameters.searchMethod = 1;
		                        ((ISearchEventListener) getActivity()).handleAction(searchParameters);
		                    }
		                    // Returning false lets the default editor-action handling continue.
		                    return false;
		                }
		            });
		        }
		    }

		 private void setupItemClick() {

		        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            /**
		             * Callback method to be invoked when an item in this AdapterView has
		             * been clicked.
		             *
		             * @param parent   The AdapterView where the click happened.
		             * @param view     The view within the AdapterView that was clicked (this
		             *                 will be a view provided by the adapter)
		             * @param position The position of the view in the adapter.
		             * @param id       The row id of the item that was clicked.
		             */
		            @Override
		            public void onItemClick(AdapterView parent, View view, int position, long id) {

		                handleSuggestionClick(view,position);

		            }

		        });
		    }


		       /**
		        * Special rows are recognised by their displayed text, compared case-insensitively
		        * with string resources. The clear-recent row deletes every stored suggestion and
		        * clears the box, which reloads the list through the watcher, and tells the shadow
		        * activity to clear its term. The scan-barcode row is skipped here. Any other row
		        * is looked up in suggestions by position and dispatched.
		        */
		       private void handleSuggestionClick(View view,int position){
		        TextView searchItemName = (TextView) view.findViewById(R.id.id_searchSuggestion_text);
		        
		        
		        if (searchItemName.getText().toString().equalsIgnoreCase(
		        		getActivity().getString(R.string.clear_recent_search))) {

		        	clearRecentSearches();
		        	customSearchView.setText("");
		            if (getActivity() instanceof SearchShadowActivity) {
		                SearchShadowActivity shadowActive =
		                        ((SearchShadowActivity)getActivity());
		                shadowActive.setClearSearchTerm(true);
		            }

		        } else if(!searchItemName.getText().toString().equalsIgnoreCase(getActivity()
		                .getString(R.string.scan_barcode))){
		        	UtilityMethods.hideKeyboard(getActivity(), customSearchView);

		            if (suggestions != null) {
		                SearchSuggestion suggestion =
		                        (SearchSuggestion) suggestions.get(position);

		                if (suggestion != null && !itemSelected) {
		                    //We need to save this suggestion in local. This way even if the user
		                    //does not search Recent Searches will show this keyword.
		                    itemSelected = true;
		                    saveSuggestionToDb(suggestion);

		                    searchParameters.keyword = suggestion.getSearchKeyword();
		                    searchParameters.position = position;
		                    searchParameters.searchSize = suggestions.size();
		                    // Records the raw box text, untrimmed, as the search term.
		                    searchParameters.searchTerm = customSearchView.getText().toString();
		                    searchParameters.dimensionString = suggestion.getDimension();
		                    if (!TextUtils.isEmpty(searchParameters.dimensionString)) {
		                        try {
		                            // Keeps only the part after the first "=", URL-decodes it,
		                            // then re-encodes it with "%20" for spaces, so "CN=Red+Shoes"
		                            // gives "Red%20Shoes"; for "a=b=c" only "b" survives.
		                            String[] array = searchParameters.dimensionString.split("=");
		                            String decodedValue = URLDecoder.decode(array[1],"UTF-8");
		                            String encodedVal =
		                                    URLEncoder.encode(decodedValue,"UTF-8")
		                                            .replace("+", "%20");
		                            searchParameters.dimensionString = encodedVal;

		                        } catch (UnsupportedEncodingException e1) {
		                        }

		                    }

		                    if (!typeaheadSearchEnabled)
		                        applySearchMethod(suggestion);
		                    else
		                        searchParameters.searchMethod = 10;

		                    ((ISearchEventListener)getActivity()).
		                            handleAction(searchParameters);
		                }

		            }

		            // Runs for every non-clear row, including the scan-barcode row.
		            if (getActivity() instanceof SearchShadowActivity) {
		                SearchShadowActivity shadowActive =
		                        ((SearchShadowActivity) getActivity());
		                shadowActive.setClearSearchTerm(false);
		            }
		        }
		    
		    }


		        /**
		         * Returns null for null input and an empty list for any other IValueObject type.
		         * For the nested form, each non-empty inner list gives its element 0 as the
		         * keyword, element 1 as the category name, and its first element containing "CN="
		         * as the dimension, or "" if there is none; [k, c, x, CN=y] yields keyword k,
		         * category c and dimension "CN=y".
		         */
		        private List parseSuggestions(IValueObject voice){

		            if(null!=voice){

		                List lst = new ArrayList();

		                if(voice instanceof PersistentSearchSuggestionVO){

		                        PersistentSearchSuggestionVO persistentSearchSuggestionVO = (PersistentSearchSuggestionVO)voice;
		                        List<String> suggestions = persistentSearchSuggestionVO.getSuggestions();

		                        if(null!=suggestions && !suggestions.isEmpty()){

		                            for(String suggestion: suggestions){
		                                    lst.add(new SearchSuggestion.SearchSuggestionBuilder
		                                            (suggestion).build());

		                            }
		                        }


		                }else if(voice instanceof SearchSuggestionsNewVO){

		                  
		                        SearchSuggestionsNewVO searchSuggestionsNewVO = (SearchSuggestionsNewVO)voice;
		                        List<List<String>> suggestions = searchSuggestionsNewVO.getSuggestions();

		                        if (null != suggestions && !suggestions.isEmpty()) {
		                            
		                            for (List<String> currentSuggestion : suggestions) {
		                                if(null!=currentSuggestion && !currentSuggestion.isEmpty()){

		                                    String keyword = currentSuggestion.get(0);
		                                    String categoryName = currentSuggestion.get(1);
		                                    String categoryCode = "";

		                                    for(String cName : currentSuggestion){
		                                        if(!TextUtils.isEmpty(cName) && cName.contains("CN=")){
		                                            categoryCode = cName;
		                                            break;
		                                        }
		                                    }

		                                    lst.add(new SearchSuggestion.SearchSuggestionBuilder(keyword).
		                                            categoryName(categoryName).dimension(categoryCode).build());
		                                }

		                            }
		                        }

		                }

		                return lst;
		            }
		            return null;
		        }


		    private void saveRecentSearch(String searchTerm){
		        // A term equal to the scan-barcode label, ignoring case, is not stored.
		        if (!searchTerm.equalsIgnoreCase(getResources().getString(R.string.scan_barcode))) {
		            SearchSuggestion recentSearch = new 
		            		SearchSuggestion.SearchSuggestionBuilder(searchTerm).build();
		            saveSuggestionToDb(recentSearch);
		        }
		    }

		    private void saveSuggestionToDb(SearchSuggestion suggestion){

		        if(null!=suggestion){
		            // Null suggestions are skipped; the insert is made with a null second
		            // argument.
		            new DBSearchSuggestionsHelper().insert(suggestion,null);
		        }

		    }


		    /**
		     * A new helper is made on each call, and the results are delivered to this fragment's
		     * onSuccess or onError; a null keyword queries nothing, and an AppException is only
		     * printed.
		     */
		    private void querySuggestions(String keyword){

		        DBSearchSuggestionsHelper dbSearchSuggestionsHelper = new DBSearchSuggestionsHelper();

		        if (keyword != null) {
		            try {
		                dbSearchSuggestionsHelper.getSuggestion(keyword,this);
		            } catch (AppException e) {
		                e.printStackTrace();
		            }
		        }

		    }

		     private void applyStatusBarColor() {
			            // requireActivity throws if the fragment is detached, so this must run
			            // during view setup.
			            requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireActivity(),
			                    R.color.color_2023rebrand_berry));
			    }

	    private void showSearchViews() {

	        customSearchView.setVisibility(View.VISIBLE);
	        searchLayout.setVisibility(View.VISIBLE);
	        cancelButton.setVisibility(View.VISIBLE);
	       
	        
	            suggestionList.setVisibility(View.VISIBLE);
	       

	        // Runs during initViews, so the list starts with recent searches even when a keyword
	        // was prefilled.
	        loadRecentSuggestions();
	    }
	
		
}
