/*
 * Shows a settings screen where the user picks the app language, one of four fonts and one of
 * three text-size steps. setupUI finds the views and marks the stored language, font and size on
 * the radio buttons and seek bar. Moving the seek bar saves the new size to PreferencesHelper at
 * once and previews it by rescaling every TextView under viewMain. Language and font are saved
 * only when their apply button is pressed. After that, MainActivity is restarted with
 * FLAG_ACTIVITY_CLEAR_TOP and this screen finishes. A size change causes the same restart when the
 * user goes back.
 */
package com.mm.activities

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView

import com.mm.R
import com.mm.base.BaseActivity
import com.mm.constants.AppConstants
import com.mm.preferences.PreferencesHelper
import com.mm.utils.AppUtils
import com.mm.utils.FontUtils
import com.mm.utils.isUrdu

class SettingsActivity : BaseActivity() {

    lateinit var viewMain: LinearLayout
    lateinit var btnBack: ImageButton
    lateinit var tvToolbarTitle: TextView
    lateinit var rbEnglish: RadioButton
    lateinit var rbUrdu: RadioButton
    lateinit var btnApply: Button
    lateinit var rbFont: RadioButton
    lateinit var rbFont1: RadioButton
    lateinit var rbFont2: RadioButton
    lateinit var rbFont3: RadioButton
    lateinit var btnApplyFont: Button

    lateinit var seekBar: SeekBar
    lateinit var tvMin: TextView
    lateinit var tvMax: TextView

    /**
     * Set by the seek bar listener and read in onBackPressed to decide whether MainActivity must
     * be restarted.
     */
    private var isFontChanged = false

    private var fontSize = 0F
    private var seekBarValue = 0

    override fun getLayoutId(): Int {
        AppUtils.setStatusBarGradient(this)
        return R.layout.activity_settings
    }

    override fun setupUI(savedInstanceState: Bundle?) {
        viewMain = findViewById(R.id.viewMain)
        btnBack = findViewById(R.id.btnBack)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        rbEnglish = findViewById(R.id.rbEnglish)
        rbUrdu = findViewById(R.id.rbUrdu)
        btnApply = findViewById(R.id.btnApply)

        rbFont = findViewById(R.id.rbFont)
        rbFont1 = findViewById(R.id.rbFont1)
        rbFont2 = findViewById(R.id.rbFont2)
        rbFont3 = findViewById(R.id.rbFont3)
        btnApplyFont = findViewById(R.id.btnApplyFont)

        seekBar = findViewById(R.id.fontSeekbar)
        tvMin = findViewById(R.id.tvMin)
        tvMax = findViewById(R.id.tvMax)

        tvToolbarTitle.text = getString(R.string.settings)
        rbEnglish.isChecked = !isUrdu()
        rbUrdu.isChecked = isUrdu()
        // Mirrors the back arrow horizontally when the language is Urdu.
        if (isUrdu()) btnBack.scaleX = -1f

        // Only a radio whose constant equals the stored font is checked. If the stored value
        // matches none of them, no font radio starts checked.
        rbFont.isChecked = AppConstants.PrefConstants.APP_FONT_D == PreferencesHelper.appFont
        rbFont1.isChecked = AppConstants.PrefConstants.APP_FONT_1 == PreferencesHelper.appFont
        rbFont2.isChecked = AppConstants.PrefConstants.APP_FONT_2 == PreferencesHelper.appFont
        rbFont3.isChecked = AppConstants.PrefConstants.APP_FONT_3 == PreferencesHelper.appFont

        // Gives each alternative font option its own typeface as a preview. rbFont gets none here.
        FontUtils.applyFonts(this, "fonts/app_font_1.ttf", rbFont1)
        FontUtils.applyFonts(this, "fonts/app_font_2.ttf", rbFont2)
        FontUtils.applyFonts(this, "fonts/alqalam-nabeel-regular-1.ttf", rbFont3)

        fontSize = PreferencesHelper.textSize
        seekBarValue = PreferencesHelper.progress
        // The progress is set before the listener is attached, so restoring the stored step
        // neither fires the listener nor sets isFontChanged.
        seekBar.progress = seekBarValue
        updateFonts(fontSize, seekBarValue)

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps steps to scales: 0 gives 0.8, 1 gives 1.0 and 2 gives 1.3. Any other
                // progress updates nothing but still sets isFontChanged.
                when (progress) {
                    0 -> {
                        updateFonts(0.8f, progress)
                    }

                    1 -> {
                        updateFonts(1f, progress)
                    }

                    2 -> {
                        updateFonts(1.3f, progress)
                    }
                }
                isFontChanged = true
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * Saves the scale and step right away, so they stay saved even if the app is not restarted.
     */
    private fun updateFonts(textSize: Float, progress: Int) {
        PreferencesHelper.changeTextSize(textSize)
        PreferencesHelper.changeProgress(progress)
        applyFontSizes(viewMain, textSize)
        // Runs after the tree pass so the two end labels end up at fixed font_14 and font_24
        // sizes, whatever the pass gave them.
        AppUtils.FontUtils.applyFontSizes(1f, resources.getDimension(R.dimen.font_14), tvMin)
        AppUtils.FontUtils.applyFontSizes(1f, resources.getDimension(R.dimen.font_24), tvMax)
    }

    // Recursively scales the base text size of every TextView under the given view.
    private fun applyFontSizes(v: View, fontSize: Float) {
        try {
            // Groups are checked first and recursed into. Button and RadioButton extend TextView,
            // so they are resized too.
            if (v is ViewGroup) {
                for (i in 0 until v.childCount) {
                    applyFontSizes(v.getChildAt(i), fontSize)
                }
            } else if (v is TextView) {
                // Every TextView gets font_16 as its base, whatever its own size was. For example,
                // if font_16 resolves to 40px, a scale of 1.3 gives 52px. A scale of exactly 1.0
                // takes the plain font_16 size.
                if (fontSize > 1.0 || fontSize < 1.0) {
                    v.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.font_16) * fontSize
                    )
                } else {
                    v.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.font_16)
                    )
                }
            }
        } catch (e: Exception) {
            // Each recursive call has its own try, so a failure on one child is printed and its
            // siblings are still processed.
            e.printStackTrace()
        }
    }

    override fun attachListeners() {
        btnBack.setOnClickListener { onBackPressed() }

        btnApply.setOnClickListener {
            // Compares the checked radio with the current language. If nothing changed, it only
            // shows a toast.
            if ((isUrdu() && rbUrdu.isChecked) || (!isUrdu() && rbEnglish.isChecked)) {
                showToast("Language already applied.")
            } else {
                // Stores true for Urdu and false for English.
                PreferencesHelper.appLanguage = rbUrdu.isChecked
                AppConstants.SELECTED_INDEX = -1
                // FLAG_ACTIVITY_CLEAR_TOP restarts MainActivity so the new setting takes effect,
                // and finish removes this screen.
                startActivity(
                    Intent(applicationContext, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                )
                finish()
            }
        }

        btnApplyFont.setOnClickListener {
            // Shows a toast when the checked radio already matches the stored font.
            if (
                (rbFont.isChecked && AppConstants.PrefConstants.APP_FONT_D == PreferencesHelper.appFont) ||
                (rbFont1.isChecked && AppConstants.PrefConstants.APP_FONT_1 == PreferencesHelper.appFont) ||
                (rbFont2.isChecked && AppConstants.PrefConstants.APP_FONT_2 == PreferencesHelper.appFont) ||
                (rbFont3.isChecked && AppConstants.PrefConstants.APP_FONT_3 == PreferencesHelper.appFont)
            ) {
                showToast("Font already applied.")
            } else {
                // If no font radio is checked, nothing is saved, but MainActivity is still
                // restarted.
                if (rbFont.isChecked) {
                    PreferencesHelper.appFont = AppConstants.PrefConstants.APP_FONT_D
                } else if (rbFont1.isChecked) {
                    PreferencesHelper.appFont = AppConstants.PrefConstants.APP_FONT_1
                } else if (rbFont2.isChecked) {
                    PreferencesHelper.appFont = AppConstants.PrefConstants.APP_FONT_2
                } else if (rbFont3.isChecked) {
                    PreferencesHelper.appFont = AppConstants.PrefConstants.APP_FONT_3
                }
                AppConstants.SELECTED_INDEX = -1
                startActivity(
                    Intent(applicationContext, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                )
                finish()
            }
        }
    }

    override fun setUpViewModel() {

    }

    override fun onBackPressed() {
        // Only a size change causes a restart here, because moving the seek bar already saved it.
        // Language and font changes need their apply buttons.
        if (isFontChanged) {
            startActivity(
                Intent(applicationContext, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            )
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
