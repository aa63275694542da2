/*
 * Renders a tier rewards panel, which is a white row with a badge on the left and a fixed
 * promotional sentence on the right, followed by an empty white row. The badge is picked from the
 * view model's current tier value when the function composes. Both rows are emitted straight into
 * the caller's layout, so the caller decides how they stack.
 */
package com.melvivex.mcommerce.opal.rewards.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import theme2.InterFonts

/**
 * Reads only the current tier from the view model; the rest of the content is constant.
 */
@Composable
fun sephoraDetailsContent(rewardsViewModel: RewardsViewModel) {
    // Badge for the current tier; 0 means no badge is shown
    val image = when (rewardsViewModel.currentTierState.value as String) {
        "BI" ->
            R.drawable.bi_insider
        "VIB" ->
            R.drawable.bi_vib
        "ROUGE" ->
            R.drawable.bi_rouge
        else -> 0
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 0.5 and 1.5 split the row width 1:3, so on a 400dp row the badge column gets
        // 100dp and the text column gets 300dp.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .weight(0.5f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Keeps painterResource from being called with id 0, which is not a valid resource, so
            // an unknown tier leaves the column empty.
            if (image > 0) {
                Image(
                    painter = painterResource(
                        id = image
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 5.dp, end = 9.dp)
                        .height(35.dp),
                )
            }
        }
        // The weight, not fillMaxWidth, sets this column's share of the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.5f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 1.dp, end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This size is applied only to the two emphasized spans; the plain segments use
                // the size from the overline style.
                val textSize = 11.sp
                val annotatedString = buildAnnotatedString {
                    append("Beauty Insider Cash: ")
                    // Span styles override the Text-level Light weight, so only these segments
                    // render bold.
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = textSize,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = InterFonts.interSemiBold()
                        )
                    ) {
                        // Trailing spaces keep words apart across span boundaries.
                        append("500 points ")
                    }
                    append("will get you ")
                    // Same weight and colour as the first span, but with the normal Inter family
                    // instead of semi-bold.
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = textSize,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = InterFonts.interNormal()
                        )
                    ) {
                        append("$10 ")
                    }
                    append("off your qualifying purchase ")
                }
                // Color and fontWeight here style the unspanned segments, and the explicit
                // parameters take precedence over the overline style.
                Text(
                    text = annotatedString,
                    modifier = Modifier.padding(start = 5.dp, top = 10.dp),
                    color = Color.Black,
                    fontWeight = FontWeight.Light,
                    style = InterFonts.interTypography().overline
                )

            }
        }
    }
    // Has no children and acts as a 50dp white spacer below the content row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(color = Color.White)
    ) {

    }
}
