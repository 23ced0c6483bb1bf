/*
 * Shows favorited videos in item_talim_video rows from a list given at construction. Besides the
 * fields the channel list shows, each row carries the author's name and round avatar. Binding
 * fills each row from its FavVideo and asks for more when the row six from the end is bound. It
 * then attaches click handlers. A row tap passes the item id back to the owner. A menu tap passes
 * the video URL, id and favorite flag.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.favorite.FavVideo

import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.extentions.setSafeOnClickListener
import thousand.group.mybuh.global.utils.helpers.DateParser

class FavoriteVideoAdapter(
    val data: List<FavVideo>,
    val OnBottomReachedListener: () -> Unit,
    val openVideoPage: (Int) -> Unit,
    val openAdd: (String, Int, Boolean) -> Unit,
) : RecyclerView.Adapter<FavoriteVideoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_talim_video, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * For 30 favorites, binding position 24 triggers the request; with fewer than six items it
     * never fires, and rebinding that row fires it again.
     */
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
        // With no author, the name is empty and no avatar is loaded.
        holder.author.text = data.author?.let { it.first_name + " " + it.last_name } ?: ""
        holder.avatar.setCircleImageUrl(data.author?.let { "https://back.videoapp.example/${it.avatar}" })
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
        val avatar: ImageView = itemView.findViewById(R.id.iv_logo)
        val author: TextView = itemView.findViewById(R.id.tv_channel)
        val points: ImageView = itemView.findViewById(R.id.three_points)
        val chart : TextView = itemView.findViewById(R.id.tv_chart)

        fun bind(videoItem: FavVideo) {
            // Listeners are set on every bind so a reused holder reports the id of the item it now
            // shows.
            v.setSafeOnClickListener { openVideoPage(videoItem.id) }

            // Unlike the channel list, the menu tap triggers no rebind here; the row keeps its
            // current content.
            points.setSafeOnClickListener {
                openAdd("https://back.videoapp.example/${videoItem.path}", videoItem.id, videoItem.is_favorite)
            }
        }
    }
}
