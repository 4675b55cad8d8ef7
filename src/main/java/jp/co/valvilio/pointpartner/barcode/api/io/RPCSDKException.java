/*
 * A Volley error for a failed server call, carrying the server's error code and message and, when
 * known, the request, the network response and the underlying cause.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class RPCSDKException extends VolleyError {

    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    public RPCSDKException(final String errorCode, final String errorMessage) {
        this(errorCode, errorMessage, null, null, null);
    }

    public RPCSDKException(final String errorCode,
                                  final String errorMessage,
                                  final Request<?> request,
                                  final NetworkResponse response,
                                  final Throwable parentThrowable) {
        // The response may be null, as it is for the two-argument form.
        super(response);
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mRequest = request;
        if (parentThrowable != null) {
            initCause(parentThrowable);
        }
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        // Returns the server's message, not the superclass's.
        return mErrorMessage;
    }

    public Request<?> getRequest() {
        return mRequest;
    }

    @Override
    public String toString() {
        // Throwable's toString reads getMessage, so this gives the class name, the server message,
        // then ", Code: " and the code.
        return super.toString() + ", " + "Code: " + mErrorCode;
    }
}
