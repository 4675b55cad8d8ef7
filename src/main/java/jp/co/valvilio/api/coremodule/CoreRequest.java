/*
 * A Volley request whose method, URL parts, headers and form parameters live in fields the caller
 * fills through the setters before queuing, and which Volley reads back through the overridden
 * getters. On a reply the body is decoded with its charset, handed to the subclass's
 * parseResponse, and any thrown exception becomes an error response.
 */
package jp.co.valvilio.api.coremodule;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Volley request whose method, URL, headers and form parameters are set after construction. The
 * URL is the domain followed by the path; subclasses turn the response body into T.
 */
public abstract class CoreRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    private final Map<String, String> mHeaders = new HashMap<>();
    /**
     * Insertion order is kept, so form parameters are encoded in the order they were first set.
     */
    private final Map<String, String> mBodyParams = new LinkedHashMap<>();
    /**
     * GET until setMethod is called; this field, not the value given to super, is what Volley
     * sends.
     */
    private int mMethod = Method.GET;
    /**
     * getUrl joins domain and path with no separator, so one of the two must carry the slash
     * between them.
     */
    private String mDomain = "";
    private String mUrlPath = "";

    public CoreRequest(final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        // Volley reads the method and URL through the overrides below, so the values passed here
        // are not what is sent.
        super(Method.GET, null, errorListener);
        mListener = listener;
    }

    public void setMethod(final int method) {
        mMethod = method;
    }

    public void setDomain(final String domain) {
        mDomain = domain;
    }

    public void setUrlPath(final String urlPath) {
        mUrlPath = urlPath;
    }

    public void setHeader(final String name, final String value) {
        mHeaders.put(name, value);
    }

    /**
     * String.valueOf gives a number's text and turns null into the text "null"; setting a name
     * again replaces its value but keeps its first position.
     */
    public void setBodyParam(final String name, final Object value) {
        mBodyParams.put(name, String.valueOf(value));
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    @Override
    public String getUrl() {
        return mDomain + mUrlPath;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    protected Map<String, String> getParams() {
        return mBodyParams;
    }

    protected String getResponseCharset(final NetworkResponse response) {
        // Uses the charset named in Content-Type, or UTF-8 when it names none.
        return HttpHeaderParser.parseCharset(response.headers, "UTF-8");
    }

    protected T parseResponse(final NetworkResponse response) throws Exception {
        // An unknown charset name makes the String constructor throw, which parseNetworkResponse
        // turns into a ParseError.
        return parseResponse(new String(response.data, getResponseCharset(response)));
    }

    protected abstract T parseResponse(String response) throws Exception;

    @Override
    protected Response<T> parseNetworkResponse(final NetworkResponse response) {
        try {
            return Response.success(parseResponse(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            // A VolleyError a subclass throws, such as RPCSDKException, reaches the error listener
            // as it is, keeping its code.
            return Response.error(e);
        } catch (Exception e) {
            // Any other exception, including a JSON or charset failure, is wrapped in ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(final T response) {
        // A null listener is allowed; the parsed result is then dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
