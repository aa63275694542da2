/*
 * Maps the JSON key lists onto mySavedLists, a nullable list that starts empty.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class MySavedListsVO(
        @SerializedName("lists") var mySavedLists: List<MySavedListsItem>? = arrayListOf()

) : IValueObject
