/*
 * Checks that Glide, as set up for the app, adds the target width and height to a plain image URL
 * as query parameters.
 */
package jp.co.cymero.ui.imagewave

import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomImageSizeGlideModuleTest {

    @Test
    fun glideLoadsImageUrlsAtTheTargetSize() {
        val url = "http://127.0.0.1/banner.png"
        @Suppress("UNCHECKED_CAST")
        val loader = Glide.get(ApplicationProvider.getApplicationContext()).registry
            .getModelLoaders(url).first() as ModelLoader<String, *>
        // Building load data at 320 by 120 must yield a GlideUrl with width=320 and height=120
        // appended.
        val sized = loader.buildLoadData(url, 320, 120, Options())!!.sourceKey as GlideUrl
        assertEquals("$url?width=320&height=120", sized.toStringUrl())
    }
}
