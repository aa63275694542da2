/*
 * Four fixed constants for an eligibility and provisioning status, from not eligible to declined.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.datamodel.payment

enum class KpProvisionStatus {
    NOTELIGIBLE,
    ELIGIBLE,
    PROVISIONED,
    DECLINED
}
