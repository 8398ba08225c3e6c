/*
 * Fills the dashboard's settings tab by inflating a fixed layout, with attachToRoot false. The
 * dashboard test reads the hello_blank_fragment string as the layout's first child.
 */
package com.quarofen.randomtimer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quarofen.randomtimer.R

class SettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }
}
