/*
 * Checks what the service reads from the sample phone: chip title, vendor and logo from
 * /proc/cpuinfo, memory texts from /proc/meminfo, per-core frequencies, the frequency unit setting
 * and CPU usage. setUp writes the sample files before each test. Tests that replace /proc/cpuinfo
 * do so before start(), so the service reads the new text. Tests that check only chip fields
 * assert right after create, with no tick wait, and rely on those fields being set by then.
 */
package renvania.cpu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.ImageView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class SamplingTest {
    Application app;
    ServiceController<WidgetUpdateService> controller;
    WidgetUpdateService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Phone.sample();
        Phone.memory(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    void start() {
        controller = Robolectric.buildService(WidgetUpdateService.class).create();
        service = controller.get();
    }

    /** The vendor logo of a MainWidget placed now. */
    int logo() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MainWidget.class, R.layout.widget1layout);
        // Hands the start requested by the placement to the service, with start id 1, before the
        // widget's views are read. Each call places a new widget.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        ImageView logo = (ImageView) widgets.getViewFor(id).findViewById(R.id.wid1img1);
        // Returns the resource id the logo drawable was created from, which the tests compare with
        // R.drawable ids.
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void samplesChipMemoryAndCoresFromThePhone() {
        start();
        Phone.firstTick(service);
        assertEquals("Qualcomm Snapdragon 625", service.getTitle());
        assertEquals("Qualcomm", service.getVendor());
        assertEquals(R.drawable.qualcomm, logo());
        // MemTotal of 3854712 kB is about 3.68 GB and is labelled as 4 GB installed. Cached 812340
        // kB divided by 1024 is 793.3 MB, and Buffers 65536 kB is 64 MB.
        assertEquals("4 GB", service.getRamLabel());
        assertEquals("3.68 GB", service.getUsableRamSize());
        assertEquals("793 MB", service.getCacheSizeText());
        assertEquals("64 MB", service.getBuffersSizeText());
        // Core 0 reads 1689600 kHz and every other core reads 0. So the list is core 1 at 1689 MHz
        // followed by zeros, and the count is 1 out of all cores.
        StringBuilder list = new StringBuilder("Core 1   1689 MHz");
        for (int i = 2; i <= Phone.CORES; i++) {
            list.append("\nCore ").append(i).append("   0 MHz");
        }
        assertEquals(list.toString(), service.getSummary());
        assertEquals("1/" + Phone.CORES, service.getCountText());
    }

    @Test
    public void namesExynosChipsByNumber() {
        Phone.cpuinfo("Hardware\t: samsungexynos7885\n");
        start();
        assertEquals("Samsung", service.getVendor());
        assertEquals("Samsung Exynos 7885", service.getTitle());
    }

    @Test
    public void intelModelNameReplacesVendorAndChip() {
        // The model name line takes over both vendor and title from the Hardware line.
        Phone.cpuinfo("Hardware\t: placeholder\nmodel name\t: Intel(R) Atom(TM) CPU Z3560 @ 1.83GHz\n");
        start();
        assertEquals("Intel", service.getVendor());
        assertEquals("Intel(R) Atom(TM) CPU Z3560 @ 1.83GHz", service.getTitle());
    }

    @Test
    public void hisiliconChipGetsItsLogo() {
        Phone.cpuinfo("Hardware\t: hi3650\n");
        start();
        assertEquals(R.drawable.hisilicon, logo());
    }

    @Test
    public void longerChipCodesComeBeforeTheirBase() {
        Phone.cpuinfo("Hardware\t: MT6771T\n");
        start();
        assertEquals("Mediatek Helio P70", service.getTitle());
    }

    @Test
    public void frequenciesInGigahertzAfterTheUnitChanges() {
        start();
        service.setFrequencyUnit(2);
        // 1689600 kHz is 1.6896 GHz; the expected 1.6 shows one decimal kept and the rest dropped.
        Phone.waitFor(() -> service.getSummary().startsWith("Core 1   1.6 GHz"));
        // Passing a default of 1 to getInt makes the assertion fail if the service never stored 2.
        assertEquals(2, app.getSharedPreferences("mysettings", 0).getInt("freq_unit", 1));
    }

    @Test
    public void cpuinfoWithoutHardwareLeavesTheChipEmpty() {
        Phone.cpuinfo("Features\t: fp asimd\n");
        start();
        assertEquals("", service.getTitle());
        assertEquals("", service.getVendor());
    }

    /**
     * Volatile so that the spinning threads see the stop flag set from the test thread.
     */
    volatile boolean stopBusy;

    @Test
    public void cpuUsageCountsUserTime() {
        Thread[] busy = new Thread[Runtime.getRuntime().availableProcessors()];
        for (int i = 0; i < busy.length; i++) {
            busy[i] = new Thread(() -> {
                long x = 0;
                while (!stopBusy) {
                    x++;
                }
            });
            busy[i].setDaemon(true);
            busy[i].start();
        }
        try {
            start();
            Phone.firstTick(service);
            int percent = Integer.parseInt(service.getPercentText().replace(" %", ""));
            // There is one spinner per available processor to push usage above half. The finally
            // block stops them even when the assertion fails, and being daemons they cannot hold
            // the JVM open.
            assertTrue("usage " + percent, percent > 50);
        } finally {
            stopBusy = true;
        }
    }
}
