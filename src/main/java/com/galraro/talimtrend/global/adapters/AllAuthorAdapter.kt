/*
 * RecyclerView adapter that shows each AllItemData as an author row with full name, video count,
 * subscriber count, avatar and a subscribe toggle. onBindViewHolder fills the row's views and
 * passes the item's id, state and count to ViewHolder.bind. bind wires the row click and the
 * toggle to the constructor callbacks. A toggle calls subscribe and adjusts the shown count,
 * unless LocalStorage.accessToken equals the fixed string checked there; in that case it calls
 * openLogPage and unchecks the toggle. Binding the row six from the end calls
 * OnBottomReachedListener.
 */
package com.galraro.talimtrend.global.adapters

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.extentions.showCount
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.video.AllItemData
import thousand.group.mybuh.global.extentions.setImageUrl

/**
 * data is read by position on every bind. subscribe receives the item id and a kind flag, which is
 * 1 for this adapter.
 */
class AllAuthorAdapter(val data: List<AllItemData>,
                       val onItemClickListener : (Int)->Unit,
                       val subscribe : (Int, Int)->Unit,
                       private val OnBottomReachedListener: () -> Unit,
                       val openLogPage: () -> Unit
)
    :
        RecyclerView.Adapter<AllAuthorAdapter.ViewHolder>() {

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
    : AllAuthorAdapter.ViewHolder =
        ViewHolder (LayoutInflater.from(parent.context).inflate(R.layout.item_author, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the last row hides its divider line; a reused holder shows it again.
        holder.itemView.findViewById<View>(R.id.line).visibility =
            if (position == (data.size - 1)) View.INVISIBLE else View.VISIBLE

        // This matches one exact position only. With 20 items, binding position 14 fires it. With
        // fewer than 6 items no position matches. Scrolling back to that row fires it again.
        if (position == data.size - 6) {
            OnBottomReachedListener()
        }

        val item = data[position]

        holder.title.text = "${item.first_name} ${item.last_name}"
        holder.video_count.text = "• " + item.video_count.toString() + " видео"
        holder.subscribers.showCount(item.subscribers_count)
        // item.avatar is treated as a path appended to a fixed base address.
        holder.channelImage.setImageUrl("https://backend.example/"+item.avatar)
        Log.e("In adapter", item.id.toString())
        // The 1 marks the row as an author; AllCategoryAdapter passes 0 to the same kind of
        // callback.
        holder.bind(item.id, item.is_subscribed, 1, item.subscribers_count)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val channelImage = itemView.findViewById<ImageView>(R.id.iv_logo)
        val title = itemView.findViewById<TextView>(R.id.author_title)
        val video_count = itemView.findViewById<TextView>(R.id.textView5)
        val subscribers = itemView.findViewById<TextView>(R.id.textView4)
        val subscribe_btn = itemView.findViewById<ToggleButton>(R.id.subscribe)

        /**
         * sub_count is a local copy captured by the listener. Repeated toggles count from the last
         * shown value, while the item's subscribers_count stays as loaded, so a rebind shows the
         * loaded number again.
         */
        fun bind(id: Int, isSubscribed : Boolean, isAuthor : Int, subCount : Int) {
            itemView.setOnClickListener { onItemClickListener(id) }

            var sub_count = subCount
            // Drop the listener of a previously bound item before restoring the state
            subscribe_btn.setOnCheckedChangeListener(null)
            subscribe_btn.isChecked = isSubscribed

            // A checked toggle shows the unsubscribe drawable and an unchecked one shows the
            // subscribe drawable.
            if (subscribe_btn.isChecked)
                subscribe_btn.setBackgroundResource(R.drawable.unsubscribe_btn)
            else
                subscribe_btn.setBackgroundResource(R.drawable.subscribe_btn)

            // subscribe gets the same arguments in both directions; isChecked only decides the
            // local count and background. For example, with subCount 10, checking shows 11 and
            // unchecking then shows 10.
            subscribe_btn.setOnCheckedChangeListener { _, isChecked ->
                if (LocalStorage.accessToken!="tokasen") {
                    subscribe(id, isAuthor)
                    if (isChecked) {
                        subscribers.showCount(++sub_count)
                        subscribe_btn.setBackgroundResource(R.drawable.unsubscribe_btn)
                    } else {
                        subscribers.showCount(--sub_count)
                        subscribe_btn.setBackgroundResource(R.drawable.subscribe_btn)
                    }
                }
                else {
                    openLogPage()
                    // Unchecking here leaves the toggle in the not-subscribed state without
                    // calling subscribe or changing the count.
                    subscribe_btn.isChecked = false
                }
            }
        }
    }
}
