/*
 * Lists video comments in item_comment rows from a list given at construction; the adapter has no
 * setter for it. Each bind fills the text and relative time, then the author name and round avatar
 * from the nested user, and may ask the owner for more comments.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R
import com.galraro.talimtrend.model.main.video_page.comment.Comment

import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.utils.helpers.DateParser

/**
 * Passing null for OnBottomReachedListener turns off the near-end request, since it is only
 * invoked through a safe call.
 */
class CommentAdapter(
    val data: List<Comment>,
    private val OnBottomReachedListener: (() -> Unit)? = null
) : RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Request the next page shortly before the end of the list is reached
        if (position == data.size - 6)
            OnBottomReachedListener?.invoke()

        val comment = data[position]
        holder.comment.text = comment.text

        val user = comment.user
        holder.time.text = DateParser.getTime(comment.created_at)
        // Name and avatar come from the user; without one, both are cleared.
        holder.username.text = ""
        holder.avatar.setImageDrawable(null)
        user?.let {
            // The name is the first and last name joined by one space, and the avatar path is
            // appended to a fixed server base address.
            holder.username.text = user.first_name + " " + it.last_name
            holder.avatar.setCircleImageUrl("https://back.videoapp.example/${it.avatar}")
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val time: TextView = itemView.findViewById(R.id.tv_time3)
        val username: TextView = itemView.findViewById(R.id.author_title)
        val comment: TextView = itemView.findViewById(R.id.textView4)
        val avatar: ImageView = itemView.findViewById(R.id.iv_logo)

    }
}
