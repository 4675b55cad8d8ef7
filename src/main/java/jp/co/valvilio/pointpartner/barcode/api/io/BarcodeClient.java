/*
 * Holds the values the PointPartner requests are built from and queues each request, passing
 * itself to it and returning it. The domain is read once in the constructor, so a later change to
 * the stored setting only reaches clients made after it. The app version and installation id are
 * looked up on each call rather than stored in fields.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.UUID;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.dreambrain.adiorama.R;

/**
 * Creates the PointPartner requests and queues them. The domain is the
 * {@code point_partner_domain} setting (a stored one first, as for the backend), the app version is the package's version code and the
 * installation id is made once per installation and kept in preferences.
 */
public class BarcodeClient {

    /**
     * A preferences file of its own, apart from the api_settings file the domain is read from.
     */
    private static final String PREFERENCES = "jp.co.valvilio.pointpartner";
    private static final String KEY_INSTALLATION_ID = "installation_id";
    private static final String CLIENT_TYPE = "android";

    private final Context mContext;
    private final RequestQueue mQueue;
    private final String mDomain;
    private final String mAccessToken;
    private final String mAppId;
    private final String mAppKey;
    private final boolean mStaging;

    public BarcodeClient(final Context context, final RequestQueue queue, final String accessToken,
                         final String appId, final String appKey, final boolean staging) {
        mContext = context;
        mQueue = queue;
        mDomain = context.getSharedPreferences("api_settings", Context.MODE_PRIVATE)
                .getString("point_partner_domain", context.getString(R.string.point_partner_domain));
        mAccessToken = accessToken;
        mAppId = appId;
        mAppKey = appKey;
        mStaging = staging;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public boolean getStaging() {
        return mStaging;
    }

    public String getClientType() {
        return CLIENT_TYPE;
    }

    @SuppressWarnings("deprecation")
    public int getAppVersion() {
        try {
            // Looked up on every call; if the package manager can't find this package, 0 is
            // returned instead of an exception.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The first call makes a random UUID and stores it, and later calls and restarts return that
     * same id; clearing the app's data makes the next call create a new one.
     */
    public String getAppInstallationId() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_INSTALLATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk later but updates the in-memory preferences at once, so the
            // next call already reads this id.
            preferences.edit().putString(KEY_INSTALLATION_ID, id).apply();
        }
        return id;
    }

    public Request<OTBNumberInfo> getOneTimeBarcode(final Response.Listener<OTBNumberInfo> listener,
                                                    final Response.ErrorListener errorListener) {
        // RequestQueue.add returns the request it was given, so the caller can keep it to cancel
        // it.
        return mQueue.add(new BarcodeRequest(this, listener, errorListener));
    }

    public Request<MailMagazineResponse> permitMailMagazine(final Response.Listener<MailMagazineResponse> listener,
                                                            final Response.ErrorListener errorListener) {
        return mQueue.add(new MailMagazineRequest(this, listener, errorListener));
    }

    public Request<CompatibilityResponse> checkCompatibility(final Response.Listener<CompatibilityResponse> listener,
                                                             final Response.ErrorListener errorListener) {
        // Unlike the other two requests, this one is made through a builder that takes the
        // context.
        return mQueue.add(new CompatibilityRequest.Builder(mContext).build(this, listener, errorListener));
    }
}
