/*
 * Shows the paywall and decides where its close button leads. The choice rests only on
 * PrefManager's offer flag, which is read fresh on each tap.
 */
package com.quarofen.randomtimer.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.quarofen.randomtimer.R
import com.quarofen.randomtimer.helpers.PrefManager

class PayWallActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_wall)

        // The offer is shown once; after it has been seen, closing goes straight to the dashboard.
        findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            // This reads false until setOfferFirstTime(true) has run, so on a fresh install the
            // close button opens OfferActivity.
            if (PrefManager.getOfferFirstTime(this@PayWallActivity)) {
                startActivity(Intent(this@PayWallActivity, DashboardActivity::class.java))
            } else {
                startActivity(Intent(this@PayWallActivity, OfferActivity::class.java))
            }
        }
    }
}
