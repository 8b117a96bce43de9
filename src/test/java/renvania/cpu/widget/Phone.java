package renvania.cpu.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** The phone's part in the tests: its files under DEVICE_ROOT, its memory info and battery. */
final class Phone {
    /**
     * Root that every sample file is written under; DEVICE_ROOT must be set, since File's
     * constructor throws on null.
     */
    static final File ROOT = new File(System.getenv("DEVICE_ROOT"));
    /** Core count is always the machine's: the service probes /sys itself. */
    static final int CORES = countCores();
    /**
     * Chosen so each shown text comes out exact: 3854712 kB is 3.68 GB, 1572864 kB is 1.50 GB,
     * 812340 kB is 793 MB, and 65536 kB is 64 MB.
     */
    static final String MEMINFO = "MemTotal:        3854712 kB\nMemFree:          262144 kB\n"
            + "MemAvailable:    1572864 kB\nBuffers:           65536 kB\nCached:           812340 kB\n";

    private Phone() {}

    private static int countCores() {
        int n = 0;
        // Counts cpu0, cpu1 and on through the real machine's /sys, stopping at the first gap.
        while (new File("/sys/devices/system/cpu/cpu" + n).isDirectory()) {
            n++;
        }
        return n;
    }

    /** A Qualcomm MSM8953 phone: core 0 at 1689600 kHz, the other cores offline (0). */
    static void sample() {
        // Clears files left by an earlier test, so every sample starts the same.
        delete(ROOT);
        cpuinfo("Hardware\t: Qualcomm Technologies, Inc MSM8953\n");
        write("/proc/meminfo", MEMINFO);
        for (int i = 0; i < CORES; i++) {
            write("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq", "2016000\n");
            write("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_min_freq", "652800\n");
            // Only core 0 runs and the rest read 0, which gives the "1/" + CORES active count.
            curFreq(i, i == 0 ? 1689600 : 0);
        }
    }

    static void cpuinfo(String text) {
        // The given text follows a blank line, so it forms a block of its own after processor 0's.
        write("/proc/cpuinfo", "processor\t: 0\nCPU architecture: 8\n\n" + text);
    }

    static void curFreq(int core, int khz) {
        write("/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_cur_freq", khz + "\n");
    }

    static void write(String path, String text) {
        File f = new File(ROOT, path);
        // Creates the /proc and /sys folders under ROOT on first write.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An unwritable ROOT fails the test at once.
            throw new AssertionError(e);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        // Children go first, since File.delete removes only empty directories.
        f.delete();
    }

    /** The memory the phone reports: MemAvailable of the sample meminfo. */
    static void memory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // kB to bytes: 1572864 × 1024 = 1610612736, the same amount as the sample's MemAvailable.
        mi.availMem = 1572864L * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    }

    static void battery(Context context, int level, int voltage, int temperature, int status) {
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // Runs the main looper so receivers have seen the broadcast before this returns.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service on the sample phone, as the system would, and waits for its first tick. */
    static ServiceController<WidgetUpdateService> start(Context context) {
        sample();
        memory(context);
        ServiceController<WidgetUpdateService> controller = Robolectric.buildService(WidgetUpdateService.class).create();
        firstTick(controller.get());
        return controller;
    }

    /** Waits for the service's first sampling tick: its CPU and its memory texts. */
    static void firstTick(WidgetUpdateService service) {
        // Both texts stay empty until the service's first sample lands.
        waitFor(() -> !service.getSummary().isEmpty() && !service.getCacheSizeText().isEmpty());
    }

    /** Runs what the service's timer posts until the condition holds (ten seconds at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The timer posts to the main looper, so each pass runs whatever it has posted so far.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the service's timer did not get there in time");
            }
            // The timer runs on its own thread, so real time has to pass between checks.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
