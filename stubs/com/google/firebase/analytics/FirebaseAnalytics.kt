/*
 * Writes each event to the Android log, unlike Firebase Analytics, which sends events to Firebase.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Stand-in for Firebase Analytics, which no registry here serves. It sends nothing anywhere: each
 * event is written as one line to the Android log under the tag "FirebaseAnalytics", the event's
 * name followed by its parameters, e.g.
 * "view_element Bundle[{action=click_element, id=26, from=search}]".
 */
class FirebaseAnalytics private constructor() {

    companion object {

        private const val TAG: String = "FirebaseAnalytics"

        private val instance: FirebaseAnalytics = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = instance
    }

    fun logEvent(name: String, params: Bundle) {
        Log.i(TAG, "$name $params")
    }
}
