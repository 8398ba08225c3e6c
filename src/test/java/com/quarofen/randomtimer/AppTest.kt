package com.quarofen.randomtimer

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarofen.randomtimer.activity.DashboardActivity
import com.quarofen.randomtimer.activity.PayWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * Runs the app under Robolectric from its launcher. The media decoder answers every source with a
 * 3 s sound, and each source the app opens is recorded in [played].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app = RuntimeEnvironment.getApplication()
    val played = mutableListOf<DataSource>()

    @Before
    fun decodeMedia() {
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    fun sound(resId: Int): DataSource = DataSource.toDataSource("android.resource://${app.packageName}/$resId")

    /** A ringtone on the device, as its media provider holds it. */
    fun addRingtone(title: String): Uri = app.contentResolver.insert(
        MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        ContentValues().apply {
            put(MediaStore.Audio.Media.TITLE, title)
            put(MediaStore.Audio.Media.TITLE_KEY, title)
            put(MediaStore.Audio.Media.IS_RINGTONE, 1)
        })!!

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The intent of the activity started last, checked to be [type], or null when none was. */
    fun nextIntent(type: Class<*>? = null): Intent? = shadowOf(app).nextStartedActivity?.also {
        if (type != null) assertEquals(type.name, it.component!!.className)
    }

    /** Opens the activity started last, as the device would. */
    fun <T : Activity> next(type: Class<T>): T = type.cast(start(nextIntent(type)!!))

    fun click(activity: Activity, id: Int) = assertEquals(true, activity.findViewById<View>(id).performClick())

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The drawable resource an image view shows. */
    fun icon(activity: Activity, id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    /** Seconds left on a countdown screen, as the countdown shows them (HH:MM:SS, here under a minute). */
    fun secondsLeft(activity: Activity): Int {
        assertEquals("00:00:", text(activity, R.id.hoursTV) + text(activity, R.id.minutesTV))
        return text(activity, R.id.secondsTV).toInt()
    }

    /**
     * A countdown paused after 5 s keeps its remainder however long it waits, goes on when resumed,
     * and opens [completed] once the remainder has run out.
     */
    fun pauseKeepsTheRemainder(countdown: Activity, completed: Class<*>) {
        idle(5)
        click(countdown, R.id.pauseIV)
        assertEquals(R.drawable.play_icon, icon(countdown, R.id.pauseIV))
        val atPause = secondsLeft(countdown)
        idle(30)
        assertEquals(atPause, secondsLeft(countdown))
        assertNull(nextIntent())
        click(countdown, R.id.pauseIV)
        assertEquals(R.drawable.pause_icon, icon(countdown, R.id.pauseIV))
        idle(3)
        assertEquals(atPause - 3, secondsLeft(countdown))
        idle(atPause - 2L)
        assertNotNull(nextIntent(completed))
    }

    /** Back on a countdown closes it and opens the dashboard. */
    fun backOpensTheDashboard(countdown: Activity) {
        countdown.onBackPressed()
        assertTrue(countdown.isFinishing)
        assertNotNull(nextIntent(DashboardActivity::class.java))
    }

    /** The dashboard, reached from the launcher through onboarding's Skip. */
    fun dashboard(): DashboardActivity {
        click(launch(), R.id.skipTV)
        return next(DashboardActivity::class.java)
    }

    /** Turns a picker as a user does, which calls its change listener. */
    fun turn(activity: Activity, id: Int, value: Int) {
        val picker = activity.findViewById<NumberPicker>(id)
        val old = picker.value
        picker.value = value
        shadowOf(picker).onValueChangeListener.onValueChange(picker, old, value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun openSheet(dashboard: DashboardActivity): BottomSheetDialog {
        click(dashboard, R.id.musicIV)
        idle(1)
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    fun rows(sheet: BottomSheetDialog): List<TextView> {
        val list = sheet.findViewById<RecyclerView>(R.id.bottomSheetRV)!!
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.audioName) }
    }

    /** Taps the sheet's row titled [title], and gives the ringtone the dashboard lists under it. */
    fun chooseRingtone(dashboard: DashboardActivity, title: String): Uri {
        rows(openSheet(dashboard)).first { it.text.toString() == title }.performClick()
        idle(1)
        return dashboard.getRingtones(dashboard).getValue(title)
    }

    /**
     * A premium rule: [trigger] opens the premium dialog. Ok opens the paywall; a touch on the
     * dialog and Not Now each close it and put the values back, as [isReset] checks.
     */
    fun premiumRule(trigger: () -> Unit, isReset: () -> Unit) {
        val ok: (AlertDialog) -> Unit = { it.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        val touch: (AlertDialog) -> Unit =
            { it.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)) }
        val notNow: (AlertDialog) -> Unit = { it.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }
        for (answer in listOf(ok, touch, notNow)) {
            trigger()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            answer(dialog)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
            if (answer == ok) assertNotNull(nextIntent(PayWallActivity::class.java)) else isReset()
        }
    }
}
