/*
 * Lets the user pick a minimum and a maximum duration, each on its own hour, minute and second
 * pickers, then draws a random duration between them and starts RandomTimerDurationActivity with
 * both bounds and the drawn parts. Six Int fields mirror the picker indexes. setUpTimer and
 * setUpMaxTimer seed them after filling the pickers, and the value-change listeners attached in
 * setupListeners keep them in step. The go click reads only those fields, never the pickers, so
 * the fields are what decide the launched range. Some picker values open a dialog that either
 * opens PayWallActivity or resets the pickers and fields to their starting values: an hour above
 * zero, more than one minute, or one minute plus any seconds.
 */
package com.quarofen.randomtimer.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.quarofen.randomtimer.R
import com.quarofen.randomtimer.activity.PayWallActivity
import com.quarofen.randomtimer.activity.RandomTimerDurationActivity
import java.util.concurrent.TimeUnit

/**
 * Fragment that owns both picker panels and the launch of the duration screen; all view lookups go
 * through requireView(), so every method here must run between onViewCreated and view destruction.
 */
class RandomTimerFragment : Fragment() {
    /**
     * Filled from the fragment arguments in onViewCreated and forwarded unchanged as the
     * SELECTED_RINGTONE extra; it stays null when newInstance was given null.
     */
    var selectedRingtoneUri: Uri? = null
    /**
     * Minimum-bound fields holding picker indexes, which the go click converts as if each index
     * were a count of hours, minutes or seconds; they start at 0 and are overwritten by
     * setUpTimer.
     */
    var hour: Int = 0
    var min: Int = 0
    var seconds: Int = 0
    /**
     * Maximum-bound counterparts of hour, min and seconds, seeded by setUpMaxTimer and updated
     * only by the max pickers' listeners.
     */
    var maxHour: Int = 0
    var maxMin: Int = 0
    var maxSeconds: Int = 0

    companion object {
        /**
         * The same key both writes the Uri in newInstance and reads it in onViewCreated, so the
         * two must stay identical.
         */
        private const val selected_ringtone = "selected_ringtone"
        /**
         * Builds the fragment with the ringtone stored in its arguments bundle rather than a
         * field, so the fragment manager hands it back when it recreates the fragment.
         */
        fun newInstance(selectedRingtoneUri: Uri?): RandomTimerFragment {
            val fragment = RandomTimerFragment()
            val args = Bundle()
            args.putParcelable(selected_ringtone, selectedRingtoneUri)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_random_timer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates the ring from its current progress to 100 over 1000 ms; it plays once per view
        // creation and nothing else here changes it.
        val timeCircularProgressBar = requireView().findViewById<CircularProgressBar>(R.id.timeCircularProgressBar)
        timeCircularProgressBar.setProgressWithAnimation(100f, 1000)

        // The pickers are filled and their fields seeded before the listeners are attached; values
        // assigned through NumberPicker.setValue do not notify the change listener, so these
        // defaults never open a dialog.
        setUpTimer()
        setUpMaxTimer()

        setupListeners()

        // Read after setupListeners, which is enough because the go click reads
        // selectedRingtoneUri only when tapped.
        arguments?.let { args ->
            selectedRingtoneUri = args.getParcelable(selected_ringtone)
        }

    }


    /**
     * Fills the three minimum pickers from string-array resources and copies their resulting
     * values into hour, min and seconds.
     */
    private fun setUpTimer() {
        val hoursValues = resources.getStringArray(R.array.hours)
        // Picker values run from 0 to size minus 1, so each value is an index into the displayed
        // array; the strings are only labels and the stored value is always that index.
        requireView().findViewById<NumberPicker>(R.id.numberPickerHours).apply {
            minValue = 0
            maxValue = hoursValues.size - 1
            displayedValues = hoursValues
        }

        val minutesValues = resources.getStringArray(R.array.minutes)
        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).apply {
            minValue = 0
            maxValue = minutesValues.size - 1
            displayedValues = minutesValues
            value = 0
        }

        // The seconds picker reuses the minutes array, so its range is the same as the minutes
        // picker; it starts at 10.
        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).apply {
            minValue = 0
            maxValue = minutesValues.size - 1
            displayedValues = minutesValues
            value = 10
        }

        // Reading the values back, rather than assigning the constants, keeps each field equal to
        // what the picker actually holds. The hours picker is never assigned a value, so it reads
        // its starting value of 0, and the default minimum is 0:00:10.
        hour = requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value
        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
    }

    /**
     * Same as setUpTimer for the maximum panel, except the seconds default is 30; with the minimum
     * defaults this gives a starting range of 10 to 30 seconds.
     */
    private fun setUpMaxTimer() {
        val hoursValues = resources.getStringArray(R.array.hours)
        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerHours).apply {
            minValue = 0
            maxValue = hoursValues.size - 1
            displayedValues = hoursValues
        }

        val minutesValues = resources.getStringArray(R.array.minutes)
        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).apply {
            minValue = 0
            maxValue = minutesValues.size - 1
            displayedValues = minutesValues
        }

        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).apply {
            minValue = 0
            maxValue = minutesValues.size - 1
            displayedValues = minutesValues
            value = 30
        }

        maxHour = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerHours).value
        maxMin = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value
        maxSeconds = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value
    }

    /**
     * Linear interpolation in milliseconds. With minimum 10 000, maximum 30 000 and percentage
     * 0.25, the result is 10 000 + (20 000 × 0.25) = 15 000. toLong truncates toward zero. If the
     * maximum is below the minimum, the difference is negative and the result lies between them,
     * counting down from the minimum.
     */
    private fun calculateIntermediateTime(minimumTime: Long, maximumTime: Long, percentage: Double): Long {
        return minimumTime + ((maximumTime - minimumTime) * percentage).toLong()
    }

    /**
     * Splits a millisecond count into whole hours, minutes and seconds, keeping only the
     * remainders below 60 for minutes and seconds and leaving hours unbounded. For 3 725 000 ms:
     * 3725 s gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds. Leftover milliseconds
     * below one second are dropped.
     */
    fun convertMillisToHoursMinutesSeconds(milliseconds: Long): Triple<Long, Long, Long> {
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60

        return Triple(hours, minutes, seconds)
    }

    private fun setupListeners() {
        // The go click turns both bounds into milliseconds, draws a duration between them, splits
        // it and starts the duration activity.
        requireView().findViewById<ImageView>(R.id.goIV).setOnClickListener {
            // Built from the fields, not the pickers, so a value shown on a picker counts only if
            // its listener has already stored it.
            val minimumTime = TimeUnit.HOURS.toMillis(hour.toLong()) +
                    TimeUnit.MINUTES.toMillis(min.toLong()) +
                    TimeUnit.SECONDS.toMillis(seconds.toLong())

            val maximumTime = TimeUnit.HOURS.toMillis(maxHour.toLong()) +
                    TimeUnit.MINUTES.toMillis(maxMin.toLong()) +
                    TimeUnit.SECONDS.toMillis(maxSeconds.toLong())

            // Math.random returns a value from 0.0 up to but not including 1.0. When the maximum
            // exceeds the minimum, the draw can equal the minimum but stays below the maximum;
            // equal bounds always yield the minimum.
            val randomValue = Math.random()

            val intermediateTime = calculateIntermediateTime(minimumTime, maximumTime, randomValue)

            // With the default range of 10 000 to 30 000 ms and a draw of 0.5, intermediateTime is
            // 20 000, which splits into (0, 0, 20).
            val (generatedHours, generatedMinutes, generatedSeconds) = convertMillisToHoursMinutesSeconds(intermediateTime)

            // These locals hold the generated time. The fields keep the picker selection, so a
            // later tap on goIV draws from the same minimum.
            val hour = generatedHours.toInt()
            val min = generatedMinutes.toInt()
            val seconds = generatedSeconds.toInt()

            // Prints the drawn parts to standard output only; nothing reads this line back.
            println("Hours: $generatedHours, Minutes: $generatedMinutes, Seconds: $generatedSeconds")

            // The bounds are sent as Long milliseconds and the drawn parts as Int values, so a
            // receiver has to read each key with the matching type. The ringtone Uri goes as a
            // Parcelable and may be null.
            val intent = Intent(requireContext(), RandomTimerDurationActivity::class.java).apply {
                putExtra("MINIMUM_TIME", minimumTime)
                putExtra("MAXIMUM_TIME", maximumTime)
                putExtra("HOUR", hour)
                putExtra("MINUTES", min)
                putExtra("SECOND", seconds)
                putExtra("SELECTED_RINGTONE", selectedRingtoneUri)
            }
            startActivity(intent)
        }

        // The two labels act as tabs. The tapped label gets the first colour, the other label gets
        // the second, and only the matching picker panel stays visible; hiding a panel does not
        // change its fields.
        requireView().findViewById<TextView>(R.id.maximumTV).setOnClickListener {
            requireView().findViewById<TextView>(R.id.maximumTV).setTextColor(Color.parseColor("#5EB7C8"))
            requireView().findViewById<TextView>(R.id.minimumTV).setTextColor(Color.parseColor("#919DA7"))
            requireView().findViewById<LinearLayout>(R.id.timePickerLL).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.maxTimePickerLL).visibility = View.VISIBLE

        }

        // Mirror of the maximum tab, showing the minimum panel and hiding the maximum one.
        requireView().findViewById<TextView>(R.id.minimumTV).setOnClickListener {
            requireView().findViewById<TextView>(R.id.minimumTV).setTextColor(Color.parseColor("#5EB7C8"))
            requireView().findViewById<TextView>(R.id.maximumTV).setTextColor(Color.parseColor("#919DA7"))
            requireView().findViewById<LinearLayout>(R.id.timePickerLL).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.maxTimePickerLL).visibility = View.GONE

        }

        // Stores the new hour index in the field and shows it in minHoursTV before any check, so
        // while the dialog is open the field already holds the chosen hour.
        requireView().findViewById<NumberPicker>(R.id.numberPickerHours).setOnValueChangedListener { picker, _, _ ->
            hour = picker.value
            requireView().findViewById<TextView>(R.id.minHoursTV).text = "$hour:"
            // Any hour above zero opens the dialog.
            if (hour > 0) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    alertDialogBuilder.setMessage("if you want to set timer based on hours, you need to unlock premium feature.")
                // Ok leaves the picker, field and label at the chosen hour and only opens
                // PayWallActivity, so the hour is still in effect when the user returns.
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                // Not Now puts the picker back to 0 and then copies it into the field. setValue
                // does not call the change listener, so the reset cannot reopen the dialog.
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value = 0
                    hour = requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value
                    requireView().findViewById<TextView>(R.id.minHoursTV).text = "00:"
                }
                val alertDialog = alertDialogBuilder.create()

                // A press that reaches the dialog's decor view listener resets the hour exactly as
                // Not Now does and closes the dialog. Returning true marks every event reaching
                // this listener as handled.
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value = 0
                        hour = requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value
                        requireView().findViewById<TextView>(R.id.minHoursTV).text = "00:"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            }
        }


        // Stores the new minute index and updates minMinutesTV. The branches below depend on the
        // seconds field as well, which holds the last value its own listener or a reset stored.
        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).setOnValueChangedListener { picker, _, _ ->
            min = picker.value
            requireView().findViewById<TextView>(R.id.minMinutesTV).text = "$min:"
            // More than one minute always opens the dialog. For example, 2:00 prompts, while 1:00
            // and 0:45 fall through to the next branch.
            if (min > 1) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                    alertDialogBuilder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Declining resets both minutes and seconds, restoring the 0:10 starting
                    // minimum, because the seconds picker alone can also trigger the prompt
                    // through the combined check.
                    requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 10
                    min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                    seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.minMinutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.minSecondTV).text = "10"
                }
                val alertDialog = alertDialogBuilder.create()

                // Same reset as Not Now, run on a press that reaches the dialog's decor view.
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 10
                        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.minMinutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.minSecondTV).text = "10"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            } else if (min > 0 && seconds > 0) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 10
                    min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                    seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.minMinutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.minSecondTV).text = "10"
                }
                val alertDialog = alertDialogBuilder.create()

                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 10
                        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.minMinutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.minSecondTV).text = "10"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            }
        }

        // Stores the new seconds index and updates minSecondTV. Seconds alone never prompt; only a
        // nonzero minute combined with nonzero seconds does, which matches the else-if branch in
        // the minutes listener.
        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).setOnValueChangedListener { picker, _, _ ->
            seconds = picker.value
            requireView().findViewById<TextView>(R.id.minSecondTV).text = "$seconds"
            if (min > 0 && seconds > 0) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Same 0:10 reset as the minutes dialog, so whichever picker triggered it, the
                    // minimum ends at zero minutes and ten seconds.
                    requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 10
                    min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                    seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.minMinutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.minSecondTV).text = "10"
                }
                val alertDialog = alertDialogBuilder.create()

                // A press reaching the decor view resets to 0:10 and closes the dialog, as Not Now
                // does.
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 10
                        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.minMinutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.minSecondTV).text = "10"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            }
        }

        // Maximum-hour counterpart of the minimum hours listener. Any maxHour above zero prompts,
        // and a decline sets it back to 0 without touching the maximum minutes or seconds.
        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerHours).setOnValueChangedListener { picker, _, _ ->
            maxHour = picker.value
            requireView().findViewById<TextView>(R.id.maxHoursTV).text = "$maxHour:"
            if (maxHour > 0) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setMessage("if you want to set timer based on hours, you need to unlock premium feature.")
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    requireView().findViewById<NumberPicker>(R.id.maxNumberPickerHours).value = 0
                    maxHour = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerHours).value
                    requireView().findViewById<TextView>(R.id.maxHoursTV).text = "00:"
                }
                val alertDialog = alertDialogBuilder.create()

                // A press reaching the dialog's decor view clears maxHour the same way before
                // closing.
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerHours).value = 0
                        maxHour = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerHours).value
                        requireView().findViewById<TextView>(R.id.maxHoursTV).text = "00:"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            }
        }


        // Maximum-minute counterpart with the same thresholds as the minimum picker: more than one
        // minute always prompts. A decline restores the 0:30 starting maximum rather than 0:10.
        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).setOnValueChangedListener { picker, _, _ ->
            maxMin = picker.value
            requireView().findViewById<TextView>(R.id.maxMinutesTV).text = "$maxMin:"
            if (maxMin > 1) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Both maximum minute and second pickers are reset before their values are
                    // read back into maxMin and maxSeconds, so the fields match what the pickers
                    // show.
                    requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value = 30
                    maxMin = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value
                    maxSeconds = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.maxMinutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.maxSecondsTV).text = "30"
                }
                val alertDialog = alertDialogBuilder.create()

                // Applies the same 0:30 reset when a press reaches the decor view, then closes the
                // dialog.
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value = 30
                        maxMin = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value
                        maxSeconds = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.maxMinutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.maxSecondsTV).text = "30"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            } else if (maxMin > 0 && maxSeconds > 0) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value = 30
                    maxMin = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value
                    maxSeconds = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.maxMinutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.maxSecondsTV).text = "30"
                }
                val alertDialog = alertDialogBuilder.create()

                // Same 0:30 reset as Not Now for a press that reaches the dialog's decor view.
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value = 30
                        maxMin = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value
                        maxSeconds = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.maxMinutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.maxSecondsTV).text = "30"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            }
        }



        // Maximum-seconds counterpart. It checks only the combined condition, so seconds prompt
        // only while maxMin is above zero; with maxMin at 0 any seconds value is kept.
        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).setOnValueChangedListener { picker, _, _ ->
            maxSeconds = picker.value
            requireView().findViewById<TextView>(R.id.maxSecondsTV).text = "$maxSeconds"
            if (maxMin > 0 && maxSeconds > 0) {
                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                alertDialogBuilder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                alertDialogBuilder.setPositiveButton("Ok") { dialogInterface, _ ->
                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialogInterface.dismiss()
                }
                alertDialogBuilder.setNegativeButton("Not Now") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Declining resets the maximum to 0:30 and rewrites both labels, so the labels
                    // and fields agree with the pickers again.
                    requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value = 30
                    maxMin = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value
                    maxSeconds = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.maxMinutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.maxSecondsTV).text = "30"
                }
                val alertDialog = alertDialogBuilder.create()

                // A press reaching the decor view performs the same 0:30 reset and closes the
                // dialog.
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value = 30
                        maxMin = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerMins).value
                        maxSeconds = requireView().findViewById<NumberPicker>(R.id.maxNumberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.maxMinutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.maxSecondsTV).text = "30"
                        alertDialog.dismiss()
                    }
                    true
                }

                alertDialog.show()
            }
        }
    }

}
