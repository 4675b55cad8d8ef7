/*
 * Issues the one-time barcode POST. The constructor fills the form body with app and client
 * identifiers and a client clock. parseResponse checks for error objects and result codes before
 * binding an OTBNumberInfo. deliverError hands the error to the listener and then reports it to
 * analytics.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.net.Uri;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.sdtd.analytics.AnalyticsManager;

class BarcodeRequest extends BarcodeBaseRequest<OTBNumberInfo> {

    /**
     * Keys of the form body parameters set in the constructor.
     */
    private static final String APP_ID = "app-id";
    private static final String APP_VERSION = "app-ver";
    private static final String APP_KEY = "app-key";
    private static final String CLIENT_CLOCK = "client-clock";
    private static final String CLIENT_TYPE = "client-type";
    private static final String CLIENT_APP_INSTALLATION_ID = "client-app-installation-id";

    @Override
    public void deliverError(final VolleyError error) {
        // The listener is notified first, so the tracking below runs after the caller has already
        // seen the error.
        super.deliverError(error);
        // Connection failures are not tracked.
        if (!(error instanceof NoConnectionError)) {
            // Stays 0 when no HTTP response arrived; otherwise it is the status code, for example
            // 401.
            int errorCode = 0;
            if (error.networkResponse != null) {
                errorCode = error.networkResponse.statusCode;
            }
            Map<String, Object> properties = new HashMap<>();
            // Only the path of the request URL is recorded, without the host or the query.
            properties.put("cp.url_path", Uri.parse(getUrl()).getPath());
            properties.put("cp.error_code", errorCode);
            new AnalyticsManager.Event("rat." + "_rpc_error_network", properties).track();
        }
    }

    BarcodeRequest(final BarcodeClient client,
                            final Response.Listener<OTBNumberInfo> listener, final Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        setMethod(Method.POST);
        setUrlPath("engine/api/PointPartner/OneTimeBarcode/20170515");

        setBodyParam(APP_ID, client.getAppId());
        setBodyParam(APP_VERSION, client.getAppVersion());
        setBodyParam(APP_KEY, client.getAppKey());
        // The clock value is taken when the request is built, not when it is sent.
        setBodyParam(CLIENT_CLOCK, ClockUtils.getClientClock());
        setBodyParam(CLIENT_TYPE, client.getClientType());
        setBodyParam(CLIENT_APP_INSTALLATION_ID, client.getAppInstallationId());
    }

    @Override
    protected OTBNumberInfo parseResponse(final String response)
            throws JsonSyntaxException, VolleyError {
        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
        // Throws RPCSDKException for an error object, or for a first data entry whose result_code
        // is not "0".
        RequestUtils.checkJsonError(json);
        return new Gson().fromJson(json, OTBNumberInfo.class);
    }
}
