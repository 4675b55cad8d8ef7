/*
 * A frame that plays one video, taken from a resource named in its layout, on top of other
 * content. It shows itself for each play and hides when playback ends.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.graphics.PixelFormat
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.core.view.isVisible
import jp.dreambrain.adiorama.databinding.OneShotVideoBinding
import jp.dreambrain.adiorama.R
import androidx.viewbinding.ViewBindings

class OneShotVideo(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val binding: OneShotVideoBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.one_shot_video, this)
        val videoView = ViewBindings.findChildViewById(this, R.id.video_view) as VideoView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.video_view))
        binding = OneShotVideoBinding(this, videoView)

        val video = context.obtainStyledAttributes(attrs, R.styleable.OneShotVideo).run {
            // Without the attribute the id is 0, which still builds a URI ending in /0.
            val resource = getResourceId(R.styleable.OneShotVideo_video, 0)
            "android.resource://${context.packageName}/$resource".apply { recycle() }
        }

        // Hidden until shown from outside; isVisible = false on completion sets GONE, so each
        // playback hides the view until play() shows it again.
        visibility = INVISIBLE

        with(videoView) {
            // AUDIOFOCUS_NONE keeps playback from requesting audio focus.
            setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            setOnCompletionListener {
                this@OneShotVideo.isVisible = false
            }
            setVideoURI(Uri.parse(video))
            // Drawing the surface on top with a transparent pixel format lets it sit above the
            // window with see-through areas.
            setZOrderOnTop(true)
            holder.setFormat(PixelFormat.TRANSPARENT)
        }
    }

    /** Plays the video from its start; the view hides again when it ends. */
    fun play() {
        isVisible = true
        // Seeking to 0 restarts the video even if an earlier play stopped partway.
        binding.videoView.seekTo(0)
        binding.videoView.start()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
