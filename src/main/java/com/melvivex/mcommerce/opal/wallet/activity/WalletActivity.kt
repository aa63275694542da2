package com.melvivex.mcommerce.opal.wallet.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity

/**
 * Entry to the wallet from screens outside the home shell. The wallet lives in the home activity:
 * this hands the extras over to it with the wallet screen key (the home activity sends a guest to
 * sign in first) and closes.
 */
class WalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val homeIntent = Intent(this, HomeActivity::class.java)
        intent?.extras?.let { homeIntent.putExtras(it) }
        homeIntent.putExtra("open_screen_key", "open_my_wallet")
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(homeIntent)
        finish()
    }
}
