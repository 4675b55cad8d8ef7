package jp.co.valvilio.pointpartner.barcode.api.io;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device clock as sent to the server.
 */
final class ClockUtils {

    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private ClockUtils() {
        // Static methods only
    }

    static String getClientClock() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }
}
