/*
 * Walks through onboarding from the launcher, then the paywall and offer screens that follow it.
 * The pink ring shows progress in steps of 25 per slide, and ViewPager2's currentItem gives the
 * slide index. From the last slide the paywall opens after a wait, but at once when the subscribe
 * preference is true. The paywall and offer tests depend on PrefManager's offer flag, so the order
 * of clicks and flag writes matters.
 */
package com.quarofen.randomtimer

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.quarofen.randomtimer.activity.DashboardActivity
import com.quarofen.randomtimer.activity.OfferActivity
import com.quarofen.randomtimer.activity.PayWallActivity
import com.quarofen.randomtimer.helpers.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class OnboardingTest : AppTest() {
    private fun ring(activity: Activity) = activity.findViewById<CircularProgressBar>(R.id.pinkCircularProgressBar).progress

    private fun page(activity: Activity) = activity.findViewById<ViewPager2>(R.id.onboardVP).currentItem

    /** Onboarding moved on to its last slide; one second later. */
    private fun lastSlide(): Activity {
        val onboarding = launch()
        // Three Next clicks take the pager from slide 0 to slide 3, the last one, with one second
        // after each to settle.
        repeat(3) { click(onboarding, R.id.nextIV); idle(1) }
        return onboarding
    }

    /** A finger swipes the slides towards the next one. */
    private fun swipe(activity: Activity) {
        val slides = activity.findViewById<ViewPager2>(R.id.onboardVP).getChildAt(0)
        // withIndex gives times 0, 10, 20 and 30 ms and x positions 250, 200, 150 and 100. That is
        // a 150-pixel drag to the left, the direction that pages forward.
        for ((time, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            slides.dispatchTouchEvent(MotionEvent.obtain(0, time * 10L, action, 250f - 50f * time, 100f, 0))
        }
    }

    private fun paywall(): PayWallActivity {
        lastSlide()
        // By now three seconds have passed since the last slide was reached, enough for the
        // paywall's start to be recorded.
        idle(2)
        return next(PayWallActivity::class.java)
    }

    @Test
    fun nextAndBackWalkTheSlidesAndTheLastOpensThePaywall() {
        val onboarding = launch()
        idle(1)
        // The ring reads 25 on the first slide and grows by 25 per slide, so it reaches 100 on the
        // fourth.
        assertEquals(25f, ring(onboarding))
        click(onboarding, R.id.nextIV); idle(1)
        assertEquals(1, page(onboarding))
        assertEquals(app.getString(R.string.on_boarding_heading_2), text(onboarding, R.id.sliderDescriptionTV))
        assertEquals(50f, ring(onboarding))
        click(onboarding, R.id.nextIV); idle(1)
        assertEquals(75f, ring(onboarding))
        click(onboarding, R.id.backIV); idle(1)
        assertEquals(1, page(onboarding))
        assertEquals(50f, ring(onboarding))

        repeat(2) { click(onboarding, R.id.nextIV); idle(1) }
        assertEquals(3, page(onboarding))
        // Reaching the last slide has not started the paywall yet.
        assertNull(nextIntent())
        click(onboarding, R.id.nextIV)
        assertEquals("Move to home", ShadowToast.getTextOfLatestToast())
        assertEquals(3, page(onboarding))
        idle(2)
        assertEquals(100f, ring(onboarding))
        assertNotNull(nextIntent(PayWallActivity::class.java))
        // Swiping past the last slide neither moves the pager nor starts another activity.
        repeat(2) { swipe(onboarding); idle(1) }
        idle(2)
        assertEquals(3, page(onboarding))
        assertNull(nextIntent())
    }

    @Test
    fun subscribedUsersReachThePaywallWithoutTheWait() {
        // Writes the subscribe key straight into PrefManager's preference file, since PrefManager
        // only offers a getter for it. commit makes the value visible before launch.
        app.getSharedPreferences("random_timer_prefs", Context.MODE_PRIVATE).edit().putBoolean("subscribe", true).commit()
        lastSlide()
        // Only lastSlide's one second has passed, so a subscribed user reaches the paywall without
        // the usual wait.
        assertNotNull(nextIntent(PayWallActivity::class.java))
    }

    @Test
    fun skipOpensTheDashboard() {
        click(launch(), R.id.skipTV)
        assertNotNull(nextIntent(DashboardActivity::class.java))
    }

    @Test
    fun paywallCloseOpensTheOfferUntilItWasSeen() {
        val paywall = paywall()
        click(paywall, R.id.closeIV)
        assertNotNull(nextIntent(OfferActivity::class.java))
        // The same paywall instance is tapped again, which shows the flag is read at each tap and
        // not when the screen is created.
        PrefManager.setOfferFirstTime(app, true)
        click(paywall, R.id.closeIV)
        assertNotNull(nextIntent(DashboardActivity::class.java))
    }

    @Test
    fun offerStrikesThePriceAndCloseRecordsItAsSeen() {
        click(paywall(), R.id.closeIV)
        val offer = next(OfferActivity::class.java)
        // The original price is drawn struck through by setting the paint flag.
        assertTrue(offer.findViewById<TextView>(R.id.originalAmountTV).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        click(offer, R.id.closeIV)
        assertNotNull(nextIntent(DashboardActivity::class.java))
        // Closing the offer sets the flag that sends later paywall closes straight to the
        // dashboard.
        assertTrue(PrefManager.getOfferFirstTime(app))
    }
}
