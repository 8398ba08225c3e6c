/*
 * Hosts the app's main screen, where a tab bar swaps three fragments in and out of frameLayoutFL,
 * and a music icon opens a bottom sheet listing the device's ringtones. Choosing a ringtone builds
 * a repeat or random timer fragment that carries the ringtone's Uri. That fragment replaces
 * whatever the container showed. The ringtone list and its click handler share one ordered map, so
 * a row's position maps back to its Uri. A single settings fragment instance is reused, while the
 * timer tabs get a new fragment on each selection.
 */
package com.quarofen.randomtimer.activity

import android.app.Activity
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.quarofen.randomtimer.R
import com.quarofen.randomtimer.adapter.AudioListAdapter
import com.quarofen.randomtimer.fragment.RandomTimerFragment
import com.quarofen.randomtimer.fragment.RepeatTimerFragment
import com.quarofen.randomtimer.fragment.SettingsFragment
import java.util.ArrayList

class DashboardActivity : AppCompatActivity() {

    /**
     * Created once in onCreate and reused; each opening of the sheet gives it a newly inflated
     * view.
     */
    lateinit var bottomSheetDialog : BottomSheetDialog
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Kept as one instance, so selecting tab 2 again shows the same SettingsFragment object rather
     * than a new one.
     */
    val settingsFragment = SettingsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        bottomSheetDialog = BottomSheetDialog(this@DashboardActivity, R.style.BottomSheetDialog)

        // Starts on the repeat timer, the fragment tab 0 shows, and commits even if state was
        // already saved.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayoutFL, RepeatTimerFragment())
            .setCustomAnimations(
                android.R.anim.overshoot_interpolator,
                android.R.anim.overshoot_interpolator
            ).commitAllowingStateLoss()


        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabIndex = findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
                // Positions other than 0, 1 and 2 fall through without changing the container.
                when (tabIndex) {

                    0 -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.frameLayoutFL, RepeatTimerFragment()).setCustomAnimations(
                            android.R.anim.overshoot_interpolator,
                            android.R.anim.overshoot_interpolator
                        ).commitAllowingStateLoss()
                    }

                    1 -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.frameLayoutFL, RandomTimerFragment()).setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_in
                        ).commitAllowingStateLoss()
                    }

                    2 -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.frameLayoutFL, settingsFragment).setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_in
                        ).commitAllowingStateLoss()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })


        findViewById<ImageView>(R.id.musicIV).setOnClickListener {
            showAudioBottomSheet()
        }

    }

    /**
     * Builds an insertion-ordered map of ringtone title to Uri, with the current default ringtone
     * first under "Set to Default" and the ringtones from the manager's cursor after it.
     */
    fun getRingtones(activity: Activity): Map<String, Uri> {
        val ringtoneManager = RingtoneManager(activity)
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE)

        val cursor = ringtoneManager.cursor
        val ringtoneMap = mutableMapOf<String, Uri>()
        val defaultUri = RingtoneManager.getActualDefaultRingtoneUri(activity,
            RingtoneManager.TYPE_RINGTONE
        )
        // Added before the loop, so it is always entry 0 and the first row of the sheet.
        ringtoneMap["Set to Default"] = defaultUri

        // The cursor starts before its first row, so each moveToNext visits one ringtone until
        // none are left.
        while (cursor.moveToNext()) {
            val title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
            val uri = ringtoneManager.getRingtoneUri(cursor.position)
            // A later ringtone with the same title overwrites the earlier Uri but keeps the
            // original slot in the map's order, so the list shows that title only once.
            ringtoneMap[title] = uri
        }

        return ringtoneMap
    }

    private fun showAudioBottomSheet() {
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_to_set_audio, null)

        val bottomSheetRV = bottomSheetView.findViewById<RecyclerView>(R.id.bottomSheetRV)
        bottomSheetRV.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        bottomSheetRV.setHasFixedSize(true)

        val audioListAdapter = AudioListAdapter()
        val ringtones = getRingtones(this@DashboardActivity)
        // Row order comes from the map's key order, which onItemClick relies on when it reads
        // entries by position.
        audioListAdapter.audioList = ArrayList(ringtones.map { it.key })

        bottomSheetRV.adapter = audioListAdapter
        audioListAdapter.setOnItemClickListener(object : AudioListAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Reads the entry at the clicked row from the same map, so row 0 gives the default
                // ringtone Uri.
                val selectedUri = ringtones.entries.elementAt(position).value
                val newFragment : Fragment
                val selectedTabPosition  = findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
                // Every tab other than 0, including the settings tab, receives a
                // RandomTimerFragment, and the random timer's tab is selected to match it.
                if (selectedTabPosition  == 0){
                    newFragment = RepeatTimerFragment.newInstance(selectedUri)
                } else {
                    // Selecting tab 1 runs onTabSelected, which queues its own
                    // RandomTimerFragment; the commit below is queued after it, so the fragment
                    // with the ringtone is the one left showing.
                    findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.select()
                    newFragment = RandomTimerFragment.newInstance(selectedUri)
                }

                val bundle = Bundle()
                bundle.putParcelable("selected_ringtone", selectedUri)
                // Assigning this bundle replaces the fragment's whole arguments bundle, so
                // afterwards it holds only selected_ringtone.
                newFragment.arguments = bundle

                // Unlike the tab transactions, plain commit throws if the activity's state has
                // already been saved.
                supportFragmentManager.beginTransaction().replace(R.id.frameLayoutFL, newFragment).commit()
                Toast.makeText(this@DashboardActivity, "Selected", Toast.LENGTH_SHORT).show()

                bottomSheetDialog.dismiss()
            }
        })

        bottomSheetView.findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        // The sheet is filled and shown on every tap of the music icon, so the ringtone list is
        // read again each time.
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()

    }


    override fun onDestroy() {
        // Releases the player, if one is held, before the activity is torn down.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the normal back handling, finishAffinity also closes the activities below this one
        // in the task that share its affinity.
        finishAffinity()
    }

}
