/*
 * Requests the encrypted id over GET and turns the JSON reply into a GetEncryptedEasyIdResult. The
 * base class supplies the domain and the Authorization header, and parseResponse checks for a
 * server error object before Gson binds the fields.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult;

class GetEncryptedEasyIdRequest extends IdInformationBaseRequest<GetEncryptedEasyIdResult> {

    public GetEncryptedEasyIdRequest(final IdInformationClient client,
                                     final Response.Listener<GetEncryptedEasyIdResult> listener,
                                     final Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        setMethod(Method.GET);
        setUrlPath("engine/api/IdInformation/GetEncryptedEasyId/20140617");
    }

    @Override
    protected GetEncryptedEasyIdResult parseResponse(final String response)
            throws JsonSyntaxException, VolleyError {
        // A body that is not a JSON object fails here with a Gson exception, before any error
        // check runs.
        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
        // Throws IdInformationException when the object holds both "error" and
        // "error_description", so an error reply is never bound as a result.
        RequestUtils.checkJsonError(json);
        return new Gson().fromJson(json, GetEncryptedEasyIdResult.class);
    }
}
