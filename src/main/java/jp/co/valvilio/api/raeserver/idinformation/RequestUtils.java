/*
 * Turns a parsed JSON reply into an IdInformationException when it holds both "error" and
 * "error_description"; otherwise the method returns without effect.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

class RequestUtils {

    private static final String LOG_TAG = "RequestUtils";

    private RequestUtils() {
        // Static methods only
    }

    public static void checkJsonError(JsonObject json) throws VolleyError {
        // An object with only one of the two keys is treated as no error.
        if (json.has("error") && json.has("error_description")) {
            throw new IdInformationException(json.get("error").getAsString(),
                    json.get("error_description").getAsString());
        }
    }

}
