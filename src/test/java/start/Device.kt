package start

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.net.URI
import java.net.URL
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Plays the device for an activity under Robolectric: lets the app run until it settles, taps and
 * types on views named by id, answers the system's permission prompt, and writes what the screen
 * shows. Used by the start command and the tests.
 */
class Device(activity: Activity) {
    /** The activity shown, whose windows the steps act on (the start command follows the app's). */
    var screen: Activity = activity
    private val activity get() = screen

    /** Runs the main looper (and waits for background work to post back) until the app is quiet. */
    fun settle() {
        repeat(20) { step() }
        // Work still running shows a spinner (the launch's, a list's): wait for it to go, 10 s at most.
        repeat(400) { if (roots().any(::busy)) step() else return }
    }

    /** Runs the app until [check] passes (background work may still be posting back), 10 s at most. */
    fun <T> await(check: () -> T): T {
        repeat(400) {
            try {
                return check()
            } catch (e: AssertionError) {
                step()
            } catch (e: RuntimeException) {
                step()
            }
        }
        return check()
    }

    private fun step() {
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun busy(view: View): Boolean = view.isShown &&
        ((view is ProgressBar && view.isIndeterminate) || (view is ViewGroup && (0 until view.childCount).any { busy(view.getChildAt(it)) }))

    fun view(id: String): View = views(id).firstOrNull() ?: error("no visible view with id $id")

    /** The shown views with [id] (the app's id, else android's own), the top window's first. */
    fun views(id: String): List<View> {
        val resId = activity.resources.getIdentifier(id, "id", activity.packageName).takeIf { it != 0 }
            ?: activity.resources.getIdentifier(id, "id", "android")
        require(resId != 0) { "no view id $id" }
        return shownViews().filter { it.id == resId }
    }

    /** The shown views of every window, the top window's first. */
    private fun shownViews(): List<View> = roots().asReversed().flatMap(::shown)

    private fun shown(view: View): List<View> = if (!onScreen(view)) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()

    /**
     * Shown, and not laid out wholly left or right of its laid-out window, as a pager's pages
     * beside the shown one are.
     */
    private fun onScreen(view: View): Boolean {
        if (!view.isShown) return false
        val x = IntArray(2).also(view::getLocationInWindow)[0]
        val windowWidth = view.rootView.width
        return view.width == 0 || windowWidth == 0 || (x < windowWidth && x + view.width > 0)
    }

    /**
     * Taps the view `ID`, or with `ID#N` the Nth shown view with that id, counted from 1; as on a
     * screen, a view that takes no clicks leaves the tap to the nearest clickable view around it.
     */
    fun tap(id: String) {
        val (name, n) = id.split("#").let { it[0] to (it.getOrNull(1)?.toInt() ?: 1) }
        click(views(name).getOrNull(n - 1) ?: error("no visible view #$n with id $name"), id)
    }

    /** Taps the shown view whose text is [text] (the top window's first), as [tap] does. */
    fun press(text: String) {
        click(shownViews().firstOrNull { (it as? TextView)?.text?.toString() == text }
            ?: error("no visible view with text $text"), text)
    }

    private fun click(view: View, name: String) {
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        check(target.performClick()) { "$name did not take the tap" }
    }

    /** The system back press, on the window shown on top (a dialog's, else the activity's). */
    fun back() {
        val root = roots().last()
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    fun type(id: String, text: String) {
        (view(id) as EditText).setText(text)
    }

    /**
     * Taps the link with [text] on the page that the visible web view shows (a page of a server,
     * or of the app's assets): the web view's client is offered the link's URL as a page's
     * navigation offers it, and the web view loads it when the client leaves it to the web view.
     */
    fun followLink(text: String) {
        val webView = shownViews().filterIsInstance<WebView>().firstOrNull()
            ?: error("no visible web view")
        val page = checkNotNull(shadowOf(webView).lastLoadedUrl) { "the web view shows no page" }
        val html = if (page.startsWith(ASSETS)) {
            activity.assets.open(page.removePrefix(ASSETS).substringBefore('?')).use { it.reader().readText() }
        } else {
            URL(page).readText()
        }
        val href = Regex("<a href=\"([^\"]*)\">${Regex.escape(text)}</a>").find(html)?.groupValues?.get(1)
            ?: error("no link \"$text\" on $page")
        val url = href.replace("&amp;", "&").let { if (URI(it).isAbsolute) it else URI(page).resolve(it).toString() }
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        if (shadowOf(webView).webViewClient?.shouldOverrideUrlLoading(webView, request) != true) {
            webView.loadUrl(url)
        }
    }

    /** Answers the last permission request as the system prompt would, granting or denying all. */
    fun answerPermissions(grant: Boolean) {
        val request = checkNotNull(shadowOf(activity).lastRequestedPermission) { "no permission request" }
        val permissions = request.requestedPermissions
        if (grant) shadowOf(activity.application).grantPermissions(*permissions)
        val results = IntArray(permissions.size) { if (grant) 0 else -1 }
        // The framework clears this flag when it delivers a result; while it is set, a new request
        // is answered at once as cancelled.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, permissions, results)
    }

    /** The window's views that are shown, one a line: class, id and text, indented by depth. */
    fun visibleViews(): String = buildString {
        roots().forEach { root -> describe(root, 0, this) }
    }

    /** Writes [name].png (the windows, dialogs drawn over the activity) and [name].txt. */
    fun capture(dir: File, name: String) {
        dir.mkdirs()
        val decor = activity.window.decorView
        if (decor.width == 0) {
            // Not laid out by a frame yet: lay it out at the screen's size.
            val metrics = activity.resources.displayMetrics
            decor.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY),
            )
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots().forEach { root ->
            if (root !== decor) canvas.drawColor(0x80000000.toInt())
            canvas.save()
            canvas.translate(((bitmap.width - root.width) / 2f).coerceAtLeast(0f).takeIf { root !== decor } ?: 0f,
                ((bitmap.height - root.height) / 2f).coerceAtLeast(0f).takeIf { root !== decor } ?: 0f)
            root.draw(canvas)
            canvas.restore()
        }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "$name.txt").writeText(visibleViews())
    }

    private companion object {
        const val ASSETS = "file:///android_asset/"
    }

    /** The shown windows of [activity] (its own, its dialogs' and popups'), bottom first. */
    private fun roots(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .filter { it.isShown && (it === activity.window.decorView || owner(it.context) === activity) }

    private fun owner(context: Context?): Activity? =
        if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context as? Activity

    private fun describe(view: View, depth: Int, out: StringBuilder) {
        if (!onScreen(view)) return
        val id = if (view.id != View.NO_ID) {
            runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        } else {
            null
        }
        val text = when (view) {
            is BottomNavigationView -> view.menu.let { menu ->
                (0 until menu.size()).joinToString(", ") { i ->
                    menu.getItem(i).let { (if (it.isChecked) "*" else "") + it.title }
                }
            }
            is TextView -> view.text?.toString()
            else -> null
        }
        if (id != null || !text.isNullOrEmpty()) {
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            id?.let { out.append(" #").append(it) }
            text?.takeIf { it.isNotEmpty() }?.let { out.append(" \"").append(it.replace("\n", "\\n")).append('"') }
            out.append('\n')
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
        }
    }
}
