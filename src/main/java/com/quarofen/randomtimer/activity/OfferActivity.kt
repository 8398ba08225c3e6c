/*
 * Shows the offer screen, with the original price drawn struck through. The close icon stores true
 * through PrefManager.setOfferFirstTime and then starts DashboardActivity, which is pushed on top
 * without this screen being finished.
 */
package com.quarofen.randomtimer.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.quarofen.randomtimer.R
import com.quarofen.randomtimer.helpers.PrefManager

class OfferActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer)

        val originalAmount = findViewById<TextView>(R.id.originalAmountTV)
        // Assigning the flags replaces any flags the TextView already had, leaving only the
        // strike-through.
        originalAmount.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            PrefManager.setOfferFirstTime(this@OfferActivity,true)
            startActivity(Intent(this@OfferActivity, DashboardActivity::class.java))
        }

        findViewById<AppCompatButton>(R.id.makePaymentACB).setOnClickListener {

        }



    }
}
