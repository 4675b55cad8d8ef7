/*
 * Shared response checks for the barcode requests, plus a Gson deserializer for numeric flags.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class RequestUtils {

    protected RequestUtils() {
        // Static methods only
    }

    static void checkJsonError(JsonObject json) throws VolleyError {
        // Checked first, so an error object wins even when a data array is present too.
        if (json.has("error") && json.has("error_description")) {
            throw new RPCSDKException(json.get("error").getAsString(),
                    json.get("error_description").getAsString());
        } else if (json.has("data") && json.get("data").isJsonArray() && json.getAsJsonArray("data").size() != 0){
            JsonElement element = json.getAsJsonArray("data").get(0);
            if (element.isJsonObject() && element.getAsJsonObject().has("result_code")) {
                String result_code = element.getAsJsonObject().get("result_code").getAsString();
                // Compared as a string, so "0" passes, while for example "1" throws
                // RPCSDKException("1", "PointAPI invalid result code: 1").
                if (!"0".equals(result_code)) {
                    throw new RPCSDKException(result_code, "PointAPI invalid result code: " + result_code);
                }
            }
        }

    }

    /**
     * Reads 1 as true and any other integer as false.
     */
    public static class BooleanDeserializer implements JsonDeserializer<Boolean> {

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
           // A value that cannot be read as an int, such as a JSON true, makes getAsInt throw.
           return json.getAsInt() == 1;
        }
    }

}
