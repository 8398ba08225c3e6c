/*
 * Runs a countdown screen whose length comes either from hours, minutes and seconds in the
 * launching Intent or from a random pick between a minimum and a maximum in milliseconds. onCreate
 * reads the extras into fields, builds and starts a CountDownTimer that ticks each second, wires
 * the buttons, and posts a Handler runnable that moves the circular progress bar forward by one
 * second per post. Each tick shows the time remaining and rebuilds the elapsed-time text. Pause,
 * stop, the timer's finish and onDestroy all share the same timer, MediaPlayer and Handler.
 * Stopping or finishing opens RandomTimeCompletedActivity with the elapsed text and the settings.
 */
package com.quarofen.randomtimer.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.quarofen.randomtimer.R

class RandomTimerDurationActivity : AppCompatActivity() {
    private var hour: Int = 0
    private var min: Int = 0
    private var seconds: Int = 0
    private var repeatTime: Int = 0
    private var elapsedHours: Int = 0
    private var elapsedMinutes: Int = 0
    private var elapsedSeconds: Int = 0
    /**
     * Lower and upper bounds, in milliseconds, for a random duration; they are also forwarded
     * unchanged to the completed screen in onFinish.
     */
    private var maximumTimeMillis: Long = 0
    private var minimumTimeMillis: Long = 0
    /**
     * Chooses between the loop and infinity icons, is flipped by the infinity button, and is sent
     * on as IS_SELECTED when the timer finishes.
     */
    private var isSelected: Boolean = false
    /**
     * Starts from the LOOP extra and grows by one on each random start; the current value is shown
     * in repeatTV and sent back as LOOP.
     */
    private var repeatCount = 0
    /**
     * When true, startCountdownTimer draws a fresh random length; pausing clears it so that
     * resuming continues the remaining time instead of drawing again.
     */
    private var isRandom: Boolean = false
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Progress counter advanced in 1000 ms steps by updateProgressBar; it runs apart from the
     * countdown and is never reset.
     */
    private var elapsedTimeMillis: Long = 0
    private var currentProgress: Float = 0f
    /**
     * Whole seconds elapsed across every timer run in this activity, so the total carries over a
     * pause and resume.
     */
    var elapsedTotalSeconds: Long = 0
    /**
     * Snapshot of elapsedTotalSeconds taken when each timer starts; each tick adds that run's own
     * elapsed seconds on top of it.
     */
    private var initiallyElapsedTotalSeconds: Long = 0


    private var isPaused: Boolean = false
    /**
     * Full length in milliseconds, used as the progress bar maximum and as the limit in
     * updateProgressBar.
     */
    private var totalTime: Long = 0
    /**
     * Milliseconds left, captured from currentMillis at pause.
     */
    private var timeRemaining: Long = 0
    /**
     * Length of the current CountDownTimer run; on resume it becomes timeRemaining, so onTick
     * measures elapsed time against this run only.
     */
    private var totalMillis: Long = 0
    private var currentMillis: Long = 0
    /**
     * Assigned by startCountdownTimer inside onCreate, before any listener or onDestroy can call
     * cancel on it.
     */
    private lateinit var countDownTimer: CountDownTimer


    private val updateIntervalMillis = 1000 // Update every 1 second
    private lateinit var progressUpdateRunnable: Runnable
    private val handler = Handler()
    /**
     * Rebuilt on every tick and sent as ELAPSED_TIME; it stays empty if stop is pressed before the
     * first tick.
     */
    var elapsedFormatted: String = ""

    /**
     * Placeholder that onCreate releases and replaces with the ticking sound.
     */
    var mediaPlayer = MediaPlayer()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_random_timer_duration)
        val timeCircularProgressBar = findViewById<CircularProgressBar>(R.id.timeCircularProgressBar)
        timeCircularProgressBar.setProgressWithAnimation(50f, 1000) // Progress: 50%, Animation Duration: 1s

        // readBundle must come first because startCountdownTimer uses totalMillis, isRandom and
        // the bounds it sets; the timer must exist before the listeners can cancel it.
        readBundle()
        startCountdownTimer()
        setUpListeners()
        setupProgressBarAnimation()

        // In random mode startCountdownTimer has already replaced totalTime, so the maximum
        // matches the drawn length; for example, with a maximum of 90000, a progress of 45000
        // fills half the ring.
        findViewById<CircularProgressBar>(R.id.timeCircularProgressBar).progressMax =
            totalTime.toFloat()

        // Reschedules itself every 1000 ms, keeping progress in step with the countdown's
        // one-second ticks.
        progressUpdateRunnable = object : Runnable {
            override fun run() {
                updateProgressBar()
                handler.postDelayed(this, updateIntervalMillis.toLong())
            }
        }
        handler.post(progressUpdateRunnable)

        // Frees the placeholder player before the field is pointed at the new one.
        mediaPlayer.release()
        mediaPlayer = MediaPlayer.create(this, R.raw.ticking_clock)
        mediaPlayer.setLooping(true)
        mediaPlayer.start()

        // Same icon mapping as the infinity button, applied to the IS_SELECTED value read from the
        // Intent.
        if (isSelected) {
            findViewById<ImageView>(R.id.infinityIV).setImageResource(R.drawable.loop_icon)
        } else {
            findViewById<ImageView>(R.id.infinityIV).setImageResource(R.drawable.infinity_icon)
        }
    }

    /**
     * Builds a 0 to 100 animator on "progress" that restarts endlessly every 5 seconds, stores it
     * in progressAnimator and does not start it.
     */
    private fun setupProgressBarAnimation() {
        progressAnimator = ObjectAnimator.ofInt(
            findViewById<CircularProgressBar>(R.id.timeCircularProgressBar),
            "progress",
            0,
            100
        ).apply {
            duration = 5000 // Change this to set the animation duration
            interpolator = LinearInterpolator() // Use linear interpolator for smooth animation
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    /**
     * Sets progress to elapsedTimeMillis and then adds 1000; with a totalTime of 3000, successive
     * posts draw 0, 1000, 2000 and 3000, because of the <= test.
     */
    private fun updateProgressBar() {
        // Ensure that elapsedTimeMillis does not exceed totalTime
        if (elapsedTimeMillis <= totalTime) {
            findViewById<CircularProgressBar>(R.id.timeCircularProgressBar).progress =
                elapsedTimeMillis.toFloat()
            elapsedTimeMillis += updateIntervalMillis // Increment by the same amount as the interval
        } else {
            handler.removeCallbacks(progressUpdateRunnable) // Stop updating the progress
        }
    }

    /**
     * Each extra is read only when present, so a missing key leaves the field at its default of 0
     * or false.
     */
    private fun readBundle() {
        if (intent.hasExtra("HOUR")) {
            hour = intent.getIntExtra("HOUR", 0)
            findViewById<TextView>(R.id.hoursTV).setText(String.format("%02d", hour))
        }

        if (intent.hasExtra("MINUTES")) {
            min = intent.getIntExtra("MINUTES", 0)
            findViewById<TextView>(R.id.minutesTV).setText(String.format("%02d", min))
        }

        if (intent.hasExtra("SECOND")) {
            seconds = intent.getIntExtra("SECOND", 0)
            // The " Sec" suffix lasts only until the first tick replaces this text.
            findViewById<TextView>(R.id.secondsTV).setText(String.format("%02d Sec", seconds))
        }

        if (intent.hasExtra("REPEAT_TIME")) {
            repeatTime = intent.getIntExtra("REPEAT_TIME", 0)
        }

        if (intent.hasExtra("MINIMUM_TIME")) {
            minimumTimeMillis = intent.getLongExtra("MINIMUM_TIME", 0)

        }

        if (intent.hasExtra("MAXIMUM_TIME")) {
            maximumTimeMillis = intent.getLongExtra("MAXIMUM_TIME", 0)
        }

        if (intent.hasExtra("IS_SELECTED")) {
            isSelected = intent.getBooleanExtra("IS_SELECTED", false)
        }

        if (intent.hasExtra("RANDOM_TIME")) {
            isRandom = intent.getBooleanExtra("RANDOM_TIME", false)
        }

        if (intent.hasExtra("LOOP")) {
            repeatCount = intent.getIntExtra("LOOP", 0)
        }

        // The sum is an Int and the 1000L makes the product a Long; for example 1 h, 2 min, 3 s
        // gives (3600 + 120 + 3) * 1000 = 3723000.
        totalTime = ((hour * 60 * 60) + (min * 60) + seconds) * 1000L
        totalMillis = ((hour * 60 * 60) + (min * 60) + seconds) * 1000L

    }

    /**
     * Wires the view switch, the stop, infinity and pause buttons, all acting on the shared timer,
     * player and handler fields.
     */
    private fun setUpListeners() {
        findViewById<Switch>(R.id.switchMode).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<ImageView>(R.id.progressIV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inProgressTV).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.progressBackgroundIV).visibility = View.INVISIBLE
                findViewById<CircularProgressBar>(R.id.timeCircularProgressBar).visibility =
                    View.GONE
                findViewById<TextView>(R.id.repeatTV).visibility = View.GONE
                findViewById<TextView>(R.id.hoursTV).visibility = View.GONE
                findViewById<TextView>(R.id.minutesTV).visibility = View.GONE
                findViewById<TextView>(R.id.secondsTV).visibility = View.GONE
                findViewById<View>(R.id.circularView).visibility = View.GONE

                Toast.makeText(this, "On", Toast.LENGTH_SHORT).show()
            } else {

                findViewById<ImageView>(R.id.progressBackgroundIV).visibility = View.VISIBLE
                findViewById<CircularProgressBar>(R.id.timeCircularProgressBar).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.repeatTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hoursTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.minutesTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.secondsTV).visibility = View.VISIBLE
                findViewById<View>(R.id.circularView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.progressIV).visibility = View.GONE
                findViewById<TextView>(R.id.inProgressTV).visibility = View.GONE
                Toast.makeText(this, "Off", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<ImageView>(R.id.stopIV).setOnClickListener {
            countDownTimer.cancel()
            mediaPlayer.release()
            // Unlike onFinish, stop forwards only the elapsed text and the ringtone, not
            // IS_SELECTED, the bounds or LOOP.
            val intent = Intent(this, RandomTimeCompletedActivity::class.java)
            intent.putExtra("ELAPSED_TIME", elapsedFormatted)
            // The ringtone Uri is taken from the Intent that started this screen and passed on
            // unchanged.
            intent.putExtra("SELECTED_RINGTONE", getIntent().getParcelableExtra<Uri>("SELECTED_RINGTONE"))
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.infinityIV).setOnClickListener {
            // Only the field and icon change here; the value takes effect when onFinish forwards
            // it.
            isSelected = !isSelected
            if (isSelected) {
                findViewById<ImageView>(R.id.infinityIV).setImageResource(R.drawable.loop_icon)

            } else {
                findViewById<ImageView>(R.id.infinityIV).setImageResource(R.drawable.infinity_icon)
            }
        }

        findViewById<ImageView>(R.id.pauseIV).setOnClickListener {
            try {
                // The sound follows isPlaying, separately from the timer's isPaused flag.
                if (mediaPlayer.isPlaying) {
                    findViewById<ImageView>(R.id.pauseIV).setImageResource(R.drawable.play_icon)
                    mediaPlayer.pause()
                } else {
                    findViewById<ImageView>(R.id.pauseIV).setImageResource(R.drawable.pause_icon)
                    mediaPlayer.start()
                }
                // Resuming builds a new timer from the time left; for example, 60000 total paused
                // at 25000 left gives a 25000 run, while elapsedTotalSeconds, already 35, becomes
                // the new base.
                if (isPaused) {
                    totalMillis = timeRemaining
                    startCountdownTimer()
                    handler.post(progressUpdateRunnable)
                } else {
                    countDownTimer.cancel()
                    timeRemaining = currentMillis
                    handler.removeCallbacks(progressUpdateRunnable)
                    // Makes the resumed start take the non-random branch, so no new length is
                    // drawn and repeatCount is not raised again.
                    isRandom = false
                }
                isPaused = !isPaused
            } catch (e: Exception) {
                // Any exception is logged and then ignored, so a failure leaves isPaused
                // unflipped.
                Log.e("onReceive_Home", e.message.toString())
            }
        }
    }

    /**
     * Both branches share the same tick and finish logic; only the random branch draws a length,
     * bumps repeatCount and resets totalTime.
     */
    private fun startCountdownTimer() {
        if (isRandom) {
            repeatCount++;
            findViewById<TextView>(R.id.repeatTV).setText("Repeat $repeatCount")
            initiallyElapsedTotalSeconds =
                elapsedTotalSeconds; // Store the initial elapsed time before starting the timer
            // Math.random returns a value in [0, 1), so the drawn length can equal the minimum but
            // stays below the maximum when maximum > minimum.
            var randomNumber = Math.random()

            // For example, a minimum of 10000, a maximum of 70000 and a draw of 0.25 give 10000 +
            // 60000 * 0.25 = 25000.
            totalMillis = calculateIntermediateTime(minimumTimeMillis, maximumTimeMillis, randomNumber);
            // totalTime follows the drawn length, but onCreate reads it for progressMax only once.
            totalTime = totalMillis

            countDownTimer = object : CountDownTimer(totalMillis, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    currentMillis = millisUntilFinished
                    var millisElapsed =
                        totalMillis - millisUntilFinished;// Calculate the elapsed time in milliseconds
                    // Integer division keeps whole seconds only; 1300 ms elapsed adds 1.
                    elapsedTotalSeconds = initiallyElapsedTotalSeconds + (millisElapsed / 1000)
                    var shownTotalSeconds = elapsedTotalSeconds
                    // Rounds the shown value up for a partial second; with 60000 total and 58700
                    // left, elapsed is 1 s, 700 > 0, so 2 s is shown.
                    if ((currentMillis % 1000) > 0) {
                        shownTotalSeconds++
                    }
                    // Calculate hours, minutes, and seconds from the total seconds
                    val hours = (shownTotalSeconds / 3600).toInt()
                    val minutes = ((shownTotalSeconds % 3600) / 60).toInt()
                    val seconds = (shownTotalSeconds % 60).toInt()
                    // Format the elapsed time
                    elapsedFormatted = when {
                        hours > 0 -> String.format("%d hour %02d minutes %02d seconds", hours, minutes, seconds)
                        minutes > 0 -> String.format("%d minutes %02d seconds", minutes, seconds)
                        else -> String.format("%d seconds", seconds)
                    }

                    // Remaining time is truncated to whole units; 3723500 ms shows "01:", "02:"
                    // and "03".
                    val remainingHours = (millisUntilFinished / (1000 * 60 * 60)).toInt()
                    val remainingMinutes = ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)).toInt()
                    val remainingSeconds = ((millisUntilFinished % (1000 * 60)) / 1000).toInt()
                    findViewById<TextView>(R.id.hoursTV).text = String.format("%02d:", remainingHours)
                    findViewById<TextView>(R.id.minutesTV).text = String.format("%02d:", remainingMinutes)
                    findViewById<TextView>(R.id.secondsTV).text = String.format("%02d", remainingSeconds)
                }

                // Releases the sound and hands every setting to the completed screen so that a
                // further round can be started from there.
                override fun onFinish() {
                    val intent = Intent(this@RandomTimerDurationActivity, RandomTimeCompletedActivity::class.java)
                    mediaPlayer.release()
                    intent.putExtra("IS_SELECTED",isSelected)
                    intent.putExtra("ELAPSED_TIME", elapsedFormatted)
                    intent.putExtra("MAXIMUM_TIME", maximumTimeMillis)
                    intent.putExtra("MINIMUM_TIME", minimumTimeMillis)
                    intent.putExtra("SELECTED_RINGTONE", getIntent().getParcelableExtra<Uri>("SELECTED_RINGTONE"))
                    // LOOP is passed on, so the repeat count continues into the next screen.
                    intent.putExtra("LOOP", repeatCount)
                    startActivity(intent)
                }
            }
            countDownTimer.start()
        } else {
            // Non-random runs keep repeatCount as it is and use totalMillis from readBundle or
            // from a resume.
            findViewById<TextView>(R.id.repeatTV).text = "Repeat $repeatCount"
            initiallyElapsedTotalSeconds =elapsedTotalSeconds; // Store the initial elapsed time before starting the timer
            countDownTimer = object : CountDownTimer(totalMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    currentMillis = millisUntilFinished
                    var millisElapsed =
                        totalMillis - millisUntilFinished;// Calculate the elapsed time in milliseconds
                    elapsedTotalSeconds = initiallyElapsedTotalSeconds + (millisElapsed / 1000)
                    var shownTotalSeconds = elapsedTotalSeconds
                if ((currentMillis % 1000) > 0) {
                    shownTotalSeconds++
                }
                    // Calculate hours, minutes, and seconds from the total seconds
                    val hours = (shownTotalSeconds / 3600).toInt()
                    val minutes = ((shownTotalSeconds % 3600) / 60).toInt()
                    val seconds = (shownTotalSeconds % 60).toInt()
                    // Format the elapsed time
                    elapsedFormatted = when {
                        hours > 0 -> String.format("%d hour %02d minutes %02d seconds", hours, minutes, seconds)
                        minutes > 0 -> String.format("%d minutes %02d seconds", minutes, seconds)
                        else -> String.format("%d seconds", seconds)
                    }
                    val remainingHours = (millisUntilFinished / (1000 * 60 * 60)).toInt()
                    val remainingMinutes = ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)).toInt()
                    val remainingSeconds = ((millisUntilFinished % (1000 * 60)) / 1000).toInt()
                    findViewById<TextView>(R.id.hoursTV).text = String.format("%02d:", remainingHours)
                    findViewById<TextView>(R.id.minutesTV).text = String.format("%02d:", remainingMinutes)
                    findViewById<TextView>(R.id.secondsTV).text = String.format("%02d", remainingSeconds)
                }

                override fun onFinish() {
                    val intent = Intent(this@RandomTimerDurationActivity, RandomTimeCompletedActivity::class.java)
                    mediaPlayer.release()
                    intent.putExtra("IS_SELECTED",isSelected)
                    intent.putExtra("ELAPSED_TIME", elapsedFormatted)
                    intent.putExtra("MAXIMUM_TIME", maximumTimeMillis)
                    intent.putExtra("MINIMUM_TIME", minimumTimeMillis)
                    intent.putExtra("SELECTED_RINGTONE", getIntent().getParcelableExtra<Uri>("SELECTED_RINGTONE"))
                    intent.putExtra("LOOP", repeatCount)
                    startActivity(intent)
                }
            }
            countDownTimer.start()
        }
    }

    /**
     * Stops the timer, the sound and the progress posts so that none of them act on this destroyed
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
        mediaPlayer.release()
        handler.removeCallbacks(progressUpdateRunnable)
    }

    override fun onBackPressed() {
        // super lets the system handle back, and the dashboard is then opened explicitly.
        super.onBackPressed()
        startActivity(Intent(this, DashboardActivity::class.java))
    }

    /**
     * Linear interpolation: a percentage of 0 gives minimumTime, and larger values move toward
     * maximumTime, with toLong dropping the fraction.
     */
    private fun calculateIntermediateTime(minimumTime: Long, maximumTime: Long, percentage: Double): Long {
        return minimumTime + ((maximumTime - minimumTime) * percentage).toLong()
    }
}
