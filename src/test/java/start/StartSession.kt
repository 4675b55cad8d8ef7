package start

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import com.braze.enums.CardKey
import com.braze.enums.CardType
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.models.cards.TextAnnouncementCard
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import contentcards.ContentCardsSubscriber
import java.io.File
import java.net.URLDecoder
import jp.co.cymero.KfcFirebaseMessagingService
import jp.co.cymero.ui.MainActivity
import jp.co.cymero.ui.information.InformationMainFragment
import jp.dreambrain.adiorama.R
import link.LinkTarget
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's run (see [Start]): launches MainActivity as a device would, with the
 * intent's data and extras, then plays each step and writes target/start/NN-step.png and .txt
 * for the launch screen (00-launch), once the launch has settled (01-launched) and after every
 * step.
 *
 * Steps: `tap:ID` (`tap:ID#N`: the Nth view with that id), `press:TEXT` (the shown view with that
 * text, URL-encoded), `type:ID=TEXT` (TEXT URL-encoded, `+` or `%20` for a space), `back`,
 * `grant` / `deny` (answer the system's permission prompt),
 * `wait:MS`, `link:TEXT` (tap the link with that text on the page the visible web view shows), the
 * location library's `work:CLASS[,KEY=VALUE...]` and `broadcast:ACTION[,KEY=VALUE...]`
 * ([LocationLibrary]), and the outside services' part: `push:KEY=VALUE[,...]`, `notification`,
 * `token` (FCM), `card:TITLE;DESCRIPTION[;URL]` (Braze), `line:ID_TOKEN` / `line:cancel` (LINE's
 * login) and `mail:ID` (the code of the last e-mail that the backend sent, typed into ID). Launch
 * options: `data:URI`, `extra:KEY=VALUE` (a string extra), `target:INSIDE|OUTSIDE` (the link
 * target extra that a tapped notification's intent carries).
 *
 * After each step the intents that the app started, the notifications that it posted and the
 * requests that reached the stand-in servers are printed. An activity of the app that is started
 * is launched as the system would and becomes the screen; when it finishes, the one below shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSession {
    private val servers = ArrayList<() -> Unit>()
    private lateinit var library: LocationLibrary
    private lateinit var backend: BackendStub

    /** The app's activities, the top one (the screen) last; only the top one is resumed. */
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var lineLogin: Intent? = null
    private val cards = ArrayList<Card>()
    private val posted = HashSet<Notification>()
    private var lastNotification: Notification? = null
    private val messaging by lazy { Robolectric.buildService(KfcFirebaseMessagingService::class.java).create().get() }

    /**
     * Starts the stand-in servers and points the app's settings at them, before the launch. A
     * stand-in for another outside server is started here too.
     */
    private fun startServers(app: Application) {
        backend = BackendStub.start()
        servers += { backend.stop() }
        backend.onRequest = { println("request: $it") }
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
        stack += controller
        device.settle()
        follow(app, device)
        device.capture(out, "01-launched")
        println("01-launched\n" + device.visibleViews())

        steps.forEachIndexed { index, step ->
            println("> $step")
            val (action, argument) = step.split(":", limit = 2).let { it[0] to it.getOrNull(1) }
            when (action) {
                "tap" -> device.tap(argument!!)
                "press" -> device.press(decode(argument!!))
                "back" -> device.back()
                "type" -> argument!!.split("=", limit = 2).let { (id, text) -> device.type(id, decode(text)) }
                "grant" -> device.answerPermissions(grant = true)
                "deny" -> device.answerPermissions(grant = false)
                "wait" -> Thread.sleep(argument!!.toLong())
                "link" -> device.followLink(decode(argument!!))
                "work" -> library.runWorker(argument!!)
                "broadcast" -> library.broadcast(argument!!)
                "push" -> messaging.onMessageReceived(RemoteMessage(Bundle().apply {
                    putString("google.message_id", "start-$index")
                    argument!!.split(",").map { it.split("=", limit = 2) }.forEach { (key, value) ->
                        putString(if (key == "title" || key == "body") "gcm.notification.$key" else key, decode(value))
                    }
                }))
                "notification" -> checkNotNull(lastNotification) { "no notification posted" }.contentIntent.send()
                "token" -> messaging.onNewToken(FirebaseMessaging.getInstance().token.result)
                "card" -> card(device.screen, decode(argument!!).split(";"))
                "line" -> shadowOf(device.screen).receiveResult(
                    checkNotNull(lineLogin) { "no LINE login started" },
                    if (argument == "cancel") Activity.RESULT_CANCELED else Activity.RESULT_OK,
                    Intent().apply { if (argument != "cancel") putExtra("id_token", argument) },
                )
                "mail" -> device.type(argument!!, synchronized(backend) { backend.profile.sentCodes.values.last() })
                else -> error("unknown step $step")
            }
            device.settle()
            follow(app, device)
            val name = "%02d-%s".format(index + 2, step.replace(Regex("[^A-Za-z0-9_]+"), "_"))
            device.capture(out, name)
            println("$name\n" + device.visibleViews())
        }
    }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    /**
     * Prints the intents that the app started and the notifications that it posted since the last
     * step. The app's own activities among the intents are launched as the system launches them
     * (an earlier instance cleared by FLAG_ACTIVITY_CLEAR_TOP / CLEAR_TASK), the finished ones go,
     * and the top one becomes [device]'s screen.
     */
    private fun follow(app: Application, device: Device) {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        manager.allNotifications.filter { posted.add(it) }.forEach {
            lastNotification = it
            println("notification: channel ${it.channelId}, title \"${it.extras.getString(Notification.EXTRA_TITLE)}\", " +
                "text \"${it.extras.getString(Notification.EXTRA_TEXT)}\", intent ${describe(shadowOf(it.contentIntent).savedIntent)}")
        }
        while (true) {
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            for (intent in started) {
                println("started: ${describe(intent)}")
                if (intent.action == "com.linecorp.linesdk.auth.LOGIN") lineLogin = intent
                val name = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: continue
                val clearFrom = when {
                    intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> 0
                    intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 ->
                        stack.indexOfLast { it.get().javaClass.name == name }.takeIf { it >= 0 } ?: stack.size
                    else -> stack.size
                }
                stack.drop(clearFrom).forEach { it.get().finish() }
                stack.lastOrNull()?.let(::leave)
                @Suppress("UNCHECKED_CAST")
                stack += Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
            }
            stack.filter { it.get().isFinishing }.forEach { leave(it); it.destroy(); stack.remove(it) }
            val top = stack.lastOrNull() ?: error("the app's activities have all finished")
            if ((top.get() as ComponentActivity).lifecycle.currentState == Lifecycle.State.CREATED) top.restart().resume()
            if (device.screen !== top.get()) println("screen: ${top.get().javaClass.simpleName}")
            device.screen = top.get()
            if (started.isEmpty()) return
            device.settle()
        }
    }

    /** Pauses and stops [controller]'s activity where it is resumed or started. */
    private fun leave(controller: ActivityController<out Activity>) {
        val state = (controller.get() as ComponentActivity).lifecycle.currentState
        if (state == Lifecycle.State.RESUMED) controller.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
    }

    private fun describe(intent: Intent) = listOfNotNull(
        intent.action?.let { "action $it" },
        intent.dataString?.let { "data $it" },
        intent.component?.let { "component ${it.className}" },
        intent.extras?.keySet()?.let { "extras ${it.sorted()}" },
    ).joinToString(", ")

    /** Braze updates the content cards with one more text card, through the app's subscriber. */
    private fun card(activity: Activity, fields: List<String>) {
        cards += textCard("card-${cards.size + 1}", fields[0], fields.getOrNull(1), fields.getOrNull(2))
        val main = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<InformationMainFragment>().single()
        ContentCardsSubscriber(main.informationViewModel.brazeManager)
            .trigger(ContentCardsUpdatedEvent(cards.toList(), null, System.currentTimeMillis() / 1000, false))
    }
}

/** A Braze text card as Braze's servers send it; one with a [url] opens it in a web view. */
fun textCard(id: String, title: String, description: String?, url: String? = null): Card {
    val keys = CardKey.Provider(true)
    return TextAnnouncementCard(
        JSONObject()
            .put(keys.getKey(CardKey.ID), id)
            .put(keys.getKey(CardKey.TYPE), keys.getServerKeyFromCardType(CardType.TEXT_ANNOUNCEMENT))
            .put(keys.getKey(CardKey.CREATED), System.currentTimeMillis() / 1000)
            .put(keys.getKey(CardKey.EXPIRES_AT), -1L)
            .put(keys.getKey(CardKey.TEXT_ANNOUNCEMENT_TITLE), title)
            .put(keys.getKey(CardKey.TEXT_ANNOUNCEMENT_DESCRIPTION), description)
            .apply { url?.let { put(keys.getKey(CardKey.TEXT_ANNOUNCEMENT_URL), it).put(keys.getKey(CardKey.OPEN_URI_IN_WEBVIEW), true) } },
        keys,
    )
}
