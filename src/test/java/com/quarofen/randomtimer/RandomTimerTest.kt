/*
 * Drives the random timer from the dashboard's second tab through its countdown and completed
 * screens. Go passes the pickers' bounds in milliseconds to RandomTimerDurationActivity, which
 * draws a length between them. The test reads that length back from the ring's progressMax.
 * Looping is checked by letting each countdown run out, then opening the completed screen and, two
 * seconds later, the next countdown from the recorded intents, in the order the app starts them.
 */
package com.quarofen.randomtimer

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.Switch
import com.google.android.material.tabs.TabLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.quarofen.randomtimer.activity.DashboardActivity
import com.quarofen.randomtimer.activity.RandomTimeCompletedActivity
import com.quarofen.randomtimer.activity.RandomTimerDurationActivity
import com.quarofen.randomtimer.fragment.RandomTimerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

class RandomTimerTest : AppTest() {
    /** The dashboard on its random-timer tab. */
    private fun randomTab(): DashboardActivity {
        val dashboard = dashboard()
        dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // Lets the tab switch commit, so that goIV and the pickers found next belong to
        // RandomTimerFragment.
        idle(1)
        return dashboard
    }

    /** The countdown that Go starts with the default bounds, 0:10 and 0:30. */
    private fun countdown(): RandomTimerDurationActivity {
        click(randomTab(), R.id.goIV)
        return next(RandomTimerDurationActivity::class.java)
    }

    /** The countdown's full length in seconds, which its ring measures. */
    private fun length(activity: Activity) =
        activity.findViewById<CircularProgressBar>(R.id.timeCircularProgressBar).progressMax.toLong() / 1000

    @Test
    fun goDrawsACountdownBetweenTheMinimumAndTheMaximum() {
        val dashboard = randomTab()
        // maximumTV shows only the maximum's pickers and hides the minimum's.
        click(dashboard, R.id.maximumTV)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.maxTimePickerLL).visibility)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.timePickerLL).visibility)
        // The maximum is set to 0:50 first, so the 0:40 minimum set next stays below it.
        turn(dashboard, R.id.maxNumberPickerSecs, 50)
        click(dashboard, R.id.minimumTV)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.timePickerLL).visibility)
        turn(dashboard, R.id.numberPickerSecs, 40)
        click(dashboard, R.id.goIV)
        val sent = nextIntent(RandomTimerDurationActivity::class.java)!!
        // Bounds are passed in milliseconds: 40 s becomes 40000.
        assertEquals(40_000L, sent.getLongExtra("MINIMUM_TIME", 0))
        assertEquals(50_000L, sent.getLongExtra("MAXIMUM_TIME", 0))
        val countdown = start(sent)
        // The drawn length falls between 40 and 49 s, so the maximum of 50 is not reached.
        assertTrue(length(countdown) in 40..49)
        // The drawn length also appears as SECOND on the intent the countdown was started with.
        assertEquals(length(countdown), sent.getIntExtra("SECOND", -1).toLong())
        // Allows one second to have ticked since setup.
        assertTrue(secondsLeft(countdown) in length(countdown) - 1..length(countdown))
        // Each further Go draws from the pickers' minimum again, not from the last draw.
        repeat(3) {
            click(dashboard, R.id.goIV)
            assertEquals(40_000L, nextIntent(RandomTimerDurationActivity::class.java)!!.getLongExtra("MINIMUM_TIME", 0))
        }
    }

    @Test
    fun withLoopOnEachEndStartsANewRunBetweenTheSameBounds() {
        // This uses the default bounds of 0:10 and 0:30.
        var countdown = countdown()
        // Turning loop on changes the icon to loop_icon, checked next.
        click(countdown, R.id.infinityIV)
        assertEquals(R.drawable.loop_icon, icon(countdown, R.id.infinityIV))
        for (run in 1..2) {
            // A pause and resume keeps the count going.
            repeat(2) { click(countdown, R.id.pauseIV) }
            // One second past the length lets the last tick fire and the completed screen start.
            idle(length(countdown) + 1)
            next(RandomTimeCompletedActivity::class.java)
            // The completed screen waits two seconds before it starts the next countdown.
            idle(2)
            countdown = next(RandomTimerDurationActivity::class.java)
            // The label counts finished runs: "Repeat 1" after the first and "Repeat 2" after the
            // second.
            assertEquals("Repeat $run", text(countdown, R.id.repeatTV))
            assertEquals(R.drawable.loop_icon, icon(countdown, R.id.infinityIV))
            // Each follow-up run draws again from the default bounds, giving 10 to 29 s.
            assertTrue(length(countdown) in 10..29)
        }
    }

    @Test
    fun withLoopOffTheEndStaysOnTheCompletedScreen() {
        val countdown = countdown()
        assertEquals(R.drawable.infinity_icon, icon(countdown, R.id.infinityIV))
        idle(length(countdown) + 1)
        val completed = next(RandomTimeCompletedActivity::class.java)
        assertTrue(text(completed, R.id.elapsedTimeTV).endsWith("seconds"))
        // With no ringtone chosen, the bundled alarm_tone is the last source played.
        assertEquals(sound(R.raw.alarm_tone), played.last())
        idle(5)
        // With loop off, nothing else has started five seconds later.
        assertNull(nextIntent())
    }

    @Test
    fun theChosenRingtoneEndsEachLoopedRun() {
        addRingtone("Bell")
        val dashboard = randomTab()
        val bell = chooseRingtone(dashboard, "Bell")
        click(dashboard, R.id.goIV)
        val countdown = next(RandomTimerDurationActivity::class.java)
        click(countdown, R.id.infinityIV)
        idle(length(countdown) + 1)
        next(RandomTimeCompletedActivity::class.java)
        // The completed screen plays the chosen ringtone's URI in place of the alarm tone.
        assertEquals(DataSource.toDataSource(app, bell), played.last())
        idle(2)
        // It also passes the ringtone on to the next looped run.
        assertEquals(bell, nextIntent(RandomTimerDurationActivity::class.java)!!.getParcelableExtra<Uri>("SELECTED_RINGTONE"))
    }

    @Test
    fun modeSwitchSwapsTheCountdownForTheInProgressView() {
        val countdown = countdown()
        val views = listOf(R.id.progressIV, R.id.inProgressTV, R.id.timeCircularProgressBar, R.id.hoursTV, R.id.repeatTV)
        // The lambda reads the five views' visibility again each time it is called.
        val visibility = { views.map { countdown.findViewById<View>(it).visibility } }
        // Setting isChecked directly fires the switch's change listener, which shows the toast.
        countdown.findViewById<Switch>(R.id.switchMode).isChecked = true
        assertEquals("On", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE), visibility())
        countdown.findViewById<Switch>(R.id.switchMode).isChecked = false
        assertEquals("Off", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE), visibility())
    }

    @Test
    fun pauseKeepsTheRemainderUntilResumed() = pauseKeepsTheRemainder(countdown(), RandomTimeCompletedActivity::class.java)

    @Test
    fun backOpensTheDashboard() = backOpensTheDashboard(countdown())

    @Test
    fun premiumRulesOfferThePaywallOrReset() {
        val dashboard = randomTab()
        val timer = dashboard.supportFragmentManager.findFragmentById(R.id.frameLayoutFL) as RandomTimerFragment
        // The default bounds as separate hour, minute and second fields: the minimum is 0:00:10
        // and the maximum is 0:00:30.
        val holdsTheDefaultBounds = {
            assertEquals(listOf(0, 0, 10, 0, 0, 30), with(timer) { listOf(hour, min, seconds, maxHour, maxMin, maxSeconds) })
        }
        for (picker in listOf(R.id.numberPickerHours, R.id.maxNumberPickerHours)) {
            // An hour value of 1 on either bound brings up the premium dialog.
            premiumRule({ turn(dashboard, picker, 1) }, holdsTheDefaultBounds)
        }
        for ((minutes, seconds) in listOf(R.id.numberPickerMins to R.id.numberPickerSecs, R.id.maxNumberPickerMins to R.id.maxNumberPickerSecs)) {
            // Two minutes and one minute each bring up the dialog on both bounds.
            premiumRule({ turn(dashboard, minutes, 2) }, holdsTheDefaultBounds)
            premiumRule({ turn(dashboard, minutes, 1) }, holdsTheDefaultBounds)
            // Passes through 0:00 and 1:00 to reach 1:05, so the rule is checked on a seconds
            // change while the minutes already read one.
            premiumRule({
                turn(dashboard, seconds, 0)
                turn(dashboard, minutes, 1)
                turn(dashboard, seconds, 5)
            }, holdsTheDefaultBounds)
        }
    }
}
