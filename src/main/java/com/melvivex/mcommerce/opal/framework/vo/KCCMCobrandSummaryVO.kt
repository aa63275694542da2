/*
 * Value object wrapping a list of account summaries, which starts empty.
 */
package com.melvivex.mcommerce.opal.framework.vo

class KCCMCobrandSummaryVO: IValueObject {
    var accounts:ArrayList<KCCMCobrandSummary> = arrayListOf()
}
