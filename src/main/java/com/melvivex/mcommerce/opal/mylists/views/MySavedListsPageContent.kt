/*
 * Builds the Compose content of a saved-lists page out of two reusable pieces: a section header (a
 * title on a header-coloured bar, then a divider) and a navigation row (a round icon badge, a
 * label and a chevron). MySavedListsPageContent reads exposedLists from the view model and keeps
 * the first "REGISTRY" entry. It then stacks the "my list" section, a baby registry section and a
 * find-registry row in one vertically scrolling column. Each row's click looks up the hosting
 * activity from the composition's context and calls a HomeActivity navigation method on it.
 */
package com.melvivex.mcommerce.opal.mylists.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.utilities.ActivityUtils
import com.melvivex.mcommerce.opal.mylists.viewmodel.MySavedListsViewModel
import colors.AppColors
import evvenex.MySavedListsItem
import theme2.InterFonts

/**
 * Draws a section title on a full-width header-coloured bar and puts a 1dp divider directly under
 * it, so callers do not add their own divider after a header.
 */
@Composable
fun MyListOrRegistryHeaderOnListsPage(headerName: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.getHeaderBackground()),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Text(
                text = headerName,
                modifier = Modifier.padding(start = 20.dp, top = 25.dp, bottom = 10.dp),
                color = AppColors.getTextPrimary(), fontWeight = FontWeight.W600, style = InterFonts.melvivexInterTypography().body1,
            )

        }
        Divider(color = AppColors.getDivider(), thickness = 1.dp)
    }
}

/**
 * Draws one tappable row. type picks the badge background, a null color leaves the icon untinted,
 * width and height size the icon inside the 40dp circle in dp, and clickable runs when the row is
 * tapped.
 */
@Composable
fun MyListOrRegistryRowOnListsPage(iconPainterResource: Painter, name: String, numberOfItems:String,
                        contentDescription: String, type: String, color: Color?, width: Int, height: Int, clickable:() -> Unit) {
    Column(
        modifier = Modifier.clickable(onClick = {
        }),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before clickable in the chain, so the tap target is the area inside the
        // 24dp and 16dp padding, not the padding itself.
        Row(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .clickable { clickable() },
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Badge colour comes from exact string matches: "FAVORITES" and "REGISTRY" get their
            // own backgrounds, and any other value, including the empty string the find row
            // passes, falls back to the default background.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(40.dp)
                    .background(
                        if (type == "FAVORITES") AppColors.getFavoriteBackground()
                        else if(type== "REGISTRY") AppColors.getRegistryBackground() else
                            AppColors.getDefaultBackground()),
                contentAlignment = Alignment.Center
            ) {
               // A tint replaces the drawable's own colours. The registry rows pass null so their
               // icon keeps its original colours, while the lists and search rows pass a colour.
               if(color != null){
                   Image(painter = iconPainterResource, contentDescription = "", modifier = Modifier.size(width.dp, height.dp), colorFilter = ColorFilter.tint(color))
               }else{
                   Image(painter = iconPainterResource, contentDescription = "", modifier = Modifier.size(width.dp, height.dp))
               }

            }
            Text(
                text = name,
                modifier = Modifier.padding(start = 10.dp),
                color = AppColors.getTextPrimary(), style = InterFonts.melvivexInterTypography().body2
            )
            // The weighted spacer takes up all leftover width and pushes the chevron to the
            // trailing edge. The caller's contentDescription is set on this chevron, not on the
            // badge icon.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = contentDescription,
                modifier = Modifier.padding(start = 10.dp),
            )

        }
    }
}


/**
 * Lays out the whole page in a fixed order: lists header and row, registry header, then one
 * registry row chosen by whether a registry exists, then the find row.
 */
@Composable
fun MySavedListsPageContent( mySavedListsViewModel: MySavedListsViewModel){
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Rebuilt on every recomposition from the current exposedLists, and never holds more than one
    // item.
    var registryList: MutableList<MySavedListsItem> = mutableListOf()
    //loop exposedlists from model to see if it has registry
    //if yes, store the first one to registryList for user to check
    mySavedListsViewModel.exposedLists?.forEach {
        // The isEmpty check keeps only the first "REGISTRY" entry. When exposedLists is null or
        // has no registry, the list stays empty and the "create" row is shown.
        if(it.type == "REGISTRY" && registryList.isEmpty()) {
            registryList.add(it)
            
        }
    }
        Column(
            modifier = Modifier
                .background(AppColors.getPageBackground())
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            MyListOrRegistryHeaderOnListsPage(stringResource(R.string.my_saved_list_my_list_section_header))
            // A stored first name produces a possessive label such as "Ana's", and an empty stored
            // name falls back to "My". The result fills the placeholder in the section string.
            var name:String = if(MelvivexPhoneApplication.getInstance().preferenceHelper.getFirstNameDecrypted().length > 0)
                MelvivexPhoneApplication.getInstance().preferenceHelper.getFirstNameDecrypted() + "'s" else "My"
            MyListOrRegistryRowOnListsPage(painterResource(id = R.drawable.ic_lists_icon),
                stringResource(R.string.my_saved_list_my_list_section,name),
                "", "Go to my saved lists", "FAVORITES", AppColors.getListsIcon(),
                30, 30, {
                    // The activity is looked up and cast only when the row is tapped, not while
                    // the page is composed.
                    var activity = ActivityUtils.findActivity(context)
                    (activity as HomeActivity).openListsScreen()
                })
            Divider(color = AppColors.getDivider(), thickness = 1.dp)
            MyListOrRegistryHeaderOnListsPage(stringResource(R.string.my_saved_list_baby_registry_section_header))
            // With no registry found, the "create baby registry" row is shown. Otherwise the "my
            // baby registry" row is shown. Both open the registry screen with null.
            if(registryList.isEmpty() ){
                MyListOrRegistryRowOnListsPage(painterResource(id = R.drawable.registry_pdp_icon),
                    stringResource(R.string.my_saved_list_create_baby_registry_section), "", "Go to my baby registry", "REGISTRY", null,
                    25, 25){
                    var activity = ActivityUtils.findActivity(context)
                    (activity as HomeActivity).openRegistryScreen(null)
                }
                Divider(color = AppColors.getDivider(), thickness = 1.dp)
            }else{
                // Because registryList holds at most one item, this loop draws at most one row.
                for(item in registryList){

                        if(item.type == "REGISTRY"){
                            MyListOrRegistryRowOnListsPage(painterResource(id = R.drawable.registry_pdp_icon),
                                stringResource(R.string.my_saved_list_my_baby_registry_section), "", "Go to my baby registry", "REGISTRY", null, 25, 25)
                            {
                                var activity = ActivityUtils.findActivity(context)
                                (activity as HomeActivity).openRegistryScreen(null)
                            }
                            Divider(color = AppColors.getDivider(), thickness = 1.dp)
                        }
                }

            }
            // The empty type gives this row the default badge background, and its search icon is
            // tinted with the primary text colour at 25 by 20 dp. A tap opens the same registry
            // screen as the other registry rows.
            MyListOrRegistryRowOnListsPage(painterResource(id = R.drawable.ic_search_icon),
                stringResource(R.string.my_saved_list_find_baby_registry_section), "", "Find someone's baby registry", "", AppColors.getTextPrimary(),
                25, 20){
                var activity = ActivityUtils.findActivity(context)
                (activity as HomeActivity).openRegistryScreen(null)
            }
            Divider(color = AppColors.getDivider(), thickness = 1.dp)
        }

}
