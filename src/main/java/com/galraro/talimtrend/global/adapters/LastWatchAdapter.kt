/*
 * Fills rows of recently watched videos from a list fixed at construction. Each row shows the
 * title, the author's name, the category, the duration, a formatted creation time, the view count
 * and a preview image. ViewHolder finds its views once when it is created. onBindViewHolder writes
 * a video into them, and bind attaches the tap handler.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.extentions.setSafeOnClickListener
import thousand.group.mybuh.global.utils.helpers.DateParser

/**
 * Binds the recently watched videos loaded so far; binding the last one asks for the next page. A
 * tap passes the video's id to openVideoPage.
 */
class LastWatchAdapter(
    private val recentVideo: List<RecommendedVideo>,
    private val onBottomReached: () -> Unit,
    val openVideoPage: (Int) -> Unit
) : RecyclerView.Adapter<LastWatchAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_last_watch, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return recentVideo.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var video = recentVideo[position]
        // The check runs on every bind of the last position, so scrolling back to that row or
        // rebinding it calls onBottomReached again. With 10 items it fires at position 9; an empty
        // list binds nothing and never fires.
        if (position == recentVideo.size - 1) onBottomReached()
        holder.title.text = video.name
        // The first and last names are joined with one space, so an empty last name leaves a
        // trailing space.
        holder.author.text = video.author.first_name + " " + video.author.last_name
        holder.category.text = video.category
        holder.duration.text = video.duration
        holder.time.text = DateParser.getTime(video.created_at)
        holder.views.text = (video.number_of_views).toString()
        // preview is appended to a fixed server base address by plain concatenation, with no
        // separator added.
        holder.videoImage.setImageUrl("https://api.learning-portal.example/" + video.preview)
        holder.bind(video)


    }

    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        val videoImage: ImageView = itemView.findViewById(R.id.iv_logo)
        val duration: TextView = itemView.findViewById(R.id.tv_times)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val author: TextView = itemView.findViewById(R.id.tv_time2)
        val views: TextView = itemView.findViewById(R.id.tv_views)
        val time: TextView = itemView.findViewById(R.id.tv_time)
        val category: TextView = itemView.findViewById(R.id.tv_category)


        fun bind(videoItem: RecommendedVideo) {
            // The listener is set again on each bind, so it always captures the video the row now
            // shows.
            v.setSafeOnClickListener {
                openVideoPage(videoItem.id)
            }
        }
    }
}
