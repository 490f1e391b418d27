/*
 * Inflates each generated view binding from the app's layouts under Robolectric and checks that
 * its fields point at views in the expected place of the tree. A renamed id or a moved view in a
 * layout makes the matching check fail. No activity or parent view is needed, only an inflater on
 * the application context.
 */
package com.garrotor.habib.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachBindingInflatesItsLayout() {
        ActivityAdhanBinding adhan = ActivityAdhanBinding.inflate(inflater);
        // The stop button must sit directly under the layout's root view.
        assertSame(adhan.getRoot(), adhan.stopButton.getParent());
        MynotificationBinding notification = MynotificationBinding.inflate(inflater);
        // Here the root view is itself the view bound as notificationBody.
        assertSame(notification.getRoot(), notification.notificationBody);
        MynotificationFaBinding notificationFa = MynotificationFaBinding.inflate(inflater);
        assertSame(notificationFa.getRoot(), notificationFa.notificationBody);
        LayoutPermanentNotificationBinding permanent = LayoutPermanentNotificationBinding.inflate(inflater);
        assertSame(permanent.fajrContainer, permanent.tvFajr.getParent());
        LayoutPermanentNotificationFaBinding permanentFa = LayoutPermanentNotificationFaBinding.inflate(inflater);
        // day sits two levels below the root, inside an intermediate container.
        assertSame(permanentFa.getRoot(), permanentFa.day.getParent().getParent());
        LayoutCalendarWidgetBinding calendar = LayoutCalendarWidgetBinding.inflate(inflater);
        assertSame(calendar.getRoot(), calendar.calendarWidgetRoot);
        LayoutHadisWidgetBinding hadith = LayoutHadisWidgetBinding.inflate(inflater);
        assertSame(hadith.hadithWidgetRoot, hadith.hadithWidgetIv.getParent());
    }
}
