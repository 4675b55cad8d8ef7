/*
 * Sends each points-partner request through its client, over a real Volley queue, to a stub
 * server, then checks either the parsed result or the error the client raises. setUp starts the
 * stub, stores its domain in the api_settings preferences and starts the queue; tearDown stops
 * both. Every test sends its call through answer, which passes a success listener and an error
 * listener that fill the same slot. It then pumps the main looper until one of them fires and
 * returns the answer untyped for the test to cast. Refusals are checked by error code and HTTP
 * status, and one barcode error also by its analytics log line.
 */
package jp.co.valvilio

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import jp.co.valvilio.api.raeserver.idinformation.IdInformationClient
import jp.co.valvilio.api.raeserver.idinformation.IdInformationException
import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult
import jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient
import jp.co.valvilio.pointpartner.barcode.api.io.RPCSDKException
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pointpartner.PointPartnerStub

/** The four points-partner requests, each sent by its client to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PointPartnerRequestsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var stub: PointPartnerStub
    private lateinit var queue: RequestQueue

    @Before
    fun setUp() {
        stub = PointPartnerStub.start()
        // commit writes synchronously, so the domain is stored before any client is built in a
        // test.
        context.getSharedPreferences("api_settings", Context.MODE_PRIVATE).edit().putString("point_partner_domain", stub.domain).commit()
        // The queue uses a disk cache under the cache directory and a HurlStack network; start
        // launches the queue's worker threads, on which the HTTP calls run.
        queue = RequestQueue(DiskBasedCache(File(context.cacheDir, "volley")), BasicNetwork(HurlStack())).apply { start() }
    }

    @After
    fun tearDown() {
        stub.stop()
        queue.stop()
    }

    /** Sends through [send] and runs the main looper until one of the listeners is called. */
    private fun <T> answer(send: (Response.Listener<T>, Response.ErrorListener) -> Unit): Any {
        var result: Any? = null
        // Both listeners write the same variable. Volley's default delivery posts the answer to
        // the main looper, and Robolectric runs that looper only when it is idled below.
        send({ result = it }, { result = it })
        // 500 rounds of 10 ms sleep give about 5 s before the test fails with no answer. An answer
        // of the wrong kind fails later, at the caller's cast.
        repeat(500) {
            if (result != null) return result!!
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        error("no answer")
    }

    /**
     * Only the token and the app id vary between tests; the other constructor arguments are the
     * same in every test.
     */
    private fun barcodeClient(token: String?, appId: String = "kfc-app") =
        BarcodeClient(context, queue, token, appId, "app-key", true)

    @Test
    fun encryptedEasyIdIsTheMembersAndATokenlessRequestIsRefused() {
        // These are bound method references: answer hands each client's getEncryptedEasyId its two
        // listeners.
        val mine = answer(IdInformationClient(context, queue, "member-1")::getEncryptedEasyId) as GetEncryptedEasyIdResult
        val other = answer(IdInformationClient(context, queue, "member-2")::getEncryptedEasyId) as GetEncryptedEasyIdResult
        assertEquals(32, mine.easyId!!.length)
        assertNotEquals(mine.easyId, other.easyId)

        // With no token the server refuses the request. The exception carries the error code from
        // the response, the 401 response itself and the request that failed.
        val refused = answer(IdInformationClient(context, queue, null)::getEncryptedEasyId) as IdInformationException
        assertEquals("invalid_token", refused.errorCode)
        assertEquals(401, refused.networkResponse.statusCode)
        assertTrue(refused.request != null)
    }

    @Test
    fun oneTimeBarcodeIsIssuedAndAResultCodeErrorIsRaisedAndTracked() {
        val info = answer(barcodeClient("member-1")::getOneTimeBarcode) as OTBNumberInfo
        // single fails unless exactly one entry came back.
        val barcode = info.data!!.single()!!
        assertEquals("0", barcode.resultCode)
        // The number must be 13 digits, the first being 9.
        assertTrue(barcode.otbNumber!!.matches(Regex("9\\d{12}")))

        // An empty app id makes the stub answer HTTP 200 with result code 1, and the client still
        // turns that into an RPCSDKException.
        val error = answer(barcodeClient("member-1", appId = "")::getOneTimeBarcode) as RPCSDKException
        assertEquals("1", error.errorCode)
        assertEquals("PointAPI invalid result code: 1", error.message)
        assertEquals(200, error.networkResponse.statusCode)
        // The analytics event is read back from the log under the AnalyticsManager tag, and the
        // whole list becomes the failure message. Here cp.error_code holds the HTTP status 200,
        // not the result code.
        val tracked = ShadowLog.getLogsForTag("AnalyticsManager").map { it.msg }
        assertTrue(tracked.toString(), tracked.any {
            it.startsWith("rat._rpc_error_network") && "cp.error_code=200" in it &&
                "cp.url_path=/engine/api/PointPartner/OneTimeBarcode/20170515" in it
        })
    }

    @Test
    fun mailMagazinePermissionSubscribesTheFixedMagazine() {
        val response = answer(barcodeClient("member-1")::permitMailMagazine) as MailMagazineResponse
        val result = response.data!!.single()!!
        assertEquals(listOf("0", "266", "10197"), listOf(result.resultCode, result.magazineId, result.subscriptionId))
        // The stub records each subscription as the token, then the magazine id and the
        // subscription id.
        assertEquals(setOf("member-1 266/10197"), stub.subscriptions)
    }

    @Test
    fun compatibilityIsTheLowerOrientationsVerdictAndARefusalIsAnRpcError() {
        // Robolectric's default screen is 320x470 dp: portrait fits (2), landscape is cramped (1).
        val response = answer(barcodeClient("member-1")::checkCompatibility) as CompatibilityResponse
        assertEquals(1, response.compatibilityStatus)
        assertEquals("画面が小さいため一部が表示されない場合があります", response.compatibilityMessage)

        // A missing token is refused with the same code and status as the id request, but this
        // client raises an RPCSDKException.
        val refused = answer(barcodeClient(null)::checkCompatibility) as RPCSDKException
        assertEquals("invalid_token", refused.errorCode)
        assertEquals(401, refused.networkResponse.statusCode)
    }
}
