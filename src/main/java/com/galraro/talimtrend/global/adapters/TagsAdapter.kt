/*
 * Shows a fixed list of tags as toggle buttons whose background follows each TagItem's isChecked
 * flag, and reports clicks through two callbacks in a set order.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.tag.TagItem

class TagsAdapter(
    val data: List<TagItem>,
    val onTagClick: (TagItem, Boolean) -> Unit,
    val onResult: (Int, Boolean) -> Unit
) :
    RecyclerView.Adapter<TagsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chip, parent,false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }



    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = data[position]
        holder.bind(item)
        holder.tag.text = item.name
    }

    inner class ViewHolder(v:View): RecyclerView.ViewHolder(v) {
        val tag: Button = itemView.findViewById(R.id.chip_item)
        fun bind(tagItem: TagItem) {
            tag.setBackgroundResource(if (tagItem.isChecked) R.drawable.ic_toggle_active else R.drawable.ic_toggle_inactive)
            tag.setOnClickListener {
                // Gets the requested new state, the inverse of the current flag; the adapter
                // itself never changes isChecked.
                onTagClick(tagItem, !tagItem.isChecked)
                // The background is read again after onTagClick, so it changes only if that
                // callback updated the item; if not, it stays as before.
                tagItem.isChecked.let {
                    if (it) tag.setBackgroundResource(R.drawable.ic_toggle_active)
                    else tag.setBackgroundResource(R.drawable.ic_toggle_inactive)
                }

                // Receives the flag as it stands after onTagClick, which may differ from the value
                // just requested.
                onResult(tagItem.id, tagItem.isChecked)
            }
        }
    }
}
