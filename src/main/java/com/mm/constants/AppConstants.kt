package com.mm.constants

import java.util.Locale

/**
 * A singleton holding app-wide values; most members are var, so any code can reassign them at
 * runtime and every later reader sees the new value, while the const val members are fixed and
 * inlined where used.
 */
object AppConstants {

    /**
     * Starts at -1, which lies outside any zero-based index range.
     */
    var SELECTED_INDEX = -1
    /**
     * Each Locale is built from a language code and a country code: en with US here, ar with AE
     * below.
     */
    val localeEnglish = Locale("en", "US")
    val localeArabic = Locale("ar", "AE")


    /**
     * A date pattern in which MM is the two-digit month, dd the two-digit day and yyyy the
     * four-digit year, so day 5 of month 3 starts as "03/05/".
     */
    var DATE_ADDED = "MM/dd/yyyy"
    var DATE_MONTH_ADDED = "MM/yyyy"

    /**
     * APP_PREFS names a preference store and most other String members are keys inside it, while
     * the Int members are values rather than keys.
     */
    object PrefConstants {
        var APP_PREFS = "APP_PREFS"
        var IS_LOGIN = "is_login"
        var ID = "ID"
        var EVENT_NAME = "event_name"
        var COMPANY_NAME = "company_name"
        var NOTES = "notes"
        var IS_FIRST_TIME = "is_first_time"
        var APP_LANGUAGE = "APP_LANGUAGE"
        var APP_FIRST_RUN = "APP_FIRST_RUN"
        var APP_THEME_DARK = 3
        var APP_THEME = "APP_THEME"
        var APP_FONT = "APP_FONT"
        /**
         * These Int members share their names with the String paths in AppFonts, so a reference
         * must say which object it means.
         */
        var APP_FONT_1 = 1
        var APP_FONT_2 = 2
        var APP_FONT_3 = 3
        const val TEXT_SIZE = "text_size"
        const val TEXT_SIZE_PROGRESS = "text_size_progress"
        var APP_FONT_D = 0

    }

    /**
     * Relative font file paths under a fonts folder, kept as const val so they cannot be
     * reassigned.
     */
    object AppFonts {

        const val APP_FONT_1 = "fonts/app_font_1.ttf"

        const val APP_FONT_2 = "fonts/app_font_2.ttf"

        const val APP_FONT_3 = "fonts/alqalam-nabeel-regular-1.ttf"

    }

    /**
     * Names of loader indicator styles, held as plain text.
     */
    object LoaderStyle {
        var BallPulseIndicator = "BallPulseIndicator"
        var BallGridPulseIndicator = "BallGridPulseIndicator"
        var BallClipRotateIndicator = "BallClipRotateIndicator"
        var BallClipRotatePulseIndicator = "BallClipRotatePulseIndicator"
        var SquareSpinIndicator = "SquareSpinIndicator"
        var BallClipRotateMultipleIndicator = "BallClipRotateMultipleIndicator"
        var BallPulseRiseIndicator = "BallClipRotateMultipleIndicator"
        var BallRotateIndicator =  "BallRotateIndicator"
        var CubeTransitionIndicator =  "CubeTransitionIndicator"
        var BallZigZagIndicator =  "BallZigZagIndicators"
        var BallZigZagDeflectIndicator =  "BallZigZagDeflectIndicator"
        var BallTrianglePathIndicator =  "BallTrianglePathIndicator"
        var BallScaleIndicator =  "BallScaleIndicator"
        var LineScaleIndicator =  "LineScaleIndicator"
        var LineScalePartyIndicator =  "LineScalePartyIndicator"
        var BallScaleMultipleIndicator =  "BallScaleMultipleIndicator"
        var BallPulseSyncIndicator =  "BallPulseSyncIndicator"
        var BallBeatIndicator =  "BallBeatIndicator"
        var LineScalePulseOutIndicator =  "LineScalePulseOutIndicator"
        var LineScalePulseOutRapidIndicator =  "LineScalePulseOutRapidIndicator"
        var BallScaleRippleIndicator =  "BallScaleRippleIndicators"
        var BallScaleRippleMultipleIndicator =  "BallScaleRippleMultipleIndicator"
        var BallSpinFadeLoaderIndicator =  "BallSpinFadeLoaderIndicator"
        var LineSpinFadeLoaderIndicator =  "LineSpinFadeLoaderIndicator"
        var TriangleSkewSpinIndicator =  "TriangleSkewSpinIndicator"
        var PacmanIndicator =  "PacmanIndicator"
        var BallGridBeatIndicator =  "BallGridBeatIndicator"
        var SemiCircleSpinIndicator =  "SemiCircleSpinIndicator"
    }
}
