/*
 * Lists video Data items as cards showing title, author name and avatar, category, duration,
 * formatted creation time, view count and status, loading images from URLs built on one server
 * prefix. The list starts empty and is swapped in by setData, which redraws all rows. Tapping a
 * card calls openVideoPage with the video id, and the three-points icon calls openAdd with the
 * full video URL, the id and the favourite flag. Binding the row six from the end calls
 * OnBottomReachedListener for paging.
 */
package com.galraro.talimtrend.global.adapters

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.channel.Data

import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.extentions.setSafeOnClickListener
import thousand.group.mybuh.global.utils.helpers.DateParser

class CategoryVideoAdapter( private val OnBottomReachedListener: () -> Unit,
                            val reload:()->Unit,
                            val openVideoPage:(id:Int)->Unit,
                            val openAdd: (path: String, id: Int, isFavourite: Boolean) -> Unit
) :RecyclerView.Adapter<CategoryVideoAdapter.ViewHolder>()  {
    /**
     * Replaced as a whole by setData and never changed in place; it starts empty, so getItemCount
     * is 0 until data arrives.
     */
    private var data = listOf<Data>()
    private var runnable: Runnable? = null

    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        val videoImage: ImageView = itemView.findViewById(R.id.iv_image)
        val duration: TextView = itemView.findViewById(R.id.tv_times)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val views: TextView = itemView.findViewById(R.id.tv_views)
        val time: TextView = itemView.findViewById(R.id.tv_time)
        val category: TextView = itemView.findViewById(R.id.tv_category)
        val author: TextView = itemView.findViewById(R.id.tv_channel)
        val authorImage: ImageView = itemView.findViewById(R.id.iv_logo)
        val points: ImageView = itemView.findViewById(R.id.three_points)
        val chart: TextView = itemView.findViewById(R.id.tv_chart)

        fun bind(videoItem: Data) {
            // Listeners are set again on each bind, so a recycled holder always acts on the item
            // it currently shows.
            v.setSafeOnClickListener {
                openVideoPage(videoItem.id)
            }
            points.setSafeOnClickListener {
                Log.e("mes", videoItem.is_favorite.toString())
                openAdd("https://back.learnhub.example/" + videoItem.path, videoItem.id, videoItem.is_favorite)
                // Redraws every visible row once openAdd returns.
                notifyDataSetChanged()
            }
        }

    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_talim_video,
            parent, false
        )
        return ViewHolder(
            v
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(data: List<Data>) {
        this.data = data
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        // Same threshold as the chip list: with 30 items it fires at position 24, and lists
        // shorter than 6 never call it.
        if (position == data.size - 6) {
            // bottom of list!

            OnBottomReachedListener()

        }
        val data: Data = data[position]

        holder.apply {
            title.text = data.name
            // A null author makes each part render as the text "null", giving "null null".
            author.text = "${data.author?.first_name} ${data.author?.last_name}"
            category.text = data.category
            duration.text = data.duration
            time.text = DateParser.getTime(data.created_at)
            views.text = data.number_of_views.toString()
            videoImage.setImageUrl(
                "https://back.learnhub.example/" + data.preview
            )
            authorImage.setCircleImageUrl(
                "https://back.learnhub.example/" + data.author?.avatar
            )
            chart.text = data.status

            holder.bind(data)
        }
    }
}
