/*
 * Draws one onboarding carousel page as a fixed-size card, with an image area on top and centred
 * title and subtitle text below it. The image source is chosen by the item's image type. A bundled
 * drawable is shown whenever the type is unknown or missing, or a local resource name cannot be
 * resolved. A null title or subtitle is drawn as empty text.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import carousel.CarouselItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Reads only the item's image type, name, url, title and subtitle. The caller's modifier comes
 * first in the chain, ahead of the card's own shadow, size, background and padding.
 */
@Composable
fun OnboardingCarouselItem(carouselItem: CarouselItem, modifier: Modifier = Modifier) {

    // Modifier order matters here. The shadow and background cover the full 300 by 320 dp box. The
    // padding that follows only insets the content, so it shrinks the space the column gets rather
    // than growing the card.
    Card(
        modifier = modifier
            .shadow(
                elevation = 24.dp,
                ambientColor = AppColors.shadowColor(),
                spotColor = AppColors.shadowColor()
            )
            .width(300.dp)
            .height(320.dp)
            .background(
                AppColors.surfaceColor(), RoundedCornerShape(8.dp)
            )
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.surfaceColor(),
            contentColor = AppColors.surfaceColor()
        ),
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Centres the image horizontally across the card's content width.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Shared by every image branch, so local, remote and fallback images all take
                    // the same 108 dp square.
                    val imageModifier = Modifier
                        .padding(.77645.dp)
                        .width(108.dp)
                        .height(108.dp)
                    // A null image or a null type falls to the else branch, as does any type
                    // string other than the two handled.
                    when (carouselItem.image?.type) {
                        "local_asset" -> {
                            // The context supplies both the resources to search and the package
                            // name that the lookup is scoped to.
                            val context = LocalContext.current
                            val resourceName = carouselItem.image?.name
                            // A given name is looked up at run time as a drawable in this app's
                            // package. Android returns 0 for a name it cannot find; for example, a
                            // misspelled name yields 0, and the check below then swaps in the
                            // bundled drawable rather than passing an invalid id to
                            // painterResource.
                            val resourceId = if (resourceName != null) {
                                context.resources.getIdentifier(
                                    resourceName,
                                    "drawable",
                                    context.packageName
                                )
                            } else {
                                // With no name, the bundled drawable id is used directly, and it
                                // also passes the non-zero check below.
                                R.drawable.scanner_image_phone
                            }

                            // ContentScale.None draws the drawable at its intrinsic size, centred
                            // in the 108 dp box and clipped to it rather than scaled into it.
                            Image(
                                painter = painterResource(
                                    id = if (resourceId != 0)
                                        resourceId
                                    else
                                        R.drawable.scanner_image_phone
                                ),
                                contentDescription = carouselItem.title,
                                modifier = imageModifier,
                                contentScale = ContentScale.None
                            )
                        }

                        "remote_url" -> {
                            // Coil's request builder needs a context, which is read from
                            // composition as in the local branch.
                            val context = LocalContext.current

                            // Coil loads the URL asynchronously and crossfades it in once it
                            // arrives. ContentScale.Fit scales the result to fit inside the 108 dp
                            // box while keeping its aspect ratio. No placeholder or error image is
                            // set on this request.
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(carouselItem.image?.url)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = carouselItem.title,
                                modifier = imageModifier,
                                contentScale = ContentScale.Fit
                            )
                        }

                        else -> {
                            // Uses the same bundled drawable as the local fallback, so an unknown
                            // type looks the same as an unresolved local asset.
                            Image(
                                painter = painterResource(id = R.drawable.scanner_image_phone),
                                contentDescription = carouselItem.title,
                                modifier = imageModifier,
                                contentScale = ContentScale.None
                            )
                        }
                    }
                }

                // Adding text elements
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                    contentAlignment = Alignment.Center
                ) {

                    // Puts 12 dp between the title and the description. Each text sets its own
                    // width and centres itself in the column, so a long title wraps within 193 dp
                    // instead of widening.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Title
                        Text(
                            text = carouselItem.title ?: "",
                            modifier = Modifier
                                .width(193.dp)
                                .align(alignment = Alignment.CenterHorizontally),
                            style = TextStyle(
                                fontSize = 20.sp,
                                fontFamily = InterFonts.interSemiBold(),
                                textAlign = TextAlign.Center,
                                color = colorResource(id = R.color.color_2023rebrand_berry)
                            ),
                        )

                        // Description
                        Text(
                            text = carouselItem.subtitle ?: "",
                            modifier = Modifier
                                .width(282.dp)
                                .align(alignment = Alignment.CenterHorizontally),
                            color = Color.Black,
                            style = TextStyle(
                                fontSize = 16.sp,
                                lineHeight = 20.sp,
                                fontFamily = InterFonts.interNormal(),
                                textAlign = TextAlign.Center,
                                color = AppColors.textColor()
                            )
                        )
                    }
                }
            }
        }
    )
}
