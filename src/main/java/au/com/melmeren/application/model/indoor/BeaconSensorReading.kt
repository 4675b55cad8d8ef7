package au.com.melmeren.application.model.indoor

import au.com.melmeren.application.model.Proximity

/**
 * One sighting of a beacon, with its proximity when known.
 */
data class BeaconSensorReading(val beacon: Beacon, val proximity: Proximity?)
