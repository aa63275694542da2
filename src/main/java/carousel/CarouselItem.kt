package carousel

import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO

/**
 * One page of the onboarding welcome carousel: server content merged with the bundled defaults.
 */
data class CarouselItem(
    val id: String,
    val image: OnboardingVO.Image?,
    val title: String?,
    val subtitle: String?,
    val analytic: OnboardingVO.Analytic?
)
