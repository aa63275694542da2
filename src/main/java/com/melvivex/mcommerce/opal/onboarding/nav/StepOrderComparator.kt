/*
 * Sorts onboarding steps by ascending order for OnboardingStep.getStepOrder.
 */
package com.melvivex.mcommerce.opal.onboarding.nav

import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO

// Steps without an order are sorted last.
class StepOrderComparator : Comparator<OnboardingVO.Step> {
    override fun compare(a: OnboardingVO.Step, b: OnboardingVO.Step): Int {
        // Steps with order Int.MAX_VALUE tie with unordered ones and keep their input order.
        val orderA = a.order ?: Integer.MAX_VALUE
        val orderB = b.order ?: Integer.MAX_VALUE
        return orderA.compareTo(orderB)
    }
}
