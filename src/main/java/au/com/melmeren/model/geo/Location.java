/*
 * A mutable holder of a Point with accuracy and altitude, compared and hashed field by field so
 * that equal readings match in sets and maps.
 */
package au.com.melmeren.model.geo;

import java.io.Serializable;
import java.util.Objects;

/**
 * A position with its accuracy and altitude in metres (not android.location.Location).
 */
public class Location implements Serializable {

    /**
     * Starts at 0,0 so a new Location has a point; setPoint may still store null, which equals and
     * hashCode tolerate through Objects.
     */
    private Point point = new Point(0.0, 0.0);
    private double accuracy;
    private double altitude;

    public Location() {
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Location)) return false;
        Location other = (Location) o;
        // Double.compare counts NaN as equal to NaN, and so do the boxed doubles that Objects.hash
        // uses.
        return Double.compare(accuracy, other.accuracy) == 0
                && Double.compare(altitude, other.altitude) == 0
                && Objects.equals(point, other.point);
    }

    @Override
    public int hashCode() {
        return Objects.hash(point, accuracy, altitude);
    }

    @Override
    public String toString() {
        return "Location{point=" + point + ", accuracy=" + accuracy + ", altitude=" + altitude + '}';
    }
}
