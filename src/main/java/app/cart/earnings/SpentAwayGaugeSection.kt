/*
 * Draws a white, padded card that shows a centered message above a rounded horizontal progress
 * bar, both taken from one tracker-data object. The public entry builds the card and hands the
 * data to a private content composable. That composable stacks a label row over a bar row. The
 * label text comes from an annotated-string helper that styles the second message part
 * differently. The bar's filled width is the tracker's progress value, used as a fraction of the
 * track width.
 */
package app.cart.earnings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.R
import colors.AppShapes
import theme2.InterFonts

/**
 * Entry point. The card's padding and elevation come from Dimens and its shape from AppShapes, so
 * the card's spacing and look follow those shared values.
 */
@Composable
fun showSpentAwayGaugeSection(trackerData: RewardsTrackerViewModel.TrackerData) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start =Dimens.startPadding(),
                top = Dimens.topPadding(),
                end = Dimens.endPadding(),
                bottom =Dimens.bottomPadding()
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation()
    ) {
        gaugeSectionContent(trackerData = trackerData)
    }
}

@Composable
private fun gaugeSectionContent(trackerData: RewardsTrackerViewModel.TrackerData) {
    // The top-start box with full width lets the column below size rows against the card's full
    // inner width.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Progress label
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(left = Dimens.startPadding() ,
                        top = Dimens.mediumSpacing(),
                        right = Dimens.endPadding()
                        ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // Both the Text and its row fill the width, so TextAlign.Center centers each
                // wrapped line of the built message, not just the text block.
                Text(
                    text = createBuildAnnotatedString(trackerData.message),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = InterFonts.melvivexInterTypography().caption,
                )
            }
            // Progress bar track with the filled portion
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(left = Dimens.startPadding(),
                        top = Dimens.smallSpacing(),

                    right = Dimens.endPadding(),
                    bottom = Dimens.mediumSpacing(),)
                    .height(10.dp)
                    .clip(RoundedCornerShape(50, 50, 50, 50))
                    .background(colorResource(id = R.color.swatch_divider_color)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                // The track row has a fixed height of 10 dp and a clipped pill shape. This inner
                // box fills that height and a fraction of the width equal to progressTrackerValue.
                // For example, 0.25 colors the left quarter, because the row is start-arranged.
                Box(
                    modifier = Modifier
                        .background(colorResource(id = R.color.color_rewards_secondary))
                        .fillMaxHeight()
                        .fillMaxWidth(trackerData.progressTrackerValue)
                )
            }
        }
    }
}
/**
 * Builds the label by appending list parts in order into one AnnotatedString, so no separators are
 * inserted between them. For example, ["a", "b", "c"] gives "abc", with only "b" styled.
 */
@Composable
private fun createBuildAnnotatedString(list: ArrayList<String>): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // An empty list yields an empty AnnotatedString rather than an error.
    if(list.isEmpty()){
        builder.append("")
    }
    else{
      // Only the first three parts are shown; the second one is emphasized
      list.forEachIndexed { index, s ->
       when(index){
           0->{
               builder.append(s)
           }
           1->{
               // The pushed span applies 12 sp and the bold Inter family only to text appended
               // before the matching pop.
               val style = builder.pushStyle(
                   SpanStyle(
                       fontSize = 12.sp,
                       fontFamily = InterFonts.melvivexInterBold()
                   )
               )
               // The finally block pops the style even if append throws. This keeps the builder's
               // style stack balanced, so the span cannot leak onto later parts.
               try {
                   builder.append(s)
               }finally {
                   builder.pop(style)
               }
           }
           2->{
               builder.append(s)
           }
       }
      }
    }
    // Indices beyond 2 match no branch, so extra list entries are dropped silently.
    return builder.toAnnotatedString()
}
