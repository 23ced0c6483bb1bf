/*
 * Shows recommended videos in a RecyclerView, one item_last_watch row per video, and supports
 * paging. The owner pushes each full list through setData, which replaces the stored list and
 * redraws every row. While rows are bound, the adapter calls the bottom-reached callback near the
 * end so the owner can load more and push a longer list. Tapping a row passes that video's id to
 * openVideoPage.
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

class RecommendedVideoAdapter(private val OnBottomReachedListener: (() -> Unit), private val openVideoPage: ((Int) -> Unit)) : RecyclerView.Adapter<RecommendedVideoAdapter.ViewHolder>() {

    /**
     * Replaced wholesale by setData and empty until then, so the list shows no rows before the
     * first call.
     */
    private var data: List<RecommendedVideo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_last_watch, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(data: List<RecommendedVideo>){
        this.data = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // ask for the next page shortly before the end of the list
        if(position == data.size - 6) {
            // With 20 items this fires while position 14 is bound. With fewer than 6 items the
            // target position is negative, so it never fires and a short list asks for no further
            // page.
            OnBottomReachedListener.invoke()
        }
        holder.title.text = data[position].name
        holder.author.text = data[position].author.first_name + " " + data[position].author.last_name
        holder.category.text = data[position].category
        holder.duration.text = data[position].duration
        holder.time.text = DateParser.getTime(data[position].created_at)
        holder.views.text = data[position].number_of_views.toString()
        holder.videoImage.setImageUrl("https://api.backend.example/" + data[position].preview)
        // The listener is set again on every bind, so a recycled row opens the id of the video it
        // now shows, not the one it showed before.
        holder.bind(data[position])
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
            v.setSafeOnClickListener {
                openVideoPage.invoke(videoItem.id)
            }
        }
    }
}
