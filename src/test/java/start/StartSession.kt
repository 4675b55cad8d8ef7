package start

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import java.io.File
import java.net.URLDecoder
import jp.co.cymero.ui.MainActivity
import jp.dreambrain.adiorama.R
import link.LinkTarget
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's run (see [Start]): launches MainActivity as a device would, with the
 * intent's data and extras, then plays each step and writes target/start/NN-step.png and .txt
 * for the launch screen (00-launch), once the launch has settled (01-launched) and after every
 * step.
 *
 * Steps: `tap:ID`, `type:ID=TEXT` (TEXT URL-encoded, `+` or `%20` for a space), `grant` / `deny`
 * (answer the system's permission prompt), `wait:MS`, `link:TEXT` (tap the link with that text on
 * the page the visible web view shows), and the location library's
 * `work:CLASS[,KEY=VALUE...]` and `broadcast:ACTION[,KEY=VALUE...]` ([LocationLibrary]). Launch
 * options: `data:URI`, `extra:KEY=VALUE` (a string extra), `target:INSIDE|OUTSIDE` (the link
 * target extra that a tapped notification's intent carries).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSession {
    private val servers = ArrayList<() -> Unit>()
    private lateinit var library: LocationLibrary

    /**
     * Starts the stand-in servers and points the app's settings at them, before the launch. A
     * stand-in for another outside server is started here too.
     */
    private fun startServers(app: Application) {
        val backend = BackendStub.start()
        servers += { backend.stop() }
        ApiSettings.setBaseUrl(app, backend.baseUrl)
        library = LocationLibrary(app) { println(it) }
        servers += { library.stop() }
    }

    @After
    fun stopServers() = servers.forEach { it() }

    @Test
    fun run() {
        val words = System.getProperty("start.args").orEmpty().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        startServers(app)

        val intent = Intent(Intent.ACTION_MAIN).setClass(app, MainActivity::class.java)
            .addCategory(Intent.CATEGORY_LAUNCHER)
        val steps = ArrayList<String>()
        for (word in words) {
            when {
                word.startsWith("data:") -> intent.data = Uri.parse(word.removePrefix("data:"))
                word.startsWith("extra:") -> word.removePrefix("extra:").split("=", limit = 2)
                    .let { (key, value) -> intent.putExtra(key, decode(value)) }
                word.startsWith("target:") -> intent.putExtra("target", LinkTarget.valueOf(word.removePrefix("target:")))
                else -> steps += word
            }
        }

        val out = File(System.getProperty("start.out", "target/start"))
        out.deleteRecursively()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        val activity = controller.get()
        val device = Device(activity)
        // The launch screen is captured as the launch leaves it, before the next screen replaces it.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                if (destination.id != R.id.navigation_launcher) {
                    controller.removeOnDestinationChangedListener(this)
                    device.capture(out, "00-launch")
                    println("00-launch\n" + device.visibleViews())
                }
            }
        })
        controller.start().postCreate(null).resume().visible()
        device.settle()
        device.capture(out, "01-launched")
        println("01-launched\n" + device.visibleViews())

        steps.forEachIndexed { index, step ->
            val (action, argument) = step.split(":", limit = 2).let { it[0] to it.getOrNull(1) }
            when (action) {
                "tap" -> device.tap(argument!!)
                "type" -> argument!!.split("=", limit = 2).let { (id, text) -> device.type(id, decode(text)) }
                "grant" -> device.answerPermissions(grant = true)
                "deny" -> device.answerPermissions(grant = false)
                "wait" -> Thread.sleep(argument!!.toLong())
                "link" -> device.followLink(decode(argument!!))
                "work" -> library.runWorker(argument!!)
                "broadcast" -> library.broadcast(argument!!)
                else -> error("unknown step $step")
            }
            device.settle()
            val name = "%02d-%s".format(index + 2, step.replace(Regex("[^A-Za-z0-9_]+"), "_"))
            device.capture(out, name)
            println("$name\n" + device.visibleViews())
        }
    }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")
}
