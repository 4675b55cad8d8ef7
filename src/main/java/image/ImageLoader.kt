package image

import android.widget.ImageView

import com.bumptech.glide.Glide

import jp.dreambrain.adiorama.R

/** Shows the image at [url] in [imageView], a placeholder while it loads or when it can't be had. */
fun loadImage(imageView: ImageView, url: String?) {
    Glide.with(imageView)
        .load(url)
        .placeholder(R.drawable.food_image_placeholder)
        .error(R.drawable.food_image_placeholder)
        .into(imageView)
}
