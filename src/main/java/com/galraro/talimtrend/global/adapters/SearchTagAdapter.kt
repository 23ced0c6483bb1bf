/*
 * Shows search results as video rows in a RecyclerView and passes user actions out through the
 * three lambdas given to the constructor. The caller hands over the whole list through setData,
 * each bind fills one row from a SearchItem, and the holder's bind wires clicks that report the
 * item id back. A bind near the tail of the list fires the bottom-reached callback so the caller
 * can load more and resubmit a longer list.
 */
package com.galraro.talimtrend.global.adapters

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.search.SearchItem

import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.extentions.setSafeOnClickListener
import thousand.group.mybuh.global.utils.helpers.DateParser

class SearchTagAdapter(
    val OnBottomReachedListener: () -> Unit,
    private val openVideoPage: (Int) -> Unit,
    val openAdd: (String, Int,Boolean) -> Unit,
) :
    RecyclerView.Adapter<SearchTagAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var data: List<SearchItem> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    public fun setData(data: List<SearchItem>) {

        // Keeps the caller's list as given and redraws every row, since no per-item diff is
        // computed.
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_talim_video, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Ask for the next page shortly before the end of the list is shown
        if (position == data.size-6){
            // With 20 items this fires when position 14 binds; with fewer than six items the
            // target is negative and it never fires, and it fires again each time that row is
            // rebound.
            OnBottomReachedListener.invoke()
        }
        val item = data[position]
        holder.apply {
            title.text = item.name
            category.text = item.category
            duration.text = item.duration
            time.text = DateParser.getTime(item.created_at)
            views.text = item.number_of_views.toString()
            videoImage.setImageUrl("https://media.example/${item.preview}")
            author.text = item.author?.let { "${it.first_name} ${it.last_name}" } ?: ""
            avatar.setCircleImageUrl("https://media.example/${item.author?.avatar}")
            chart.text = item.status
        }

        // Listeners are set on every bind because holders are reused for different items.
        holder.bind(item)
    }

    /**
     * Inner so the click handlers can reach the adapter's lambdas and notifyDataSetChanged.
     */
    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        val videoImage: ImageView = itemView.findViewById(R.id.iv_image)
        val duration: TextView = itemView.findViewById(R.id.tv_times)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val views: TextView = itemView.findViewById(R.id.tv_views)
        val time: TextView = itemView.findViewById(R.id.tv_time)
        val category: TextView = itemView.findViewById(R.id.tv_category)
        val avatar: ImageView = itemView.findViewById(R.id.iv_logo)
        val author: TextView = itemView.findViewById(R.id.tv_channel)
        val points: ImageView = itemView.findViewById(R.id.three_points)
        val chart: TextView = itemView.findViewById(R.id.tv_chart)

        @SuppressLint("NotifyDataSetChanged")
        public fun bind(videoItem: SearchItem) {
            v.setSafeOnClickListener {
                openVideoPage.invoke(videoItem.id)
            }

            points.setSafeOnClickListener {
                Log.e("mes",videoItem.is_favorite.toString())
                // Passes the item's path joined to the same media base used for the images, along
                // with its id and favorite flag.
                openAdd.invoke("https://media.example/"+videoItem.path,videoItem.id,videoItem.is_favorite)
                // Rebinds all rows afterwards, so any change the caller made to the items shows on
                // screen.
                notifyDataSetChanged()
            }
        }
    }
}
