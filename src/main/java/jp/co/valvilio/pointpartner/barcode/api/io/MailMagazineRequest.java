/*
 * Sends the mail magazine permission POST with a single fixed form parameter. The reply is bound
 * to MailMagazineResponse after the shared error and result-code check.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;

import org.json.JSONException;

class MailMagazineRequest extends BarcodeBaseRequest<MailMagazineResponse> {

    private static final String MAIL_MAGAZINE_INFO_LIST = "mail_magazine_info_list";
    /**
     * Sent verbatim as an XML string inside the form parameter; the identifiers in it are fixed,
     * so every request carries the same subscription.
     */
    private static final String MAIL_MAGAZINE_INFO_LIST_VALUE = "<root><subscribe><magazine_id>266</magazine_id><subscription_id>10197</subscription_id></subscribe></root>";

    MailMagazineRequest(final BarcodeClient client, final Response.Listener<MailMagazineResponse> listener,
                                 final Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        setMethod(Method.POST);
        setUrlPath("engine/api/PointPartner/MailMagazinePermission/20140701");
        // The only body parameter; no app or client identifiers are added here, unlike in the
        // barcode request.
        setBodyParam(MAIL_MAGAZINE_INFO_LIST, MAIL_MAGAZINE_INFO_LIST_VALUE);
    }

    @Override
    protected MailMagazineResponse parseResponse(final String response)
            throws JsonSyntaxException, VolleyError,JSONException {
        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
        // A "data" array whose first entry has a result_code other than "0" throws here, so such a
        // reply never reaches the listener as a success.
        RequestUtils.checkJsonError(json);
        return new Gson().fromJson(json, MailMagazineResponse.class);
    }
}
