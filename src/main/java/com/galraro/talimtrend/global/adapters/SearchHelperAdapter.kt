/*
 * Lists search suggestions as single text rows and hands the tapped suggestion's name to
 * openSearchPage. The list is fixed when the adapter is built, so showing new suggestions needs a
 * new adapter instance.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.search.Helper

class SearchHelperAdapter(val data: List<Helper>, val openSearchPage: ((String) -> Unit)) : RecyclerView.Adapter<SearchHelperAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rec, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The text view is looked up on every bind rather than being cached in the holder.
        holder.itemView.findViewById<TextView>(R.id.rec_item).text = data[position].name
        holder.bind(data[position])
    }

    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

        fun bind(item: Helper) {
            v.setOnClickListener {
                openSearchPage.invoke(item.name)
            }
        }
    }
}
