/*
 * Runs as a Robolectric test, or through main, and prints what each library piece does. First it
 * starts PointPartnerStub, writes the stub's domain into the api_settings preferences and sends
 * each client request through a Volley queue with send(), printing the answer. Next it shows the
 * pending-payment dialog, prints its state and draws it. Last it inflates the widgets layout edge
 * to edge, starts the gauge and draws the window. The PNGs are written to target/example, at the
 * 360×640 dp xhdpi size set by @Config; native graphics mode gives real pixels.
 */
package example

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.norsator.ui.PendingPaymentCallback
import com.norsator.ui.PendingPaymentDialogFragment
import java.io.File
import java.time.Duration
import jp.co.cymero.ui.widgets.SimpleMileGauge
import jp.co.valvilio.api.raeserver.idinformation.IdInformationClient
import jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse
import jp.dreambrain.adiorama.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pointpartner.PointPartnerStub

/**
 * The README's example (`mvn -q test-compile exec:exec@example`): the points-partner requests sent
 * by their clients to the stand-in server, the pending-payment dialog, and the widgets that no
 * screen uses yet, drawn to target/example/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LibraryExample {
    /**
     * Created when the class is constructed, so the directory exists before draw() writes into it.
     */
    private val out = File("target/example").apply { mkdirs() }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stub = PointPartnerStub.start()
        activity.getSharedPreferences("api_settings", Context.MODE_PRIVATE).edit().putString("point_partner_domain", stub.domain).commit()
        // A Volley queue with a disk cache under the activity's cache dir and an HttpURLConnection
        // stack; start() launches its worker threads, and the queue is stopped once the last
        // request has been answered.
        val queue = RequestQueue(DiskBasedCache(File(activity.cacheDir, "volley")), BasicNetwork(HurlStack())).apply { start() }
        val ids = IdInformationClient(activity, queue, "example-member")
        val barcodes = BarcodeClient(activity, queue, "example-member", "example-app", "example-key", true)
        send("encrypted easy id", ids::getEncryptedEasyId)
        send("one-time barcode", barcodes::getOneTimeBarcode)
        send("mail-magazine permission", barcodes::permitMailMagazine)
        // Only this request's answer is used beyond printing; the let runs only when send returns
        // a non-null value.
        send<CompatibilityResponse>("device compatibility", barcodes::checkCompatibility)?.let {
            println("  status ${it.compatibilityStatus}: ${it.compatibilityMessage}")
        }
        // Builds the same client with a null token to print what the request answers without one.
        send("encrypted easy id without a token", IdInformationClient(activity, queue, null)::getEncryptedEasyId)
        queue.stop()
        stub.stop()

        val dialog = PendingPaymentDialogFragment.create()
        dialog.setCallback(object : PendingPaymentCallback {
            override fun onLoadingButtonClick() = println("pending payment: the button called onLoadingButtonClick()")
        })
        dialog.show(activity.supportFragmentManager, "pending_payment")
        activity.supportFragmentManager.executePendingTransactions()
        val spinner = dialog.requireView().findViewById<View>(R.id.progressBar)
        println("pending payment: progress shown ${spinner.visibility == View.VISIBLE}, cancelable ${dialog.isCancelable}")
        // The back press is sent before drawing, so the picture shows the dialog as it stands
        // after back.
        dialog.requireDialog().onBackPressed()
        println("pending payment: still showing after back ${dialog.requireDialog().isShowing}")
        draw(dialog.requireDialog().window!!.decorView, "pending_payment.png")
        dialog.requireView().findViewById<Button>(R.id.loading_button).performClick()
        dialog.dismiss()

        // Edge to edge, as a screen with a store front is: the window insets reach StoreFrontView.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.setContentView(R.layout.example_widgets)
        // The gauge grows from empty; its GaugeTransitionListener stops it at the goal.
        activity.findViewById<SimpleMileGauge>(R.id.example_gauge).apply {
            // Sets the goal fraction, 0.6, on the gauge before the transition starts.
            setTag(R.id.gauge_goal, .6f)
            transitionToEnd()
        }
        draw(activity.window.decorView, "widgets.png")
    }

    /**
     * Both listeners store whatever arrives, a response or a VolleyError, into answer. The loop
     * then polls up to 500 times at 10 ms, about 5 s in all, idling the main looper where Volley
     * delivers results. The answer is printed and returned through an unchecked cast to T.
     */
    private fun <T> send(name: String, request: (Response.Listener<T>, Response.ErrorListener) -> Any): T? {
        var answer: Any? = null
        request({ answer = it }, { answer = it })
        repeat(500) { if (answer == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        println("$name: $answer")
        @Suppress("UNCHECKED_CAST")
        return answer as? T
    }

    /** Plays frames for three seconds (MotionLayout animates by the wall clock), then writes the last. */
    private fun draw(view: View, name: String) {
        // Each round sleeps 100 ms of real time, advances the looper by the same amount and
        // redraws into a new bitmap the view's size. Only the frame from the 30th round, about 3 s
        // in, is saved. The view must already be laid out, because createBitmap rejects a zero
        // width or height.
        lateinit var bitmap: Bitmap
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
        }
        File(out, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("drew ${File(out, name)}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Runs this class through JUnitCore outside a test runner, prints each failure trace,
            // and exits with 0 on success or 1 on failure, so the calling build step can see the
            // result.
            val result = JUnitCore.runClasses(LibraryExample::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
