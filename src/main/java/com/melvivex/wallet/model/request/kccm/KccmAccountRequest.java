/*
 * Request body that carries a list of card ids. Gson writes the list under the JSON key cardID.
 */
package com.melvivex.wallet.model.request.kccm;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.request.WalletRequest;

import java.util.List;

public class KccmAccountRequest extends WalletRequest {
    //------------- VARIABLE DECLARATION -------------//
    @SerializedName("cardID")
    private List<String> mLinkedCardsIds;

    //------------- SETTERS -------------//

    public void setLinkedCardsIds(List<String> linkedCardsIds) {
        // Stores the caller's list reference, so later changes to that list also show up in this
        // request.
        mLinkedCardsIds = linkedCardsIds;
    }
}
