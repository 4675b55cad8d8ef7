/*
 * Common base for the barcode API requests. The constructor copies the domain and access token
 * from the BarcodeClient. parseNetworkError and parseResponse turn server error bodies into an
 * RPCSDKException that carries this request and the network response. Subclasses set the method,
 * the path, the body and parseResponse(String).
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.coremodule.AuthenticatedRequest;
import jp.co.valvilio.api.coremodule.CoreRequest;

/* package */ abstract class BarcodeBaseRequest<T> extends CoreRequest<T> implements
        AuthenticatedRequest {
    BarcodeBaseRequest(final BarcodeClient client,
                       final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(listener, errorListener);
        // Read once at construction, so the Authorization header keeps whatever token the client
        // held at that moment.
        setDomain(client.getDomain());
        setToken(client.getAccessToken());
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Without a response body there is nothing to inspect, so the original error is returned.
        if (volleyError.networkResponse != null 
                && volleyError.networkResponse.data != null) {

            try {
                JsonObject content =
                        JsonParser.parseString(new String(volleyError.networkResponse.data,
                                        getResponseCharset(volleyError.networkResponse)))
                                .getAsJsonObject();
                // Besides the error/error_description pair, this also throws for a "data" array
                // whose first entry has a result_code other than "0".
                RequestUtils.checkJsonError(content);
            } catch (RPCSDKException e) {
                return new RPCSDKException(e.getErrorCode(), e.getMessage(), this,
                        volleyError.networkResponse, e);
            } catch (Exception e) {
                // Parse failures are only logged, and the caller then gets the unchanged
                // VolleyError.
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e);
            }

        }
        return volleyError;
    }

    @Override
    protected T parseResponse(final NetworkResponse response) throws Exception {
        try {
            return super.parseResponse(response);
        } catch (RPCSDKException e) {
            // Adds this request and the response to the code and message from the check; other
            // exceptions propagate as thrown.
            throw new RPCSDKException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }

    /**
     * Set the access token.
     *
     * @param token the access token
     */
    @Override
    public void setToken(Object token) {
        // The header value is "OAuth2 " followed by the token's string form.
        setHeader("Authorization", "OAuth2 " + token);
    }
}
