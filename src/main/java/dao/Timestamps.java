package dao;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * How the DAOs store a LocalDateTime in an INTEGER column: milliseconds since the epoch, the
 * date and time read in the device's zone.
 */
public final class Timestamps {
  private Timestamps() {
  }

  public static long toColumn(final LocalDateTime value) {
    return value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

  public static LocalDateTime fromColumn(final long value) {
    return LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneId.systemDefault());
  }
}
