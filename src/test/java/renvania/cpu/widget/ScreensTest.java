/*
 * Exercises the activities around the service: the first-start widget hint and its how-to dialog,
 * the overflow menu, and the three unit and background choices in settings. It also covers the
 * hidden notification option and the feedback, store and about rows. Every test starts the service
 * on the sample phone and registers its binder for the service's component, so activities that
 * bind get this instance. Dialogs and toasts are read from Robolectric's record of the latest one
 * shown.
 */
package renvania.cpu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Application app;
    SharedPreferences prefs;
    ServiceController<WidgetUpdateService> controller;
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        controller = Phone.start(app);
        // The binder can only be registered once the service exists, because it comes from that
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WidgetUpdateService.class), controller.get().onBind(null));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new settings activity and runs the main looper, so that work posted during setup is
     * done before the test reads its views.
     */
    ActivitySettings settings() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        Phone.idle();
        return settings;
    }

    /** A settings row, in the order of activity_settings. */
    static View row(ActivitySettings settings, int index) {
        // Rows are the children of the root layout. Indexes 0 to 2 are the choice rows, and 5 to 7
        // are feedback, store and about, as the tests use them.
        return ((LinearLayout) settings.findViewById(R.id.root)).getChildAt(index);
    }

    /**
     * Reads the temperature text of the posted notification, inflated anew so it shows the latest
     * update.
     */
    String notificationTemperature() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View view = shadowOf(manager).getNotification(1234).contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.notifytv9)).getText().toString();
    }

    @Test
    public void firstStartShowsTheWidgetHintOnce() {
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        AlertDialog hint = latestDialog();
        assertEquals("Add widgets to Home screen", text(hint, R.id.alertTitle));
        // The hint is not cancelable, so back presses and outside touches leave it showing.
        assertFalse(shadowOf((Dialog) hint).isCancelable());
        assertEquals("I know", hint.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The flag is already stored while the hint shows, before any button is pressed.
        assertTrue(prefs.getBoolean("dlgshown", false));

        Button howTo = hint.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("How to", howTo.getText().toString());
        howTo.performClick();
        Phone.idle();
        AlertDialog steps = latestDialog();
        assertNotSame(hint, steps);
        assertTrue(text(steps, android.R.id.message).contains("1. Long press on Home screen"));

        // A second launch finds dlgshown set and shows no new dialog, so the latest dialog is
        // still the how-to one.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        assertSame(steps, latestDialog());
    }

    @Test
    public void overflowMenuOpensSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Phone.idle();
        ViewGroup content = (ViewGroup) ((ViewGroup) main.findViewById(R.id.cpuroot).getParent());
        // The first child of the content view holding cpuroot is the control that opens the
        // overflow popup.
        content.getChildAt(0).performClick();

        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(R.id.settings);
        assertNotNull(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        assertEquals(ActivitySettings.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachChoiceSetsItsLabelAndIsStoredThroughTheService() {
        Phone.battery(app, 85, 4200, 359, BatteryManager.BATTERY_STATUS_CHARGING);
        ActivitySettings settings = settings();
        // Each entry holds the settings row index, the label view, the radio expected checked at
        // first, and the radio to pick.
        int[][] choices = {
            {0, R.id.battery_temp_txt2, R.id.cel, R.id.fahren},
            {1, R.id.cpu_freq_txt2, R.id.mhz, R.id.ghz},
            {2, R.id.widget_bk_txt2, R.id.transparent, R.id.silver},
        };
        String[] before = {"Celsius", "MHz", "Transparent"};
        String[] after = {"Fahrenheit", "GHz", "Silver"};
        String[] keys = {"temp_unit", "freq_unit", "widget_bk"};
        for (int i = 0; i < choices.length; i++) {
            TextView label = (TextView) settings.findViewById(choices[i][1]);
            assertEquals(before[i], label.getText().toString());
            row(settings, choices[i][0]).performClick();
            AlertDialog chooser = latestDialog();
            assertTrue(((RadioButton) chooser.findViewById(choices[i][2])).isChecked());
            chooser.findViewById(choices[i][3]).performClick();
            assertEquals(after[i], label.getText().toString());
            // Each key moves from the default 1 to 2, and picking a radio closes the chooser.
            assertEquals(2, prefs.getInt(keys[i], 1));
            assertFalse(chooser.isShowing());
        }
        // The notification now shows Fahrenheit: 35.9 °C times 9/5 plus 32 is 96.62, shown as 96.
        // Converting the 35 shown in Celsius would give 95 instead.
        assertEquals("Temp 96 °F", notificationTemperature());

        // A new settings activity reads the stored choices back, both in its labels and in which
        // radio starts checked.
        ActivitySettings again = settings();
        for (int i = 0; i < choices.length; i++) {
            assertEquals(after[i], ((TextView) again.findViewById(choices[i][1])).getText().toString());
            row(again, choices[i][0]).performClick();
            assertTrue(((RadioButton) latestDialog().findViewById(choices[i][3])).isChecked());
        }
    }

    @Test
    public void notificationOptionIsHiddenAndAlwaysOn() {
        ActivitySettings settings = settings();
        View option = settings.findViewById(R.id.show_notify_layout);
        assertEquals(View.GONE, option.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.show_notify_divider).getVisibility());
        // The option is gone from the layout, yet performClick still runs its listener, which
        // shows a toast while the notification stays posted.
        option.performClick();
        assertEquals(app.getString(R.string.notify_is_always_on), ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(1234));
    }

    @Test
    public void feedbackStoreAndAboutLinks() {
        ActivitySettings settings = settings();
        // Rows 5 to 7 each start one activity. The intents are taken in order from the
        // application's record of started activities.
        row(settings, 5).performClick();
        assertEquals("Please type your message", ShadowToast.getTextOfLatestToast());
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback ("));

        row(settings, 6).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=renvania.cpu.identifier.pro", store.getDataString());
        // Setting the package limits the view intent to the Play Store app.
        assertEquals("com.android.vending", store.getPackage());

        row(settings, 7).performClick();
        assertEquals(About.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionName() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.appvertxt)).getText().toString());
    }
}
