package fg.Crono4Timekeeper_lite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time texts the start tables and the stop list show and export. */
@RunWith(RobolectricTestRunner.class)
public class mbblTest {

    @Test
    public void durationIsHoursMinutesSecondsWithSignAndWholeSecondsOnly() throws Exception {
        // These formats are called with null for their first argument.
        assertEquals("00:00:00", mbbl.formatDuration(null, 0));
        assertEquals("01:02:03", mbbl.formatDuration(null, 3_723_000));
        // A part second is cut off, never rounded up to the next second.
        assertEquals("00:00:59", mbbl.formatDuration(null, 59_999));
        // An offset before the start keeps its minus sign in front of the hours.
        assertEquals("-00:01:30", mbbl.formatDuration(null, -90_000));
    }

    @Test
    public void timeWithFractionShowsAsManyDigitsAsThePrecisionAsks() throws Exception {
        // main's stop list shows its times with the digits of the "lstPrecision" setting
        long t = 3_723_456; // 01:02:03.456
        // 3 723 456 ms is 1 h 2 min 3 s 456 ms; precision 2 keeps "45" and drops the 6, with no
        // rounding.
        assertEquals("01:02:03.45", mbbl.formatTimeWithFraction(null, t, 2));
        // The fraction is cut from the 3-digit milliseconds, so leading zeros stay.
        assertEquals("00:00:07.05", mbbl.formatTimeWithFraction(null, 7_056, 2));
        // A negative time carries a single minus sign, in front of the hours.
        assertEquals("-01:02:03.45", mbbl.formatTimeWithFraction(null, -t, 2));
    }
}
