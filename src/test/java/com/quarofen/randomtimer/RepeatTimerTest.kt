/*
 * Drives the repeat timer from the dashboard's first tab. Go sends hour, minute, second and repeat
 * count to RepeatTimerDurationActivity. When a countdown ends it opens
 * RepeatTimeCompletedActivity, which starts the next round two seconds later while rounds remain.
 * The tests follow rounds through the intents the app records, so each one idles just long enough
 * for the next start to be queued. The defaults are 0:00:30 with two repeats.
 */
package com.quarofen.randomtimer

import android.view.View
import com.quarofen.randomtimer.activity.DashboardActivity
import com.quarofen.randomtimer.activity.RepeatTimeCompletedActivity
import com.quarofen.randomtimer.activity.RepeatTimerDurationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.util.DataSource

class RepeatTimerTest : AppTest() {
    /** The countdown that Go starts on the dashboard's first tab, with the seconds picker at [seconds]. */
    private fun countdown(seconds: Int = 30, dashboard: DashboardActivity = dashboard()): RepeatTimerDurationActivity {
        // Sets only the seconds picker; hours and minutes keep their zero defaults.
        turn(dashboard, R.id.numberPickerSecs, seconds)
        click(dashboard, R.id.goIV)
        return next(RepeatTimerDurationActivity::class.java)
    }

    @Test
    fun goGivesTheCountdownThePickersValues() {
        val dashboard = dashboard()
        click(dashboard, R.id.goIV)
        val defaults = nextIntent(RepeatTimerDurationActivity::class.java)!!
        // The defaults are 0 h, 0 min, 30 s and 2 repeats; using -1 as the fallback shows up any
        // missing extra.
        assertEquals(listOf(0, 0, 30, 2), listOf("HOUR", "MINUTES", "SECOND", "REPEAT_TIME").map { defaults.getIntExtra(it, -1) })

        click(dashboard, R.id.repeatsTV)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.timePickerLL).visibility)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.repeatTimesLL).visibility)
        // The repeat label follows the picker at once, so 3 shows as "Repeat 1 of 3".
        turn(dashboard, R.id.numberOfTimes, 3)
        assertEquals("Repeat 1 of 3", text(dashboard, R.id.repeatTV))
        click(dashboard, R.id.durationTV)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.timePickerLL).visibility)
        turn(dashboard, R.id.numberPickerSecs, 45)
        click(dashboard, R.id.goIV)
        val chosen = nextIntent(RepeatTimerDurationActivity::class.java)!!
        assertEquals(listOf(0, 0, 45, 3), listOf("HOUR", "MINUTES", "SECOND", "REPEAT_TIME").map { chosen.getIntExtra(it, -1) })
    }

    @Test
    fun twoRoundsRunOneAfterTheOtherAndNoThird() {
        val first = countdown(10)
        assertEquals("Repeat 1 of 2", text(first, R.id.repeatTimeTV))
        assertTrue(secondsLeft(first) in 9..10)
        // The countdown plays ticking_clock while it runs.
        assertEquals(sound(R.raw.ticking_clock), played.last())
        // Ten seconds lets a 10-second round run out.
        idle(10)
        next(RepeatTimeCompletedActivity::class.java)
        // This is the completed screen's two-second pause, after which round 2 of 2 starts.
        idle(2)
        val second = next(RepeatTimerDurationActivity::class.java)
        assertEquals("Repeat 2 of 2", text(second, R.id.repeatTimeTV))
        idle(10)
        next(RepeatTimeCompletedActivity::class.java)
        // After round 2 of 2 the count has reached the limit, so nothing more starts however long
        // the test waits.
        idle(5)
        assertNull(nextIntent())
    }

    @Test
    fun pauseKeepsTheRemainderUntilResumed() = pauseKeepsTheRemainder(countdown(), RepeatTimeCompletedActivity::class.java)

    @Test
    fun stopOpensTheCompletedScreenWithTheElapsedTimeAndTheAlarmTone() {
        val countdown = countdown()
        // The countdown is stopped 4 seconds in.
        idle(4)
        click(countdown, R.id.stopIV)
        val completed = next(RepeatTimeCompletedActivity::class.java)
        // A second under way counts as a whole one.
        assertTrue(text(completed, R.id.elapsedTimeTV) in listOf("4 seconds", "5 seconds"))
        // With no ringtone chosen, stopping also ends on the bundled alarm tone.
        assertEquals(sound(R.raw.alarm_tone), played.last())
        idle(5)
        // Stop ends the rounds: five seconds on, round 2 has not started.
        assertNull(nextIntent())
    }

    @Test
    fun theCompletedScreenPlaysTheChosenRingtone() {
        addRingtone("Bell")
        val dashboard = dashboard()
        val bell = chooseRingtone(dashboard, "Bell")
        // Reuses the same dashboard so the countdown carries the chosen ringtone; stopping at once
        // skips the wait.
        click(countdown(10, dashboard), R.id.stopIV)
        next(RepeatTimeCompletedActivity::class.java)
        assertEquals(DataSource.toDataSource(app, bell), played.last())
    }

    @Test
    fun backOpensTheDashboard() = backOpensTheDashboard(countdown())

    @Test
    fun premiumRulesOfferThePaywallOrReset() {
        val dashboard = dashboard()
        // The lambda checks that a fresh Go still sends the defaults, which shows the rejected
        // change was undone.
        val sendsTheDefaults = {
            click(dashboard, R.id.goIV)
            val sent = nextIntent(RepeatTimerDurationActivity::class.java)!!
            assertEquals(listOf(0, 0, 30, 2), listOf("HOUR", "MINUTES", "SECOND", "REPEAT_TIME").map { sent.getIntExtra(it, -1) })
        }
        premiumRule({ turn(dashboard, R.id.numberPickerHours, 1) }, sendsTheDefaults)
        premiumRule({ turn(dashboard, R.id.numberPickerMins, 2) }, sendsTheDefaults)
        premiumRule({ turn(dashboard, R.id.numberPickerMins, 1) }, sendsTheDefaults)
        premiumRule({
            turn(dashboard, R.id.numberPickerSecs, 0)
            turn(dashboard, R.id.numberPickerMins, 1)
            turn(dashboard, R.id.numberPickerSecs, 5)
        }, sendsTheDefaults)
        // A repeat count of 4 also brings up the premium dialog.
        premiumRule({ turn(dashboard, R.id.numberOfTimes, 4) }, sendsTheDefaults)
    }
}
