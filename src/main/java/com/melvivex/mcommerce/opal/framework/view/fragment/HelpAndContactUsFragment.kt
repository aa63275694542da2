package com.melvivex.mcommerce.opal.framework.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.onboarding.HelpScreen

/**
 * The "help and contact us" page (nav destination helpAndContactUsFragment): shows [HelpScreen].
 * Reached by navigation from the account and sign-in screens, or added straight into a container
 * by the sign-in bottom sheet; back leaves it the same way it came.
 */
class HelpAndContactUsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            HelpScreen(onBackClick = { close() })
        }
    }

    private fun close() {
        if (parentFragment is NavHostFragment) {
            findNavController().navigateUp()
        } else {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
