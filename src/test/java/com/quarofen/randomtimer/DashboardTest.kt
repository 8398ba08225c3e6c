/*
 * Checks the dashboard's tabs and its ringtone sheet with AppTest's helpers. Each test gets the
 * dashboard from the launcher through onboarding's Skip. It tells which tab is showing by the
 * fragment held in frameLayoutFL. The ringtone test adds two device ringtones before the dashboard
 * opens. It then follows the chosen URI into the shown fragment and onto the intent of the
 * countdown that Go starts.
 */
package com.quarofen.randomtimer

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quarofen.randomtimer.activity.DashboardActivity
import com.quarofen.randomtimer.activity.RepeatTimerDurationActivity
import com.quarofen.randomtimer.fragment.RandomTimerFragment
import com.quarofen.randomtimer.fragment.RepeatTimerFragment
import com.quarofen.randomtimer.fragment.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class DashboardTest : AppTest() {
    /**
     * Returns the fragment now placed in the dashboard's frame container, which each tab switch
     * replaces.
     */
    private fun shown(dashboard: DashboardActivity) = dashboard.supportFragmentManager.findFragmentById(R.id.frameLayoutFL)

    private fun selectTab(dashboard: DashboardActivity, index: Int) {
        dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        // One second lets the tab's fragment transaction run on the main looper before the caller
        // inspects the result.
        idle(1)
    }

    @Test
    fun tabsShowTheirScreensAndBackLeaves() {
        val dashboard = dashboard()
        assertTrue(shown(dashboard) is RepeatTimerFragment)
        selectTab(dashboard, 1)
        assertTrue(shown(dashboard) is RandomTimerFragment)
        selectTab(dashboard, 2)
        // assertSame shows that the settings tab reuses the dashboard's own settingsFragment
        // instance rather than making a new one.
        assertSame(dashboard.settingsFragment, shown(dashboard))
        val settings = (shown(dashboard) as SettingsFragment).requireView() as ViewGroup
        assertEquals(app.getString(R.string.hello_blank_fragment), (settings.getChildAt(0) as TextView).text)
        selectTab(dashboard, 0)
        assertTrue(shown(dashboard) is RepeatTimerFragment)
        // Back on the first tab finishes the dashboard; it does not step back through the tabs
        // visited earlier.
        dashboard.onBackPressed()
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun chosenRingtoneGoesToTheTabsTimerAndOnToItsCountdown() {
        addRingtone("Bell")
        addRingtone("Chime")
        val dashboard = dashboard()
        val chime = dashboard.getRingtones(dashboard).getValue("Chime")
        val sheet = openSheet(dashboard)
        // The default row comes first, then the device ringtones, here Bell then Chime.
        assertEquals(listOf("Set to Default", "Bell", "Chime"), rows(sheet).map { it.text.toString() })

        // Index 2 is Chime, so its check mark is the only visible one in the assertion below.
        rows(sheet)[2].performClick()
        idle(1)
        assertEquals("Selected", ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isShowing)
        val list = sheet.findViewById<RecyclerView>(R.id.bottomSheetRV)!!
        // The sheet has closed by now, so the list is measured and laid out by hand to bind its
        // rows before their visibility is read.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.audioSelect).visibility })
        val timer = shown(dashboard) as RepeatTimerFragment
        assertEquals(chime, timer.selectedRingtoneUri)
        click(dashboard, R.id.goIV)
        assertEquals(chime, nextIntent(RepeatTimerDurationActivity::class.java)!!.getParcelableExtra<Uri>("SELECTED_RINGTONE"))

        // The settings tab has no timer: the random timer's tab takes the ringtone.
        selectTab(dashboard, 2)
        // Choosing a ringtone while on settings moves the selection to tab 1, the random timer.
        val bell = chooseRingtone(dashboard, "Bell")
        assertEquals(1, dashboard.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        assertEquals(bell, (shown(dashboard) as RandomTimerFragment).selectedRingtoneUri)
    }

    @Test
    fun closeDismissesTheSheet() {
        val dashboard = dashboard()
        val sheet = openSheet(dashboard)
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.closeIV)!!.performClick()
        assertFalse(sheet.isShowing)
    }
}
