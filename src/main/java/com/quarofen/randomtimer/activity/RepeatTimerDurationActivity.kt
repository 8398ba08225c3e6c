/*
 * Runs one round of a repeated countdown: it reads a duration and repeat counters from the
 * launching intent, shows the remaining time, loops a ticking sound and fills a circular progress
 * bar. A CountDownTimer drives the remaining-time text and builds an elapsed-time string. A
 * separate Handler loop advances the progress bar by a fixed second each run. Pause cancels the
 * timer and stops that loop after saving the remaining milliseconds, and resume starts a fresh
 * timer over the remainder. Finishing or pressing stop releases the player and opens
 * RepeatTimeCompletedActivity; on finish it also passes the settings and counters for the next
 * round.
 */
package com.quarofen.randomtimer.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.quarofen.randomtimer.R

class RepeatTimerDurationActivity : AppCompatActivity() {
    private var hour: Int = 0
    private var min: Int = 0
    private var seconds: Int = 0
    /**
     * Set on every tick; pausing copies it into timeRemaining so a resumed timer can continue from
     * there.
     */
    private var currentMillis: Long = 0 // Milliseconds remaining
    private lateinit var countDownTimer: CountDownTimer
    var mediaPlayer: MediaPlayer = MediaPlayer()
    var elapsedFormatted = ""
    /**
     * Accumulates across pause and resume, because each new timer adds its own elapsed seconds to
     * the snapshot taken in startCountdownTimer.
     */
    var elapsedTotalSeconds: Long = 0
    private var initiallyElapsedTotalSeconds: Long = 0

    private var elapsedHours = 0
    private var elapsedMinutes = 0
    private var elapsedSeconds = 0
    private var isPaused = false
    /**
     * Length of the currently running CountDownTimer, which after a resume is only the remaining
     * time, not the full duration.
     */
    private var totalMillis = 0L
    private var timeRemaining = 0L
    private var repeatTime: Int = 0
    private var repeatCount: Int = 0
    private lateinit var progressUpdateRunnable: Runnable // Declare the runnable
    private var totalTime = 0 // Total time in milliseconds from the timer
    private var elapsedTimeMillis: Long = 0 // Initialize elapsed time
    private val updateIntervalMillis = 1000 // 1000 milliseconds = 1 Sec approximately
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repeat_timer_duration)

        val timeCircularProgressBar = findViewById<CircularProgressBar>(R.id.timeCircularProgressBar)
        timeCircularProgressBar.setProgressWithAnimation(50f, 1000) // Start with 50%.

        readBundle()

        startCountdownTimer()

        // Incremented after readBundle, so an incoming REPEAT_COUNT of 0 shows "Repeat 1 of N",
        // and this incremented value is what onFinish passes on.
        repeatCount++
        findViewById<TextView>(R.id.repeatTimeTV).text = "Repeat $repeatCount of $repeatTime"
        setUpListeners()

        // Max and progress are both in milliseconds, so the filled fraction is elapsedTimeMillis /
        // totalTime.
        findViewById<CircularProgressBar>(R.id.timeCircularProgressBar).progressMax =
            totalTime.toFloat() // Set max based on total time

        // Reposts itself every second until updateProgressBar removes it or a pause does.
        progressUpdateRunnable = object : Runnable {
            override fun run() {
                updateProgressBar() // Update the progress bar
                handler.postDelayed(this, updateIntervalMillis.toLong()) // Update every second
            }
        }

        handler.post(progressUpdateRunnable) // Start the updates

        // Releases the player created at field initialisation before replacing it with the looping
        // ticking sound.
        mediaPlayer.release()
        mediaPlayer = MediaPlayer.create(this, R.raw.ticking_clock)
        mediaPlayer.isLooping = true
        mediaPlayer.start()
    }

    private fun updateProgressBar() {
        // Increment the progress based on elapsed time
        if (elapsedTimeMillis <= totalTime) {
            findViewById<CircularProgressBar>(R.id.timeCircularProgressBar).progress =
                elapsedTimeMillis.toFloat()

            // Advances by the fixed interval rather than by measured time, so the bar runs
            // independently of the CountDownTimer.
            elapsedTimeMillis += updateIntervalMillis // Increment the elapsed time
        } else {
            handler.removeCallbacks(progressUpdateRunnable) // Stop the updates once completed
        }
    }

    private fun readBundle() {
        if (intent.hasExtra("HOUR")) {
            hour = intent.getIntExtra("HOUR", 0)

            findViewById<TextView>(R.id.hoursTV).text =
                String.format("%02d", hour)
        }

        if (intent.hasExtra("MINUTES")) {
            min = intent.getIntExtra("MINUTES", 0)
            findViewById<TextView>(R.id.minutesTV).text =
                String.format("%02d", min)
        }

        if (intent.hasExtra("SECOND")) {
            seconds = intent.getIntExtra("SECOND", 0)
            findViewById<TextView>(R.id.secondsTV).text =
                String.format("%02d Sec", seconds)
        }

        if (intent.hasExtra("REPEAT_TIME")) {
            repeatTime = intent.getIntExtra("REPEAT_TIME", 0)
        }

        if (intent.hasExtra("REPEAT_COUNT")) {
            repeatCount = intent.getIntExtra("REPEAT_COUNT", 0)
        }

        // For 0 h, 1 min and 30 s this gives 90000 ms.
        totalTime = (hour*3600 + min*60 + seconds)*1000
        // The Long copy is what the CountDownTimer runs on and what resume overwrites with the
        // remaining time.
        totalMillis = (hour*3600 + min*60 + seconds)*1000L // Convert to total milliseconds
    }

    private fun setUpListeners() {
        findViewById<ImageView>(R.id.stopIV).setOnClickListener {
            countDownTimer.cancel()
            mediaPlayer.release()

            val intent = Intent(this, RepeatTimeCompletedActivity::class.java).apply {
                putExtra("ELAPSED_TIME", elapsedFormatted)
                putExtra("SELECTED_RINGTONE", this@RepeatTimerDurationActivity.intent.getParcelableExtra<Uri>("SELECTED_RINGTONE"))
            }

            startActivity(intent)
        }

        findViewById<ImageView>(R.id.pauseIV).setOnClickListener {
            try {
                // The icon follows the player's playing state, while the timer and progress loop
                // follow isPaused.
                if (mediaPlayer.isPlaying) {
                    findViewById<ImageView>(R.id.pauseIV).setImageResource(R.drawable.play_icon)
                    mediaPlayer.pause()
                } else {
                    findViewById<ImageView>(R.id.pauseIV).setImageResource(R.drawable.pause_icon)
                    mediaPlayer.start()
                }

                // On resume, a new timer runs over only the saved remainder, and the progress loop
                // picks up from its last elapsedTimeMillis.
                if (isPaused) {
                    totalMillis = timeRemaining // Reset totalMillis to remaining time
                    startCountdownTimer()
                    handler.post(progressUpdateRunnable) // Resume updates
                } else {
                    countDownTimer.cancel() // Cancel the timer
                    // Holds the value from the last tick, so up to a second of the partial tick is
                    // dropped from the remainder.
                    timeRemaining = currentMillis // Store the remaining time
                    handler.removeCallbacks(progressUpdateRunnable) // Pause updates

                }

                isPaused = !isPaused
            } catch (ex: Exception) {
                Log.e("onReceive_Home", ex.message.toString())
            }
        }
    }

    private fun startCountdownTimer() {
        // Snapshot so that each timer's elapsed seconds are added to the seconds counted before
        // the pause.
        initiallyElapsedTotalSeconds = elapsedTotalSeconds

        countDownTimer = object : CountDownTimer(totalMillis, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                currentMillis = millisUntilFinished
                // Elapsed time formatting
                var millisElapsed = totalMillis - currentMillis

                // With totalMillis 90000 and a tick at 60000, millisElapsed is 30000, which adds
                // 30 seconds.
                elapsedTotalSeconds = initiallyElapsedTotalSeconds + (millisElapsed / 1000)

                var shownTotalSeconds = elapsedTotalSeconds
                // Counts a partly used second as a whole one: at 59400 ms left, 30600 ms have
                // elapsed, giving 30 s, which is shown as 31.
                if(currentMillis%1000>0) shownTotalSeconds += 1

                elapsedHours = (shownTotalSeconds / 3600).toInt()
                elapsedMinutes = ((shownTotalSeconds % 3600) / 60).toInt()
                elapsedSeconds = (shownTotalSeconds % 60).toInt()

                // Picks the longest unit that is non-zero: 3725 s reads "1 hour 02 minutes 05
                // seconds", and 75 s reads "1 minutes 15 seconds".
                elapsedFormatted = when {
                    elapsedHours > 0 ->
                        String.format(
                            "%d hour %02d minutes %02d seconds",
                            elapsedHours,
                            elapsedMinutes,
                            elapsedSeconds
                        )

                    elapsedMinutes > 0 -> String.format(
                        "%d minutes %02d seconds",
                        elapsedMinutes,
                        elapsedSeconds
                    )

                    else -> String.format("%d seconds", elapsedSeconds)
                }

                // Splits the remaining time for display: 3725000 ms shows as 01:, 02: and 05.
                val hours = (currentMillis / (1000 * 60 * 60)).toInt()
                val minutes = ((currentMillis % (1000 * 60 * 60)) / (1000 * 60)).toInt()
                val secondsLeft = ((currentMillis % (1000 * 60)) / 1000).toInt()

                findViewById<TextView>(R.id.hoursTV).text =
                    String.format("%02d:", hours) // Format: HH:MM:SS
                findViewById<TextView>(R.id.minutesTV).text =
                    String.format("%02d:", minutes) // Format: HH:MM:SS
                findViewById<TextView>(R.id.secondsTV).text =
                    String.format("%02d", secondsLeft) // Format: HH:MM:SS
            }

            // Sends the original duration and the repeat counters so the next screen can start
            // another round with the same settings.
            override fun onFinish() {

                val intent = Intent(this@RepeatTimerDurationActivity, RepeatTimeCompletedActivity::class.java)
                mediaPlayer.release()
                intent.putExtra("ELAPSED_TIME",elapsedFormatted)
                intent.putExtra("REPEAT_TIME", repeatTime)
                intent.putExtra("REPEAT_COUNT", repeatCount)

                intent.putExtra("HOUR", hour)
                intent.putExtra("MINUTES", min)
                intent.putExtra("SECOND", seconds)
                // Forwards the ringtone received by this activity unchanged.
                intent.putExtra("SELECTED_RINGTONE", getIntent().getParcelableExtra<Uri>("SELECTED_RINGTONE"))

                startActivity(intent)
            }
        }

        countDownTimer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks that would otherwise keep updating views and later launch the completion
        // screen after this activity is gone.
        countDownTimer.cancel() // Cancel the countdown timer to avoid memory leaks
        mediaPlayer.release()
        handler.removeCallbacks(progressUpdateRunnable)
    }

    /**
     * After the default back handling finishes this activity, the dashboard is opened explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val intent = Intent(this, DashboardActivity::class.java)
        startActivity(intent)
    }
}
