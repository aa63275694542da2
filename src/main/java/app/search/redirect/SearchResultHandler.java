/*
 * Base for the search response handlers: each gets the context, the shared SearchParameters and
 * the response, canHandle says whether it claims that response, and handle then builds the
 * RedirectResult.
 */
package app.search.redirect;

import android.content.Context;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.search.SearchParameters;

public abstract class SearchResultHandler {
    protected Context context;
    protected SearchParameters searchParameters;
    protected IValueObject valueObject;

    public SearchResultHandler(Context aContext, SearchParameters aSearchParameters, IValueObject aResponseObject) {
        context = aContext;
        searchParameters = aSearchParameters;
        valueObject = aResponseObject;
    }

    public abstract boolean canHandle();

    public abstract RedirectResult handle(Object... params);
}
