/*
 * A latitude and longitude pair in degrees with no setters, which can travel in an Android Parcel
 * or through Java serialization. clone builds a new Point from both values. The Parcel holds
 * latitude and then longitude, and CREATOR reads them back in that order.
 */
package au.com.melmeren.model.geo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A geographic position in degrees. Written in Java so that callers can use both
 * {@code getLatitude()} and the {@code .latitude} property form.
 */
public class Point implements Parcelable, Serializable, Cloneable {

    private double latitude;
    private double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public Point clone() {
        return new Point(latitude, longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first double read is latitude,
            // matching the write order.
            return new Point(in.readDouble(), in.readDouble());
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point)) return false;
        Point other = (Point) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as unlike -0.0, in step with
        // Double.hashCode below.
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Swapping the two values usually changes the hash, since latitude's hash is scaled by 31.
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "Point{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
