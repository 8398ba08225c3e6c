package com.quarofen.randomtimer.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences. Nothing in the app sets the subscribed state: billing is not part
 * of this build, so it reads false unless the preference was set from outside.
 */
object PrefManager {
    private const val PREFS_NAME = "random_timer_prefs"
    private const val OFFER_FIRST_TIME = "offer_first_time"
    private const val SUBSCRIBE = "subscribe"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * true once the offer has been seen.
     */
    fun setOfferFirstTime(context: Context, value: Boolean) {
        prefs(context).edit().putBoolean(OFFER_FIRST_TIME, value).apply()
    }

    fun getOfferFirstTime(context: Context): Boolean = prefs(context).getBoolean(OFFER_FIRST_TIME, false)

    fun getSubscribe(context: Context): Boolean = prefs(context).getBoolean(SUBSCRIBE, false)
}
