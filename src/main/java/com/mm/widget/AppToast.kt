/*
 * A Toast subclass that shows a custom card layout with an icon and a message, coloured according
 * to a type constant. mMakeText inflates the layout, sets the icon and card colour for the type,
 * and stores the view both as the toast's view and in mView. setText and setIcon look up their
 * child views through mView, so they work only on instances built by mMakeText. The show helpers
 * build and show a toast using the application context.
 */
package com.mm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.mm.R
import com.mm.application.UDApplication

class AppToast : Toast {

    /**
     * Holds the inflated layout; it stays null for instances created through the constructor
     * alone.
     */
    private var mView: View? = null
    private val mContext: Context

    /**
     * Records the type chosen in mMakeText.
     */
    var type: Int = 0

    companion object {
        const val TYPE_INFO = 0
        const val TYPE_SUCCESS = 1
        const val TYPE_WARNING = 2
        const val TYPE_ERROR = 3
        const val TYPE_CUSTOM = 4
        var LENGTH_LONG = 1
        var LENGTH_SHORT = 0


        /**
         * Here type comes before duration, while mMakeText takes duration before type, so this
         * wrapper swaps them when forwarding.
         */
        fun makeText(
            context: Context, message: String?, type: Int,
            toastDuration: Int
        ): AppToast {
            return mMakeText(context, message, toastDuration, type)
        }

        fun makeText(
            context: Context, message: String?, type: Int,
            toastDuration: Int, iconId: Int
        ): AppToast {
            return mMakeText(context, message, toastDuration, type,iconId)
        }

        /**
         * JvmOverloads generates Java overloads for the trailing default parameters. iconID is
         * used only by TYPE_CUSTOM.
         */
        @JvmOverloads
        fun mMakeText(
            context: Context, message: String?, duration: Int = LENGTH_LONG, type: Int = TYPE_INFO
            ,
            iconID: Int = R.drawable.ic_check_circle_white_24dp
        ): AppToast {
            val result = AppToast(context)

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Inflated with no parent because the toast, not a view hierarchy, becomes its owner.
            @SuppressLint("InflateParams") val v = inflater.inflate(R.layout.custom_toast_container, null)

            val cardView = v.findViewById<CardView>(R.id.cardView)
            val imageView = v.findViewById<ImageView>(R.id.icon)
            val tv = v.findViewById<TextView>(R.id.text)

            // Types outside 0 to 4 fall back to the info icon and colour. TYPE_CUSTOM takes the
            // caller's icon but uses the success colour.
            when (type) {
                TYPE_INFO -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_white_24dp))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorInfo))
                }

                TYPE_SUCCESS -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_white_24dp))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorSuccess))
                }

                TYPE_WARNING -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_warning_white_24dp))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorWarning))
                }

                TYPE_ERROR -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error_white_24dp))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorError))
                }

                TYPE_CUSTOM -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, iconID))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorSuccess))
                }

                else -> {

                    imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_white_24dp))
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorInfo))
                }


            }

            tv.text = message

            // Both view fields are set. The Toast's view is what gets displayed, and mView lets
            // the setters below reach the same text and icon views.
            result.setDuration(duration)
            result.view = v
            result.mView = v
            result.type = type

            return result
        }

        /**
         * The helpers use the application context, so they can be called without an Activity
         * reference.
         */
        fun showErrorToast(message:String?, toastDuration: Int){
            makeText(UDApplication.appContext,message,AppToast.TYPE_ERROR,toastDuration).show()
        }


        fun showSuccessToast(message:String?, toastDuration: Int){
            makeText(UDApplication.appContext,message,TYPE_SUCCESS,toastDuration).show()
        }

        fun showSuccessToastWithIcon(message: String?, icon: Int) {
            makeText(UDApplication.appContext, message, TYPE_CUSTOM, Toast.LENGTH_LONG,icon).show()
        }


        fun showWarningToast(message:String?, toastDuration: Int){
            makeText(UDApplication.appContext,message,AppToast.TYPE_WARNING,toastDuration).show()
        }


        fun showToast(message:String?, toastDuration: Int){
            makeText(UDApplication.appContext,message, TYPE_INFO,toastDuration).show()
        }
    }

    constructor(mContext: Context) : super(mContext) {
        this.mContext = mContext
    }

    override fun setText(resId: Int) {
        val s = mContext.getString(resId)
        setText(s)
    }

    /**
     * Throws if mView is null, so calling this on an AppToast made with the plain constructor
     * fails loudly instead of doing nothing.
     */
    override fun setText(s: CharSequence) {
        if (mView == null) {
            throw RuntimeException("This Toast was not created with Toast.makeText()")
        }
        val tv = mView!!.findViewById<TextView>(R.id.text)
        tv.text = s
    }

    /**
     * Resolves the drawable through the context given at construction; a null drawable clears the
     * icon.
     */
    fun setIcon(iconId: Int) {
        setIcon(ContextCompat.getDrawable(mContext, iconId))
    }

    fun setIcon(icon: Drawable?) {
        if (mView == null) {
            throw RuntimeException("This Toast was not created with Toast.makeText()")
        }
        val img = mView!!.findViewById<ImageView>(R.id.icon)
        img.setImageDrawable(icon)
    }

}
