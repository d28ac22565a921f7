/*
 * Shows a list of strings as tappable items, with one item highlighted. The highlighted position
 * lives in the shared AppConstants.SELECTED_INDEX, not in the adapter, so it survives list swaps
 * and is seen by any other code that reads it. A tap stores the position, reports the string to
 * the callback and rebinds every row so only one row keeps the stroke.
 */
package com.mm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mm.R
import com.mm.constants.AppConstants
import com.mm.preferences.PreferencesHelper
import com.mm.utils.AppUtils
import com.mm.utils.FontUtils

class AlphabetAdapter(
    private val context: Context, private var arrayList: List<String>?, private var onViewClickListener: (String) -> Unit
) : RecyclerView.Adapter<AlphabetAdapter.ViewHolder>() {

    /**
     * SELECTED_INDEX is left as it is, so the same position stays highlighted in the new list.
     */
    fun updateAdapter(arrayList: ArrayList<String>?) {
        this.arrayList = arrayList
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvAlphabet = itemView.findViewById<TextView>(R.id.tvAlphabet)

        /**
         * Fonts and the preferred text size are applied once, when the holder is created. A size
         * changed later only shows up in newly created holders.
         */
        init {
            FontUtils.applyFonts(itemView.context, itemView)
            AppUtils.FontUtils.applyFontSizes(itemView, PreferencesHelper.getTextSize())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_alphabet, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val alphabet = arrayList?.get(position)
        holder.tvAlphabet.text = alphabet

        // Example: with SELECTED_INDEX at 3, only the row at position 3 gets the stroked
        // background and every other row gets the plain one.
        if (position == AppConstants.SELECTED_INDEX) {
            holder.tvAlphabet.background = ContextCompat.getDrawable(context, R.drawable.ic_round_corner_stroke)
        } else {
            holder.tvAlphabet.background = ContextCompat.getDrawable(context, R.drawable.ic_round_corner)
        }

        // The stroke is set at once for instant feedback. The full rebind then removes the stroke
        // from the row that was selected before.
        holder.tvAlphabet.setOnClickListener {
            holder.tvAlphabet.background = ContextCompat.getDrawable(context, R.drawable.ic_round_corner_stroke)
            AppConstants.SELECTED_INDEX = position
            onViewClickListener(alphabet!!)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return arrayList!!.size
    }

}
