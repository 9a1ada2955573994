/*
 * Checks Version.compareTo, current against remote. Dot-separated parts compare as numbers and a
 * missing part counts as zero. A null, empty or non-numeric remote version makes the current one
 * compare greater.
 */
package es.brararex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.brararex.base.beans.Version;

import org.junit.Test;

public class VersionTest {

    private static int compare(String current, String remote) {
        return new Version(current).compareTo(new Version(remote));
    }

    @Test
    public void partsCompareAsNumbersAndMissingPartsAreZero() {
        assertTrue(compare("2.5.19", "2.5.20") < 0);
        assertTrue(compare("2.5.19", "2.6") < 0);
        // 19 is greater than 9 as a number, although "9" sorts after "19" as text.
        assertTrue(compare("2.5.19", "2.5.9") > 0);
        assertTrue(compare("2.5.19", "10.0") < 0);
        // "2.5" pads to 2.5.0, so the two are equal.
        assertEquals(0, compare("2.5", "2.5.0"));
        assertEquals(0, compare("2.5.19", "2.5.19"));
    }

    @Test
    public void missingRemoteVersionNeverAsksForAnUpdate() {
        assertTrue(compare("2.5.19", null) > 0);
        assertTrue(compare("2.5.19", "") > 0);
        assertTrue(compare("2.5.19", "2.5.x") > 0);
    }
}
