/*
 * Lets Glide load String models as InputStreams through CustomImageSizeLoaderFactory, which it
 * registers when Glide builds its component registry.
 */
package jp.co.cymero.ui.imagewave

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import imageloader.CustomImageSizeLoaderFactory
import java.io.InputStream

@GlideModule
class CustomImageSizeGlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        val factory = CustomImageSizeLoaderFactory()
        // prepend places this factory ahead of the loaders already registered for String to
        // InputStream, so Glide tries it first.
        registry.prepend(String::class.java, InputStream::class.java, factory)
    }
}
