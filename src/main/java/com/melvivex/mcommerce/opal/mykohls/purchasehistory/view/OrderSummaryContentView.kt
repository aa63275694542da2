/*
 * Renders the order-summary portion of a purchase-details screen in Compose, pulling all data from
 * the PurchaseDetailsViewModel whenever it composes. OrderSummaryContentView is the public entry
 * point. It stacks, with dividers between them, the summary rows, the payment list, an optional
 * in-store return barcode, an optional return-by-mail row, a help row and the cancel section. Each
 * private section casts orderSummaryState().value or paymentSummaryState().value to its UI data
 * type, so those states must already hold those types when this tree composes. Leaving the screen
 * happens through a browser intent, a NavController action, or the caller's cancel callback.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import apptentive.com.android.util.b
import app.typeface.BarcodeBitmapGenerator
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.OrderSummaryUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PaymentSummaryUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.OrderState
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel
import app.ui.dimens.Dimens
import theme2.InterFonts
import java.util.TimerTask
import kotlinx.coroutines.delay

/**
 * Lays out the summary as two rows: order number beside submitted date, then savings beside total.
 * Each text carries weight 0.5, so the left and right columns line up across rows. Null fields
 * render as empty strings rather than removing their text.
 */
@Composable
private fun OrderSummaryView(model: PurchaseDetailsViewModel) {
    // The cast throws if the state value is null or is not an OrderSummaryUIData, so this must
    // only be composed after the view model has filled that state.
    val orderSummaryUIData =
        model.orderSummaryState().value as OrderSummaryUIData

    Text(
        text = stringResource(id = R.string.purchase_summary_title_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.defaultPadding(), top = Dimens.defaultPadding()),
        style = InterFonts.interTypography().subtitle1
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.defaultPadding(),
                top = Dimens.smallPadding(),
                end = Dimens.defaultPadding(),
                bottom = Dimens.smallPadding()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = R.string.order_number_text, orderSummaryUIData.orderId ?: ""),
            modifier = Modifier
                .weight(0.5f),
            textAlign = TextAlign.Left,
            style = InterFonts.interTypography().body2
        )

        Text(
            text = orderSummaryUIData.submittedDate ?: "",
            modifier = Modifier
                .weight(0.5f),
            textAlign = TextAlign.Right,
            style = InterFonts.interTypography().subtitle2
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.defaultPadding(),
                top = 0.dp,
                end = Dimens.defaultPadding(),
                bottom = Dimens.smallPadding()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Savings show only when the first check passes and the text is not exactly "$0.00"; a
        // differently formatted zero such as "0.00" would still show. When savings are skipped,
        // the total is the row's only weighted child and takes the whole width, so its right
        // alignment still puts it at the row's end.
        if (b(orderSummaryUIData.savings) && orderSummaryUIData.savings != "\$0.00") {
            Text(
                text = stringResource(
                    id = R.string.order_saving_text,
                    orderSummaryUIData.savings ?: ""
                ),
                modifier = Modifier
                    .weight(0.5f),
                color = AppColors.savingsText(),
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().body2
            )
        }

        Text(
            text = stringResource(id = R.string.order_total_value_text, orderSummaryUIData.total ?: ""),
            modifier = Modifier
                .weight(0.5f),
            textAlign = TextAlign.Right,
            style = InterFonts.interTypography().subtitle2
        )
    }
}

/**
 * One payment line: a card image, a title and an amount, sharing the row by weights 0.2, 0.4 and
 * 0.4 after the image's own fixed size.
 */
@Composable
private fun PaymentTypeView(
    @DrawableRes image: Int,
    title: String,
    amount: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.defaultPadding(),
                top = Dimens.smallPadding(),
                end = Dimens.defaultPadding(),
                bottom = Dimens.smallPadding()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = image),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp, 38.dp)
                .padding(end = Dimens.largePadding())
                .weight(0.2f),
            contentScale = ContentScale.Fit
        )

        Text(
            text = title,
            modifier = Modifier
                .weight(0.4f),
            textAlign = TextAlign.Left,
            style = InterFonts.interTypography().body2
        )

        Text(
            text = amount,
            modifier = Modifier
                .weight(0.4f),
            textAlign = TextAlign.Right,
            style = InterFonts.interTypography().subtitle2
        )
    }
}

/**
 * Shows the payment title, then any cancel-result banners, then one PaymentTypeView per credit
 * card followed by one per gift card, each list in its own order. A null list contributes nothing.
 */
@Composable
private fun PaymentView(viewModel: PurchaseDetailsViewModel) {
    val paymentSummaryUIData =
        viewModel.paymentSummaryState().value as PaymentSummaryUIData

    Text(
        text = stringResource(id = R.string.payment_title_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.defaultPadding(), top = Dimens.defaultPadding()),
        style = InterFonts.interTypography().subtitle2
    )


    // The success and failure flags are checked independently, so if both are true both banners
    // render, success first.
    if (viewModel.showCancelSuccessBanner().value) {
        OrderSuccessfullyCanceledBanner()
        // The effect starts once while the banner is in composition and clears the flag 5000 ms
        // later on the composition's thread. It is cancelled if the banner leaves composition.
        LaunchedEffect(Unit) {
            delay(5000)
            viewModel.hideCancelSuccessBanner()
        }
    }

    if (viewModel.showCancelFailureBanner().value) {
        ErrorBannerCompose(
            errorMessage = stringResource(id = R.string.order_cancel_failed_message),
            modifier = Modifier.padding(
                start = Dimens.defaultPadding(),
                end = Dimens.defaultPadding()
            )
        )
        // Same pattern as the success banner: one effect per showing calls
        // hideCancelFailureBanner 5000 ms later.
        LaunchedEffect(Unit) {
            delay(5000)
            viewModel.hideCancelFailureBanner()
        }
    }

    paymentSummaryUIData.creditCardDetailsUIData?.forEach {
        // The payment type is lowercased before the image lookup, so "VISA" and "visa" resolve to
        // the same drawable. A null type is passed as an empty string.
        val image = CardUtils.getCardImageByTypes(it.paymentType?.lowercase() ?: "", "")
        PaymentTypeView(
            image = image,
            title = it.cardNumber ?: "",
            amount = it.paymentAmount ?: ""
        )
    }

    // Every gift card uses the same gift-card drawable, and its title is built by string
    // interpolation of giftCardNumber.
    paymentSummaryUIData.giftCardDetailsUIData?.forEach {
        PaymentTypeView(
            image = R.drawable.ic_melvivex_gift_card,
            title = "Gift Card ${it.giftCardNumber}",
            amount = it.giftCardAmountUsed ?: ""
        )
    }
}

/**
 * Picks one of three outcomes from the order summary. If the order is not cancelable and already
 * in the CANCELED state, it shows a full-width "canceled" strip. If it is cancelable and not
 * COMPLETE, it shows a tappable cancel link. In every other case it shows nothing.
 */
@Composable
private fun CancelOrderSection(
    model: PurchaseDetailsViewModel,
    onCancel: () -> Unit
) {
    val orderSummaryUIData =
        model.orderSummaryState().value as OrderSummaryUIData

    // Comparing the nullable flag with == false means a null isOrderCancelable fails both
    // branches. For example, a null flag with state CANCELED renders nothing here.
    if (orderSummaryUIData.isOrderCancelable == false && orderSummaryUIData.orderState == OrderState.CANCELED.state) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.primary()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.order_canceled),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.smallPadding(), bottom = Dimens.smallPadding()),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle1
            )

        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.smallPadding())
        )
    } else if (orderSummaryUIData.orderState != OrderState.COMPLETE.state
        && orderSummaryUIData.isOrderCancelable == true
    ) {
        // The tap only invokes onCancel, which the entry point wires to openCancelOrderSheet; the
        // cancellation itself is handled by the caller.
        Text(
            text = stringResource(id = R.string.cancel_order_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.smallPadding(), top = Dimens.smallPadding())
                .clickable { onCancel() },
            color = AppColors.linkText(),
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.smallPadding())
        )
    }
}

/**
 * A public tappable row with an optional leading icon, a title that fills the remaining width
 * through weight 1, and a trailing arrow. The click area covers the whole padded row.
 */
@Composable
fun ClickableRow(
    title: String,
    @DrawableRes image: Int = -1,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.defaultPadding(),
                top = Dimens.smallPadding(),
                end = Dimens.defaultPadding(),
                bottom = Dimens.smallPadding()
            )
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // -1 means the row has no leading icon
        if (image != -1) {
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = Dimens.largePadding()),
                contentScale = ContentScale.Fit
            )
        }

        Text(
            text = title,
            modifier = Modifier
                .weight(1f),
            textAlign = TextAlign.Left,
            style = InterFonts.interTypography().subtitle2
        )

        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Builds a barcode bitmap for the order id on every composition and stretches it to full width at
 * 50 dp tall using FillBounds, so its aspect ratio is not kept. The requested width is screen
 * pixels divided by density, which is the width in dp. For example, 1080 px at density 2.625 gives
 * 411.
 */
@Composable
private fun GenerateBarcodeForOrderId(orderID: String){
    // Resources.getSystem() supplies the system's display metrics rather than the metrics of the
    // hosting activity's resources.
    val displayMetrics = Resources.getSystem().displayMetrics
    val height = 100
    val width =  (displayMetrics.widthPixels/displayMetrics.density).toInt()
    var bottomBitmap = BarcodeBitmapGenerator().generate(
        orderID,width,height,android.graphics.Color.BLACK)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.defaultPadding()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Image(
            bitmap = bottomBitmap.get()!!.asImageBitmap(),
            modifier = Modifier.fillMaxWidth()
                .height(50.dp),
            contentScale = ContentScale.FillBounds,
            contentDescription = stringResource(id = R.string.barcode_image)
        )
    }
}

/**
 * A bordered banner confirming the cancellation, padded on the sides and top only, so it sits
 * directly against whatever follows it.
 */
@Composable
private fun OrderSuccessfullyCanceledBanner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.defaultPadding(),
                top = Dimens.smallPadding(),
                end = Dimens.defaultPadding()
            )
            .background(AppColors.bannerBackground())
            .border(1.dp, AppColors.bannerBorder()),
        contentAlignment = Alignment.TopStart
    ) {

        // align(Alignment.Center) on the text overrides the Box's TopStart content alignment for
        // this child.
        Text(
            text = stringResource(id = R.string.order_cancel_success_message),
            modifier = Modifier
                .padding(Dimens.smallPadding())
                .align(Alignment.Center),
            color = AppColors.primary(),
            fontWeight = FontWeight.Medium,
            style = InterFonts.interTypography().caption
        )
    }
}


/**
 * openCancelOrderSheet is passed unchanged to CancelOrderSection and is the only way a cancel
 * request leaves this view.
 */
@Composable
fun OrderSummaryContentView(
    viewModel: PurchaseDetailsViewModel,
    navController: NavController,
    openCancelOrderSheet : () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OrderSummaryView(model = viewModel)
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.defaultPadding(),
                    end = Dimens.defaultPadding()
                )
        )

        PaymentView(viewModel = viewModel)

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        )

        // The in-store return block appears only when showReturnInStore is exactly true; null or
        // false hides the text, barcode and divider together. orderSummaryState() is read again
        // for each field, so all of them come from whatever value the state holds during this
        // composition.
        if ((viewModel.orderSummaryState().value as OrderSummaryUIData).showReturnInStore == true) {
            val bundle = Bundle()
            bundle.putString("order_id", (viewModel.orderSummaryState().value as OrderSummaryUIData).orderId)
            bundle.putString("submitted_date", (viewModel.orderSummaryState().value as OrderSummaryUIData).submittedDate)
            Text(
                text = stringResource(id = R.string.return_in_store_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.defaultPadding())
                    .padding(vertical = Dimens.smallPadding()),
                style = InterFonts.interTypography().subtitle2
            )

            Text(
                text = stringResource(id = R.string.return_in_store_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.defaultPadding())
                    .padding(bottom = Dimens.smallPadding()),
                style = InterFonts.interTypography().body2
            )
            // Generating barcode to scan
            GenerateBarcodeForOrderId((viewModel.orderSummaryState().value as OrderSummaryUIData).orderId.toString())
            Divider(
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Return by mail needs two conditions: an app-wide config flag and the order's own
        // showReturnByMail flag. A null anywhere in the appUtils?.config? chain counts as off.
        val showReturnByMail =  MelvivexPhoneApplication.getInstance().appUtils?.config?.featureNarvarWebOrder == true

        if(showReturnByMail){
            if ((viewModel.orderSummaryState().value as OrderSummaryUIData).showReturnByMail == true) {
                val bundle = Bundle()
                bundle.putString("order_id", (viewModel.orderSummaryState().value as OrderSummaryUIData).orderId)
                bundle.putString("submitted_date", (viewModel.orderSummaryState().value as OrderSummaryUIData).submittedDate)
                // The whole padded row is the click target. The middle column takes weight 1, so
                // the icon and arrow keep their natural sizes at the edges.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.defaultPadding(),
                            top = Dimens.smallPadding(),
                            end = Dimens.defaultPadding(),
                            bottom = Dimens.smallPadding()
                        )
                        .clickable {
                            // The tap reads the order id again when it runs, not when the row was
                            // composed.
                            openReturnByMailPage(viewModel, navController)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_3d_cube),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = Dimens.largePadding()),
                        contentScale = ContentScale.Fit
                    )

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.return_by_mail_text),
                            style = InterFonts.interTypography().subtitle2
                        )

                        Text(
                            text = stringResource(id = R.string.return_by_mail_description),
                            style = InterFonts.interTypography().body2
                        )
                    }

                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                }

                Divider(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // The help row is always shown regardless of order state, and routes through
        // navigateToHelpAndContactUs.
        ClickableRow(
            title = stringResource(id = R.string.need_help_text),
            image = R.drawable.ic_hand_gesture,
            onClick = {
                navigateToHelpAndContactUs(navController)
            }
        )

        Divider(
            modifier = Modifier.fillMaxWidth()
        )

        // Comes last so the cancel link or the canceled strip sits at the bottom of the column.
        CancelOrderSection(viewModel, openCancelOrderSheet)
    }
}

/**
 * Builds a returns web address from the order id and the signed-in user's email, each escaped with
 * Uri.encode so characters such as '@' or '&' cannot break the query. It then opens the address
 * with an ACTION_VIEW intent. A null email becomes an empty string.
 */
private fun openReturnByMailPage(
    model: PurchaseDetailsViewModel,
    controller: NavController
) {
    val emailId =
        MelvivexPhoneApplication.getInstance().authComponent.userEmail() ?: ""
    val returnByMailUrl = "https://returns.narvar.com/shop/returns?locale=en_US&order=" +
        Uri.encode((model.orderSummaryState().value as OrderSummaryUIData).orderId) + "&email=" + Uri.encode(emailId)
    val visitToBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(returnByMailUrl))
    // The intent is started from the NavController's context, so the page opens in whatever
    // external app handles the address rather than inside the navigation graph.
    controller.context.startActivity(visitToBrowserIntent)
}

/**
 * Moves by navigation action id, so the current destination must be the purchase details
 * destination that declares this action.
 */
private fun navigateToHelpAndContactUs(controller: NavController) {
    controller.navigate(R.id.purchaseDetailsFragment_to_HelpAndContactUsFragment)
}
