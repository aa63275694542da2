package com.melvivex.mcommerce.opal.search.component

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.deeplink.model.IDeeplinkActions
import com.melvivex.mcommerce.opal.search.SearchInitiateScreens
import com.melvivex.mcommerce.opal.search.SearchParameters
import com.melvivex.mcommerce.opal.search.SearchShadowActivity

/**
 * The search bar in the home shell's toolbar. The user types a term and submits it from the
 * keyboard; the term goes to the hosting activity as the "search_key" of a product matrix (PMP)
 * search. The shell clears the term when the user leaves a screen and puts the running search's
 * term back in when a PMP search shows.
 */
class SearchBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val searchField: EditText = EditText(context).apply {
        hint = context.getString(R.string.search_product)
        contentDescription = context.getString(R.string.search_product)
        setSingleLine(true)
        inputType = InputType.TYPE_CLASS_TEXT
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        // A tap opens the search screen (typeahead, recent searches); the home shell handles its
        // result under request code 127.
        isFocusableInTouchMode = false
        setOnClickListener { openSearchScreen() }
        setOnEditorActionListener { _, actionId, event ->
            val submitted = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
            if (submitted) submitSearch()
            submitted
        }
    }

    init {
        addView(searchField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Empties the field (the user left the screen the term belonged to). */
    fun clearSearchTerm() {
        searchField.setText("")
    }

    /** Shows the term of the search on screen; null or "" leaves the field empty. */
    fun setInitialSearchTerm(term: String?) {
        searchField.setText(term ?: "")
        searchField.setSelection(searchField.text.length)
    }

    /** Empties the field, drops its focus and hides the keyboard. */
    fun reset() {
        clearSearchTerm()
        searchField.clearFocus()
        hideKeyboard()
    }

    private fun submitSearch() {
        val term = searchField.text.toString().trim()
        if (term.isEmpty()) return
        hideKeyboard()
        val bundle = Bundle()
        bundle.putString("search_key", term)
        (findActivity() as? IDeeplinkActions)?.openPMP(bundle)
    }

    private fun openSearchScreen() {
        val activity = findActivity() ?: return
        val parameters = SearchParameters()
        parameters.searchInitiateScreen = SearchInitiateScreens.HOME
        parameters.keyword = searchField.text.toString().trim()
        val intent = Intent(activity, SearchShadowActivity::class.java)
        intent.putExtra(SearchParameters.KEY, parameters)
        activity.startActivityForResult(intent, 127)
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(searchField.windowToken, 0)
    }

    private fun findActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
