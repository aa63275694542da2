/*
 * Renders the price-story subsection of a product bottom sheet. It reads the current priced
 * product from the view model and shows its offers as stacked blocks, under a top bar with back
 * and close actions. PdpPriceStorySubsection decides which offers to show. PriceOffer lays out one
 * offer's description, expiry, price, promo code and terms, drawing each element only when it is
 * non-null. The collected value is cast to ProductPriceVO.Product, so the subsection must be shown
 * only while the view model holds that variant.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ext.collectValueAsStateLifecycleAware

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import theme2.InterFonts

@Composable
fun PdpPriceStorySubsection(model: PdpBottomSheetViewModel, backClick: () -> Unit, closeClick: () -> Unit) {
    // Collects priceProduct as lifecycle-aware state, so the subsection recomposes whenever the
    // view model publishes a new value.
    val productVO = model.priceProduct.collectValueAsStateLifecycleAware()
    // Unchecked cast: any other ProductPriceVO variant throws ClassCastException during
    // composition.
    val productData = productVO.value as ProductPriceVO.Product
    val productPriceVO =productData.price
    // Only the first offer of the top-level price is considered. It is null when the price, its
    // displayable price or its offers list is missing, or when that list is empty.
    var offer = productPriceVO?.ypDisplayablePrice?.offers?.firstOrNull()
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarSubsection(backButton = backClick, closeClick = closeClick)
        // The single offer wins only when its offerUsageString is not empty. A null
        // offerUsageString also passes this check, because null != "" is true. An empty one falls
        // through to the per-SKU listing.
        if(offer!= null && offer.offerUsageString != ""){
                // The price is passed as an empty string rather than null, so PriceOffer still
                // adds the Spacer and a price Text with no visible content.
                PriceOffer(
            offer.description,
            offer.offerEnds,
            "",
            offer.promoCode,
            offer.termsConditions
        )
        }else if(productData?.prices!=null){
            // Fall back to listing the offers of every SKU price
            productData?.prices!!.forEach {
                // Skips prices that lack a displayable price or an offers list. An offers list
                // with no entries draws nothing.
                if(it.ypDisplayablePrice!=null && it.ypDisplayablePrice.offers!= null) {
                    it.ypDisplayablePrice.offers!!.forEach {
                        PriceOffer(
                            it.description,
                            it.offerEnds,
                            "",
                            it.promoCode,
                            it.termsConditions
                        )
                        // Every offer is followed by a divider, including the last one in the
                        // list.
                        Divider()
                    }
                }
            }

        }

    }
}

/**
 * Lays out one offer inside a padded column. Each null argument drops only its own element, so a
 * call with all arguments null leaves just the empty expiry row.
 */
@Composable
fun PriceOffer(description: String?, offerEnds: String?, price: String?, promoCode: String?, termsConditions: String?){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Column(
        modifier = Modifier
            .padding(start = 20.dp, top = 10.dp, end= 20.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ){
            if(description!=null) {
                Text(
                    text = description,
                    fontWeight = FontWeight.W600,
                        style = InterFonts.interTypography().h6
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if(offerEnds !=null){
                    // The expiry line comes from the offer_expires string resource, with offerEnds
                    // passed as its format argument.
                    Text(
                        text = stringResource(R.string.offer_expires, offerEnds),
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.W400,
                        style = InterFonts.interTypography().subtitle2
                    )
                }
                if(price!=null){
                    // The weighted Spacer takes all leftover row width, pushing the price to the
                    // end edge whether or not an expiry text precedes it.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = price,
                        fontWeight = FontWeight.W600,
                        style = InterFonts.interTypography().subtitle2
                    )
                }
            }
            if(promoCode!=null){
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The promo code row pairs the bold localized label, with ": " appended,
                    // against the code itself in a lighter weight.
                    Text(
                        text = stringResource(R.string.promo_code_title)+": ",
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.W600,
                        style = InterFonts.interTypography().subtitle2
                    )

                    Text(
                        text = promoCode,
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.W400,
                        style = InterFonts.interTypography().subtitle2
                    )

                }

            }
            if(termsConditions!=null){
                // The terms are boxed with a 1dp border in the theme's border colour, 15dp below
                // the content above, with 10dp inner padding around the text.
                Box(
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .border(border = BorderStroke(1.dp, AppColors.borderColor())),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = termsConditions,
                        modifier= Modifier.padding(10.dp),
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.W400,
                        style = InterFonts.interTypography().overline
                    )
                }
            }

        }
    }

}
