/*
 * Shows search-result videos in a RecyclerView with the same paging scheme as the recommended
 * list: setData swaps in a full list, and binding the row six from the end asks the owner for
 * more. Each row shows the title, category, duration, relative time, view count, preview, author
 * name with a round avatar, and a status text. Tapping the row opens the video by its id. The
 * three-dots icon instead hands the video's full path address, id and favorite flag to openAdd.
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
import com.galraro.talimtrend.model.main.search.SearchItem

import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.extentions.setSafeOnClickListener
import thousand.group.mybuh.global.utils.helpers.DateParser

class SearchPageAdapter(private val OnBottomReachedListener: (() -> Unit), private val openVideoPage: ((Int) -> Unit), val openAdd: ((url: String, id: Int, isSaved: Boolean) -> Unit )) : RecyclerView.Adapter<SearchPageAdapter.ViewHolder>() {

    private var data: List<SearchItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_talim_video, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(data: List<SearchItem>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // ask for the next page shortly before the end of the list
        if (position == data.size - 6) {
            // With 30 items this fires while position 24 is bound. Lists shorter than 6 items
            // never trigger it.
            OnBottomReachedListener.invoke()
        }
        holder.title.text = data[position].name
        holder.category.text = data[position].category
        holder.duration.text = data[position].duration
        holder.time.text = DateParser.getTime(data[position].created_at)
        holder.views.text = data[position].number_of_views.toString()
        holder.videoImage.setImageUrl("https://api.backend.example/" + data[position].preview)
        holder.author.text = data[position].author.first_name + " " + data[position].author.last_name
        // Preview and avatar paths are relative, so both get the same server base address prefixed
        // before loading.
        holder.avatar.setCircleImageUrl("https://api.backend.example/" + data[position].author.avatar)
        holder.chart.text = data[position].status
        holder.bind(data[position])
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

        fun bind(videoItem: SearchItem) {
            v.setSafeOnClickListener {
                openVideoPage.invoke(videoItem.id)
            }
            // Both listeners are set anew on each bind, so a recycled row always acts on the item
            // it currently shows.
            points.setSafeOnClickListener {
                Log.e("mes", videoItem.is_favorite.toString())
                openAdd.invoke("https://api.backend.example/" + videoItem.path, videoItem.id, videoItem.is_favorite)
                // After the callback has run, every row is redrawn from the current list. The
                // adapter itself changes no data at this point.
                notifyDataSetChanged()
            }
        }
    }
}
