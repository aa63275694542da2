/*
 * Defines the onboarding steps and works out their order at runtime. getStepOrder reads the steps
 * from OnboardingManager, sorts them with StepOrderComparator, and keeps only the ids that match a
 * known stepId. getNextStep rebuilds that order on every call.
 */
package com.melvivex.mcommerce.opal.onboarding.nav

import com.melvivex.mcommerce.opal.onboarding.OnboardingManager

enum class OnboardingStep(val stepId: String) {
    WELCOME_STEP("welcome"),
    SIGN_IN_STEP("sign_in"),
    NOTIFICATION_PERMISSION_STEP("notification_permission"),
    STORE_SELECTION_STEP("store_selection"),
    COMPLETION_STEP("completion"),;

    companion object {
        val DEFAULT_STEP_ORDER = listOf(
            WELCOME_STEP,
            SIGN_IN_STEP,
            NOTIFICATION_PERMISSION_STEP,
            STORE_SELECTION_STEP,
            COMPLETION_STEP
        )

        fun getStepOrder(): List<OnboardingStep> {
            // Any exception while reading or sorting the configuration falls back to the default
            // order.
            return try {
                val onboardingSteps = OnboardingManager.getOnboardingVO()?.steps

                if (onboardingSteps.isNullOrEmpty()) {
                    return DEFAULT_STEP_ORDER
                }

                // Example: steps sign_in (order 2), welcome (order 1) and promo (no order) sort to
                // welcome, sign_in, promo. The unknown promo is then dropped, which leaves
                // [WELCOME_STEP, SIGN_IN_STEP].
                val orderedSteps = onboardingSteps
                    .sortedWith(StepOrderComparator())
                    .mapNotNull { fromStepId(it.id) }

                // If no configured id matches a known step, the default order is used.
                orderedSteps.ifEmpty {
                    DEFAULT_STEP_ORDER
                }
            } catch (e: Exception) {
                DEFAULT_STEP_ORDER
            }
        }

        fun getNextStep(currentStep: OnboardingStep): OnboardingStep? {
            val stepOrder = getStepOrder()
            // indexOf finds the first match, so with duplicate ids the step after its first
            // occurrence is returned.
            val currentIndex = stepOrder.indexOf(currentStep)

            // A step left out of the configured order gets null, the same as the last step.
            return if (currentIndex >= 0 && currentIndex < stepOrder.size - 1) {
                stepOrder[currentIndex + 1]
            } else {
                null // This is the last step or step not found
            }
        }

        /**
         * A null or unknown id gives null.
         */
        fun fromStepId(id: String?): OnboardingStep? = values().find { it.stepId == id }
    }
}
