/*
 * Shows the card error notice as one horizontal row, with a fixed-size card image on the left and
 * a server-supplied error message on the right. The row is top-padded and centers its two columns
 * vertically, so a message of several lines stays level with the image. The message comes from the
 * shared server messages object at composition time, not from the view model passed in.
 */
package com.melvivex.mcommerce.opal.kccm.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import theme2.InterFonts

@Composable
fun showKCCMErrorView(kccmViewModel: KCCMViewModel) {
    /**
     *KCCM error Content
     * @param kccmViewModel, kccm ViewModel
     */
    Row (
        modifier = Modifier
            .padding(top=15.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.4 and 1.6 split the row's width 1:4, so on a 360dp row the image column gets
        // 72dp and the text column 288dp, before padding.
        Column(modifier = Modifier.fillMaxWidth().weight(0.4f).padding(start =8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Box(contentAlignment = Alignment.TopStart) {
                // Crop fills the 46dp-wide by 42dp-high box and trims any overflow instead of
                // distorting the image; a null description makes accessibility services skip it.
                Image(
                    modifier = Modifier.height(42.dp).width(46.dp),
                    painter = painterResource(id = R.drawable.melvivex_cards),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }
        }

        Column(modifier = Modifier.fillMaxWidth().weight(1.6f).padding(end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Start-aligned at 12sp across the full column width, so long messages wrap inside the
            // text column.
            Text(
                text = ServerMessagesVO.getProperties().kccmError,
                modifier = Modifier
                    .fillMaxWidth(),
                color = AppColors.color(),
                fontSize = 12.sp,
                fontFamily = InterFonts.melvivexInterNormal(),
                textAlign = TextAlign.Start,
                )
        }
    }

}
