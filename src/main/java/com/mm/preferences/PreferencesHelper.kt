/*
 * Reads and writes the app's settings in a private SharedPreferences file, fetched again from
 * UDApplication's instance on each access, so that instance must exist before the first call.
 * Writes use apply, which updates memory at once and saves to disk in the background. Each
 * property forwards to its getter, and @JvmName gives the property accessors their own JVM names.
 */
package com.mm.preferences

import android.content.Context
import android.content.SharedPreferences
import com.mm.application.UDApplication
import com.mm.constants.AppConstants.PrefConstants

/**
 * The app's settings, kept in the APP_PREFS file. Each value is served both as a property and
 * through its getter, as the callers use both forms.
 */
object PreferencesHelper {

    private val prefs: SharedPreferences
        get() = UDApplication.getInstance().getSharedPreferences(PrefConstants.APP_PREFS, Context.MODE_PRIVATE)

    /** True when Urdu is chosen. */
    var appLanguage: Boolean
        @JvmName("appLanguage") get() = getAppLanguage()
        @JvmName("appLanguage") set(value) = setAppLanguage(value)

    var appFont: Int
        @JvmName("appFont") get() = getAppFont()
        @JvmName("appFont") set(value) = prefs.edit().putInt(PrefConstants.APP_FONT, value).apply()

    val textSize: Float
        @JvmName("textSize") get() = getTextSize()

    val progress: Int
        @JvmName("progress") get() = getProgress()

    fun getAppLanguage(): Boolean = prefs.getBoolean(PrefConstants.APP_LANGUAGE, false)

    fun setAppLanguage(isUrdu: Boolean) = prefs.edit().putBoolean(PrefConstants.APP_LANGUAGE, isUrdu).apply()

    fun getAppFont(): Int = prefs.getInt(PrefConstants.APP_FONT, PrefConstants.APP_FONT_D)

    /**
     * Used as a text scale factor: the default 1f leaves text at its base size, and 1.3f makes 24
     * sp text 31.2 sp.
     */
    fun getTextSize(): Float = prefs.getFloat(PrefConstants.TEXT_SIZE, 1f)

    fun changeTextSize(size: Float) = prefs.edit().putFloat(PrefConstants.TEXT_SIZE, size).apply()

    fun getProgress(): Int = prefs.getInt(PrefConstants.TEXT_SIZE_PROGRESS, 1)

    fun changeProgress(progress: Int) = prefs.edit().putInt(PrefConstants.TEXT_SIZE_PROGRESS, progress).apply()

    /**
     * The key is missing on a fresh install and stays false until setAPPFirstRun stores true, so
     * this returns true until then.
     */
    fun isFirstTime(): Boolean = !prefs.getBoolean(PrefConstants.APP_FIRST_RUN, false)

    fun setAPPFirstRun() = prefs.edit().putBoolean(PrefConstants.APP_FIRST_RUN, true).apply()
}
