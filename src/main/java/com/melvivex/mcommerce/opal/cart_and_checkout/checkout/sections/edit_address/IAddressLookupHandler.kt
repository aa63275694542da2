package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO

/**
 * Receives address lookup and validation results from FindAddressesVO, RetrieveAddressesVO and
 * AddressValidationVO.
 */
interface IAddressLookupHandler {

    // Set the list of found addresses
    fun setFindAddressesVOList(findAddressesVOList: List<FindAddressesVO.Item>)

    // Set the retrieved address
    fun setRetrievedAddress(item: RetrieveAddressesVO.Item)

    // Set the USPS address suggestions
    fun setUSPSSuggestions(matches: AddressValidationVO.Matches)

    // Notify that the information has been updated
    fun notifyUpdate()

    /**
     * Receives validation errors, from the same AddressValidationVO type as the suggestions.
     */
    fun setErrors(errors: List<AddressValidationVO.Error>)
}
