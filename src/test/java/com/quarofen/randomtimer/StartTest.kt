/*
 * Checks that the activity returned by launch is an OnboardingActivity whose sliderHeadTV view
 * shows the on_boarding_heading_1 string.
 */
package com.quarofen.randomtimer

import com.quarofen.randomtimer.activity.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun launcherOpensOnboardingWithTheFirstHeading() {
        val activity = launch()
        assertTrue(activity is OnboardingActivity)
        // The expected text comes from the app's resource lookup, not a hard-coded literal.
        assertEquals(app.getString(R.string.on_boarding_heading_1), text(activity, R.id.sliderHeadTV))
    }
}
