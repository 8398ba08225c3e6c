/*
 * Binds each IntroSlider item in the list to one onboarding slide, setting a heading, an image
 * resource and a description text. Headings that are null or empty become empty text, so that a
 * reused view never keeps the text of an earlier slide. Each item is shown on its own page.
 */
package com.quarofen.randomtimer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarofen.randomtimer.R
import com.quarofen.randomtimer.model.IntroSlider

class OnBoardingAdapter(
    var introSlider: ArrayList<IntroSlider>,


    ) :
    RecyclerView.Adapter<OnBoardingAdapter.OriginalViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OriginalViewHolder {
        val listItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.onboarding_slider_item, parent, false)

        return OriginalViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: OriginalViewHolder, position: Int) {

        // Both branches set the text, because holders are recycled and a slide without a heading
        // would otherwise show the heading of the last slide bound there.
        if (!introSlider[position].headingAbove.isNullOrEmpty()) {
            holder.sliderHeadTV.text = introSlider[position].headingAbove
        } else {
            holder.sliderHeadTV.text = ""
        }

        // setImageResource expects a drawable resource id, so imageResId must refer to one.
        holder.sliderImageIV.setImageResource(introSlider[position].imageResId)

        if (!introSlider[position].headingBelow.isNullOrEmpty()) {
            holder.sliderDescriptionTV.text = introSlider[position].headingBelow
        } else {
            holder.sliderDescriptionTV.text = ""
        }

    }

    override fun getItemCount(): Int {
        // The page count follows the current list size, so the list should not change without
        // notifying the adapter.
        return introSlider.size
    }

    /**
     * Holds the three views looked up once per inflated slide layout, so binding does not search
     * the view tree again.
     */
    inner class OriginalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var sliderHeadTV: TextView
        var sliderImageIV: ImageView
        var sliderDescriptionTV: TextView


        init {
            sliderHeadTV = view.findViewById(R.id.sliderHeadTV)
            sliderImageIV = view.findViewById(R.id.sliderImageIV)
            sliderDescriptionTV = view.findViewById(R.id.sliderDescriptionTV)

        }
    }

}
