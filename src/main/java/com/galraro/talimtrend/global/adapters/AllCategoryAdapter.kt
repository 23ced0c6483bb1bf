/*
 * RecyclerView adapter that shows each AllItemData as a category row with name, video count,
 * subscriber count and a subscribe toggle. onBindViewHolder fills the text views and hands the
 * item to ViewHolder.bind. bind wires the row click and toggle to the constructor callbacks and
 * follows the same subscribe and login flow as AllAuthorAdapter, with kind flag 0. Binding the row
 * six from the end calls OnBottomReachedListener.
 */
package com.galraro.talimtrend.global.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.extentions.showCount
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.video.AllItemData

class AllCategoryAdapter(
    val data: List<AllItemData>,
    val onItemClickListener : (Int)->Unit,
    val subscribe : (Int, Int)->Unit,
    private val OnBottomReachedListener: () -> Unit,
    val openLogPage: () -> Unit
) : RecyclerView.Adapter<AllCategoryAdapter.ViewHolder>() {

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
            = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the last row hides its divider line; a reused holder shows it again.
        holder.itemView.findViewById<View>(R.id.line).visibility =
            if (position == (data.size - 1)) View.INVISIBLE else View.VISIBLE

        // Fires only when binding position size minus 6, for example position 4 of 10 items. It
        // never fires for lists shorter than 6, and it fires again whenever that row is rebound.
        if (position == data.size - 6) {
            OnBottomReachedListener()
        }

        val item = data[position]

        holder.title.text = item.name
        holder.video_count.text = "• " + item.video_count.toString() + " видео"
        holder.subscribers.showCount(item.subscribers_count)

        // The 0 marks the row as a category in the subscribe callback.
        holder.bind(item.id, item.is_subscribed, 0, item.subscribers_count)

    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title = itemView.findViewById<TextView>(R.id.category_title)
        val video_count = itemView.findViewById<TextView>(R.id.textView5)
        val subscribers = itemView.findViewById<TextView>(R.id.textView4)
        val subscribeBtn: ToggleButton = itemView.findViewById(R.id.subscribe_btn)

        /**
         * sub_count starts at the loaded count for each bind. Toggles change only this local value
         * and the view, never the item.
         */
        fun bind(id: Int,isSubscribed : Boolean, isAuthor : Int, subCount : Int){
            itemView.setOnClickListener { onItemClickListener(id) }
            var sub_count = subCount
            // Drop the listener of a previously bound item before restoring the state
            subscribeBtn.setOnCheckedChangeListener(null)
            subscribeBtn.isChecked = isSubscribed
            if (subscribeBtn.isChecked)
                subscribeBtn.setBackgroundResource(R.drawable.unsubscribe_btn)
            else
                subscribeBtn.setBackgroundResource(R.drawable.subscribe_btn)

            // Both directions send subscribe(id, 0). With subCount 3, checking shows 4 and
            // unchecking then shows 3.
            subscribeBtn.setOnCheckedChangeListener { _, isChecked ->
                if (LocalStorage.accessToken!="tokasen") {
                    subscribe(id, isAuthor)
                    if (isChecked) {
                        subscribers.showCount(++sub_count)
                        subscribeBtn.setBackgroundResource(R.drawable.unsubscribe_btn)
                    } else {
                        subscribers.showCount(--sub_count)
                        subscribeBtn.setBackgroundResource(R.drawable.subscribe_btn)
                    }
                }
                else {
                    openLogPage()
                    // Unchecking keeps the toggle in the not-subscribed state without calling
                    // subscribe or changing the shown count.
                    subscribeBtn.isChecked = false
                }
            }
        }
    }
}
