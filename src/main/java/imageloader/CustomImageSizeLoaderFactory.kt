package imageloader

import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.request.target.Target
import java.io.InputStream

/**
 * Loads http(s) image URLs at the size of the view they go to: the target's width and height are
 * added to the URL as the width and height query parameters, so the server can send an image of
 * that size.
 */
class CustomImageSizeLoaderFactory : ModelLoaderFactory<String, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> =
        CustomImageSizeLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

    override fun teardown() {}

    private class CustomImageSizeLoader(urlLoader: ModelLoader<GlideUrl, InputStream>) :
        BaseGlideUrlLoader<String>(urlLoader) {

        override fun handles(model: String): Boolean =
            model.startsWith("http://") || model.startsWith("https://")

        override fun getUrl(model: String, width: Int, height: Int, options: Options): String {
            if (width == Target.SIZE_ORIGINAL || height == Target.SIZE_ORIGINAL) return model
            return Uri.parse(model).buildUpon()
                .appendQueryParameter("width", width.toString())
                .appendQueryParameter("height", height.toString())
                .build().toString()
        }
    }
}
