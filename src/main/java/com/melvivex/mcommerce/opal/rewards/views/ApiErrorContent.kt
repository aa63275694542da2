/*
 * Shows a fixed error layout for the rewards screen: two stacked sections, each a title over a
 * message, separated by a light gray divider. Every string is read from
 * ServerMessagesVO.getProperties() while composing, so the text shown is whatever those properties
 * hold at that moment.
 */
package com.melvivex.mcommerce.opal.rewards.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import theme2.InterFonts.interTypography

@Composable
fun apiErrorContent(rewardsViewModel: RewardsViewModel) {
    val context = LocalContext.current

    // Children stack top to bottom in source order: first title, first message, divider, second
    // title, second message.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row( // top error row
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The explicit fontSize of 18.sp and Medium weight take precedence over the matching
            // values in the h6 style, because Compose merges Text parameters over the style.
            Text(
                ServerMessagesVO.getProperties().myMelvivexRewardsTitle,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 11.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = interTypography().h6
            )
        }

        Row( // error message row
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This is the only text without a color argument, so its color comes from the caption
            // style or, if that is unspecified, from LocalContentColor, rather than being forced
            // to black.
            Text(
                ServerMessagesVO.getProperties().myMelvivexRewardsErrorMessage,
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 14.dp, bottom = 0.dp),
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Left,
                style = interTypography().caption
            )
        }

        // With no horizontal padding, the divider runs the full width, and the 11.dp top gap sets
        // it apart from the message above.
        Divider(
            modifier = Modifier.padding(start = 0.dp, top = 11.dp, end = 0.dp, bottom = 0.dp),
            color = Color(0xFFE6E6E6),
            startIndent = 0.dp
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This title sets 18.sp but no weight, so its weight comes from h6, unlike the Medium
            // weight of the first title.
            Text(
                ServerMessagesVO.getProperties().myMelvivexSephoraTitle,
                modifier = Modifier.padding(start = 16.dp, top = 15.dp,end = 0.dp, bottom = 0.dp),
                color = Color.Black,
                fontSize = 18.sp,
                textAlign = TextAlign.Left,
                style = interTypography().h6
            )
        }

        // The 14.dp end padding matches the first message, so both messages wrap at the same right
        // margin.
        Text(
            text = ServerMessagesVO.getProperties().myMelvivexSephoraErrorMessage,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp,end = 14.dp, bottom = 0.dp),
            color = Color.Black,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Left,
            style = interTypography().caption
        )
    }
}
