/*
 * Adds a mutable public long timestamp to g_2, whose constructor receives the given int.
 */
package timing;

import F1.g_2;

public final class TimestampedHolder extends g_2 {
    public long timestamp;

    public TimestampedHolder(final int value) {
        super(value);
    }
}
