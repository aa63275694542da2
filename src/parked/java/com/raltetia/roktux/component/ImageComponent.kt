/*
 * Renders a remote image through Coil's AsyncImage, choosing the light or dark URL from the theme
 * and hiding the image after a failed load. The image loader is taken from the layout component
 * provided through LocalLayoutComponent. Styling comes from ModifierFactory, as in the other
 * components. A load failure sets the remembered error flag, and the AsyncImage is dropped on the
 * next recomposition.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.di.layout.LocalLayoutComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class ImageComponent(
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.ImageUiModel> {
    @Suppress("LongParameterList")
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ImageUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Once loading fails the image is hidden until the dark mode setting changes
        var onImageError by remember(isDarkModeEnabled) { mutableStateOf(false) }
        // In dark mode a missing darkUrl falls back to lightUrl, while light mode never uses
        // darkUrl.
        val urlToUse = if (isDarkModeEnabled) {
            model.darkUrl ?: model.lightUrl
        } else {
            model.lightUrl
        }
        if (!onImageError) {
            // With no scaleType the image is drawn at its intrinsic size (ContentScale.None). Here
            // the caller's modifier comes first, which is the reverse of the order used in
            // IconComponent.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(urlToUse)
                    .build(),
                contentDescription = model.alt,
                imageLoader = LocalLayoutComponent.current.get(ImageLoader::class.java),
                contentScale = model.scaleType ?: ContentScale.None,
                modifier = modifier.then(
                    modifierFactory.createModifier(
                        model.ownModifiers,
                        model.conditionalTransitionModifiers,
                        breakpointIndex,
                        isPressed,
                        isDarkModeEnabled,
                        offerState
                    ).semantics {
                        // A null or blank alt marks the image as decorative, so accessibility
                        // services skip it.
                        if (model.alt.isNullOrBlank()) {
                            invisibleToUser()
                        }
                    }
                ),
                onError = { onImageError = true }
            )
        }
    }
}
