/*
 * Places a battery widget on a Robolectric widget host and runs the service start that the
 * placement requested. It then sends one battery broadcast and checks the three texts the widget
 * shows.
 */
package renvania.cpu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetTest {

    @Test
    public void placedBatteryWidgetShowsTheBatteryBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Placing the widget makes its provider start the service. The intent it started is read
        // next and handed to the service controller with start id 1, as the system would deliver
        // it.
        int id = widgets.createWidget(BatteryWidget.class, R.layout.widget5layout);
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<WidgetUpdateService> service =
                Robolectric.buildService(WidgetUpdateService.class, started).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 85)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 359)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // The broadcast reaches its receivers only when the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();

        View view = widgets.getViewFor(id);
        assertEquals("85 %", ((TextView) view.findViewById(R.id.wid5txt1)).getText().toString());
        assertEquals("Voltage 4200 mV", ((TextView) view.findViewById(R.id.wid5txt2)).getText().toString());
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 359 is 35.9. The expected 35
        // shows the fraction is dropped, not rounded to 36.
        assertEquals("Temp 35 °C", ((TextView) view.findViewById(R.id.wid5txt3)).getText().toString());
        service.destroy();
    }
}
