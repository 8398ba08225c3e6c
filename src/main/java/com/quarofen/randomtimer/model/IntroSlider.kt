package com.quarofen.randomtimer.model

/**
 * Equality covers all three mutable fields; imageUrl holds an Int, not text.
 */
data class IntroSlider (
    var headingabove : String,
    var headingbelow : String,
    var imageUrl : Int
)
