/*
 * Shows one image full screen, loaded by Glide from the URL in the "IMAGE_URL" intent extra, with
 * a placeholder drawable while it loads. The back button is wired before any intent checks, so it
 * works even when no image is loaded.
 */
package com.mm.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.mm.R
import com.mm.base.BaseActivity
import com.mm.utils.isUrdu

class ImageViewActivity : BaseActivity() {

    lateinit var imageView: ImageView
    lateinit var btnBack: ImageButton
    override fun getLayoutId(): Int {
        return R.layout.activity_imageview
    }

    override fun setupUI(savedInstanceState: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        btnBack = findViewById(R.id.btnBack)
        imageView = findViewById(R.id.imageView)

        // Mirror the back arrow for right-to-left layout
        if (isUrdu(this)) {
            btnBack.scaleX = -1f
        }

        btnBack.setOnClickListener {
            onBackPressed()
        }

        // A missing intent or a blank or null URL returns early and leaves imageView empty.
        if (intent == null) {
            return
        }

        val imageUrl = intent?.getStringExtra("IMAGE_URL")
        if (imageUrl.isNullOrBlank()) {
            return
        }
        Glide.with(this).load(imageUrl)
            .placeholder(R.drawable.ic_place_holder_2).into(imageView)

    }
    /**
     * Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory returns null
     * when the bytes are not a decodable image.
     */
    private fun convertBase64ToBitmap(b64: String): Bitmap? {
        val imageAsBytes = Base64.decode(b64.toByteArray(), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
    }
    override fun setUpViewModel() {

    }

    override fun attachListeners() {

    }

}
