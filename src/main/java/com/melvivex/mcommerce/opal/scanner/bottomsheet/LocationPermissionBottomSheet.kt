/*
 * Shows a bottom sheet that asks the user for fine location access, drawing a Compose prompt
 * inside a Material bottom sheet dialog fragment. The permission launcher is registered in
 * onCreate, the prompt is built in onCreateView, and onStart resizes and expands the sheet once
 * the dialog exists. The button launches the system permission request; its result goes to the
 * analytics helper and the sheet then closes, whatever the answer. The close icon dismisses the
 * sheet without requesting anything.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import onboarding.utils.OnboardingUtils as PermissionAnalytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import theme2.InterFonts

class LocationPermissionBottomSheet(private val args: Bundle = bundleOf()) : BottomSheetDialogFragment() {
   /**
    * Assigned in onCreate, so requestLocation must not run before that; reading it earlier throws.
    */
   private lateinit var locationPermissionLauncher: ActivityResultLauncher<String>
   companion object{
       // Puts the bundle in the fragment arguments, which the framework keeps across recreation,
       // on an instance built with the default constructor.
       fun newInstance(args: Bundle)
       : LocationPermissionBottomSheet{
           return LocationPermissionBottomSheet().apply { this.arguments = args }
       }

   }
    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen here, before the fragment starts; registering later, for
        // example from a click, makes the activity result API throw.
        locationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                PermissionAnalytics.sendLocationPermissionAnalytics(isGranted, isGranted, false)
                // Runs for both granted and denied results, so the sheet never stays open after
                // the system dialog returns.
                dismiss()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ComposeView lets this fragment return Compose content as its root view.
        return ComposeView(requireContext()).apply {
            setContent {
                permissionPrompt(onSettingsClick = {
                    requestLocation()
                }, onCloseClick = {
                    dismiss()
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Called in onStart rather than onCreateView because the dialog and its
        // design_bottom_sheet view only exist once the dialog is shown.
        setupRatio()
    }

    private fun setupRatio() {
        // The first cast holds because BottomSheetDialogFragment creates a BottomSheetDialog; the
        // second depends on the sheet container being a FrameLayout.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // A fixed height gives the Compose Box, which uses fillMaxSize, a bounded area to fill.
        layoutParams.height = computeSheetHeight()
        bottomSheet.layoutParams = layoutParams
        // Expanding and skipping the collapsed state means dragging down dismisses the sheet
        // instead of stopping at a peek height.
        behavior.setState(
            BottomSheetBehavior.STATE_EXPANDED
        )
        behavior.setSkipCollapsed(true)

    }

    // The sheet covers 92% of the screen height.
    private fun computeSheetHeight(): Int {
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels

        // A 2400 px tall display gives 2208 px; toInt drops any fraction.
        return (screenHeight * 0.92f).toInt()

    }

    private fun requestLocation() {
        // The callback registered in onCreate receives the outcome; if the permission is already
        // held, the system returns true without showing a dialog.
        locationPermissionLauncher.launch(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }


    /**
     * The prompt holds no state: both actions are passed in, so the fragment decides what the
     * button and the close icon do.
     */
    @Composable
    fun permissionPrompt(
        onSettingsClick: () -> Unit,
        onCloseClick: () -> Unit,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            GrabBar()
            // The column fills the box and centres the title and body text vertically, apart from
            // the button pinned to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.scan_location_permission_title_text),
                    style = InterFonts.interTypography().subtitle1,
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.scan_location_permission_content_text),
                    style = InterFonts.interTypography().subtitle1,
                    textAlign = TextAlign.Center
                )
            }
            // The button is aligned to the bottom centre of the Box, so it overlays the column
            // rather than following it.
            Button(
                onClick = onSettingsClick,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Black
                ),
                content = {
                    Text(text = "Allow")
                }
            )

            // Placed last, the icon draws above the other children and takes taps in the top end
            // corner.
            Image(
                painter = painterResource(id = R.drawable.ic_bottom_sheet_standard_close),
                contentDescription = "Close",
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .clickable {
                        onCloseClick()
                    }
                    .align(Alignment.TopEnd)
            )
        }
    }

}
