package storage

import android.content.Context
import android.content.SharedPreferences

/** The app's private preferences file of that name. */
fun Context.prefs(name: String): SharedPreferences = getSharedPreferences(name, Context.MODE_PRIVATE)
