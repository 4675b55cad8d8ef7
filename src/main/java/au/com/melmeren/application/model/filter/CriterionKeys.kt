package au.com.melmeren.application.model.filter

/**
 * Keys of the criterion providers that filters read: the fences hit (a Set of Fence, in hit
 * order), the beacons seen (a Set of BeaconSensorReading), the speed (a Number, m/s), the bearing
 * (a Double, degrees) and the time (a Date).
 */
enum class CriterionKeys {
    Beacons,
    Bearing,
    Time,
    Speed,
    Fences
}
