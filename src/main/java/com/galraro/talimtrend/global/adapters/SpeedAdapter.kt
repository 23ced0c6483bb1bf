/*
 * Lists playback speed choices as clickable rows and maps the clicked label to either the speed
 * callback or the dismiss callback.
 */
package com.galraro.talimtrend.global.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galraro.talimtrend.R

import kotlinx.android.synthetic.main.item_speed.view.*

import thousand.group.mybuh.global.extentions.setSafeOnClickListener

class SpeedAdapter(val speedChange:(Float)->Unit,val dismiss:()->Unit) : RecyclerView.Adapter<SpeedAdapter.ViewHolder>() {

    /**
     * After reversal the rows run 0.25, 0.5, 0.75, the normal label, 1.25, 1.5, 1.75, 2, with the
     * cancel label last; the mixed Int, Double and String values are shown through toString.
     */
    val data = listOf("Отмена",2,1.75,1.5,1.25,"Обычная",0.75,0.5,0.25).reversed()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_speed, parent,false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = data[position]
        holder.itemView.item_speed.text = item.toString()

        // The holder matches on this text, so the Int 2 must give "2" and the Double 1.75 must
        // give "1.75" to hit a branch.
        holder.bind(item.toString())
    }


    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        public fun bind(speed : String){
            v.setSafeOnClickListener {
                // A label with no matching branch does nothing when clicked.
                when(speed){
                    "Обычная"->{speedChange.invoke(1f)}
                    "0.25"->{speedChange.invoke(0.25F)}
                    "0.5"->{speedChange.invoke(0.5F)}
                    "0.75"->{speedChange.invoke(0.75F)}
                    "1.25"->{speedChange.invoke(1.25F)}
                    "1.5"->{speedChange.invoke(1.5F)}
                    "1.75"->{speedChange.invoke(1.75F)}
                    "2"->{speedChange.invoke(2F)}
                    "Отмена"->{dismiss.invoke()}
            }
            }
        }
    }
}
