/*
 * Loads images into an ImageView with Glide, cross-fading in the result, and returns Glide's view
 * target. The String loaders fall back to a drawable resource if loading fails. Both circle
 * variants crop to a circle. Every request is started from the application context, so it is tied
 * to the application rather than to an activity or fragment.
 */
package thousand.group.mybuh.global.extentions

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ViewTarget
import com.galraro.talimtrend.R

fun ImageView.setImageUrl (url :String?): ViewTarget<ImageView, Drawable> = with(context) {
    Glide.with(applicationContext)
        .load(url)
        .error(Glide.with(applicationContext).load(R.drawable.menu_background))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this@setImageUrl)
}
/**
 * Unlike the String loaders, this Uri loader sets no error drawable, so a failed load leaves no
 * fallback image.
 */
fun ImageView.setCircleImageUri (url :Uri): ViewTarget<ImageView, Drawable> = with(context) {
    Glide.with(applicationContext)
        .load(url)
        .optionalCircleCrop()
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this@setCircleImageUri)
}
fun ImageView.setCircleImageUrl (url :String?): ViewTarget<ImageView, Drawable> = with(context) {
    Glide.with(applicationContext)
        .load(url)
        .error(Glide.with(applicationContext).load(R.drawable.ic_profile_ava))
        .optionalCircleCrop()
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this@setCircleImageUrl)
}
