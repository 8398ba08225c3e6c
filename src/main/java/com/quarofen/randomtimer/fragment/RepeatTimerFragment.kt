/*
 * Builds the repeat-timer setup screen. Four number pickers choose hours, minutes, seconds and a
 * repeat count, and two tab labels switch between the time pickers and the repeat picker.
 * setUpTimer fills the pickers and copies their starting values into the hour, min, seconds and
 * repeatTime fields. The value listeners from setUpListeners then keep those fields in step with
 * each change. Picking past the free limits opens a dialog that either starts PayWallActivity or
 * puts the pickers back to their defaults. The go button hands the four fields and the ringtone
 * Uri from the fragment arguments to RepeatTimerDurationActivity as intent extras.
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
import com.quarofen.randomtimer.activity.RepeatTimerDurationActivity

/**
 * The go button sends the picker choices from plain fields and does not read the pickers, so every
 * path that changes a picker in code must also write the matching field.
 */
class RepeatTimerFragment : Fragment() {

    /**
     * Read from the fragment arguments in onViewCreated. It stays null when the fragment was built
     * without newInstance or with a null Uri, and it is forwarded unchanged as SELECTED_RINGTONE.
     */
    var selectedRingtoneUri: Uri? = null

    /**
     * Each of these holds a NumberPicker value, which is the index into that picker's displayed
     * array and not the text shown. For repeatTime the index starts at 1 because that picker's
     * minValue is 1.
     */
    var hour = 0
    var min = 0
    var seconds = 0
    var repeatTime = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_repeat_timer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animating the ring to 100 over 1000 ms leaves it full on this setup screen; nothing in
        // this class changes it afterwards.
        val timeCircularProgressBar: CircularProgressBar = requireView().findViewById(R.id.timeCircularProgressBar)
        timeCircularProgressBar.setProgressWithAnimation(100f, 1000)

        // setUpTimer seeds the fields that the go button sends. The ringtone is read after the
        // listeners are set, which still works because the go listener reads selectedRingtoneUri
        // only when it is clicked.
        setUpTimer()
        setUpListeners()

        // Retrieve arguments
        arguments?.let { bundle ->
            selectedRingtoneUri = bundle.getParcelable(selected_ringtone)
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated, so the writer and the reader of the
         * Uri use the same string.
         */
        private const val selected_ringtone = "selected_ringtone"

        /**
         * Putting the Uri into the fragment arguments lets it come back when the system re-creates
         * the fragment, which a constructor parameter would not.
         */
        fun newInstance(selectedRingtoneUri: Uri?): RepeatTimerFragment {
            val fragment = RepeatTimerFragment()
            val args = Bundle()
            args.putParcelable(selected_ringtone, selectedRingtoneUri)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each picker's range runs from minValue to the last index of its array, so that every index
     * maps to one displayed string.
     */
    private fun setUpTimer() {
        val hours: Array<String> = resources.getStringArray(R.array.hours)
        requireView().findViewById<NumberPicker>(R.id.numberPickerHours).apply {
            minValue = 0
            maxValue = hours.size - 1
            displayedValues = hours
        }

        val mins: Array<String> = resources.getStringArray(R.array.minutes)
        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).apply {
            minValue = 0
            maxValue = mins.size - 1
            displayedValues = mins
        }

        // The seconds picker reuses the minutes array. Value 30 is the index of its 31st entry,
        // and the reset branches below restore the same index.
        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).apply {
            minValue = 0
            maxValue = mins.size - 1
            displayedValues = mins
            value = 30
        }

        val repeatList = resources.getStringArray(R.array.repeat_times)
        requireView().findViewById<NumberPicker>(R.id.numberOfTimes).apply {
            // Starting at 1 means that value 2 selects the second repeat string, which matches the
            // "Repeat 1 of 2" text that the reset handlers write.
            minValue = 1
            maxValue = repeatList.size  // Set the maximum value based on the array size
            displayedValues = repeatList
            value = 2
        }

        // Reading the pickers back after setting them gives the starting fields: hour 0, min 0,
        // seconds 30 and repeatTime 2. A tap on go with no changes sends those values.
        hour = requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value
        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
        repeatTime = requireView().findViewById<NumberPicker>(R.id.numberOfTimes).value
    }

    private fun setUpListeners() {
        // The two labels act as tabs. The tapped label gets the highlight colour and the other
        // gets the muted one. Only the tapped label's panel stays visible; the other is set to
        // GONE, so it takes no layout space.
        requireView().findViewById<TextView>(R.id.repeatsTV).setOnClickListener {
            requireView().findViewById<TextView>(R.id.repeatsTV).setTextColor(Color.parseColor("#5EB7C8"))
            requireView().findViewById<TextView>(R.id.durationTV).setTextColor(Color.parseColor("#919DA7"))

            requireView().findViewById<LinearLayout>(R.id.timePickerLL).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.repeatTimesLL).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.durationTV).setOnClickListener {
            requireView().findViewById<TextView>(R.id.repeatsTV).setTextColor(Color.parseColor("#919DA7"))
            requireView().findViewById<TextView>(R.id.durationTV).setTextColor(Color.parseColor("#5EB7C8"))

            requireView().findViewById<LinearLayout>(R.id.timePickerLL).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.repeatTimesLL).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.goIV).setOnClickListener {
            // Sends whatever the fields hold at click time. The receiving activity has to read
            // these exact keys: HOUR, MINUTES, SECOND, REPEAT_TIME and SELECTED_RINGTONE.
            val intent = Intent(requireContext(), RepeatTimerDurationActivity::class.java)
            intent.putExtra("HOUR", hour)
            intent.putExtra("MINUTES", min)
            intent.putExtra("SECOND", seconds)
            intent.putExtra("REPEAT_TIME", repeatTime)
            intent.putExtra("SELECTED_RINGTONE", selectedRingtoneUri)
            startActivity(intent)
        }


        // Runs on every value step, so scrolling through several nonzero hours opens one dialog
        // per step. The field is written first, so it already holds the new hour while the dialog
        // is showing.
        requireView().findViewById<NumberPicker>(R.id.numberPickerHours).setOnValueChangedListener { picker, _, _ ->
            hour = picker.value
            requireView().findViewById<TextView>(R.id.hoursTV).text = "$hour:"

            // Any hour value is a premium feature
            if (hour > 0) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("if you want to set timer based on hours, you need to unlock premium feature.")
                // Ok leaves the chosen hour in place and opens the paywall. Only Not Now and a
                // touch on the dialog body reset it.
                builder.setPositiveButton("Ok") { dialog, _ ->

                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialog.dismiss()
                }
                // Sets the picker to 0 and reads it back, so the field, the picker and the label
                // agree again. Setting the value in code does not fire the value-changed listener,
                // so this does not reopen the dialog.
                builder.setNegativeButton("Not Now"){ dialog, which ->
                    dialog.dismiss()
                    requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value = 0
                    hour =  requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value
                    requireView().findViewById<TextView>(R.id.hoursTV).text = "00:"

                }
                // Touches that the dialog's buttons do not take reach the decor view's listener.
                // That listener resets and closes the dialog on the first press, so tapping the
                // message area counts as declining.
                val alertDialog = builder.create()
                // A touch on the dialog resets the value and closes it
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {

                        requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value = 0
                        hour =  requireView().findViewById<NumberPicker>(R.id.numberPickerHours).value
                        requireView().findViewById<TextView>(R.id.hoursTV).text = "00:"
                        alertDialog.dismiss()

                    }

                    true  // Return true to ensure the event is handled
                }

                alertDialog.show()
            }
        }

        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).setOnValueChangedListener { picker, _, _ ->
            min = picker.value
            requireView().findViewById<TextView>(R.id.minutesTV).text = "$min:"


            // Minute rules by example, in picker indices: min 2 or more always prompts, and min 1
            // prompts only when seconds is above 0. So min 1 with seconds 0 passes, min 1 with
            // seconds 30 prompts, and min 0 never prompts here.
            if (min > 1) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                builder.setPositiveButton("Ok") { dialog, _ ->

                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialog.dismiss()


                }


                builder.setNegativeButton("Not Now"){ dialog, which ->
                    dialog.dismiss()

                    // The minutes reset also sets seconds back to 30 and updates both labels,
                    // which restores the screen's starting duration instead of only clearing
                    // minutes.
                    requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 30
                    min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                    seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.minutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.secondsTV).text = "30"


                }


                val alertDialog = builder.create()
                // A touch on the dialog resets the value and closes it
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {

                        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 30
                        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.minutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.secondsTV).text = "30"
                        alertDialog.dismiss()

                    }

                    true  // Return true to ensure the event is handled
                }

                alertDialog.show()


            }else if (min > 0){

            // Handles min exactly 1. It uses the same message as the min above 1 case and resets
            // both pickers the same way.
            if (seconds > 0){
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                builder.setPositiveButton("Ok") { dialog, _ ->

                    startActivity(Intent(requireContext(), PayWallActivity::class.java))
                    dialog.dismiss()

                }


                builder.setNegativeButton("Not Now"){ dialog, which ->
                    dialog.dismiss()

                    requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                    requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 30
                    min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                    seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                    requireView().findViewById<TextView>(R.id.minutesTV).text = "00:"
                    requireView().findViewById<TextView>(R.id.secondsTV).text = "30"


                }


                val alertDialog = builder.create()
                // A touch on the dialog resets the value and closes it
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {

                        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 30
                        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.minutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.secondsTV).text = "30"
                        alertDialog.dismiss()


                    }

                    true  // Return true to ensure the event is handled
                }

                alertDialog.show()


            }
            }
        }

        // Mirrors the min 1 check from the seconds side, so raising seconds after choosing a
        // minute is caught as well as raising the minute after choosing seconds. Setting seconds
        // to 0 never prompts.
        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).setOnValueChangedListener { picker, _, _ ->
            seconds = picker.value
            requireView().findViewById<TextView>(R.id.secondsTV).text = "$seconds"

            // Any min above 0 reaches the inner check, including a min of 2 or more that was kept
            // by pressing Ok. Changing seconds in that state prompts again.
            if (min > 0){

                if (seconds > 0){
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setMessage("if you want to set timer based on minutes more than 1, you need to unlock premium feature.")
                    builder.setPositiveButton("Ok") { dialog, _ ->

                        startActivity(Intent(requireContext(), PayWallActivity::class.java))
                        dialog.dismiss()

                    }


                    builder.setNegativeButton("Not Now"){ dialog, which ->
                        dialog.dismiss()

                        // Same reset as the minutes dialog: both pickers and both labels return to
                        // min 0 and seconds 30, and the fields are read back from the pickers.
                        requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                        requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 30
                        min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                        seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                        requireView().findViewById<TextView>(R.id.minutesTV).text = "00:"
                        requireView().findViewById<TextView>(R.id.secondsTV).text = "30"


                    }


                    val alertDialog = builder.create()
                    // A touch on the dialog resets the value and closes it
                    alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {

                            requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value = 0
                            requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value = 30
                            min = requireView().findViewById<NumberPicker>(R.id.numberPickerMins).value
                            seconds = requireView().findViewById<NumberPicker>(R.id.numberPickerSecs).value
                            requireView().findViewById<TextView>(R.id.minutesTV).text = "00:"
                            requireView().findViewById<TextView>(R.id.secondsTV).text = "30"
                            alertDialog.dismiss()

                        }

                        true  // Return true to ensure the event is handled
                    }

                    alertDialog.show()


                }
            }

        }

        // The label always shows round 1 of the chosen count. The count is the picker index, so
        // the text reads "Repeat 1 of 4" when value 4 is picked.
        requireView().findViewById<NumberPicker>(R.id.numberOfTimes).setOnValueChangedListener { picker, _, _ ->
            repeatTime = picker.value
            requireView().findViewById<TextView>(R.id.repeatTV).text = "Repeat 1 of $repeatTime"


            // More than 3 repeats is a premium feature
            if (repeatTime > 3) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("if you want to set repeats more than 3, you need to unlock premium feature.")
                builder.setPositiveButton("Ok") { dialog, _ ->

                    startActivity(Intent(requireContext(), PayWallActivity::class.java))

                    dialog.dismiss()

                }


                builder.setNegativeButton("Not Now"){ dialog, which ->
                    dialog.dismiss()

                    // Not Now returns to 2, the same value setUpTimer starts with. The field is
                    // then read back so that the go button sends 2.
                    requireView().findViewById<NumberPicker>(R.id.numberOfTimes).value = 2
                    repeatTime = requireView().findViewById<NumberPicker>(R.id.numberOfTimes).value
                    requireView().findViewById<TextView>(R.id.repeatTV).text = "Repeat 1 of 2"


                }


                val alertDialog = builder.create()
                // A touch on the dialog resets the value and closes it
                alertDialog.window?.decorView?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {

                        // The touch reset uses the same value of 2 as Not Now, so both ways of
                        // declining leave the picker, the field and the label alike.
                        requireView().findViewById<NumberPicker>(R.id.numberOfTimes).value = 2
                        repeatTime = requireView().findViewById<NumberPicker>(R.id.numberOfTimes).value
                        requireView().findViewById<TextView>(R.id.repeatTV).text = "Repeat 1 of 2"
                        alertDialog.dismiss()

                    }

                    true  // Return true to ensure the event is handled
                }

                alertDialog.show()


            }
        }

    }
}
