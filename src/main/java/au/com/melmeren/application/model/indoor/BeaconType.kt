/*
 * An enum with two constants, IBeacon and Eddystone, in that order.
 */
package au.com.melmeren.application.model.indoor

enum class BeaconType {
    IBeacon,
    Eddystone
}
