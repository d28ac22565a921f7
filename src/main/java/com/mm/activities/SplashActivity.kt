/*
 * Shows the splash screen: the logo and both title views animate in, then after two seconds either
 * the language buttons appear on first run or MainActivity opens at once. Views are looked up in
 * setupUI, and attachListeners uses the buttons found there, so it must run only after setupUI.
 * Choosing a language and the non-first-run path both end in startMainActivity.
 */
package com.mm.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mm.R
import com.mm.base.BaseActivity
import com.mm.preferences.PreferencesHelper
import com.mm.utils.AnimationsUtil

class SplashActivity : BaseActivity() {

    lateinit var ivLogo: ImageView
    lateinit var tvAppName: TextView
    lateinit var tvAppNameEn: TextView
    lateinit var btnEnglish: Button
    lateinit var llLanguage: LinearLayout
    lateinit var btnURDU: Button
    /**
     * Bound to the main looper so the delayed block runs on the UI thread; onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun attachListeners() {
        btnEnglish.setOnClickListener {
            // The English button stores false and the Urdu button stores true.
            PreferencesHelper.setAppLanguage(false)
            startMainActivity()
        }
        btnURDU.setOnClickListener {
            PreferencesHelper.setAppLanguage(true)
            startMainActivity()
        }
    }

    override fun setupUI(savedInstanceState: Bundle?) {
        fetchData()
        ivLogo = findViewById(R.id.ivLogo)
        tvAppName = findViewById(R.id.tvAppName)
        tvAppNameEn = findViewById(R.id.tvAppNameEn)
        llLanguage = findViewById(R.id.llLanguage)
        btnEnglish = findViewById(R.id.btnEnglish)
        btnURDU = findViewById(R.id.btnURDU)

        AnimationsUtil.animateDownWithAlpha(ivLogo)
        AnimationsUtil.animateItemFromRight(this, tvAppName) //this: context
        AnimationsUtil.animateItemFromLeft(this, tvAppNameEn) //this: context

        // Waits 2000 ms so the entry animations can play before the decision is made.
        handler.postDelayed({
            if (PreferencesHelper.isFirstTime()) {
                llLanguage.visibility = View.VISIBLE
                AnimationsUtil.animateBounceFromBottom(btnEnglish, 0L)
                // The 120 ms offset makes the Urdu button bounce in just after the English one.
                AnimationsUtil.animateBounceFromBottom(btnURDU, 120L)
            } else startMainActivity()
        }, 2000)
    }

    /**
     * Clears the first-run flag so later launches skip the language choice. finish removes the
     * splash screen from the back stack.
     */
    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        PreferencesHelper.setAPPFirstRun()
        finish()
    }

    override fun onDestroy() {
        // Drops the pending delayed block, so a splash destroyed within two seconds never shows
        // the buttons or opens MainActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun setUpViewModel() {
    }

}
