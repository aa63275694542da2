/*
 * Provides stored composable lambdas for the city/zip onboarding search field. Each property of
 * the singleton wraps one private builder that draws an icon or hint text. Because the lambdas are
 * created once with the object, callers that pass them as composable parameters hand over the same
 * instance on every recomposition. All builders colour with the same hint colour, and every one
 * except the clear-text icon sizes the image to the shared icon dimension.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

/**
 * Shared composable lambdas used by OnboardingCityZipViewContent.
 */
internal object OnboardingCityZipSingletons {
    /**
     * Unlike searchIconTinted, this variant sets the search hint string as its content
     * description, so accessibility services announce it.
     */
    val searchIconWithHint: @Composable () -> Unit = {
        buildSearchIconWithHint()
    }

    val clearTextIcon: @Composable () -> Unit = {
        buildClearTextIcon()
    }

    val searchHintText: @Composable () -> Unit = {
        buildSearchHintText()
    }

    val searchHistoryIconSized: @Composable () -> Unit = {
        buildSearchHistoryIconSized()
    }

    /**
     * Renders identically to searchHistoryIconSized, since both builders use the same drawable,
     * size and tint.
     */
    val searchHistoryIconTinted: @Composable () -> Unit = {
        buildSearchHistoryIconTinted()
    }

    val searchIconTinted: @Composable () -> Unit = {
        buildSearchIconTinted()
    }
}

@Composable
private fun buildSearchHistoryIconTinted() {
    // A null content description marks the image as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(id = R.drawable.ic_my_store_search_history),
        contentDescription = null,
        modifier = Modifier.size(Dimens.iconSize()),
        colorFilter = ColorFilter.tint(AppColors.hintColor())
    )
}

@Composable
private fun buildSearchHistoryIconSized() {
    Image(
        painter = painterResource(id = R.drawable.ic_my_store_search_history),
        contentDescription = null,
        modifier = Modifier.size(Dimens.iconSize()),
        colorFilter = ColorFilter.tint(AppColors.hintColor())
    )
}

@Composable
private fun buildClearTextIcon() {
    // With no size modifier, the image takes the drawable's intrinsic size rather than the shared
    // icon size.
    Image(
        painter = painterResource(id = R.drawable.ic_mystore_clear_text),
        contentDescription = stringResource(R.string.my_store_clear_text),
        colorFilter = ColorFilter.tint(AppColors.hintColor())
    )
}

@Composable
private fun buildSearchIconWithHint() {
    Image(
        painter = painterResource(id = R.drawable.ic_my_store_search),
        contentDescription = stringResource(R.string.my_store_search_hint),
        modifier = Modifier.size(Dimens.iconSize()),
        colorFilter = ColorFilter.tint(AppColors.hintColor())
    )
}

@Composable
private fun buildSearchHintText() {
    // Uses the same hint colour as the icon tints, so the placeholder text matches the icons
    // beside it.
    Text(
        text = stringResource(R.string.my_store_search_hint),
        color = AppColors.hintColor(),
        style = InterFonts.interTypography().caption
    )
}

@Composable
private fun buildSearchIconTinted() {
    Image(
        painter = painterResource(id = R.drawable.ic_my_store_search),
        contentDescription = null,
        modifier = Modifier.size(Dimens.iconSize()),
        colorFilter = ColorFilter.tint(AppColors.hintColor())
    )
}
