/*
 * Starts the service on the sample phone with a charging battery, then reads its notification, id
 * 1234, by inflating its RemoteViews into a plain FrameLayout. One test checks the nine texts and
 * shows that a second battery broadcast is reflected without waiting for a tick. The other test
 * clicks the close button and replays the service start that the click produced.
 */
package renvania.cpu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Separator between a label and its value in the notification texts: a bullet with two spaces
     * on each side.
     */
    static final String DOT = "  \u2022  ";
    Application app;
    ShadowNotificationManager notifications;
    ServiceController<WidgetUpdateService> controller;
    WidgetUpdateService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        controller = Phone.start(app);
        service = controller.get();
        Phone.battery(app, 85, 4200, 359, BatteryManager.BATTERY_STATUS_CHARGING);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    View shown() {
        Notification notification = notifications.getNotification(1234);
        // Inflates new views from whatever is posted under 1234 at the time of the call, so it
        // must be called again after each change.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNineTextsAndFollowsTheBatteryAtOnce() {
        View view = shown();
        // Core 0 runs at 1689600 kHz; divided by 1000 that is 1689.6, shown cut to 1689 MHz. The
        // other cores read 0, so only one core counts as active.
        assertEquals("1689 MHz", text(view, R.id.notifytv1));
        assertEquals(service.cpuUsageShortText, text(view, R.id.notifytv2));
        assertEquals("CPUs" + DOT + "1/" + Phone.CORES, text(view, R.id.notifytv3));
        assertEquals("RAM 3.68 GB", text(view, R.id.notifytv4));
        assertEquals("60 % Used", text(view, R.id.notifytv5));
        assertEquals("1.50 GB Free", text(view, R.id.notifytv6));
        assertEquals("Battery 85 %", text(view, R.id.notifytv7));
        assertEquals("Volt 4200 mV", text(view, R.id.notifytv8));
        assertEquals("Temp 35 °C", text(view, R.id.notifytv9));

        // Phone.battery idles the main looper itself, so the notification already holds the new
        // values here; 301 tenths give 30 °C.
        Phone.battery(app, 40, 3900, 301, BatteryManager.BATTERY_STATUS_DISCHARGING);
        view = shown();
        assertEquals("Battery 40 %", text(view, R.id.notifytv7));
        assertEquals("Volt 3900 mV", text(view, R.id.notifytv8));
        assertEquals("Temp 30 °C", text(view, R.id.notifytv9));
    }

    @Test
    public void closeButtonStopsTheServiceAndRemovesTheNotification() {
        shown().findViewById(R.id.notify_close).performClick();
        // The click fires the button's pending intent, which Robolectric only records as a service
        // start. The test delivers that intent to the service itself, with start id 2.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(notifications.getNotification(1234));
        assertEquals(app.getString(R.string.notify_close_description), ShadowToast.getTextOfLatestToast());
    }
}
