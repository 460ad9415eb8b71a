/*
 * Runs Utility's static helpers on the plain JVM: matching flags by name, converting a zoned match
 * time to the device zone, and the signed time left until a day. Default zone and locale are
 * pinned to UTC and US before each test and restored afterwards, so formatted output does not
 * depend on the machine running it.
 */
package com.Welvebex.football.youtubevideos.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Welvebex.football.youtubevideos.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtilityTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void onAUtcDevice() {
        // Both defaults are JVM-wide. Without restore they would leak into later tests in the same
        // process.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void flagMatchIgnoresCaseAndSpaces() {
        // Case and spaces are ignored when matching, so "COSTA RICA" and "South Korea" find their
        // flags. A name with no flag gets the star.
        assertEquals(R.drawable.southkorea_flag, Utility.getSuitableFlag("South Korea"));
        assertEquals(R.drawable.costarica_flag, Utility.getSuitableFlag("COSTA RICA"));
        assertEquals(R.drawable.russian_flag, Utility.getSuitableFlag("russia"));
        assertEquals(R.drawable.star, Utility.getSuitableFlag("Italy"));
    }

    @Test
    public void convertsAMatchTimeToTheDeviceZone() throws Exception {
        // Moscow is three hours ahead of UTC, so 18:00 there prints as 3:00 PM in this UTC run.
        // Text not matching the expected pattern returns "00 00" instead of throwing.
        assertEquals("Jun 14-3:00 PM", Utility.convertToLocalTz("Europe/Moscow", "2018-06-14 18:00:00"));
        assertEquals("00 00", Utility.convertToLocalTz("Europe/Moscow", "14.06.2018 18:00"));
    }

    @Test
    public void durationIsNegativeForAPastDay() {
        // The string has no time of day, so it stands for the start of yesterday: between 24 and
        // 48 hours ago, depending on when the test runs. In minutes that is -1440 down to just
        // above -2880, which the next check allows for.
        String yesterday = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() - 86_400_000L));
        String[] past = Utility.duration(yesterday).split(" : ");
        long minutes = Long.parseLong(past[0]);
        assertTrue(minutes <= -1440 && minutes > -2880);
        assertTrue(Long.parseLong(past[1]) <= 0);
    }
}
