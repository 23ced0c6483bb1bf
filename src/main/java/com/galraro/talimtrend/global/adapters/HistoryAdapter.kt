/*
 * Shows each History entry as a row with its text and turns a tap on a row into a call to
 * openSearchPage with that text. The list is fixed at construction, and nothing here replaces it.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.search.History

class HistoryAdapter(
    val data: List<History>,
    val openSearchPage: (String) -> Unit
) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rec, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.rec_item).text = data[position].text
        // bind sets a new click listener on every bind, so a recycled row always opens the text it
        // currently shows.
        holder.bind(data[position].text)
    }

    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        fun bind(name: String) {
            v.setOnClickListener {
                openSearchPage(name)
            }
        }
    }
}
