/*
 * Renders one error card for each message, showing at most the last three messages passed in. Each
 * card is full width, with padding and elevation taken from Dimens and an error background color.
 * Inside it, a bordered box holds a row with an exclamation icon followed by the message text. The
 * cards are emitted directly into the caller's layout, so the caller's container decides how they
 * are arranged.
 */
package app.checkout.cvv

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppShapes
import com.melvivex.mcommerce.opal.R

/**
 * @param errorMessages A `List<String>` of error message(s) to be shown in the error validation message areas
 * for a screen.
 */
@Composable
fun ShowErrorHeaderContent(errorMessages: List<String>) {
    /**
     * Only the last [maxVisibleErrors] error messages are shown.
     */
    val limitedMessages = if (errorMessages.size > maxVisibleErrors) {
        // subList returns the tail of the list, which keeps the most recent messages: with 5
        // messages and a limit of 3, it covers indices 2 to 4. An empty list takes the else
        // branch, and nothing is rendered.
        errorMessages.subList(
            errorMessages.size - maxVisibleErrors,
            errorMessages.size
        )
    } else errorMessages


    // Every message gets its own card, and nothing is deduplicated, so a repeated message appears
    // twice.
    for (message in limitedMessages) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.cardPaddingStart(),
                    top = Dimens.cardPaddingTop(),
                    end = Dimens.cardPaddingEnd(),
                    bottom = Dimens.cardPaddingBottom()
                ),
            shape = AppShapes.shapes().medium,
            backgroundColor = colorResource(id = R.color.cnc_error_background),
            elevation = Dimens.cardElevation()
        ) {
            // The 1dp border uses a fixed color literal instead of a resource and is drawn around
            // the full-width box inside the card.
            Box(
                Modifier
                    .fillMaxWidth()
                    .border(width = 1.dp, color = Color(0xFFFCD5D3)),
                contentAlignment = Alignment.TopStart
            ) {
                // Top alignment keeps the icon level with the first line of text when a long
                // message wraps onto several lines.
                Row(
                    modifier = Modifier
                        .padding(Dimens.errorRowPadding())
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The content description is a fixed literal, so a screen reader announces the
                    // icon as "Error" on every card.
                    Image(
                        painter = painterResource(id = R.drawable.ic_cnc_error_exclamation),
                        contentDescription = "Error"
                    )
                    // The 9dp start padding puts space between the message text and the icon
                    // before it.
                    Text(
                        text = message,
                        modifier = Modifier.padding(start = 9.dp)
                    )
                }
            }
        }
    }

}

/**
 * The max number of error messages to show in the UI.
 */
private const val maxVisibleErrors = 3
