/*
 * Builds a request body whose four nullable fields stay null until their setters run, since no
 * getters exist.
 */
package com.melvivex.mcommerce.opal.common.po

import com.google.gson.annotations.SerializedName

// Write-only request body; fields are read by Gson during serialization.
class PopularityPO {
    /**
     * Keys equal the property names, so the annotations keep the JSON stable if fields are
     * renamed.
     */
    @SerializedName("pgid")
    private var pgid: String? = null
    @SerializedName("productNumber")
    private var productNumber: String? = null
    @SerializedName("cid")
    private var cid: String? = null
    @SerializedName("plids")
    private var plids: ArrayList<String>? = null

    fun setCid(cid: String) {
        this.cid = cid
    }

    fun setPgid(pgid: String) {
        this.pgid = pgid
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to it appear in the body.
     */
    fun setPlids(plidList: ArrayList<String>) {
        plids = plidList
    }

    fun setProductNumber(productNumber: String) {
        this.productNumber = productNumber
    }
}
