package jp.co.valvilio.api.raeserver.idinformation;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult;
import jp.dreambrain.adiorama.R;

/**
 * Creates the IdInformation requests and queues them. The domain is the
 * {@code point_partner_domain} setting (a stored one first, as for the backend); the token is the member's access token.
 */
public class IdInformationClient {

    private final RequestQueue mQueue;
    private final String mDomain;
    private final String mAccessToken;

    public IdInformationClient(final Context context, final RequestQueue queue, final String accessToken) {
        mQueue = queue;
        mDomain = context.getSharedPreferences("api_settings", Context.MODE_PRIVATE)
                .getString("point_partner_domain", context.getString(R.string.point_partner_domain));
        mAccessToken = accessToken;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public Request<GetEncryptedEasyIdResult> getEncryptedEasyId(
            final Response.Listener<GetEncryptedEasyIdResult> listener,
            final Response.ErrorListener errorListener) {
        return mQueue.add(new GetEncryptedEasyIdRequest(this, listener, errorListener));
    }
}
