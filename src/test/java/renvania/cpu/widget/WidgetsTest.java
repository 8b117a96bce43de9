/*
 * Robolectric tests that place each home-screen widget through the shadow widget manager and hand
 * the update service the start request its provider made. They then read the text and images the
 * widget now shows, and check that tapping its root view opens MainActivity. setUp starts the
 * service through Phone before any widget exists, and tearDown destroys it, so each test works
 * with a fresh service.
 */
package renvania.cpu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Separator placed between a label and its value, as two spaces, a bullet and two spaces;
     * expected strings are built with it so spacing mismatches fail.
     */
    static final String DOT = "  \u2022  ";
    Application app;
    ShadowAppWidgetManager widgets;
    ServiceController<WidgetUpdateService> controller;
    WidgetUpdateService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        controller = Phone.start(app);
        service = controller.get();
    }

    @After
    public void tearDown() {
        // Destroys the service this test started, so its state does not carry into the next test.
        controller.destroy();
    }

    /** Places a widget as a launcher would, and hands the service what its provider started. */
    int place(Class<? extends AppWidgetProvider> provider, int layout) {
        int id = widgets.createWidget(provider, layout);
        // Robolectric records a startService call without running it, so the recorded intent is
        // passed to onStartCommand by hand (flags 0, start id 1); without this the widget would
        // keep its layout defaults.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        return id;
    }

    String text(int id, int view) {
        return ((TextView) widgets.getViewFor(id).findViewById(view)).getText().toString();
    }

    int image(int id, int view) {
        // The shadow drawable remembers the resource id it was loaded from, which lets the test
        // compare images by drawable resource rather than by pixels.
        return shadowOf(((ImageView) widgets.getViewFor(id).findViewById(view)).getDrawable()).getCreatedFromResId();
    }

    void assertTapOpensMainActivity(int id, int root) {
        widgets.getViewFor(id).findViewById(root).performClick();
        // The click fires the widget's pending intent, which Robolectric records as the next
        // started activity instead of launching it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cpuWidgetsShowTheChipUsageCoresAndFrequencies() {
        int main = place(MainWidget.class, R.layout.widget1layout);
        int cpu2 = place(CPUWidget2.class, R.layout.widget3layout);
        int cpu3 = place(CPUWidget3.class, R.layout.widget8layout);
        // One running core out of Phone.CORES, e.g. "Running CPUs  •  1/8" on an eight-core setup.
        String running = "Running CPUs" + DOT + "1/" + Phone.CORES;

        assertEquals("Qualcomm Snapdragon 625", text(main, R.id.wid1txt1));
        // Compared with the service's own field rather than a fixed string, so the check is that
        // the widget shows what the service last computed.
        assertEquals(service.cpuUsageText, text(main, R.id.wid1txt2));
        assertEquals(running, text(main, R.id.wid1txt3));
        assertEquals("1689 MHz", text(main, R.id.wid1txt4));
        assertEquals(R.drawable.qualcomm, image(main, R.id.wid1img1));

        assertEquals("Qualcomm Snapdragon 625", text(cpu2, R.id.wid3txt1));
        assertEquals(service.cpuUsageText, text(cpu2, R.id.wid3txt2));
        assertEquals(running, text(cpu2, R.id.wid3txt3));
        assertEquals("1689 MHz", text(cpu2, R.id.wid3txt4));
        assertEquals(service.coreFreqGridText, text(cpu2, R.id.wid3txt5));
        // The grid's cells are separated by five spaces; the first cell must match the single
        // frequency shown above it.
        assertEquals("1689 MHz", text(cpu2, R.id.wid3txt5).split(" {5}")[0]);
        assertEquals(R.drawable.qualcomm, image(cpu2, R.id.wid3img1));

        assertEquals("CPUs" + DOT + "1/" + Phone.CORES, text(cpu3, R.id.wid8txt2));
        assertEquals(running, text(cpu3, R.id.wid8txt3));
        assertEquals("1689 MHz", text(cpu3, R.id.wid8txt4));
        assertEquals(R.drawable.qualcomm, image(cpu3, R.id.wid8img1));

        assertTapOpensMainActivity(main, R.id.widget1root);
        assertTapOpensMainActivity(cpu2, R.id.widget3root);
        assertTapOpensMainActivity(cpu3, R.id.widget8root);
    }

    @Test
    public void ramWidgetsShowSizesAndUse() {
        int ram1 = place(RAMWidget1.class, R.layout.widget2layout);
        int ram2 = place(RAMWidget2.class, R.layout.widget4layout);
        int ram3 = place(RAMWidget3.class, R.layout.widget6layout);
        int ram5 = place(RAMWidget5.class, R.layout.widget9layout);

        // 1536 MB available of 3854712 kB: 60 % used.
        assertEquals("RAM" + DOT + "4 GB", text(ram1, R.id.wid2txt1));
        // 3854712 kB / 1048576 = 3.676, shown to two decimals as 3.68 GB, while the headline RAM
        // line above reads 4 GB.
        assertEquals("Usable RAM" + DOT + "3.68 GB", text(ram1, R.id.wid2txt2));
        // 1536 MB / 1024 = 1.50 GB.
        assertEquals("1.50 GB Available", text(ram1, R.id.wid2txt3));
        assertEquals(service.processesText, text(ram1, R.id.wid2txt4));
        assertEquals("60 %", text(ram1, R.id.wid2txt5));
        assertEquals(R.drawable.ram60, image(ram1, R.id.wid2img1));

        assertEquals("60 %", text(ram2, R.id.wid4txt1));
        assertEquals(R.drawable.ram60, image(ram2, R.id.wid4img1));

        assertEquals("RAM" + DOT + "4 GB", text(ram3, R.id.wid6txt1));
        assertEquals("Cache" + DOT + "793 MB", text(ram3, R.id.wid6txt2));
        assertEquals("Buffers" + DOT + "64 MB", text(ram3, R.id.wid6txt3));
        assertEquals("1.50 GB Free", text(ram3, R.id.wid6txt4));
        assertEquals("60 %", text(ram3, R.id.wid6txt5));
        assertEquals(R.drawable.ram60, image(ram3, R.id.wid6img1));

        assertEquals("60 %", text(ram5, R.id.wid9txt5));
        assertEquals(R.drawable.ram60, image(ram5, R.id.wid9img1));

        assertTapOpensMainActivity(ram1, R.id.widget2root);
        assertTapOpensMainActivity(ram2, R.id.widget4root);
        assertTapOpensMainActivity(ram3, R.id.widget6root);
        assertTapOpensMainActivity(ram5, R.id.widget9root);
    }

    @Test
    public void otherBatteryWidgetsShowLevelVoltageTemperatureAndCharging() {
        int bat2 = place(BatteryWidget2.class, R.layout.widget7layout);
        // The class and layout pair is used as it stands; the assertions below treat this widget
        // as a battery widget.
        int bat3 = place(RAMWidget4.class, R.layout.widget10layout);
        // Battery data is set after both widgets are placed, so the checks prove the new values
        // reach widgets that already exist.
        Phone.battery(app, 85, 4200, 359, BatteryManager.BATTERY_STATUS_CHARGING);

        assertEquals("85 %", text(bat2, R.id.wid7txt1));
        assertEquals("4200 mV", text(bat2, R.id.wid7txt2));
        // A temperature of 359 tenths of a degree is expected as 35 °C, so the tenths are dropped,
        // not rounded up to 36.
        assertEquals("35 °C", text(bat2, R.id.wid7txt3));
        assertEquals(R.drawable.bat8, image(bat2, R.id.wid7img1));
        assertEquals(R.drawable.crg1, image(bat2, R.id.wid7img2));

        assertEquals("85", text(bat3, R.id.wid10txt1));
        assertEquals(R.drawable.bat8, image(bat3, R.id.wid10img1));
        assertEquals(R.drawable.crg1, image(bat3, R.id.wid10img2));

        assertTapOpensMainActivity(bat2, R.id.widget7root);
        assertTapOpensMainActivity(bat3, R.id.widget10root);
    }
}
