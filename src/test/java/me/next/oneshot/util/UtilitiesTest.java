/*
 * Robolectric tests for three helpers. The notification-center preference reads true until it is
 * set and then returns what was stored. A toast shows a string resource through the application,
 * and the all-zero check is false for empty arrays.
 */
package me.next.oneshot.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.next.oneshot.R;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void notificationCenterIsTrueUntilSet() {
        assertTrue(Preferences.getNotificationCenter());
        Preferences.setNotificationCenter(false);
        assertFalse(Preferences.getNotificationCenter());
        Preferences.setNotificationCenter(true);
        assertTrue(Preferences.getNotificationCenter());
    }

    @Test
    public void toastShowsTheStringThroughTheApplication() {
        Toaster.showToast(R.string.toast_byebye);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_byebye), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allZeroHoldsOnlyForNonEmptyArraysOfZeros() {
        assertTrue(ArrayUtils.isAllZero(new int[]{0, 0, 0}));
        assertFalse(ArrayUtils.isAllZero(new int[]{0, 1, 0}));
        // An empty array counts as not all zero, so the check needs at least one element.
        assertFalse(ArrayUtils.isAllZero(new int[0]));
    }
}
