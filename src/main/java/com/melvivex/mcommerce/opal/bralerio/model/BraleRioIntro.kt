/*
 * Draws an introductory Compose screen and records that the education screen has been shown. The
 * screen has a header image with a headline, a centred "with" line followed by two logo images,
 * and a tinted panel holding star-bulleted selling points and a button. The button hands off to
 * BraleRioActivity. Which screen that activity opens depends on whether the view model's items
 * list is empty. The items themselves and the view model's query travel as intent extras.
 */
package com.melvivex.mcommerce.opal.bralerio.model

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.state.SelectionViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity
import java.io.Serializable
import theme2.InterFonts

@Composable
fun BraleRioIntroComposable(braleRioIntroViewModel: SelectionViewModel) {
    // This sits in the composable body, so it runs on first composition and again on every
    // recomposition. The flag is therefore set as soon as the screen appears, before the user taps
    // anything.
    MelvivexPhoneApplication.getInstance().preferenceHelper.setEducationScreenShown(true)
    // The context is read here because LocalContext.current is only readable during composition.
    // The button's onClick lambda runs outside composition and uses this captured value.
    val context = LocalContext.current

    // This tint fills the panel behind the bullets and the button.
    var backgroundColor = Color(0xffedd9e1)
    // This colour is applied to the headline and to the "with" text, but not to the bullet text.
    var textColor = Color(0xff860035)

    // Only each pair's first value is read below, as the bullet text. The rows are drawn in list
    // order.
    val bullets = listOf(
        Pair("Use your coupons, Acme’s Cash, and gift cards with just one scan", true),
        Pair("Pay touch-free with your Acme’s Card", true),
        Pair("Earn Acme’s Rewards every time", true)
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The Box stacks the headline on top of the image. The text is aligned to the
                    // bottom centre, and its 200dp top padding places it near the lower edge of
                    // the 220dp-tall image, so the two overlap.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_phone_bg),
                            contentDescription = "phone Pic",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .width(230.dp)
                                .height(220.dp)
                        )

                        Text(
                            text = "Speed up your checkout",
                            fontSize = 21.sp,
                            fontWeight = FontWeight.Bold,
                            style = InterFonts.melvivexInterTypography().h6,
                            color = textColor,
                            modifier = Modifier
                                .padding(top = 200.dp)
                                .align(Alignment.BottomCenter)
                        )
                    }
                }

                // Because of fillMaxWidth and center arrangement, "with" and the two logos form
                // one centred group. The logos are nudged 5dp down to sit in line with the text.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = "with ",
                        fontSize = 21.sp,
                        fontFamily = InterFonts.melvivexInterNormal(),
                        color = textColor
                    )

                    Image(
                        painter = painterResource(id = R.drawable.melvivex_logo_maroon),
                        contentDescription = "acme pay logo",
                        modifier = Modifier.padding(top = 5.dp)
                    )
                    // The extra 5dp start padding separates this logo from the previous one.
                    Image(
                        painter = painterResource(id = R.drawable.pay_logo_maroon),
                        contentDescription = "acme pay logo",
                        modifier = Modifier.padding(start = 5.dp, top = 5.dp)
                    )
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.background(backgroundColor)
        ) {
            Spacer(modifier = Modifier.height(15.dp))
            // The column has a fixed 210dp height below 20dp of top padding. That height does not
            // grow with its content, so more bullets or larger text must still fit alongside the
            // button.
            Column(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(210.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One row is emitted per bullet. Each row gets a 50dp left indent and 10dp above
                // and below.
                bullets.forEach {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(
                            start = 50.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        )
                    ) {
                        // Centring the star vertically keeps it beside the middle of the text when
                        // a bullet wraps onto several lines.
                        Image(
                            painter = painterResource(id = R.drawable.ic_star_bullet),
                            contentDescription = "star bullet",
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )

                        // The 40dp end padding keeps wrapped bullet text away from the right edge
                        // of the panel.
                        Text(
                            text = it.first,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = InterFonts.melvivexInterNormal(),
                            modifier = Modifier.padding(
                                start = 5.dp,
                                end = 40.dp
                            )
                        )

                    }
                }

                // On tap, the launch_screen extra is chosen by the items list. If the view model
                // holds items, for example two cards, the activity is asked for
                // kp_provision_fragment. If the list is empty, it is asked for
                // kp_offer_view_fragment. The items are cast to Serializable for the kp_card_data
                // extra, so the cast throws at runtime if the list's type is not Serializable.
                // kp_version is put as a Double, so the receiving activity must read it as a
                // double.
                Button(
                    onClick = {
                        val intent = Intent(context, BraleRioActivity::class.java)

                        if (braleRioIntroViewModel.items.isNotEmpty()) {
                            intent.putExtra("launch_screen", "kp_provision_fragment")
                        } else {
                            intent.putExtra("launch_screen", "kp_offer_view_fragment")
                        }

                        intent.putExtra("kp_card_data", braleRioIntroViewModel.items as Serializable)
                        intent.putExtra("kp_devicetag", braleRioIntroViewModel.query)
                        intent.putExtra("kp_version", 2.0)
                        context.startActivity(intent)
                    },
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black,
                        contentColor = Color.White
                    ),
                    modifier = Modifier
                        .padding(start = 5.dp, top = 8.dp, end = 5.dp, bottom = 20.dp)
                        .width(200.dp)
                        .align(alignment = Alignment.CenterHorizontally),
                    content = ComposableSingletonsBraleRioIntroKt.lambda1378044979
                )
            }
        }
    }
}
