// Stand-in for the points-partner SDK's analytics module, whose collector can't be had: an event
// is written to the log (tag "AnalyticsManager") instead of being sent.
package jp.co.valvilio.sdtd.analytics;

import android.util.Log;

import java.util.Map;

public final class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    private AnalyticsManager() {
    }

    public static class Event {

        private final String mName;
        private final Map<String, Object> mProperties;

        public Event(final String name, final Map<String, Object> properties) {
            mName = name;
            mProperties = properties;
        }

        public void track() {
            Log.i(TAG, mName + " " + mProperties);
        }
    }
}
