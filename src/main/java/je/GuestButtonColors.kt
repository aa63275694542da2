package je

import androidx.compose.ui.graphics.Color
import colors.AppColors

/**
 * Text color of the "continue as guest" button: the secondary text color, as the other guest and
 * cancel actions of the sign-in cards use.
 */
val guestButtonText: Color
    get() = AppColors.secondaryTextColor()
