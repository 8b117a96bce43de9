/*
 * Runs the app against whatever files lie under DEVICE_ROOT, without writing the sample phone. It
 * prints three sections: every row of the home screen, the texts of each of the ten widget kinds,
 * and the notification's texts. The service is created once and its binder serves the activity's
 * bind. Each widget placement's started intent is handed to that service directly. Views are
 * turned into text by a depth-first walk that keeps only TextViews.
 */
package renvania.cpu.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: runs the app on the phone that DEVICE_ROOT names (surefire runs it only when asked,
 * see the README) and prints what it shows. It does the phone's part and no more: the launcher
 * intent, binding the real service, the memory info, one battery broadcast and the widget host.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Phone.memory(app);
        ServiceController<WidgetUpdateService> controller = Robolectric.buildService(WidgetUpdateService.class).create();
        WidgetUpdateService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WidgetUpdateService.class), service.onBind(null));
        Phone.battery(app, 85, 4200, 359, BatteryManager.BATTERY_STATUS_CHARGING);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The service's memory text being set marks its first tick.
        Phone.waitFor(() -> !service.getCacheSizeText().isEmpty());
        // The activity's value views can still be null right after setup. The wait checks for null
        // before it reads the fourth view's text.
        Phone.waitFor(() -> activity.valueViews != null && activity.valueViews[3].getText().length() > 0);

        System.out.println("== Home screen");
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.cpuroot);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(texts(rows.getChildAt(i), ": "));
        }

        System.out.println("== Widgets");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Clears the starts recorded so far, so that the next started service after each placement
        // is the one that placement asked for.
        shadowOf(app).clearStartedServices();
        // Pairs of provider class and the layout the host inflates for it. The cast below relies
        // on each first element being an AppWidgetProvider subclass.
        Object[][] placed = {
            {MainWidget.class, R.layout.widget1layout}, {RAMWidget1.class, R.layout.widget2layout},
            {CPUWidget2.class, R.layout.widget3layout}, {RAMWidget2.class, R.layout.widget4layout},
            {BatteryWidget.class, R.layout.widget5layout}, {RAMWidget3.class, R.layout.widget6layout},
            {BatteryWidget2.class, R.layout.widget7layout}, {CPUWidget3.class, R.layout.widget8layout},
            {RAMWidget5.class, R.layout.widget9layout}, {RAMWidget4.class, R.layout.widget10layout},
        };
        for (Object[] widget : placed) {
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) widget[0];
            int id = widgets.createWidget(provider, (Integer) widget[1]);
            // The widget id doubles as the start id, so each delivery gets a distinct one.
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, id);
            System.out.println(provider.getSimpleName() + ": " + texts(widgets.getViewFor(id), " | "));
        }

        System.out.println("== Notification");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View notification = shadowOf(manager).getNotification(1234).contentView.apply(app, new FrameLayout(app));
        System.out.println(texts(notification, " | "));
        controller.destroy();
    }

    /**
     * Collects the text of every TextView beneath the view, in layout order, joined with the
     * separator. Returns an empty string when there is none.
     */
    static String texts(View view, String separator) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(separator, out);
    }

    static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            // Newlines inside one text become " / " so that a multi-line value stays on one
            // printed line. Views that are neither TextViews nor groups, such as images, add
            // nothing.
            out.add(((TextView) view).getText().toString().replace("\n", " / "));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
