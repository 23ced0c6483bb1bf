/*
 * Shows AllItemData entries as chip buttons, styling each from its isChecked flag and reporting
 * taps through onCatClick and onResult. Binding a row near the end of the list also calls
 * OnBottomReachedListener so the caller can load more.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.video.AllItemData

class CategoryAdapter(
    val data: List<AllItemData>,
    val onCatClick: (AllItemData)->Unit,
    private val OnBottomReachedListener: () -> Unit,
    val onResult: (Int) -> Unit
) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_chip,
            parent, false
        )
        return ViewHolder(
            v
        )
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tag: Button = itemView.findViewById(R.id.chip_item)
        fun bind(catItem: AllItemData) {
            // On tap the order is onCatClick, then restyle this chip from the item's current
            // isChecked, then rebind every row via notifyDataSetChanged so the other chips redraw
            // too, then onResult with the item id.
            tag.setOnClickListener {
                onCatClick(catItem)
                setChecked(catItem)
                notifyDataSetChanged()
                onResult(catItem.id)
            }
        }

        fun setChecked(catItem: AllItemData) {
            if (catItem.isChecked) {
                tag.setBackgroundResource(R.drawable.ic_toggle_active)
            } else {
                tag.setBackgroundResource(R.drawable.ic_toggle_inactive)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        // Fires each time the row six from the end is bound, e.g. with 20 items at position 14;
        // lists under 6 items never trigger it.
        if (position == data.size - 6) {
            // bottom of list!
            OnBottomReachedListener.invoke()
        }
        // This local shadows the data list for the rest of the method.
        val data: AllItemData = data[position]
        holder.bind(data)
        holder.tag.text = data.name
        holder.setChecked(data)
    }

}
