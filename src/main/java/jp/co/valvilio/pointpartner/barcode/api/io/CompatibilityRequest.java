/*
 * Builds and sends the device compatibility check. Builder captures the telephony service and the
 * display metrics from a Context. getDeviceCompatibilityPostParameters gathers build, OS, carrier,
 * display and app fields into nested objects and serializes them with Gson, and the resulting JSON
 * string becomes the raw body of the POST. The request constructor is private, so requests can
 * only be made through Builder. The reply is bound to CompatibilityResponse directly, without the
 * error-body check the other barcode requests run.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;

import org.json.JSONException;

@SuppressWarnings("unused")
class CompatibilityRequest extends BarcodeBaseRequest<CompatibilityResponse> {

    /**
     * Returned as the content type, matching the JSON string the Builder produces.
     */
    private static final String BODY_CONTENT_TYPE = "application/json;charset=utf-8";
    /**
     * Holds the serialized JSON body; it is set once in the constructor and read by getBody.
     */
    private String mPostParams;


    /**
     * Private, so only Builder.build creates requests, and always with a body string already
     * built.
     */
    private CompatibilityRequest(final BarcodeClient client, final String postParams,
                                 final Response.Listener<CompatibilityResponse> listener, final Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        // No setBodyParam calls are made here; the whole body comes from getBody.
        setMethod(Method.POST);
        mPostParams = postParams;
        setUrlPath("engine/api/PointPartner/CompatibilityCheck/20150525");
    }

    @Override
    public byte[] getBody() {
        // Encodes with the platform default charset, which on Android is UTF-8 and so matches
        // BODY_CONTENT_TYPE.
        return mPostParams.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return BODY_CONTENT_TYPE;
    }

    @Override
    public CompatibilityResponse parseResponse(final String response)
            throws JsonSyntaxException, JSONException, VolleyError {
        // Gson binds the whole body, and a reply that is not valid JSON throws
        // JsonSyntaxException. No "error" fields are checked here, so a server error object comes
        // back as a CompatibilityResponse with whatever fields happen to match.
        return new Gson().fromJson(response, CompatibilityResponse.class);
    }

    /**
     * Sent as deviceType in the body.
     */
    private static final String DEVICE_TYPE = "android";

    /**
     * Collects device data once from a Context and turns it into requests. build may be called
     * repeatedly, and each call produces a fresh body with a new client clock.
     */
    public static class Builder {

        private Context mContext;
        /**
         * Static, so all Builder instances share the telephony manager set by the most recently
         * constructed one.
         */
        private static TelephonyManager telephonyManager;
        private DisplayMetrics metrics;

        /**
         * Must run before build, because it fills telephonyManager and metrics, which
         * getDeviceCompatibilityPostParameters reads.
         */
        public Builder(Context context) {
            mContext = context;
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The default display of the WindowManager is the one whose metrics are sent.
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            metrics = new DisplayMetrics();
            // Metrics are captured once, so a later rotation or display change does not show up in
            // bodies built by this Builder.
            display.getMetrics(metrics);
        }

        @NonNull
        public CompatibilityRequest build(final BarcodeClient client,
                                          final Response.Listener<CompatibilityResponse> listener, final Response.ErrorListener errorListener) {

            // The body is computed before the request exists, so it reflects the client state at
            // build time.
            return new CompatibilityRequest(client, getDeviceCompatibilityPostParameters(client), listener, errorListener);
        }

        public String getDeviceCompatibilityPostParameters(BarcodeClient client) {

            // Release and sdk on this object are never set, so they are omitted from
            // deviceModelInfo; those values go in deviceOSInfo instead.
            final DeviceModelInfo deviceModelInfo = new DeviceModelInfo();
            // Build fields are fixed for the device, so these values are the same on every call.
            deviceModelInfo.setBrand(Build.BRAND);
            deviceModelInfo.setManufacturer(Build.MANUFACTURER);
            deviceModelInfo.setDevice(Build.DEVICE);
            deviceModelInfo.setDisplay(Build.DISPLAY);
            deviceModelInfo.setModel(Build.MODEL);
            deviceModelInfo.setProduct(Build.PRODUCT);

            final DeviceOSInfo deviceOSInfo = new DeviceOSInfo();
            deviceOSInfo.setRelease(Build.VERSION.RELEASE);
            // An int, so it is written as a JSON number, for example 33.
            deviceOSInfo.setSdk(Build.VERSION.SDK_INT);

            final DeviceCarrierInfo deviceCarrierInfo = new DeviceCarrierInfo();
            // The name and the SIM operator code are both taken from the telephony service
            // captured by the Builder constructor.
            deviceCarrierInfo.setName(telephonyManager.getNetworkOperatorName());
            deviceCarrierInfo.setMccmnc(telephonyManager.getSimOperator());

            final DeviceDisplayInfo deviceDisplayInfo = new DeviceDisplayInfo();
            // Pixel sizes of the default display, as DisplayMetrics reported them when the Builder
            // was constructed.
            deviceDisplayInfo.setWidthpx(metrics.widthPixels);
            deviceDisplayInfo.setHeightpx(metrics.heightPixels);
            deviceDisplayInfo.setDensityDpi(metrics.densityDpi);
            // xdpi and ydpi are floats giving the measured pixels per inch along each axis, unlike
            // the integer densityDpi.
            deviceDisplayInfo.setXdpi(metrics.xdpi);
            deviceDisplayInfo.setYdpi(metrics.ydpi);

            final AppDetails appDetails = new AppDetails();
            // The access token travels inside the JSON body as access_token, in addition to the
            // Authorization header the base class sets.
            appDetails.setAccess_token(client.getAccessToken());
            appDetails.setAppId(client.getAppId());
            appDetails.setAppVer(client.getAppVersion());
            appDetails.setAppKey(client.getAppKey());
            // Written as the JSON boolean isTest.
            appDetails.setIsTest(client.getStaging());
            appDetails.setDeviceType(DEVICE_TYPE);
            // Uses the same clock helper as the barcode request, sampled when this body is built.
            appDetails.setClientClock(ClockUtils.getClientClock());
            appDetails.setClientAppInstallationId(client.getAppInstallationId());
            // A fixed version string sent with every compatibility check.
            appDetails.setBarcodeSdkVersion("2.4.0");
            appDetails.setDeviceModelInfo(deviceModelInfo);
            appDetails.setDeviceOSInfo(deviceOSInfo);
            appDetails.setDeviceCarrierInfo(deviceCarrierInfo);
            appDetails.setDeviceDisplayInfo(deviceDisplayInfo);

            // Serialized with a default Gson, giving output such as
            // {"appId":"...","appVer":1,...,"deviceOSInfo":{"release":"13","sdk":33},...}.
            return new Gson().toJson(appDetails);
        }

        /**
         * Serialization model for the "deviceModelInfo" object, filled from Build constants and
         * only read back through Gson.
         */
        private class DeviceModelInfo {
            @SerializedName("brand")
            private String brand;
            @SerializedName("manufacturer")
            private String manufacturer;
            @SerializedName("device")
            private String device;
            @SerializedName("display")
            private String display;
            @SerializedName("model")
            private String model;
            @SerializedName("product")
            private String product;
            /**
             * Not assigned by getDeviceCompatibilityPostParameters.
             */
            @SerializedName("release")
            private String release;
            @SerializedName("sdk")
            private String sdk;

            private String getBrand() {
                return brand;
            }

            private String getManufacturer() {
                return manufacturer;
            }

            private String getDevice() {
                return device;
            }

            private String getDisplay() {
                return display;
            }

            private String getModel() {
                return model;
            }

            private String getProduct() {
                return product;
            }

            private String getRelease() {
                return release;
            }

            private String getSdk() {
                return sdk;
            }

            private void setBrand(String brand) {
                this.brand = brand;
            }

            private void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            private void setDevice(String device) {
                this.device = device;
            }

            private void setDisplay(String display) {
                this.display = display;
            }

            private void setModel(String model) {
                this.model = model;
            }

            private void setProduct(String product) {
                this.product = product;
            }

            private void setRelease(String release) {
                this.release = release;
            }

            private void setSdk(String sdk) {
                this.sdk = sdk;
            }
        }

        /**
         * Model for "deviceOSInfo": the OS release string and the SDK level as an int.
         */
        private class DeviceOSInfo {
            @SerializedName("release")
            private String release;
            @SerializedName("sdk")
            private int sdk;

            private String getRelease() {
                return release;
            }

            private int getSdk() {
                return sdk;
            }

            private void setRelease(String release) {
                this.release = release;
            }

            private void setSdk(int sdk) {
                this.sdk = sdk;
            }
        }

        /**
         * Model for "deviceCarrierInfo": the operator name and the SIM operator code.
         */
        private class DeviceCarrierInfo {
            @SerializedName("name")
            private String name;
            @SerializedName("mccmnc")
            private String mccmnc;

            private String getMccmnc() {
                return mccmnc;
            }

            private String getName() {
                return name;
            }

            private void setMccmnc(String mccmnc) {
                this.mccmnc = mccmnc;
            }

            private void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Model for "deviceDisplayInfo": integer pixel sizes and density, plus float dpi for each
         * axis.
         */
        private class DeviceDisplayInfo {
            @SerializedName("widthpx")
            private int widthpx;
            @SerializedName("heightpx")
            private int heightpx;
            @SerializedName("densityDpi")
            private int densityDpi;
            @SerializedName("xdpi")
            private float xdpi;
            @SerializedName("ydpi")
            private float ydpi;

            private int getWidthpx() {
                return widthpx;
            }

            private int getHeightpx() {
                return heightpx;
            }

            private int getDensityDpi() {
                return densityDpi;
            }

            private float getXdpi() {
                return xdpi;
            }

            private float getYdpi() {
                return ydpi;
            }

            private void setWidthpx(int widthpx) {
                this.widthpx = widthpx;
            }

            private void setHeightpx(int heightpx) {
                this.heightpx = heightpx;
            }

            private void setDensityDpi(int densityDpi) {
                this.densityDpi = densityDpi;
            }

            private void setXdpi(float xdpi) {
                this.xdpi = xdpi;
            }

            private void setYdpi(float ydpi) {
                this.ydpi = ydpi;
            }
        }

        /**
         * Root object of the request body. Its scalar fields sit at the top level of the JSON, and
         * the four info objects nest under their own keys.
         */
        private class AppDetails {
            @SerializedName("appId")
            private String appId;
            @SerializedName("appKey")
            private String appKey;
            /**
             * An int, so it is emitted as a JSON number rather than a string.
             */
            @SerializedName("appVer")
            private int appVer;
            /**
             * Keeps the snake_case key access_token while the other keys are camel case.
             */
            @SerializedName("access_token")
            private String access_token;
            /**
             * A primitive boolean defaults to false, so isTest is always present in the JSON, even
             * if it is never set.
             */
            @SerializedName("isTest")
            private boolean isTest;
            @SerializedName("deviceType")
            private String deviceType;
            @SerializedName("clientClock")
            private String clientClock;
            @SerializedName("clientAppInstallationId")
            private String clientAppInstallationId;
            @SerializedName("barcodeSdkVersion")
            private String barcodeSdkVersion;
            /**
             * If a nested object were left null, Gson would drop its key from the body.
             */
            @SerializedName("deviceModelInfo")
            private DeviceModelInfo deviceModelInfo;
            @SerializedName("deviceOSInfo")
            private DeviceOSInfo deviceOSInfo;
            @SerializedName("deviceCarrierInfo")
            private DeviceCarrierInfo deviceCarrierInfo;
            @SerializedName("deviceDisplayInfo")
            private DeviceDisplayInfo deviceDisplayInfo;

            private String getAppId() {
                return appId;
            }

            private String getAppKey() {
                return appKey;
            }

            private int getAppVer() {
                return appVer;
            }

            private String getAccess_token() {
                return access_token;
            }

            private boolean getIsTest() {
                return isTest;
            }

            private String getDeviceType() {
                return deviceType;
            }

            private String getClientClock() {
                return clientClock;
            }

            private String getClientAppInstallationId() {
                return clientAppInstallationId;
            }

            private String getBarcodeSdkVersion() {
                return barcodeSdkVersion;
            }

            private DeviceModelInfo getDeviceModelInfo() {
                return deviceModelInfo;
            }

            private DeviceOSInfo getDeviceOSInfo() {
                return deviceOSInfo;
            }

            private DeviceCarrierInfo getDeviceCarrierInfo() {
                return deviceCarrierInfo;
            }

            private DeviceDisplayInfo getDeviceDisplayInfo() {
                return deviceDisplayInfo;
            }

            private void setAppId(String appId) {
                this.appId = appId;
            }

            private void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            private void setAppVer(int appVer) {
                this.appVer = appVer;
            }

            private void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            private void setIsTest(boolean isTest) {
                this.isTest = isTest;
            }

            private void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            private void setClientClock(String clientClock) {
                this.clientClock = clientClock;
            }

            private void setClientAppInstallationId(String clientAppInstallationId) {
                this.clientAppInstallationId = clientAppInstallationId;
            }

            private void setBarcodeSdkVersion(String barcodeSdkVersion) {
                this.barcodeSdkVersion = barcodeSdkVersion;
            }

            private void setDeviceModelInfo(DeviceModelInfo deviceModelInfo) {
                this.deviceModelInfo = deviceModelInfo;
            }

            private void setDeviceOSInfo(DeviceOSInfo deviceOSInfo) {
                this.deviceOSInfo = deviceOSInfo;
            }

            private void setDeviceCarrierInfo(DeviceCarrierInfo deviceCarrierInfo) {
                this.deviceCarrierInfo = deviceCarrierInfo;
            }

            private void setDeviceDisplayInfo(DeviceDisplayInfo deviceDisplayInfo) {
                this.deviceDisplayInfo = deviceDisplayInfo;
            }
        }
    }
}
