/*
 * A frame holding a Google MapView that shows one default marker, with the camera centered, at
 * latitude and longitude. Init creates the map view and asks for the map asynchronously, or adds
 * this view to pendingCallbacks when no delegate exists yet. onMapReady stores the map and calls
 * updateMarker, which acts only once the map and both coordinates are set. Coordinates set
 * afterward therefore need another updateMarker call. Remote failures are rethrown as
 * RuntimeRemoteException.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.os.RemoteException
import android.os.StrictMode
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.m_2
import androidx.lifecycle.b0_2
import checks.Preconditions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.play.core.assetpacks.w0_2
import icons.MarkerIcon
import jp.dreambrain.adiorama.R
import mapdelegates.GoogleMapDelegate
import markers.BitmapDescriptors
import shared.MapReadyCallbackAdapter
import shared.OnMapReadyCallback
import viewbinding.ViewBindings
import wrappers.LifecycleHelper
import wrappers.ObjectWrapper

class ShopMapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), OnMapReadyCallback {
    lateinit var map: b0_2

    var latitude: Double? = null

    var longitude: Double? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_shop_map, this)
        val mapView = ViewBindings.findChildViewById(this, R.id.map_view) as MapView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.map_view))

        mapView.let {
            // The map view is created with a relaxed thread policy
            val threadPolicy = StrictMode.getThreadPolicy()
            // permitAll lifts every thread check during create(), and the finally block puts the
            // caller's policy back even if create() throws.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build())
            try {
                it.b.create()
                if (it.b.delegate == null) {
                    LifecycleHelper.showUnavailableMessage(it)
                }
            } finally {
                StrictMode.setThreadPolicy(threadPolicy)
            }

            // checkMainThread fails off the main thread, so this view must be constructed there.
            Preconditions.checkMainThread("getMapAsync() must be called on the main thread")
            val lifecycleDelegate = it.b
            val mapDelegate = lifecycleDelegate.delegate
            if (mapDelegate != null) {
                try {
                    mapDelegate.remote.getMapAsync(MapReadyCallbackAdapter(this))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            } else {
                // With no delegate, the request is held in pendingCallbacks instead of being sent.
                lifecycleDelegate.pendingCallbacks.add(this)
            }
            it.isClickable = false
        }
    }

    override fun onMapReady(map: b0_2) {
        this.map = map
        updateMarker()
    }

    fun updateMarker() {
        // If the map, the latitude or the longitude is missing, this is a no-op. The order of
        // onMapReady and the setters does not matter, as long as this runs after both.
        if (!::map.isInitialized) return
        val lat = latitude ?: return
        val long = longitude ?: return
        val latLng = LatLng(lat, long)
        // Clearing first means each call leaves only the new marker.
        try {
            (map.b as GoogleMapDelegate).clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            // normal map type
            (map.b as GoogleMapDelegate).setMapType(1)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val icon = try {
            val factory = BitmapDescriptors.factory
            // checkNotNull fails if the descriptor factory has not been set up.
            Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
            MarkerIcon(factory.defaultMarker())
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val options = MarkerOptions()
        options.b = latLng
        options.e = icon
        try {
            (map.b as GoogleMapDelegate).addMarker(options)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // The update centers the camera on the marker, and moveCamera applies it without
        // animation.
        val cameraUpdate = try {
            val factory = w0_2.c
            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")
            m_2(factory.newLatLng(latLng))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            (map.b as GoogleMapDelegate).moveCamera(cameraUpdate.b as ObjectWrapper)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
