/*
 * Drives the main activity against a service started on the sample phone. The service's binder is
 * registered for its component, so the activity's bind reaches this same instance. The twelve rows
 * are checked against the sample files and a battery broadcast. Changing a core frequency file and
 * the battery afterwards shows that the rows keep following the service. A second test checks that
 * the activity's timer is cancelled once the activity is destroyed.
 */
package renvania.cpu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.TimerTask;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    ServiceController<WidgetUpdateService> controller;
    LinearLayout rows;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Each row holds a label and a value TextView as its first two children; they are joined as
     * "label: value".
     */
    String row(int i) {
        LinearLayout row = (LinearLayout) rows.getChildAt(i);
        return ((TextView) row.getChildAt(0)).getText() + ": " + ((TextView) row.getChildAt(1)).getText();
    }

    @Test
    public void rowsShowTheServiceValuesAndLiveRowsFollowLaterTicks() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Phone.start(app);
        WidgetUpdateService service = controller.get();
        Phone.battery(app, 85, 4200, 359, BatteryManager.BATTERY_STATUS_CHARGING);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WidgetUpdateService.class), service.onBind(null));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Phone.idle();
        rows = (LinearLayout) activity.findViewById(R.id.cpuroot);

        assertEquals(12, rows.getChildCount());
        assertEquals("Chipset: Qualcomm Snapdragon 625", row(0));
        // The frequency row is compared with the service's own summary, because that summary lists
        // every core of the machine.
        assertEquals("Current Frequency: " + service.getSummary(), row(1));
        assertEquals("Active Cores: 1/" + Phone.CORES, row(2));
        assertEquals("Installed RAM: 4 GB", row(3));
        // MemTotal of 3854712 kB divided by 1024 twice is 3.676, shown as 3.68 GB. Free RAM is the
        // 1572864 kB of MemAvailable, exactly 1.50 GB.
        assertEquals("Usable RAM: 3.68 GB", row(4));
        assertEquals("Free RAM: 1.50 GB", row(5));
        assertEquals("Cached Processes: 793 MB", row(6));
        assertEquals("Buffers: 64 MB", row(7));
        assertEquals("Battery Remaining: 85 %", row(8));
        assertEquals("Battery Voltage: 4200 mV", row(9));
        assertEquals("Battery Temperature: 35 °C", row(10));
        assertEquals("Charging: Yes", row(11));

        Phone.curFreq(0, 1036800);
        Phone.battery(app, 84, 4100, 359, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The service samples on its timer, so the rows are polled until the new values arrive:
        // 1036800 kHz on core 1, cut to 1036 MHz, and the discharging status.
        Phone.waitFor(() -> row(1).startsWith("Current Frequency: Core 1   1036 MHz"));
        Phone.waitFor(() -> row(11).equals("Charging: No"));
        assertEquals("Battery Remaining: 84 %", row(8));
    }

    @Test
    public void leavingTheScreenEndsItsOneSecondRefresh() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        // java.util.Timer throws IllegalStateException when something is scheduled after cancel,
        // so this proves that destroying the activity cancelled its timer.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {}
        }, 0));
    }
}
