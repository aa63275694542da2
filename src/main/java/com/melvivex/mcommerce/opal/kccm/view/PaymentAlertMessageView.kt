/*
 * Draws a bordered alert box with a header line and an HTML message. showPaymentAlertMessage keeps
 * an expanded flag in remembered state. When the alert is expandable, an arrow icon flips that
 * flag, and the message row is drawn only while it is set. The message passes through showHtml,
 * which hosts a TextView built once by createHtmlTextView and refilled by setHtmlText on each
 * update.
 */
package com.melvivex.mcommerce.opal.kccm.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import colors.AppColors
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

// Renders HTML in a classic TextView so that links stay clickable.
@Composable
fun showHtml(text: String) = AndroidView(
    factory = { context ->
        createHtmlTextView(context)
    },
    update = { textView ->
        setHtmlText(text, textView)
    })

/**
 * Runs once per AndroidView. LinkMovementMethod is what lets taps on link spans open them, and the
 * textSize setter takes sp, so this is 12 sp.
 */
private fun createHtmlTextView(context: Context): TextView {
    val textView = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
        typeface = ResourcesCompat.getFont(context, R.font.inter_regular)
        textSize = 12f
        setTextColor(resources.getColor(R.color.grey_1300))
        setLinkTextColor(resources.getColor(R.color.blue_700))
    }
    return textView
}

/**
 * Legacy mode parses the HTML into a Spanned, so anchor tags become link spans the movement method
 * can act on.
 */
private fun setHtmlText(htmlText: String, textView: TextView) {
    textView.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
}


@Composable
fun showPaymentAlertMessage(
    headerMessage: String,
    alertMessage: String,
    isExpandable: Boolean = false,
) {
    // A non-expandable alert always shows its message.
    var isExpanded by remember {
        // remember has no key, so a later change of isExpandable keeps the first value; an
        // expandable alert starts collapsed.
        mutableStateOf(!isExpandable)
    }

    Column(
        modifier = Modifier.padding(
            start = Dimens.outerPadding(),
            end = Dimens.outerPadding(),
            top = Dimens.outerPadding(),
            bottom = 0.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // background comes before border, so the border is drawn on top of the filled box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.alertBackground())
                .border(1.dp, AppColors.alertBorder()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        all = Dimens.contentPadding()
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // weight(1f) gives the header all the width the icon leaves, pushing the icon to
                // the row's end.
                Text(
                    modifier = Modifier
                        .padding(end = Dimens.headerEndPadding())
                        .weight(1f),
                    text = headerMessage,
                    color = AppColors.alertContent(),
                    fontSize = 12.sp,
                    style = InterFonts.interTypography().subtitle2
                )

                if (isExpandable) {
                    // The arrow points up while expanded; tapping it flips isExpanded, which
                    // recomposes and adds or removes the message row.
                    Icon(
                        painter = if (isExpanded)
                            painterResource(R.drawable.ic_up_arrow)
                        else painterResource(R.drawable.ic_down_arrow),
                        contentDescription = stringResource(R.string.expand_or_collapse),
                        modifier = Modifier.clickable { isExpanded = !isExpanded },
                        tint = AppColors.alertContent()
                    )
                }

            }
            // Top padding is zero because the header row above already carries content padding.
            if (isExpanded) {
                Row(
                    modifier = Modifier
                        .padding(
                            top = 0.dp,
                            start = Dimens.contentPadding(),
                            end = Dimens.contentPadding(),
                            bottom = Dimens.contentPadding()
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // showHtml's update block reruns on recomposition, so a new alertMessage
                    // replaces the text in the same TextView.
                    showHtml(text = alertMessage)
                }
            }
        }
    }
}
