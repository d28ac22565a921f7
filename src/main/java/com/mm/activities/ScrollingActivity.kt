/*
 * Shows one item, looked up by the ID extra in the local database: its name, meaning, an HTML
 * description rendered in a WebView, an image carousel and a main image, plus share and caution
 * actions. setupUI finds the views, loads the model, fills the texts, builds the WebView and sets
 * up the ViewPager2, and onShareClicked later reads the same model. sliderHandler and
 * sliderRunnable form a timer: each page selection cancels and re-posts the runnable after delay,
 * so the carousel steps one page at a time and wraps to the start. onPause cancels the timer and
 * onResume starts it again.
 */
package com.mm.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.mm.R
import com.mm.adapter.ImageAdapter
import com.mm.base.BaseActivity
import com.mm.constants.AppConstants
import com.mm.models.DisplayDataModel
import com.mm.preferences.PreferencesHelper
import com.mm.utils.AppUtils
import com.mm.utils.FontUtils
import com.mm.utils.getImageURL
import com.mm.utils.isUrdu
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import java.util.Locale
import kotlin.math.abs

class ScrollingActivity : BaseActivity() {

    lateinit var viewPager2: ViewPager2
    lateinit var adapter: ImageAdapter
    /**
     * Bound to the main looper, so sliderRunnable runs on the UI thread and may change the pager.
     */
    private var sliderHandler = Handler(Looper.getMainLooper())
    /**
     * Auto-advance interval in milliseconds, used by onPageSelected and onResume.
     */
    private var delay = 2400L
    private var currentPos = 0
    lateinit var tvName: TextView
    lateinit var tvToolbarTitle: TextView
    lateinit var tvMeanings: TextView
    lateinit var tvDescription: TextView
    lateinit var btnBack: ImageButton
    lateinit var dotsIndicator: DotsIndicator
    lateinit var ivMainImage: ImageView
    lateinit var frameLayout: FrameLayout
    lateinit var viewMain: CoordinatorLayout
    lateinit var ibShare: ImageButton
    lateinit var ibCaution: ImageButton
    /**
     * Set in setupUI from the ID extra; onShareClicked reads it again to build its text.
     */
    var model: DisplayDataModel?=null

    private val sliderRunnable = Runnable {
        // With 3 images, item 2 equals itemCount - 1, so currentPos becomes 0; from item 0 it
        // becomes 1. Changing the page fires onPageSelected, which posts this runnable again, so
        // the loop continues.
        currentPos = if (viewPager2.currentItem == adapter.itemCount - 1) 0 else viewPager2.currentItem + 1
        viewPager2.setCurrentItem(currentPos)
    }

    override fun setupUI(savedInstanceState: Bundle?) {
        // Lets the content draw under a transparent status bar while keeping layout insets stable.
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        loadAdds()
        viewMain = findViewById(R.id.viewMain)
        tvName = findViewById(R.id.tvName)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        btnBack = findViewById(R.id.btnBack)
        tvMeanings = findViewById(R.id.tvMeanings)
        tvDescription = findViewById(R.id.tvDescription)
        viewPager2 = findViewById(R.id.viewPager)
        dotsIndicator = findViewById(R.id.dotsIndicator)
        ivMainImage = findViewById(R.id.ivMainImage)
        frameLayout = findViewById(R.id.frameLayout)
        ibShare = findViewById(R.id.ibShare)
        ibCaution = findViewById(R.id.ibCaution)
        if (isUrdu(this)) {
            // Mirrors the back arrow horizontally so it points the other way in the isUrdu layout.
            btnBack.scaleX = -1f
        }
        btnBack.setOnClickListener {
            onBackPressed()
        }

        ibCaution.setOnClickListener {
            onCautionClicked()
        }

        ibShare.setOnClickListener {
            onShareClicked()
        }

        // Every step below needs the ID; without it the screen keeps the layout's default content.
        if (intent == null) return
        val id = intent.getStringExtra(AppConstants.PrefConstants.ID)
        if(id.isNullOrEmpty())return
        model = localDatabaseManager?.getProductByID(id)
        // Urdu texts get a leading space; each falls back to the other language when empty
        val name =
            model!!.run { if (isUrdu(this@ScrollingActivity)) " " + (WORD_AR?.ifEmpty { null } ?: WORD?.ifEmpty { null } ?: "").capitalize() else (WORD?.ifEmpty { null } ?: WORD_AR?.ifEmpty { null } ?: "").capitalize() }
        tvName.text = name

        // Built the same way as name, so the toolbar and the header show the same text.
        val toolbarTitle =
            model!!.run { if (isUrdu(this@ScrollingActivity)) " " + (WORD_AR?.ifEmpty { null } ?: WORD?.ifEmpty { null } ?: "").capitalize() else (WORD?.ifEmpty { null } ?: WORD_AR?.ifEmpty { null } ?: "").capitalize() }
        tvToolbarTitle.text = toolbarTitle

        val meanings =
            model!!.run { if (isUrdu(this@ScrollingActivity)) " " + (WORD_MEANING_AR?.ifEmpty { null } ?: WORD_MEANING?.ifEmpty { null } ?: "").capitalize() else (WORD_MEANING?.ifEmpty { null } ?: WORD_MEANING_AR?.ifEmpty { null } ?: "").capitalize() }
        tvMeanings.text = meanings

        val description =
            model!!.run { if (isUrdu(this@ScrollingActivity)) " " + (DESCRIPTION_AR?.ifEmpty { null } ?: DESCRIPTION?.ifEmpty { null } ?: "").capitalize() else (DESCRIPTION?.ifEmpty { null } ?: DESCRIPTION_AR?.ifEmpty { null } ?: "").capitalize() }

        // The two-argument Html.fromHtml exists only from API 24 (N); older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDescription.text = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
        } else {
            tvDescription.text = Html.fromHtml(description)
        }
        // Hidden because the WebView below shows the description; the catch block makes it visible
        // again if building the WebView throws.
        tvDescription.visibility = View.GONE

        try {
            // Maps progress 1 to "large" and 2 to "x-large", and any other value, 0 included, to
            // "normal"; these are CSS font-size keywords used in the style block.
            val textSizeClass = if(PreferencesHelper.progress != 0) {
                if(PreferencesHelper.progress == 1) {
                    "large"
                } else if(PreferencesHelper.progress == 2) {
                    "x-large"
                } else {
                    "normal"
                }
            } else {
                "normal"
            }
            // Created in code and added to frameLayout, so a failure here lands in the catch
            // block.
            val myWebView = WebView(this)
            frameLayout.addView(myWebView)

            // Picks a bundled asset font by preference; an unknown value falls back to app_font_1.
            val fontPath = if (PreferencesHelper.appFont == AppConstants.PrefConstants.APP_FONT_1) {
                "fonts/app_font_1.ttf"
            } else if (PreferencesHelper.appFont == AppConstants.PrefConstants.APP_FONT_2) {
                "fonts/app_font_2.ttf"
            } else if (PreferencesHelper.appFont == AppConstants.PrefConstants.APP_FONT_3) {
                "fonts/alqalam-nabeel-regular-1.ttf"
            } else {
                "fonts/app_font_1.ttf"
            }

            var head = "<html><head>" +
                    "<style type=\"text/css\">" +
                    "@font-face {" +
                    "font-family: MyFont;" +
                    "src: url(\"file:///android_asset/" + fontPath + "\")" +
                    "}" +
                    "body {" +
                    "font-family: MyFont;" +
                    "font-size: $textSizeClass;" +
                    "text-align: left;" +
                    "}" +
                    "img{display: inline;height: auto;max-width: 100%;}" +
                    "</style>" +
                    "</head><body>"
            // The description HTML goes between the generated head and the closing tags, with no
            // base URL.
            myWebView.loadDataWithBaseURL(
                null, "$head$description</body></html>",
                "text/html",
                "UTF-8",
                null
            )
        } catch (e:Exception) {
            tvDescription.visibility = View.VISIBLE
            e.printStackTrace()
        }

        // IMAGE holds comma-separated entries: "a,b" gives two pages, and a value without commas
        // gives one.
        val imagesList = model!!.getIMAGE().split(",").toTypedArray()

        // Tapping a page passes its entry to showFullScreenImage.
        adapter = ImageAdapter(this, imagesList) {
            showFullScreenImage(it)
        }
        viewPager2.adapter = adapter
        // Dots are shown only when there is more than one image to page through.
        if (imagesList.size > 1) {
            dotsIndicator.setViewPager2(viewPager2)
        } else {
            dotsIndicator.visibility = View.GONE
        }

        Log.d("ITEM_DETAILS","ID :" + model!!.getID().toString() + "  Image URL: " + model!!.getIMAGE())

        viewPager2.apply {
            // Turning off clipping lets the neighbouring pages show at the edges;
            // offscreenPageLimit keeps up to 3 pages built on each side.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            // Child 0 is the pager's internal RecyclerView; this removes its overscroll glow.
            getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            val compositePageTransformer = CompositePageTransformer().apply {
                addTransformer(MarginPageTransformer(40))
                addTransformer { page, position ->
                    val r = 1 - abs(position)
                    page.scaleY = 0.85f + r * 0.15f
                }
            }

            setPageTransformer(compositePageTransformer)
            // Every selection, by swipe or by the runnable, restarts the timer, so a manual swipe
            // gets the full delay before the next auto step.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    sliderHandler.removeCallbacks(sliderRunnable)
                    sliderHandler.postDelayed(sliderRunnable, delay)
                }
            })
        }
        // Loads the main image from IMAGE through getImageURL and shows the placeholder until it
        // arrives.
        Glide.with(this)
            .load(model!!.getIMAGE().getImageURL())
            .placeholder(R.drawable.ic_place_holder_2)
            .into(ivMainImage)
    }

    private fun showFullScreenImage(it: String) {
         // ImageViewActivity receives the single tapped entry under the "IMAGE_URL" key.
         val intent = Intent(this@ScrollingActivity,ImageViewActivity::class.java)
         intent.putExtra("IMAGE_URL",it)
         startActivity(intent)
    }

    private fun onShareClicked() {
        try {
            // Same fallback as the displayed name, upper-cased with Locale.ROOT so the result does
            // not depend on the device locale.
            val title = model!!.run {
                if (isUrdu(this@ScrollingActivity)) { " " + (WORD_AR?.ifEmpty { null } ?: WORD?.ifEmpty { null } ?: "").capitalize() } else { (WORD?.ifEmpty { null } ?: WORD_AR?.ifEmpty { null } ?: "").capitalize() }
            }.toUpperCase(Locale.ROOT)

            val description = model!!.run {
                if (isUrdu(this@ScrollingActivity)) { " " + (DESCRIPTION_AR?.ifEmpty { null } ?: DESCRIPTION?.ifEmpty { null } ?: "").capitalize() } else { (DESCRIPTION?.ifEmpty { null } ?: DESCRIPTION_AR?.ifEmpty { null } ?: "").capitalize() }
            }

            // Turns the description HTML into styled text; putting it into body's string keeps the
            // text and drops the markup.
            val desc = HtmlCompat.fromHtml(description,  HtmlCompat.FROM_HTML_MODE_LEGACY)
            val body = "$title\n\n$desc\n\n"

            // trimIndent removes the blank first line and the whitespace-only last line that the
            // surrounding literal pieces add.
            val shareText = ("\n            " +
                    body +
                    "https://play.google.com/store/apps/details?id=com.haio\n            ").trimIndent()

            val shareIntent = Intent(Intent.ACTION_SEND)
            // The MIME type decides which apps the chooser offers.
            shareIntent.type = "text/html"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.share_using)
                )
            )
        } catch (e: Exception) {
            // Any failure while building or starting the share is logged, and the screen stays as
            // it is.
            e.printStackTrace()
        }
    }

    private fun onCautionClicked() {
        // The popup is anchored on the root CoordinatorLayout.
        showCautionPopUp(this,viewMain)
    }

    /**
     * Layout resource that holds every view ID looked up in setupUI.
     */
    override fun getLayoutId(): Int = R.layout.activity_scrolling

    override fun setUpViewModel() {
    }

    private fun getImagesList(image: String): List<String> {
        val list = arrayListOf<String>()
        list.add(image)
        return list
    }

    override fun attachListeners() {
    }

    fun showCautionPopUp(context: Context,view:View) {
        val popupView = View.inflate(context, R.layout.pop_caution, null)
        // The constructor's focusable flag is overridden by isFocusable = false below; with
        // outside touches ignored, btnClose is the dismiss path set up here.
        val popupWindow = PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.isTouchable = true

        val btnClose = popupWindow.contentView.findViewById<ImageButton>(R.id.btnClose)
        val tvTitle = popupWindow.contentView.findViewById<TextView>(R.id.tvTitle)
        val tvDescription = popupWindow.contentView.findViewById<TextView>(R.id.tvDescription)

        btnClose.setOnClickListener {
            popupWindow.dismiss()
        }

        // Applies the preferred font and text size to the popup content before it is shown.
        FontUtils.applyFonts(context, popupView)
        AppUtils.FontUtils.applyFontSizes(popupView,PreferencesHelper.textSize)

        // Centres the popup in the anchor's window, then dimBehind is called on the popup.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dimBehind(popupWindow)
    }

    override fun onPause() {
        super.onPause()
        // Stops auto-advance while the screen is not in the foreground.
        sliderHandler.removeCallbacks(sliderRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the timer; after this, onPageSelected keeps it running.
        sliderHandler.postDelayed(sliderRunnable, delay)
    }
}
