/*
 * Shows a channel's videos in a RecyclerView, one item_channel_video row per Data entry, and
 * reports taps back through three callbacks from the owner. setData replaces the whole list and
 * redraws every row. Each bind fills the row's text and preview image and may ask for the next
 * page. The holder's bind then attaches the row and menu click handlers for the item that row now
 * shows.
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
import com.galraro.talimtrend.model.main.channel.Data

import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.extentions.setSafeOnClickListener
import thousand.group.mybuh.global.utils.helpers.DateParser

class ChannelVideoAdapter(
    val OnBottomReachedListener: () -> Unit,
    val openVideoPage: (Int) -> Unit,
    val openAdd: (String, Int, Boolean) -> Unit,
) : RecyclerView.Adapter<ChannelVideoAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until setData supplies a list; the list is replaced
     * rather than appended, so a next page shows only if the whole combined list is passed in.
     */
    private var data: List<Data> = emptyList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel_video, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(data: List<Data>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * With 20 items, binding position 14 calls OnBottomReachedListener; lists of five or fewer
     * items never reach that index, and the call repeats each time that row is bound again.
     * Preview paths are appended to a fixed server base address.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Request the next page shortly before the end of the list is reached
        if (position == data.size - 6)
            OnBottomReachedListener.invoke()

        val data = data[position]
        holder.title.text = data.name
        holder.category.text = data.category
        holder.duration.text = data.duration
        holder.time.text = DateParser.getTime(data.created_at)
        holder.views.text = data.number_of_views.toString()
        holder.videoImage.setImageUrl("https://back.videoapp.example/${data.preview}")
        holder.chart.text = data.status;
        holder.bind(data)
    }

    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        val videoImage: ImageView = itemView.findViewById(R.id.iv_image)
        val duration: TextView = itemView.findViewById(R.id.tv_times)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val views: TextView = itemView.findViewById(R.id.tv_views)
        val time: TextView = itemView.findViewById(R.id.tv_time)
        val category: TextView = itemView.findViewById(R.id.tv_category)
        val points: ImageView = itemView.findViewById(R.id.three_points)
        val chart: TextView = itemView.findViewById(R.id.tv_chart)


        @SuppressLint("NotifyDataSetChanged")
        fun bind(videoItem: Data) {
            // Listeners are reset on every bind so a reused holder reports the id of the item it
            // now shows.
            v.setSafeOnClickListener { openVideoPage(videoItem.id) }

            points.setSafeOnClickListener {
                Log.e("mes", videoItem.is_favorite.toString())
                openAdd("https://back.videoapp.example/${videoItem.path}", videoItem.id, videoItem.is_favorite)
                // Rebinds all rows after the menu callback, which also re-runs the near-end check
                // if that row is bound again.
                notifyDataSetChanged()
            }
        }
    }
}
