/*
 * Passes a tapped link on to MainActivity. The "url" extra becomes the new intent's data, the
 * "target" string goes through toLinkTarget, and this activity finishes right away, so it never
 * stays in the back stack.
 */
package jp.co.cymero.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import util.toLinkTarget

/**
 * URLとターゲットを引き継いで MainActivity を開くActivityです。
 */
class ClickActionHandlerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra("url")?.let { Uri.parse(it) }
        val target = intent.getStringExtra("target")?.toLinkTarget()

        val newIntent = Intent(this, MainActivity::class.java)
        // Clears any activities above an existing MainActivity in the task, the same way
        // MainActivity.createIntent does.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        newIntent.data = url
        newIntent.putExtra("target", target)

        startActivity(newIntent)
        finish()
    }
}
