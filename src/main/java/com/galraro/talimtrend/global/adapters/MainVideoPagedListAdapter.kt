/*
 * Renders a replaceable list of recommended videos as cards showing the preview, the author's
 * avatar and name, the category, duration, time, views and status text. setData replaces the whole
 * list rather than appending to it, and then redraws every row. Binding near the end asks for more
 * through OnBottomReachedListener. A tap on a card opens the video by its id, and the three-points
 * icon passes the video's path, id and favorite flag to openAdd.
 */
package com.galraro.talimtrend.global.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.extentions.setSafeOnClickListener
import thousand.group.mybuh.global.utils.helpers.DateParser

class MainVideoPagedListAdapter(
    private val OnBottomReachedListener: () -> Unit,
    val openVideoPage: (Int) -> Unit,
    val loading: ((Boolean) -> Unit),
    val openAdd: (String, Int, Boolean) -> Unit
) : RecyclerView.Adapter<MainVideoPagedListAdapter.ViewHolder>() {

    /**
     * Starts empty, so the adapter shows nothing until setData is called.
     */
    private var data: List<RecommendedVideo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_talim_video, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(data: List<RecommendedVideo>) {
        this.data = data
        // notifyDataSetChanged rebinds every visible row, which also runs the load-more check in
        // onBindViewHolder again.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Load-more fires when the row six from the end is bound; size 20 triggers at position 14.
        // It fires again whenever that row is rebound. With fewer than six items, the position
        // looked for is negative and it never fires.
        if (position == data.size - 6) {
            OnBottomReachedListener.invoke()

        }
        val video = data[position]
        holder.title.text = video.name
        holder.category.text = video.category
        holder.duration.text = video.duration
        holder.time.text = DateParser.getTime(video.created_at)
        holder.views.text = (video.number_of_views).toString()
        holder.author.text = video.author.first_name + " " + video.author.last_name

        // The avatar and preview paths are both joined to the same fixed base address. The avatar
        // goes through setCircleImageUrl and the preview through setImageUrl.
        holder.avatar.setCircleImageUrl("https://api.learning-portal.example/" + video.author.avatar)
        holder.videoImage.setImageUrl("https://api.learning-portal.example/" + video.preview)
        holder.chart.text = video.status
        holder.bind(video)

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
        val chart: TextView = itemView.findViewById(R.id.tv_chart)

        fun bind(
            videoItem: RecommendedVideo,
        ) {
            v.setSafeOnClickListener {
                openVideoPage.invoke(videoItem.id)
            }
            // The icon's handler builds the full video address from path and hands it to openAdd
            // along with the id and is_favorite. The flag comes from the item captured at bind
            // time, so a change only shows after setData delivers updated items.
            points.setSafeOnClickListener {
                Log.e("mes", videoItem.is_favorite.toString())
                openAdd(
                    ("https://api.learning-portal.example/" + videoItem.path),
                    videoItem.id,
                    videoItem.is_favorite
                )
                // Redraws all rows after openAdd returns, which rebinds the captured items and
                // runs the load-more check again.
                notifyDataSetChanged()
            }
        }

    }
}
