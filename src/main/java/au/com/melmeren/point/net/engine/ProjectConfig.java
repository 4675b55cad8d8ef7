package au.com.melmeren.point.net.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import au.com.melmeren.model.geo.Point;
import au.com.melmeren.point.ConfigStore;
import au.com.melmeren.point.api.GlobalConfigResponse;
import au.com.melmeren.point.net.engine.lufilter.LocationFix;
import jp.dreambrain.adiorama.R;

/**
 * The project's settings: the global config server and the project id (stored ones first, which
 * tests and the start command set, else the string resources `point_server_url` and
 * `point_project_id`), the endpoint URLs of the last global config, and the last location fix.
 */
public final class ProjectConfig {
    private static final String PREFERENCES = "project_config";
    private static final String KEY_SERVER_URL = "serverUrl";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_FIX = "locationFix";
    private static final int MAX_NUMBER_OF_FENCES_TO_RETURN = 100;

    private final Context context;
    private final SharedPreferences preferences;

    private ProjectConfig(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static ProjectConfig getInstance(Context context) {
        return new ProjectConfig(context.getApplicationContext());
    }

    public static ProjectConfig get(Context context) {
        return getInstance(context);
    }

    public String getServerUrl() {
        return preferences.getString(KEY_SERVER_URL, context.getString(R.string.point_server_url));
    }

    public void setServerUrl(String serverUrl) {
        preferences.edit().putString(KEY_SERVER_URL, serverUrl).apply();
    }

    /** The project id, or null when none is set. */
    public String getProjectId() {
        String projectId = preferences.getString(KEY_PROJECT_ID, context.getString(R.string.point_project_id));
        return projectId == null || projectId.isEmpty() ? null : projectId;
    }

    public void setProjectId(String projectId) {
        preferences.edit().putString(KEY_PROJECT_ID, projectId).apply();
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getMaxNumberOfFencesToReturn() {
        return MAX_NUMBER_OF_FENCES_TO_RETURN;
    }

    /** The last fix, or a fix at 0,0 from provider "none" before the first one. */
    public LocationFix getLocationFix() {
        String[] parts = preferences.getString(KEY_FIX, "none;0;0;-1;-1;0").split(";");
        return new LocationFix(parts[0], new Point(Double.parseDouble(parts[1]), Double.parseDouble(parts[2])),
                Float.parseFloat(parts[3]), Float.parseFloat(parts[4]), Long.parseLong(parts[5]));
    }

    public void setLocationFix(LocationFix fix) {
        preferences.edit().putString(KEY_FIX, fix.getProvider().replace(";", "") + ";" + fix.getPoint().getLatitude() + ";"
                + fix.getPoint().getLongitude() + ";" + fix.getSpeed() + ";" + fix.getBearing() + ";" + fix.getTime()).apply();
    }

    /** The point API URL (rules and data logs) of the last global config. */
    public String getEndpointUrl() {
        GlobalConfigResponse config = new ConfigStore(context).load();
        return config == null ? null : config.getPointApiUrl();
    }

    public String getNotificationsUrl() {
        GlobalConfigResponse config = new ConfigStore(context).load();
        return config == null ? null : config.getNotificationUrl();
    }

    public String getRemoteConfigUrl() {
        GlobalConfigResponse config = new ConfigStore(context).load();
        return config == null ? null : config.getSdkConfigUrl();
    }
}
