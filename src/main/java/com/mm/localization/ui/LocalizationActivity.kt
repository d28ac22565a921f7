package com.mm.localization.ui

import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

abstract class LocalizationActivity : AppCompatActivity() {

    /**
     * Applies the locale to this activity's resources without recreating it: the layout inflated
     * next, getString and the layout direction follow it.
     */
    fun setLanguageWithoutNotification(locale: Locale) {
        resources.applyLocale(locale)
    }
}
