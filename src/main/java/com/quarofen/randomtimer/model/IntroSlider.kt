package com.quarofen.randomtimer.model

/**
 * Equality covers all three mutable fields.
 */
data class IntroSlider (
    var headingAbove : String,
    var headingBelow : String,
    var imageResId : Int
)
