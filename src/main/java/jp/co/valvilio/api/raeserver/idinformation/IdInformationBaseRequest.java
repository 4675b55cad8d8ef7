/*
 * Shared base for requests to this API. The constructor copies the domain and access token from
 * the client. Both the success path and the failure path turn a JSON error body into an
 * IdInformationException that also holds this request and the raw response. Subclasses only set
 * the method, the path and parseResponse(String).
 */
package jp.co.valvilio.api.raeserver.idinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.util.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.coremodule.AuthenticatedRequest;
import jp.co.valvilio.api.coremodule.CoreRequest;

/* package */ abstract class IdInformationBaseRequest<T> extends CoreRequest<T> implements
        AuthenticatedRequest {
    protected IdInformationBaseRequest(final IdInformationClient client,
            final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(listener, errorListener);
        // Domain and token are read once here, so a token the client refreshes later does not
        // reach a request that is already built.
        setDomain(client.getDomain());
        setToken(client.getAccessToken());
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Only an error with a body can carry an error object; when no response arrived, the
        // original error is passed on unchanged.
        if (volleyError.networkResponse != null 
                && volleyError.networkResponse.data != null) {

            try {
                JsonObject content =
                        JsonParser.parseString(new String(volleyError.networkResponse.data,
                                        getResponseCharset(volleyError.networkResponse)))
                                .getAsJsonObject();
                // For a body like {"error":"invalid_token","error_description":"expired"} this
                // throws, and the catch below returns an exception with code "invalid_token".
                RequestUtils.checkJsonError(content);
            } catch (IdInformationException e) {
                return new IdInformationException(e.getErrorCode(), e.getMessage(), this,
                        volleyError.networkResponse, e);
            } catch (Exception e) {
                // A body that is not JSON, or not a JSON object, is only logged, and the original
                // VolleyError is returned.
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e);
            }

        }
        return volleyError;
    }

    @Override
    protected T parseResponse(final NetworkResponse response) throws Exception {
        try {
            return super.parseResponse(response);
        } catch (IdInformationException e) {
            // Rewraps the exception so the listener sees the request and response along with the
            // code and message; other exceptions pass through as thrown.
            throw new IdInformationException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }

    /**
     * Set the access token.
     *
     * @param token the access token
     */
    @Override
    public void setToken(Object token) {
        // Produces a header of the form "OAuth2 <token>"; a null token becomes the text "OAuth2
        // null".
        setHeader("Authorization", "OAuth2 " + token);
    }
}
