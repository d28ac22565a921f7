/*
 * Shows images from an array of URI strings and loads each one with Glide, showing a placeholder
 * until it arrives. Tapping a row passes that row's URI string to the callback. The array is fixed
 * when the adapter is built.
 */
package com.mm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mm.R

class ImageAdapter(
    private val context: Context, private var arrayList: Array<String>, private var onViewClickListener: (String) -> Unit
) : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_images, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val uri = arrayList[position]
        // Glide loads the image into the recycled ImageView and shows the placeholder until the
        // load finishes.
        Glide.with(context).load(uri).placeholder(R.drawable.ic_place_holder_2).into(holder.ivImage)
        holder.itemView.setOnClickListener {
            onViewClickListener(uri)
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

}
