package com.quarofen.randomtimer.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quarofen.randomtimer.R

class RepeatTimeCompletedActivity : AppCompatActivity() {
    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repeat_time_completed)
        findViewById<TextView>(R.id.elapsedTimeTV).text = intent.getStringExtra("ELAPSED_TIME")

        mediaPlayer = playEndSound(this)

        // While rounds remain, the next one starts after a short pause with the same settings:
        // HOUR, MINUTES, SECOND, REPEAT_TIME, REPEAT_COUNT and SELECTED_RINGTONE are handed on.
        if (intent.getIntExtra("REPEAT_COUNT", 0) < intent.getIntExtra("REPEAT_TIME", 0)) {
            handler.postDelayed({
                startActivity(Intent(this, RepeatTimerDurationActivity::class.java).putExtras(intent))
            }, 2000)
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    companion object {
        /**
         * Plays the end sound: the SELECTED_RINGTONE chosen in the sheet, else the app's own alarm
         * tone. The caller releases the player.
         */
        fun playEndSound(activity: Activity): MediaPlayer? {
            val ringtone = activity.intent.getParcelableExtra<Uri>("SELECTED_RINGTONE")
            val player = if (ringtone != null) MediaPlayer.create(activity, ringtone) else MediaPlayer.create(activity, R.raw.alarm_tone)
            player?.start()
            return player
        }
    }
}
