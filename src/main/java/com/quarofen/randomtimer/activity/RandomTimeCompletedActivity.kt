/*
 * Shows how long a random run took, plays the end sound, and starts the next run two seconds later
 * when loop was on. The media player and the delayed start both belong to this activity, and
 * onDestroy clears both. Leaving the screen during the pause therefore cancels the next run.
 */
package com.quarofen.randomtimer.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quarofen.randomtimer.R

class RandomTimeCompletedActivity : AppCompatActivity() {
    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_random_time_completed)
        findViewById<TextView>(R.id.elapsedTimeTV).text = intent.getStringExtra("ELAPSED_TIME")

        // Uses the repeat screen's sound choice: the intent's ringtone if there is one, or else
        // the bundled alarm tone. This activity owns the returned player.
        mediaPlayer = RepeatTimeCompletedActivity.playEndSound(this)

        // With loop on, a new random run between the same bounds starts after a short pause:
        // IS_SELECTED, MINIMUM_TIME, MAXIMUM_TIME, LOOP and SELECTED_RINGTONE are handed on.
        if (intent.getBooleanExtra("IS_SELECTED", false)) {
            // putExtras copies every extra from this screen's intent, so the next countdown keeps
            // the same bounds and ringtone. RANDOM_TIME is added on top as true.
            handler.postDelayed({
                startActivity(
                    Intent(this, RandomTimerDurationActivity::class.java).putExtras(intent)
                        .putExtra("RANDOM_TIME", true)
                )
            }, 2000)
        }
    }

    override fun onDestroy() {
        // Removes the queued restart; without this, a closed screen would still open a countdown
        // two seconds later.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
}
