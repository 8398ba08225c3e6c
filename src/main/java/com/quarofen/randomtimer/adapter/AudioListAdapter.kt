/*
 * Shows a list of audio names in which at most one row is marked as selected by an icon. A click
 * on a row's name text stores that row's position, rebinds every row so that only the chosen row
 * shows the icon, and then passes the click to the listener registered through
 * setOnItemClickListener. The list starts empty and is filled by callers.
 */
package com.quarofen.randomtimer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarofen.randomtimer.R

class AudioListAdapter  : RecyclerView.Adapter<AudioListAdapter.OriginalViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Set to an empty list in init, so it can be read before any caller fills it.
     */
    lateinit var audioList: ArrayList<String>
    /**
     * -1 matches no adapter position, so no row shows the icon until the first click.
     */
    private var selectedItemPosition = -1 // Initially no item is selected

    init {
        audioList = ArrayList()
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        mOnItemClickListener = mItemClickListener
    }

    private fun setSelectedItem(position: Int) {
        selectedItemPosition = position
        // Every row is rebound, not just the new one, so the old row also hides its icon;
        // selecting row 2 after row 0 moves the value from 0 to 2.
        notifyDataSetChanged() // Notify the adapter that the data set has changed
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OriginalViewHolder {
        val listItem: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.audio_item, parent, false)

        return OriginalViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return audioList.size
    }

    override fun onBindViewHolder(holder: OriginalViewHolder, position: Int) {
        val audioName: String = audioList[position]
        holder.audioName.text = audioName

        // Show or hide the icon based on the selected item position
        if (position == selectedItemPosition) {
            holder.audioSelect.visibility = View.VISIBLE
        } else {
            holder.audioSelect.visibility = View.INVISIBLE // Ensure space is maintained
        }

        // Set click listener to notify and update the selected item
        holder.audioName.setOnClickListener { view ->
            setSelectedItem(position)
            // The selection is updated before the listener runs, and the call is skipped when no
            // listener has been set.
            mOnItemClickListener?.onItemClick(view, position)
        }
    }

    inner class OriginalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var audioName: TextView
        var audioSelect: ImageView

        init {
            audioName = view.findViewById(R.id.audioName)
            audioSelect = view.findViewById(R.id.audioSelect)
        }
    }
}
