/*
 * Shows a list of DisplayDataModel items as RecyclerView rows, each with a title, a description,
 * an image and an optional delete button. updateAdapter swaps the backing list, and
 * onBindViewHolder picks which text fields to show from isUrdu(), loads the first image entry with
 * Glide and sends row and delete taps to the two constructor callbacks. ViewHolder looks up its
 * child views once and applies fonts and the PreferencesHelper text size when it is created.
 */
package com.mm.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mm.R
import com.mm.models.DisplayDataModel
import com.mm.preferences.PreferencesHelper
import com.mm.utils.AppUtils
import com.mm.utils.FontUtils
import com.mm.utils.isUrdu

import java.util.Random

class ListAdapter(
    private val context: Context,
    private var arrayList: List<DisplayDataModel>?,
    private val showDelete: Boolean = false,
    private var onViewClickListener: (DisplayDataModel) -> Unit,
    private var onDeleteListener: (DisplayDataModel) -> Unit
) :
    RecyclerView.Adapter<ListAdapter.ViewHolder>() {

    /**
     * Replaces the whole list and redraws every row, because notifyDataSetChanged gives no
     * per-item change information.
     */
    fun updateAdapter(arrayList: List<DisplayDataModel>?) {
        this.arrayList = arrayList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = arrayList?.get(position)

        // Urdu text is shown with a leading space
        holder.tvTitle.text = if (isUrdu()) {
            " " + when {
                // The preferred field is used when it is non-empty; otherwise the other field is
                // used, and if both are null or empty the title is blank. Only the word is
                // capitalized, and the space is added after that: WORD_AR null and WORD "book"
                // gives " Book".
                model?.WORD_AR.isNullOrEmpty().not() -> model?.WORD_AR ?: ""
                model?.WORD.isNullOrEmpty()          -> ""
                else                                 -> model?.WORD ?: ""
            }.capitalize()
        } else {
            when {
                model?.WORD.isNullOrEmpty().not() -> model?.WORD ?: ""
                model?.WORD_AR.isNullOrEmpty()    -> ""
                else                              -> model?.WORD_AR ?: ""
            }.capitalize()
        }

        // The description uses the same fallback order as the title, but over WORD_MEANING_AR and
        // WORD_MEANING.
        holder.tvDescription.text = if (isUrdu()) {
            " " + when {
                model?.WORD_MEANING_AR.isNullOrEmpty().not() -> model?.WORD_MEANING_AR ?: ""
                model?.WORD_MEANING.isNullOrEmpty()          -> ""
                else                                         -> model?.WORD_MEANING ?: ""
            }.capitalize()
        } else {
            when {
                model?.WORD_MEANING.isNullOrEmpty().not() -> model?.WORD_MEANING ?: ""
                model?.WORD_MEANING_AR.isNullOrEmpty()    -> ""
                else                                      -> model?.WORD_MEANING_AR ?: ""
            }.capitalize()
        }

        // IMAGE can hold several comma-separated entries, and only the first is loaded:
        // "a.jpg,b.jpg" loads a.jpg, with the placeholder drawable shown while it loads.
        Glide.with(context).load(model?.IMAGE?.split(",")?.get(0))
            .placeholder(R.drawable.ic_place_holder_2).into(holder.ivImage)
        model?.IMAGE?.let { Log.d("IMAGE_URL", it) }

        // Listeners are set again on every bind, so a recycled holder reports the model at its
        // current position and not one it showed before.
        holder.llView.setOnClickListener { onViewClickListener(model!!) }
        holder.ibDelete.setOnClickListener { onDeleteListener(model!!) }

        // Visibility comes only from the constructor flag, so every row either shows the delete
        // button or none does.
        holder.ibDelete.visibility = if (showDelete) View.VISIBLE else View.GONE
    }

    private fun getRandomImages(): Int {
        val min = 0
        val max = getImagesList().lastIndex
        val index = Random().nextInt((max - min) + min)
        return getImagesList()[index]
    }

    override fun getItemCount(): Int = arrayList!!.size

    private fun getImagesList(): MutableList<Int> {
        val array: MutableList<Int> = mutableListOf()
        array.add(R.drawable.ic_11)
        array.add(R.drawable.ic_22)
        array.add(R.drawable.ic_33)
        array.add(R.drawable.ic_44)
        return array
    }


    /**
     * Caches the child views of one adapter_list row so each bind skips the view lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        var llView = itemView.findViewById<LinearLayout>(R.id.llView)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
        var ibDelete: ImageButton = itemView.findViewById(R.id.ibDelete)

        /**
         * Runs once per inflated row, not on each bind, so a text size change reaches only holders
         * created after it.
         */
        init {
            val context = itemView.context

            // Apply font to itemView and inner views
            FontUtils.applyFonts(context, itemView)

            // apply font size
            AppUtils.FontUtils.applyFontSizes(itemView, PreferencesHelper.getTextSize())
        }

    }

}
