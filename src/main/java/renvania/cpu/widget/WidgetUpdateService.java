/*
 * Runs as a long-lived Android service that samples CPU, memory and battery state and draws it
 * into ten home-screen widget layouts and an ongoing notification. onCreate reads the chip name,
 * vendor, core count, frequency range and total RAM once. It gets them by running cat on /proc and
 * /sys files, with getprop as a fallback. It then starts a one-second Timer whose background
 * thread measures CPU load, per-core frequencies, available memory, cache and buffers. Each sample
 * is posted to the main-thread Handler as two runnables, which turn the numbers into text fields
 * and then call the matching widget update methods. A battery-changed receiver fills the battery
 * fields and redraws the three battery layouts. The update methods only read fields, so a value
 * appears only after the code that computes it has run; bound clients read the same fields through
 * the public getters.
 */
package renvania.cpu.widget;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * WidgetUpdateService handles battery monitoring, widget updates
 * and notification updates for the CPU Widget application.
 *
 * Service that redraws the RAM widget and the battery widget from the values held in its fields.
 * Each update method rebuilds a full RemoteViews and pushes it to every instance of its widget
 * provider. The fields are only read here, so they must be set before an update method is called.
 *
 * Service that fills the RAMWidget3 home-screen widget from its own fields. Other code sets the
 * fields first, then calls updateWidget3 to push them.
 *
 * Android service that redraws two home-screen widgets from state held in its fields: the RAM
 * widget registered as RAMWidget5 and the battery widget registered as RAMWidget4. Both update
 * methods read the fields as they stand, so callers must set ramUsedPercentText, ramPercent,
 * batteryLevelText, batteryLevel and charging before calling them.
 *
 * Bound service that builds the foreground notification from the text fields below and exposes
 * them to bound clients through LocalBinder.
 */
public class WidgetUpdateService extends Service {

    boolean active = false;

    /**
     * Binder used by clients to obtain a direct reference to this service.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the very object the timer runnables and the battery receiver write to, so a
         * bound client sees live field values. The method is package-private, so only code in this
         * package can call it.
         */
        WidgetUpdateService getService() {
            // Return this instance so clients can call public methods
            return WidgetUpdateService.this;
        }
    }

    // SharedPreferences for storing user settings (temperature unit, notification).
    SharedPreferences preferences;
    /**
     * Taken once from prefs in onCreate and reused by every setter. Each setter calls commit,
     * which writes synchronously before returning. Until onCreate has run this is null, so a
     * setter called earlier throws inside its own try and stores nothing.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Looked up again inside every showNotification call and in the close path of onStartCommand,
     * so it is null until one of those has run.
     */
    NotificationManager notificationManager;

    /**
     * Used only below API 26; replaced by a new builder on each showNotification call, so no
     * setting carries over between calls.
     */
    NotificationCompat.Builder compatBuilder;

    /**
     * Used only on API 26 and later, where the builder takes the notification channel id; also
     * recreated on every showNotification call.
     */
    Notification.Builder notificationBuilder;

    /**
     * Last notification built; handed to startForeground with id 1234, the same id that
     * onStartCommand cancels when the close button is pressed.
     */
    Notification notification;

    /**
     * Created in onCreate, so it is bound to the looper of the thread running onCreate, which for
     * a service is the main thread. The timer thread posts both sample runnables here, so every
     * shared text field and every RemoteViews is touched on that one thread.
     */
    Handler handler;
    /**
     * Runs timerTask on its own single background thread; cancelled in onDestroy, which ends
     * further sampling.
     */
    Timer timer;
    /**
     * Built in onCreate with the core count found there; each run reads /proc and /sys and posts
     * its results, and writes no field itself.
     */
    TimerTask timerTask;

    // RemoteViews for the different widget layouts.
    RemoteViews widgetViews;      // widget1layout (main CPU info + icons)
    /**
     * Rebuilt by refreshWidget from widget3layout and pushed to CPUWidget2. Like every RemoteViews
     * field here it is reassigned on each call, so it only holds the last views built and carries
     * no state into the next update.
     */
    RemoteViews widget3Views;
    /**
     * Rebuilt by updateWidget2 from widget2layout and pushed to RAMWidget1.
     */
    RemoteViews cpuViews;
    /**
     * Rebuilt by updateWidget3 from widget6layout and pushed to RAMWidget3.
     */
    RemoteViews statusView;

    /**
     * Rebuilt by updateRamWidget from widget4layout and pushed to RAMWidget2.
     */
    RemoteViews headerView;

    /**
     * Rebuilt by updateBatteryWidget from widget5layout and pushed to BatteryWidget.
     */
    RemoteViews batteryViews;
    /**
     * Rebuilt by updateBatteryWidget2 from widget7layout and pushed to BatteryWidget2.
     */
    RemoteViews widget7Views;
    /**
     * Rebuilt by updateCpuWidget from widget8layout and pushed to CPUWidget3.
     */
    RemoteViews widget8Views;
    /**
     * Rebuilt by updateWidget9 from widget9layout and pushed to RAMWidget5.
     */
    RemoteViews widget9Views;
    /**
     * Rebuilt by updateWidget10 from widget10layout and pushed to RAMWidget4.
     */
    RemoteViews widget10Views;
    /**
     * Rebuilt by showNotification from notifylayout and set as the notification's custom content
     * view.
     */
    RemoteViews extraViews;

    // Binder handed out to bound clients.
    private IBinder binder = new LocalBinder();

    // CPU-related data shown by the widgets.
    String cpuVendor = "";         // CPU vendor string (e.g., "Qualcomm")
    //Модель CPU
    String cpuModel = "";
    String cpuHardware = "";
    /**
     * Set after each CPU sample to a "Running CPUs" label followed by running/total cores, for
     * example 5/8. It stays empty until the first sample has been handled.
     */
    String cpuCoresText = "";
    String cpuArchitecture = "";

    /**
     * Number of consecutive cpuN directories under /sys/devices/system/cpu found in onCreate,
     * counted from cpu0. It stays 0 if the scan throws, which leaves every per-core loop empty and
     * the frequency texts at their zero results.
     */
    int coreCount = 0;
    int currentCount = 0;
    /**
     * Copied from each CPU sample after clamping to 0..100. The gauge bands are above 90 for cpu4,
     * 71 to 90 for cpu3, 41 to 70 for cpu2 and anything else for cpu1.
     */
    int cpuLoad;                   // Overall CPU load in percent
    int maxCpuFreq;
    int curCpuFreq = 0;

    int memoryUsed = 0;
    /**
     * Used as a whole percent, where 1 to 99 picks the matching gauge image and anything above 99
     * shows the full one.
     *
     * Percentage that picks the RAM gauge image. At 0 or below no image is set, so the layout's
     * own image stays.
     *
     * Whole percent. Values 1 to 99 pick the matching image, anything above 99 shows ram100, and 0
     * or below sets no image.
     */
    int ramPercent = 0;
    String memoryText = "";
    String line1Text = "", line2Text = "", line3Text = "", line4Text = "";
    String storageTotal = "";
    String cacheLabel = "";
    String buffersLabel = "";
    String kernelVersion = "";
    String androidVersion = "";
    int availableRamMb = 0;
    int batteryCapacity = 0;
    int cacheKb = 0;
    int buffersKb = 0;
    int ramUsed = 0;
    int memoryTotal = 0;
    int memoryFree;

    String chargeText = "";
    String chargingTimeText = "";
    /**
     * Set after each memory sample to the available-memory text plus " Available", for example
     * "1.50 GB Available"; shown in the third line of widget2layout.
     */
    String availableRamLabel = "";

    // Text for battery information widgets.
    String batteryText2 = "";      // "Voltage ..." text
    /**
     * Rebuilt by both the battery receiver and setTempUnit, so a unit change shows on the next
     * redraw without waiting for a new battery broadcast.
     */
    String batteryText3 = "";      // "Temp ..." text
    /**
     * Shown by widget5layout and widget7layout and returned by getBatteryRemaining.
     */
    String batteryLine1 = "";      // Battery level as "XX %"
    /**
     * These fields start empty or zero, so calling an update before they are filled shows an empty
     * RAM percent, no RAM gauge image and a bat0 battery icon.
     */
    String batteryLevelText = "";  // Just the numeric battery % text
    /**
     * Shown only in the notification as "Battery" followed by the level, for example "Battery 57
     * %".
     */
    String batteryText = "";       // "Battery ..." line
    /**
     * Short voltage text such as "3850 mV" for widget7layout and getBatteryVoltage.
     */
    String batteryLine2 = "";      // Battery voltage in mV
    /**
     * Voltage text with a "Volt" prefix, used only by the eighth notification text view.
     */
    String line8 = "";             // "Volt ..." line
    /**
     * Temperature text without a prefix, for widget7layout and getBatteryTemperature; its unit
     * follows tempUnit at the time it was last built.
     */
    String batteryLine3 = "";      // Temperature (°C or °F)

    // Raw battery metrics.
    int voltage = 0;               // Battery voltage (mV)
    /**
     * Taken as is from EXTRA_LEVEL. The battery layouts map it to images in ten-percent steps,
     * where exactly 100 gives bat10 and 10 or below gives bat0.
     */
    int batteryLevel = 0;          // Battery charge level (%)
    /**
     * Raw value kept so setTempUnit can rebuild the text in the other unit without a new
     * broadcast. For example, 305 shows as 30 °C or 86 °F.
     */
    int temperature = 0;           // Battery temperature in tenths of °C
    /**
     * Read by all three battery layouts to choose between crg1 and crg2, and by getCharging.
     */
    boolean charging = false;      // True when the device is charging

    /**
     * Loaded from temp_unit in onCreate with default 1, so without a stored choice the texts are
     * in Celsius. setTempUnit changes it and stores it.
     */
    int tempUnit;                  // Temperature unit: 2 = °F, otherwise °C
    /**
     * A value of 2 makes the CPU frequency texts use GHz; any other value gives MHz. It is loaded
     * from freq_unit with default 1 and read every time a CPU sample is formatted.
     */
    int freqUnit;
    int memoryUnit;

    String cpuIdleText = "";
    String cpuFreqList = "";
    //Частоты ядер в Шорт режиме
    String coreFreqList = "";
    String cpuFreqShortText = "";
    /**
     * Set after each CPU sample to a "CPUs" label with running/total cores. Shown by widget8layout
     * and the third notification text view.
     */
    String cpuCountShort = "";

    /**
     * Built once in onCreate as "RAM", a separator and the rounded size band, for example 4 GB;
     * the first text of widget2layout and widget6layout.
     */
    String ramSizeText = "";
    String bluetoothText = "";
    String gpsText = "";
    String signalText = "";
    String cacheSizeText = "";
    String buffersSizeText = "";

    boolean isActive = false;

    int updateCount = 0;
    String lastUpdateText = "";

    /**
     * Loaded from widget_bk in onCreate with default 1 and rewritten by setBackground.
     */
    int widgetBackground;
    int counter = 0;

    int cpuUsage;
    /**
     * Frequency in MHz of core 0, or of the first core with a non-zero reading when core 0 reads
     * 0. Set on each CPU sample.
     */
    int currentFreq;
    /**
     * Copied from the memory runnable on each sample; 0 makes processesText a fixed placeholder
     * string instead of a count.
     */
    int processCount;
    /**
     * Opened as the private "mysettings" file in onCreate; prefsEditor is taken from it.
     */
    SharedPreferences prefs;
    /**
     * Both sample runnables and the battery receiver check this flag, so while it is true the
     * notification is rebuilt twice per timer tick plus once per battery broadcast.
     */
    boolean notificationEnabled;   // True when the notification is enabled
    RemoteViews widget2Views;
    RemoteViews widget4Views;
    RemoteViews widget5Views;
    RemoteViews widget6Views;
    boolean started = false;
    String vendor = "";
    /**
     * Working copy of the chip name inside onCreate. It comes from the Hardware line of
     * /proc/cpuinfo, or else from ro.board.platform, and is then upper-cased and passed through
     * the name table.
     */
    String processor = "";
    /**
     * Text after "model name" in /proc/cpuinfo. It is read only in onCreate, to test for one
     * vendor token that overrides the vendor and name.
     */
    String modelName = "";
    /**
     * Current frequency text such as "1843 MHz" or "1.8 GHz"; shown by the CPU widgets and the
     * first notification text view.
     */
    String frequencyText = "";
    /**
     * "CPU Usage" plus the load; it holds the vendor name instead when the sampled load is 0.
     */
    String cpuUsageText = "";
    String runningCpusText = "";
    /**
     * Text shown in the first text view of the RAM widget. Starts empty, so the widget shows blank
     * text until it is assigned.
     *
     * The text fields start as empty strings and ramPercent starts at 0. An update before any
     * reading therefore shows blank texts and the layout's default gauge.
     */
    String ramUsedPercentText = "";
    /**
     * Number of cores whose current-frequency reading was non-zero in the last sample, clamped to
     * 1..coreCount. It is 0 only before the first sample.
     */
    int runningCores = 0;
    /**
     * Highest cpuinfo_max_freq across cores. It is read in kHz and divided by 1000 in onCreate, so
     * it holds MHz afterwards.
     */
    int maxFreq = 0;
    /**
     * Lowest cpuinfo_min_freq across cores. 0 means no value has been read yet, so the first
     * successful reading always replaces it; it is converted to MHz in onCreate.
     */
    int minFreq = 0;
    int ramUsedPercent = 0;
    /**
     * Available memory as "n MB" or "n.nn GB"; the base for availableRamSize, availableRamLabel
     * and freeRamText.
     */
    String availableRamText = "";
    /**
     * Built once in onCreate as "Usable RAM", a separator and the exact total size; second text of
     * widget2layout.
     */
    String usableRamText = "";
    /**
     * Cache size with a "Cache" label in front; the bare size is kept in cacheSize.
     */
    String cacheText = "";
    /**
     * Buffers size with a "Buffers" label in front; the bare size is kept in buffersSize.
     */
    String buffersText = "";
    /**
     * Fourth text of widget2layout: a count with " Processes", or a fixed placeholder when
     * processCount is 0.
     */
    String processesText = "";
    /**
     * Available memory in MB from ActivityManager, set by each memory sample; the numerator of the
     * RAM percent.
     */
    int availableRam = 0;
    /**
     * MemTotal in kB, set once in onCreate. It is the divisor of the RAM percent, so a 0 here
     * makes that step throw and keeps the old percent.
     */
    int totalRam = 0;
    /**
     * Cached value from /proc/meminfo in kB; 0 when the read failed.
     */
    int cachedRam = 0;
    /**
     * Buffers value from /proc/meminfo in kB; 0 when the read failed.
     */
    int buffersRam = 0;
    /**
     * Bare rounded size band such as "4 GB", returned by getRamLabel.
     */
    String ramSize = "";
    /**
     * Rounded size with a "RAM " prefix, for example "RAM 4 GB".
     */
    String ramSizeShortText = "";
    String usedRamText = "";
    String processorText = "";
    String vendorText = "";
    boolean rooted = false;
    /**
     * Vendor plus chip name built at the end of onCreate; the first text of the widget1 and
     * widget3 layouts and the value of getTitle.
     */
    String fullProcessorName = "";
    /**
     * Per-core frequency grid for widget3layout, rebuilt on every CPU sample; for 4, 6 or 8 cores
     * it holds two rows separated by a blank line.
     */
    String coreFreqGridText = "";
    /**
     * One "Core n" line per core, rebuilt on every CPU sample and returned by getSummary.
     */
    String coreFreqListText = "";
    /**
     * Shorter form of cpuUsageText for the second notification text view; it also falls back to
     * the vendor name at load 0.
     */
    String cpuUsageShortText = "";
    String cpusShortText = "";
    /**
     * Exact total RAM as "n.nn GB" or "n MB", computed once in onCreate and returned by
     * getUsableRamSize.
     */
    String usableRamSize = "";
    /**
     * usableRamSize with a "RAM " prefix for the fourth notification text view.
     */
    String usableRamShortText = "";
    /**
     * Percent with " % Used" for the fifth notification text view, set next to ramUsedPercentText.
     */
    String ramUsedPercentLabel = "";
    /**
     * Bare available-memory text returned by getAvailableRamSize; empty before the first memory
     * sample.
     */
    String availableRamSize = "";
    /**
     * Available-memory text with " Free", shown in widget6layout and the sixth notification text
     * view.
     */
    String freeRamText = "";
    /**
     * Bare cache size such as "512 MB", saved before the label is added; returned by
     * getCacheSizeText.
     */
    String cacheSize = "";
    /**
     * Bare buffers size saved before the label is added; returned by getBuffersSizeText.
     */
    String buffersSize = "";

    /**
     * Broadcast receiver for battery information updates.
     *
     * Reads battery stats (level, voltage, temperature, charging status),
     * populates local fields, updates the battery-related widgets and
     * refreshes the notification if it is enabled.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        // A receiver registered with registerReceiver and no handler runs on the main thread, the
        // same thread as the Handler runnables, so its field writes and the widget redraws do not
        // interleave with a sample being applied.
        @Override
        public void onReceive(Context context, Intent intent) {
            // getIntExtra returns 0 for a missing key, so an intent without battery data sets a
            // level of 0 % and 0 mV rather than throwing.
            try {
                // Battery level from the battery intent.
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // Example: level 57 gives batteryLine1 "57 %", batteryLevelText "57" and
                // batteryText "Battery 57 %".
                batteryLine1 = Integer.toString(batteryLevel) + " %";
                batteryLevelText = Integer.toString(batteryLevel);
                batteryText = "Battery " + batteryLine1;

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // Only BATTERY_STATUS_CHARGING counts. Any other status, including full or
                // discharging, sets charging to false, and the layouts then show crg2.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    charging = true;
                } else {
                    charging = false;
                }

                // Temperature: reported in tenths of °C, converted here.
                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                if (tempUnit == 2) {
                    // Convert °C * 10 (tenths) to °F.
                    int tempf = ((temperature * 9) / 50) + 32;
                    batteryText3 = "Temp " + Integer.toString(tempf) + " °F";
                    batteryLine3 = Integer.toString(tempf) + " °F";
                } else {
                    // Integer division drops the tenths, so 305 and 309 both show 30 °C.
                    int tempc = temperature / 10;
                    batteryText3 = "Temp " + Integer.toString(tempc) + " °C";
                    batteryLine3 = Integer.toString(tempc) + " °C";
                }

                // Voltage: sometimes reported in µV, so normalize to mV if needed.
                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // Example: 3850000 is above the limit and becomes 3850, while a value already in
                // mV, such as 3850, passes unchanged.
                if (voltage > 1000000) {
                    voltage = voltage / 1000;
                }
                // The same number goes into three strings for different targets: the "Voltage"
                // form for widget5layout, the bare form for widget7layout and getBatteryVoltage,
                // and the "Volt" form for the notification.
                batteryText2 = "Voltage " + Integer.toString(voltage) + " mV";
                batteryLine2 = Integer.toString(voltage) + " mV";
                line8 = "Volt " + Integer.toString(voltage) + " mV";

            } catch (Exception ex) {
                // Ignore failures while reading the battery extras.
            }

            // The redraws sit outside the try, so they still run when reading an extra threw,
            // using whichever fields were set before the failure.
            updateBatteryWidget();
            updateBatteryWidget2();
            updateWidget10();

            // If the notification is enabled, refresh it as well.
            if (notificationEnabled) {
                showNotification();
            }
        }
    };

    /**
     * Converts a string to a simple "title case"
     * (first character of each word uppercased, rest lowercased), then trims it.
     */
    public String toTitleCase(String input) {
        // Each step rebuilds the whole string from substrings and changes only the character at
        // index i. Example: "HELLO WORLD" becomes "Hello World". A null input throws on length();
        // the exception is caught and null is returned.
        String titleCase = input;
        try {
            for (int i = 0; i < titleCase.length(); i++) {
                // A character starts a word only at index 0 or right after a plain space, so a
                // letter after a tab, dash or other separator is lower-cased.
                if (i == 0 || titleCase.charAt(i - 1) == ' ') {
                    // Uppercase first character of the word.
                    titleCase = titleCase.substring(0, i) +
                            Character.toString(titleCase.charAt(i)).toUpperCase() +
                            titleCase.substring(i + 1);
                } else {
                    // Lowercase the rest of the word.
                    titleCase = titleCase.substring(0, i) +
                            Character.toString(titleCase.charAt(i)).toLowerCase() +
                            titleCase.substring(i + 1);
                }
            }
            // Trimming after casing gives the same result as trimming first. With " abc", index 1
            // follows the space and is upper-cased, so the result is "Abc" either way.
            titleCase = titleCase.trim();
        } catch (Exception ex) {
            // On error, return the string as converted so far.
        }
        return titleCase;
    }

    /**
     * Update the main CPU widget (widget1layout).
     *
     *  - Uses cpuVendor to pick the vendor logo.
     *  - Uses cpuLoad to pick the CPU gauge icon.
     *  - Opens MainActivity when tapped, with the extra "startfromwidget".
     */
    public void updateWidget() {
        // Builds a fresh RemoteViews on every call and replaces the views of every MainWidget
        // instance in one updateAppWidget call on the ComponentName. Nothing from the previous
        // push is merged, and any exception drops the whole update.
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            widgetViews = new RemoteViews(getPackageName(), R.layout.widget1layout);

            // ComponentName identifies the widget provider class.
            ComponentName widget = new ComponentName(this, MainWidget.class);

            // Main CPU info.
            widgetViews.setTextViewText(R.id.wid1txt1, fullProcessorName);
            // fullProcessorName comes from onCreate. cpuUsageText, cpuCoresText and frequencyText
            // come from the last CPU sample and are empty strings before it, so an early redraw
            // shows blank lines.
            widgetViews.setTextViewText(R.id.wid1txt2, cpuUsageText);
            widgetViews.setTextViewText(R.id.wid1txt3, cpuCoresText);
            widgetViews.setTextViewText(R.id.wid1txt4, frequencyText);

            // Choose vendor logo based on cpuVendor string.
            if (cpuVendor.equals("Qualcomm")) {
                // cpuVendor only ever holds one of the fixed names assigned in onCreate, or an
                // empty string when no token matched. With an empty string no branch fires, and
                // wid1img1 keeps the image from the layout.
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.qualcomm);
            } else if (cpuVendor.equals("Mediatek")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.mediatek);
            } else if (cpuVendor.equals("Broadcom")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.broadcom);
            } else if (cpuVendor.equals("Spreadtrum")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.spreadtrum);
            } else if (cpuVendor.equals("Samsung")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.samsung);
            } else if (cpuVendor.equals("Nvidia")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.nvidia);
            } else if (cpuVendor.equals("Intel")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.intel);
            } else if (cpuVendor.equals("Hisilicon")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.hisilicon);
            } else if (cpuVendor.equals("Rockchip")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.rockchip);
            } else if (cpuVendor.equals("Mips")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.mips);
            } else if (cpuVendor.equals("Arm")) {
                widgetViews.setImageViewResource(R.id.wid1img1, R.drawable.arm);
            }

            // Choose CPU gauge icon based on current CPU load.
            if (cpuLoad > 90) {
                // Example: a load of 85 fails the test above 90, passes the test above 70 and
                // shows cpu3. Exactly 40 is not above 40, so it shows cpu1.
                widgetViews.setImageViewResource(R.id.wid1img2, R.drawable.cpu4);
            } else if (cpuLoad > 70) {
                widgetViews.setImageViewResource(R.id.wid1img2, R.drawable.cpu3);
            } else if (cpuLoad > 40) {
                widgetViews.setImageViewResource(R.id.wid1img2, R.drawable.cpu2);
            } else {
                widgetViews.setImageViewResource(R.id.wid1img2, R.drawable.cpu1);
            }

            // Intent to open MainActivity when the widget is clicked.
            Intent appIntent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an activity
            // context, which is where the widget host fires this PendingIntent. ACTION_MAIN with
            // CATEGORY_LAUNCHER makes the start look like one from the launcher icon.
            appIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            );
            appIntent.setAction(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The "intent" extra is "startfromwidget" for every widget and "startfromnotify" in
            // showNotification; this is the only field in which these intents differ.
            appIntent.putExtra("intent", "startfromwidget");

            // PendingIntents are matched by request code and by the intent's action, component and
            // categories, not by extras. All widget taps and the notification's content intent
            // here therefore resolve to one PendingIntent for code 100, and FLAG_UPDATE_CURRENT
            // writes the latest extra into it.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    100,
                    appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            // Make entire widget area clickable.
            widgetViews.setOnClickPendingIntent(R.id.widget1root, pendingIntent);

            // Push the updated RemoteViews to all instances of this widget.
            manager.updateAppWidget(widget, widgetViews);

        } catch (Exception ex) {
            // Ignore exceptions so that widget updates are best-effort.
        }
    }

    /**
     * Set the temperature unit (2 = °F, otherwise °C), store it and update widgets.
     */
    public void setTempUnit(int unit) {
        // Order matters: the unit is stored first, then the two temperature strings are rebuilt
        // from the stored tenths value, then the three battery layouts and the notification are
        // redrawn. Level and voltage texts stay as the receiver last set them. Example: unit 2
        // with temperature 305 sets batteryLine3 to "86 °F".
        try {
            tempUnit = unit;
            // If prefsEditor is still null, this throws after tempUnit has already changed. The
            // text rebuild and the redraws are then skipped, and they only take effect with the
            // next battery broadcast.
            prefsEditor.putInt("temp_unit", tempUnit);
            prefsEditor.commit();

            // Re-render battery-related text using the new unit.
            if (tempUnit == 2) {
                // Same conversion as in the battery receiver, so both paths give the same text for
                // the same reading.
                int tempf = ((temperature * 9) / 50) + 32;
                batteryText3 = "Temp " + Integer.toString(tempf) + " °F";
                batteryLine3 = Integer.toString(tempf) + " °F";
            } else {
                int tempc = temperature / 10;
                batteryText3 = "Temp " + Integer.toString(tempc) + " °C";
                batteryLine3 = Integer.toString(tempc) + " °C";
            }

            // Push changes to widgets and notification.
            updateBatteryWidget();
            updateBatteryWidget2();
            updateWidget10();
            if (notificationEnabled) {
                showNotification();
            }

        } catch (Exception ex) {
            // Ignore errors to avoid crashing the service.
        }
    }

    /**
     * Enable or disable the foreground notification.
     *
     * Only effective on API 25 and below.
     */
    public void setShowNotify(boolean b) {
        try {
            // On API 26 and later the whole body is skipped, so the flag, the stored preference
            // and the shown notification all stay as they are.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                notificationEnabled = b;
                prefsEditor.putBoolean("show_notify", notificationEnabled);
                prefsEditor.commit();

                // stopForeground(true) leaves the foreground state and removes the notification.
                // Turning it back on goes through showNotification, which calls startForeground
                // again.
                if (!notificationEnabled) {
                    // Remove the foreground notification.
                    stopForeground(true);
                } else {
                    // Refresh the notification content immediately.
                    showNotification();
                }
            }
        } catch (Exception ex) {
            // Ignore exceptions to avoid crashing the service.
        }
    }

    /**
     * Pushes the current text fields, RAM percent and RAM gauge to every placed instance of the
     * RAMWidget1 provider. Callers set the RAM texts, ramUsedPercentText and ramPercent first,
     * because this method only reads them. Values above 99 show the full gauge. Zero or negative
     * values set no image, so the gauge keeps whatever the layout itself defines, since the views
     * are rebuilt from the layout on each call.
     */
    public void updateWidget2() {

        try{

            // The single updateAppWidget call is the last step, so a failure anywhere before it
            // leaves every RAMWidget1 instance showing its previous views.
            AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(WidgetUpdateService.this);

            cpuViews = new RemoteViews(getPackageName(), R.layout.widget2layout);

            ComponentName thisWidget = new ComponentName(WidgetUpdateService.this, RAMWidget1.class);

            // ramSizeText and usableRamText are fixed after onCreate, while availableRamLabel and
            // processesText change with every memory sample.
            cpuViews.setTextViewText(R.id.wid2txt1, ramSizeText);
            cpuViews.setTextViewText(R.id.wid2txt2, usableRamText);
            cpuViews.setTextViewText(R.id.wid2txt3, availableRamLabel);
            // Example for the gauge chain below: ramPercent 49 fails every test down to "above 48"
            // and shows ram49. Each step lowers the bound by one, so for 1 to 99 the image number
            // equals the percent.
            cpuViews.setTextViewText(R.id.wid2txt4, processesText);
            // The used-RAM percent goes to the fifth text view, and the four RAM texts fill the
            // first four in order.
            cpuViews.setTextViewText(R.id.wid2txt5, ramUsedPercentText);

            // Pick the RAM gauge image that matches the usage percentage.
            if(ramPercent > 99)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram100);
            else if(ramPercent > 98)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram99);
            else if(ramPercent > 97)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram98);
            else if(ramPercent > 96)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram97);
            else if(ramPercent > 95)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram96);
            else if(ramPercent > 94)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram95);
            else if(ramPercent > 93)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram94);
            else if(ramPercent > 92)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram93);
            else if(ramPercent > 91)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram92);
            else if(ramPercent > 90)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram91);
            else if(ramPercent > 89)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram90);
            else if(ramPercent > 88)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram89);
            else if(ramPercent > 87)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram88);
            else if(ramPercent > 86)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram87);
            else if(ramPercent > 85)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram86);
            else if(ramPercent > 84)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram85);
            else if(ramPercent > 83)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram84);
            else if(ramPercent > 82)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram83);
            else if(ramPercent > 81)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram82);
            else if(ramPercent > 80)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram81);
            else if(ramPercent > 79)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram80);
            else if(ramPercent > 78)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram79);
            else if(ramPercent > 77)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram78);
            else if(ramPercent > 76)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram77);
            else if(ramPercent > 75)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram76);
            else if(ramPercent > 74)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram75);
            else if(ramPercent > 73)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram74);
            else if(ramPercent > 72)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram73);
            else if(ramPercent > 71)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram72);
            else if(ramPercent > 70)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram71);
            else if(ramPercent > 69)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram70);
            else if(ramPercent > 68)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram69);
            else if(ramPercent > 67)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram68);
            else if(ramPercent > 66)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram67);
            else if(ramPercent > 65)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram66);
            else if(ramPercent > 64)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram65);
            else if(ramPercent > 63)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram64);
            else if(ramPercent > 62)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram63);
            else if(ramPercent > 61)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram62);
            else if(ramPercent > 60)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram61);
            else if(ramPercent > 59)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram60);
            else if(ramPercent > 58)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram59);
            else if(ramPercent > 57)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram58);
            else if(ramPercent > 56)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram57);
            else if(ramPercent > 55)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram56);
            else if(ramPercent > 54)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram55);
            else if(ramPercent > 53)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram54);
            else if(ramPercent > 52)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram53);
            else if(ramPercent > 51)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram52);
            else if(ramPercent > 50)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram51);
            else if(ramPercent > 49)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram50);
            else if(ramPercent > 48)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram49);
            else if(ramPercent > 47)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram48);
            else if(ramPercent > 46)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram47);
            else if(ramPercent > 45)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram46);
            else if(ramPercent > 44)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram45);
            else if(ramPercent > 43)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram44);
            else if(ramPercent > 42)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram43);
            else if(ramPercent > 41)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram42);
            else if(ramPercent > 40)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram41);
            else if(ramPercent > 39)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram40);
            else if(ramPercent > 38)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram39);
            else if(ramPercent > 37)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram38);
            else if(ramPercent > 36)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram37);
            else if(ramPercent > 35)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram36);
            else if(ramPercent > 34)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram35);
            else if(ramPercent > 33)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram34);
            else if(ramPercent > 32)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram33);
            else if(ramPercent > 31)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram32);
            else if(ramPercent > 30)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram31);
            else if(ramPercent > 29)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram30);
            else if(ramPercent > 28)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram29);
            else if(ramPercent > 27)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram28);
            else if(ramPercent > 26)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram27);
            else if(ramPercent > 25)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram26);
            else if(ramPercent > 24)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram25);
            else if(ramPercent > 23)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram24);
            else if(ramPercent > 22)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram23);
            else if(ramPercent > 21)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram22);
            else if(ramPercent > 20)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram21);
            else if(ramPercent > 19)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram20);
            else if(ramPercent > 18)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram19);
            else if(ramPercent > 17)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram18);
            else if(ramPercent > 16)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram17);
            else if(ramPercent > 15)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram16);
            else if(ramPercent > 14)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram15);
            else if(ramPercent > 13)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram14);
            else if(ramPercent > 12)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram13);
            else if(ramPercent > 11)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram12);
            else if(ramPercent > 10)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram11);
            else if(ramPercent > 9)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram10);
            else if(ramPercent > 8)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram9);
            else if(ramPercent > 7)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram8);
            else if(ramPercent > 6)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram7);
            else if(ramPercent > 5)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram6);
            else if(ramPercent > 4)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram5);
            else if(ramPercent > 3)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram4);
            else if(ramPercent > 2)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram3);
            else if(ramPercent > 1)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram2);
            else if(ramPercent > 0)
                cpuViews.setImageViewResource(R.id.wid2img1, R.drawable.ram1);

            Intent clickIntent = new Intent(this, MainActivity.class);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            clickIntent.setAction(Intent.ACTION_MAIN);
            clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            clickIntent.putExtra("intent", "startfromwidget");

            // Same request code and target as the other widget intents, so it shares their
            // PendingIntent.
            PendingIntent clickPendingIntent = PendingIntent.getActivity(this, 100, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            cpuViews.setOnClickPendingIntent(R.id.widget2root,  clickPendingIntent);

            // Replaces the views on every placed RAMWidget1 instance; if none is placed, nothing
            // is shown anywhere.
            appWidgetManager.updateAppWidget(thisWidget, cpuViews);

        } catch(Exception e){
        }

    }

    /**
     * Only stores the unit and triggers no redraw. frequencyText, the core grid and the core list
     * switch units on the next timer tick, when the CPU runnable reads freqUnit to format them.
     */
    public void setFrequencyUnit(int unit) {
        try {

            freqUnit = unit;
            prefsEditor.putInt("freq_unit", freqUnit);
            prefsEditor.commit();

        } catch(Exception e){}

    }


	/**
	 * Fills widget3layout for CPUWidget2 the same way updateWidget fills widget1layout, with a
	 * fifth line from coreFreqGridText. That line can span two rows on 4, 6 or 8 cores. It is
	 * called after each CPU sample and for the widget3filldetails extra.
	 */
	public void refreshWidget(){
		try{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		widget3Views = new RemoteViews(this.getPackageName(),
				R.layout.widget3layout);
		ComponentName thisWidget = new ComponentName(
				this, CPUWidget2.class);
		
		widget3Views.setTextViewText(R.id.wid3txt1, fullProcessorName);
		widget3Views.setTextViewText(R.id.wid3txt2, cpuUsageText);
		widget3Views.setTextViewText(R.id.wid3txt3, cpuCoresText);
		widget3Views.setTextViewText(R.id.wid3txt4, frequencyText);
		widget3Views.setTextViewText(R.id.wid3txt5, coreFreqGridText);
		// Vendor logo
		if (cpuVendor.equals("Qualcomm"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.qualcomm);
		else if (cpuVendor.equals("Mediatek"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.mediatek);
		else if (cpuVendor.equals("Broadcom"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.broadcom);
		else if (cpuVendor.equals("Spreadtrum"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.spreadtrum);
		else if (cpuVendor.equals("Samsung"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.samsung);
		else if (cpuVendor.equals("Nvidia"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.nvidia);
		else if (cpuVendor.equals("Intel"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.intel);
		else if (cpuVendor.equals("Hisilicon"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.hisilicon);
		else if (cpuVendor.equals("Rockchip"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.rockchip);
		else if (cpuVendor.equals("Mips"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.mips);
		else if (cpuVendor.equals("Arm"))
			widget3Views.setImageViewResource(R.id.wid3img1,
					R.drawable.arm);
		
		// Load level icon
		if (cpuLoad > 90)
			widget3Views.setImageViewResource(R.id.wid3img2,
					R.drawable.cpu4);
		else if (cpuLoad > 70)
			widget3Views.setImageViewResource(R.id.wid3img2,
					R.drawable.cpu3);
		else if (cpuLoad > 40)
			widget3Views.setImageViewResource(R.id.wid3img2,
					R.drawable.cpu2);
		else
			widget3Views.setImageViewResource(R.id.wid3img2,
					R.drawable.cpu1);
		
		// Same launch intent and request code as the other widgets, so a tap opens MainActivity in
		// the same way.
		Intent intent = new Intent(this,
				MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("intent", "startfromwidget");
		PendingIntent pendingIntent = PendingIntent
				.getActivity(this, 100, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		widget3Views.setOnClickPendingIntent(
				R.id.widget3root, pendingIntent);
		appWidgetManager.updateAppWidget(thisWidget,
				widget3Views);
		}
		catch(Exception e){}
	}

	
	/**
	 * Stores the value under widget_bk, then redraws the three battery layouts, the same three the
	 * battery receiver refreshes. A null prefsEditor throws before the redraws and only the field
	 * changes.
	 */
	public void setBackground(int background) {
		try{
		widgetBackground = background;
		prefsEditor.putInt("widget_bk", widgetBackground);
		prefsEditor.commit();
		updateBatteryWidget();
		updateBatteryWidget2();
		updateWidget10();
		}
		catch(Exception e){
		}
	}

    /**
     * Rebuilds the RAM widget from ramUsedPercentText and ramPercent, and makes a tap on it open
     * MainActivity. Any exception ends the update quietly, leaving the widget as it was.
     */
    public void updateRamWidget() {

        // Same per-percent gauge chain as updateWidget2, but on widget4layout with a single text
        // view. It is called after each memory sample and for the widget4filldetails extra.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            headerView = new RemoteViews(this.getPackageName(), R.layout.widget4layout);
            ComponentName componentName = new ComponentName(this, RAMWidget2.class);

            // Example: after the clamp in the memory runnable, 100 shows "100 %" and ram100, while
            // 0 shows "0 %" and sets no image.
            headerView.setTextViewText(R.id.wid4txt1, ramUsedPercentText);
            if (ramPercent > 99) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram100);
            } else if (ramPercent > 98) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram99);
            } else if (ramPercent > 97) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram98);
            } else if (ramPercent > 96) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram97);
            } else if (ramPercent > 95) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram96);
            } else if (ramPercent > 94) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram95);
            } else if (ramPercent > 93) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram94);
            } else if (ramPercent > 92) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram93);
            } else if (ramPercent > 91) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram92);
            } else if (ramPercent > 90) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram91);
            } else if (ramPercent > 89) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram90);
            } else if (ramPercent > 88) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram89);
            } else if (ramPercent > 87) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram88);
            } else if (ramPercent > 86) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram87);
            } else if (ramPercent > 85) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram86);
            } else if (ramPercent > 84) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram85);
            } else if (ramPercent > 83) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram84);
            } else if (ramPercent > 82) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram83);
            } else if (ramPercent > 81) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram82);
            } else if (ramPercent > 80) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram81);
            } else if (ramPercent > 79) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram80);
            } else if (ramPercent > 78) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram79);
            } else if (ramPercent > 77) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram78);
            } else if (ramPercent > 76) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram77);
            } else if (ramPercent > 75) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram76);
            } else if (ramPercent > 74) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram75);
            } else if (ramPercent > 73) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram74);
            } else if (ramPercent > 72) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram73);
            } else if (ramPercent > 71) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram72);
            } else if (ramPercent > 70) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram71);
            } else if (ramPercent > 69) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram70);
            } else if (ramPercent > 68) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram69);
            } else if (ramPercent > 67) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram68);
            } else if (ramPercent > 66) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram67);
            } else if (ramPercent > 65) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram66);
            } else if (ramPercent > 64) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram65);
            } else if (ramPercent > 63) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram64);
            } else if (ramPercent > 62) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram63);
            } else if (ramPercent > 61) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram62);
            } else if (ramPercent > 60) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram61);
            } else if (ramPercent > 59) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram60);
            } else if (ramPercent > 58) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram59);
            } else if (ramPercent > 57) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram58);
            } else if (ramPercent > 56) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram57);
            } else if (ramPercent > 55) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram56);
            } else if (ramPercent > 54) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram55);
            } else if (ramPercent > 53) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram54);
            } else if (ramPercent > 52) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram53);
            } else if (ramPercent > 51) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram52);
            } else if (ramPercent > 50) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram51);
            } else if (ramPercent > 49) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram50);
            } else if (ramPercent > 48) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram49);
            } else if (ramPercent > 47) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram48);
            } else if (ramPercent > 46) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram47);
            } else if (ramPercent > 45) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram46);
            } else if (ramPercent > 44) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram45);
            } else if (ramPercent > 43) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram44);
            } else if (ramPercent > 42) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram43);
            } else if (ramPercent > 41) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram42);
            } else if (ramPercent > 40) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram41);
            } else if (ramPercent > 39) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram40);
            } else if (ramPercent > 38) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram39);
            } else if (ramPercent > 37) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram38);
            } else if (ramPercent > 36) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram37);
            } else if (ramPercent > 35) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram36);
            } else if (ramPercent > 34) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram35);
            } else if (ramPercent > 33) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram34);
            } else if (ramPercent > 32) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram33);
            } else if (ramPercent > 31) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram32);
            } else if (ramPercent > 30) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram31);
            } else if (ramPercent > 29) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram30);
            } else if (ramPercent > 28) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram29);
            } else if (ramPercent > 27) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram28);
            } else if (ramPercent > 26) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram27);
            } else if (ramPercent > 25) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram26);
            } else if (ramPercent > 24) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram25);
            } else if (ramPercent > 23) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram24);
            } else if (ramPercent > 22) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram23);
            } else if (ramPercent > 21) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram22);
            } else if (ramPercent > 20) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram21);
            } else if (ramPercent > 19) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram20);
            } else if (ramPercent > 18) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram19);
            } else if (ramPercent > 17) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram18);
            } else if (ramPercent > 16) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram17);
            } else if (ramPercent > 15) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram16);
            } else if (ramPercent > 14) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram15);
            } else if (ramPercent > 13) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram14);
            } else if (ramPercent > 12) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram13);
            } else if (ramPercent > 11) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram12);
            } else if (ramPercent > 10) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram11);
            } else if (ramPercent > 9) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram10);
            } else if (ramPercent > 8) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram9);
            } else if (ramPercent > 7) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram8);
            } else if (ramPercent > 6) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram7);
            } else if (ramPercent > 5) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram6);
            } else if (ramPercent > 4) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram5);
            } else if (ramPercent > 3) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram4);
            } else if (ramPercent > 2) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram3);
            } else if (ramPercent > 1) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram2);
            } else if (ramPercent > 0) {
                headerView.setImageViewResource(R.id.wid4img1, R.drawable.ram1);
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("intent", "startfromwidget");

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            headerView.setOnClickPendingIntent(R.id.widget4root, pendingIntent);
            appWidgetManager.updateAppWidget(componentName, headerView);
        } catch (Exception e2) {

        }

    }


    /**
     * Fills widget5layout for BatteryWidget from the receiver's texts: level, the "Voltage" line
     * and the "Temp" line. It is called by the receiver, setTempUnit, setBackground and the
     * widget5filldetails extra.
     */
    public void updateBatteryWidget() {

        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            batteryViews = new RemoteViews(this.getPackageName(), R.layout.widget5layout);
            ComponentName componentName = new ComponentName(this, BatteryWidget.class);
            batteryViews.setTextViewText(R.id.wid5txt1, batteryLine1);
            batteryViews.setTextViewText(R.id.wid5txt2, batteryText2);
            batteryViews.setTextViewText(R.id.wid5txt3, batteryText3);

            // Bands of ten with exactly 100 on top. For example, 95 and 91 give bat9, 90 gives
            // bat8, and 10 or anything lower gives bat0. Unlike the RAM gauge, every level sets
            // some image.
            if (batteryLevel == 100) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat10);
            } else if (batteryLevel > 90) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat9);
            } else if (batteryLevel > 80) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat8);
            } else if (batteryLevel > 70) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat7);
            } else if (batteryLevel > 60) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat6);
            } else if (batteryLevel > 50) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat5);
            } else if (batteryLevel > 40) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat4);
            } else if (batteryLevel > 30) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat3);
            } else if (batteryLevel > 20) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat2);
            } else if (batteryLevel > 10) {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat1);
            } else {
                batteryViews.setImageViewResource(R.id.wid5img1, R.drawable.bat0);
            }

            // Both branches set an image, so the charging icon always reflects the last status
            // that was read.
            if (charging) {
                batteryViews.setImageViewResource(R.id.wid5img2, R.drawable.crg1);
            } else {
                batteryViews.setImageViewResource(R.id.wid5img2, R.drawable.crg2);
            }

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("intent", "startfromwidget");

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            batteryViews.setOnClickPendingIntent(R.id.widget5root, pendingIntent);
            appWidgetManager.updateAppWidget(componentName, batteryViews);
        } catch (Exception e2) {

        }

    }


	/**
	 * Called after each memory sample and for the widget6filldetails extra. It shows the RAM size,
	 * cache, buffers, free memory and percent together with the per-percent gauge.
	 */
	public void updateWidget3() {

		try {

			AppWidgetManager manager = AppWidgetManager.getInstance(this);

			// A new RemoteViews is built on every call. Only actions recorded on this object reach
			// the widget, and nothing from the previous push is carried over.
			// The field keeps the last views built. Every later step in this method works through
			// it.
			statusView = new RemoteViews(getPackageName(),
					R.layout.widget6layout);

			// Pairs widget6layout with the RAMWidget3 provider; pushing to this ComponentName
			// reaches every instance of that provider.
			final ComponentName componentName = new ComponentName(this,
					RAMWidget3.class);

			// set texts for current device

			statusView.setTextViewText(R.id.wid6txt1, ramSizeText);
			// cacheText and buffersText already carry their labels from the memory runnable, and
			// freeRamText ends in " Free".
			statusView.setTextViewText(R.id.wid6txt2, cacheText);
			statusView.setTextViewText(R.id.wid6txt3, buffersText);
			statusView.setTextViewText(R.id.wid6txt4, freeRamText);
			statusView.setTextViewText(R.id.wid6txt5, ramUsedPercentText);

			// pick the gauge image for the current RAM percentage; 0 or less leaves it unchanged

			if (ramPercent > 99) {
				// Example: ramPercent 73 first passes the test above 72 and shows ram73.
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram100);
			} else if (ramPercent > 98) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram99);
			} else if (ramPercent > 97) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram98);
			} else if (ramPercent > 96) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram97);
			} else if (ramPercent > 95) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram96);
			} else if (ramPercent > 94) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram95);
			} else if (ramPercent > 93) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram94);
			} else if (ramPercent > 92) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram93);
			} else if (ramPercent > 91) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram92);
			} else if (ramPercent > 90) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram91);
			} else if (ramPercent > 89) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram90);
			} else if (ramPercent > 88) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram89);
			} else if (ramPercent > 87) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram88);
			} else if (ramPercent > 86) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram87);
			} else if (ramPercent > 85) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram86);
			} else if (ramPercent > 84) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram85);
			} else if (ramPercent > 83) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram84);
			} else if (ramPercent > 82) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram83);
			} else if (ramPercent > 81) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram82);
			} else if (ramPercent > 80) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram81);
			} else if (ramPercent > 79) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram80);
			} else if (ramPercent > 78) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram79);
			} else if (ramPercent > 77) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram78);
			} else if (ramPercent > 76) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram77);
			} else if (ramPercent > 75) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram76);
			} else if (ramPercent > 74) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram75);
			} else if (ramPercent > 73) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram74);
			} else if (ramPercent > 72) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram73);
			} else if (ramPercent > 71) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram72);
			} else if (ramPercent > 70) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram71);
			} else if (ramPercent > 69) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram70);
			} else if (ramPercent > 68) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram69);
			} else if (ramPercent > 67) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram68);
			} else if (ramPercent > 66) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram67);
			} else if (ramPercent > 65) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram66);
			} else if (ramPercent > 64) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram65);
			} else if (ramPercent > 63) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram64);
			} else if (ramPercent > 62) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram63);
			} else if (ramPercent > 61) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram62);
			} else if (ramPercent > 60) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram61);
			} else if (ramPercent > 59) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram60);
			} else if (ramPercent > 58) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram59);
			} else if (ramPercent > 57) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram58);
			} else if (ramPercent > 56) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram57);
			} else if (ramPercent > 55) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram56);
			} else if (ramPercent > 54) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram55);
			} else if (ramPercent > 53) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram54);
			} else if (ramPercent > 52) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram53);
			} else if (ramPercent > 51) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram52);
			} else if (ramPercent > 50) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram51);
			} else if (ramPercent > 49) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram50);
			} else if (ramPercent > 48) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram49);
			} else if (ramPercent > 47) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram48);
			} else if (ramPercent > 46) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram47);
			} else if (ramPercent > 45) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram46);
			} else if (ramPercent > 44) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram45);
			} else if (ramPercent > 43) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram44);
			} else if (ramPercent > 42) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram43);
			} else if (ramPercent > 41) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram42);
			} else if (ramPercent > 40) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram41);
			} else if (ramPercent > 39) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram40);
			} else if (ramPercent > 38) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram39);
			} else if (ramPercent > 37) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram38);
			} else if (ramPercent > 36) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram37);
			} else if (ramPercent > 35) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram36);
			} else if (ramPercent > 34) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram35);
			} else if (ramPercent > 33) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram34);
			} else if (ramPercent > 32) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram33);
			} else if (ramPercent > 31) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram32);
			} else if (ramPercent > 30) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram31);
			} else if (ramPercent > 29) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram30);
			} else if (ramPercent > 28) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram29);
			} else if (ramPercent > 27) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram28);
			} else if (ramPercent > 26) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram27);
			} else if (ramPercent > 25) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram26);
			} else if (ramPercent > 24) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram25);
			} else if (ramPercent > 23) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram24);
			} else if (ramPercent > 22) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram23);
			} else if (ramPercent > 21) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram22);
			} else if (ramPercent > 20) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram21);
			} else if (ramPercent > 19) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram20);
			} else if (ramPercent > 18) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram19);
			} else if (ramPercent > 17) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram18);
			} else if (ramPercent > 16) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram17);
			} else if (ramPercent > 15) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram16);
			} else if (ramPercent > 14) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram15);
			} else if (ramPercent > 13) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram14);
			} else if (ramPercent > 12) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram13);
			} else if (ramPercent > 11) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram12);
			} else if (ramPercent > 10) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram11);
			} else if (ramPercent > 9) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram10);
			} else if (ramPercent > 8) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram9);
			} else if (ramPercent > 7) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram8);
			} else if (ramPercent > 6) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram7);
			} else if (ramPercent > 5) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram6);
			} else if (ramPercent > 4) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram5);
			} else if (ramPercent > 3) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram4);
			} else if (ramPercent > 2) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram3);
			} else if (ramPercent > 1) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram2);
			} else if (ramPercent > 0) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram1);
			}


			Intent startIntent = new Intent(this, MainActivity.class);

			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK

					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT

					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			startIntent.setAction(Intent.ACTION_MAIN);

			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			startIntent.putExtra("intent", "startfromwidget");

			PendingIntent launchappIntent = PendingIntent.getActivity(this,

					100, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			statusView.setOnClickPendingIntent(R.id.widget6root, launchappIntent);

			// push the new views to all RAMWidget3 instances
			manager.updateAppWidget(componentName, this.statusView);

		} catch (Exception e) {
		}

	}

    /**
     * Fills widget7layout for BatteryWidget2 with the short texts, for example "57 %", "3850 mV"
     * and the temperature in the chosen unit. The nested if-else chain gives the same image bands
     * as updateBatteryWidget.
     */
    public void updateBatteryWidget2() {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            widget7Views = new RemoteViews(getPackageName(), R.layout.widget7layout);
            ComponentName componentName = new ComponentName(this, BatteryWidget2.class);

            //Line 1
            widget7Views.setTextViewText(R.id.wid7txt1,batteryLine1);

            //Line 2
            widget7Views.setTextViewText(R.id.wid7txt2,batteryLine2);

            //Line 3
            widget7Views.setTextViewText(R.id.wid7txt3,batteryLine3);

            //Battery Level Icon
            if (batteryLevel==100) {
                widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat10);
            } else {
                if (batteryLevel>90) {
                    widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat9);
                } else {
                    if (batteryLevel>80) {
                        widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat8);
                    } else {
                        if (batteryLevel>70) {
                            widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat7);
                        } else {
                            if (batteryLevel>60) {
                                widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat6);
                            } else {
                                if (batteryLevel>50) {
                                    widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat5);
                                } else {
                                    if (batteryLevel>40) {
                                        widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat4);
                                    } else {
                                        if (batteryLevel>30) {
                                            widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat3);
                                        } else {
                                            if (batteryLevel>20) {
                                                widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat2);
                                            } else {
                                                if (batteryLevel>10) {
                                                    widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat1);
                                                } else {
                                                    widget7Views.setImageViewResource(R.id.wid7img1,R.drawable.bat0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //Charging Indicator
            if (charging) {
                widget7Views.setImageViewResource(R.id.wid7img2,R.drawable.crg1);
            } else {
                widget7Views.setImageViewResource(R.id.wid7img2,R.drawable.crg2);
            }

            //Click Event
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("intent","startfromwidget");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            widget7Views.setOnClickPendingIntent(R.id.widget7root, pendingIntent);

            //Update Widget
            appWidgetManager.updateAppWidget(componentName, widget7Views);

        } catch (Exception ex) { }
    }
    /**
     * Reads the cached cpuCountShort, cpuCoresText, frequencyText, cpuVendor and cpuLoad fields;
     * set them first. With the defaults it shows blank text, no vendor image and cpu1.
     */
    public void updateCpuWidget() {
        // Pushes to CPUWidget3. Its second line uses cpuCountShort rather than the "Running CPUs"
        // text that the other CPU layouts show first.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            widget8Views = new RemoteViews(getPackageName(), R.layout.widget8layout);
            ComponentName componentName = new ComponentName(this, CPUWidget3.class);

            //Line2 (CPU Number)
            widget8Views.setTextViewText(R.id.wid8txt2,cpuCountShort);

            //Line 3 (Cores)
            widget8Views.setTextViewText(R.id.wid8txt3,cpuCoresText);

            //Line 4 (Architecture)
            widget8Views.setTextViewText(R.id.wid8txt4,frequencyText);

            //Vendor CPU Image
            if (cpuVendor.equals("Qualcomm")) {
                // Nested form of the vendor chain in updateWidget: the first equal name wins, and
                // an empty or unmatched vendor sets no image.
                widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.qualcomm);
            } else {
                if (cpuVendor.equals("Mediatek")) {
                    widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.mediatek);
                } else {
                    if (cpuVendor.equals("Broadcom")) {
                        widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.broadcom);
                    } else {
                        if (cpuVendor.equals("Spreadtrum")) {
                            widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.spreadtrum);
                        } else {
                            if (cpuVendor.equals("Samsung")) {
                                widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.samsung);
                            } else {
                                if (cpuVendor.equals("Nvidia")) {
                                    widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.nvidia);
                                } else {
                                    if (cpuVendor.equals("Intel")) {
                                        widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.intel);
                                    } else {
                                        if (cpuVendor.equals("Hisilicon")) {
                                            widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.hisilicon);
                                        } else {
                                            if (cpuVendor.equals("Rockchip")) {
                                                widget8Views.setImageViewResource(R.id.wid8img1,R.drawable.rockchip);
                                            } else {
                                                if (cpuVendor.equals("Mips")) {
                                                    widget8Views.setImageViewResource(R.id.wid8img1, R.drawable.mips);
                                                } else {
                                                    if (cpuVendor.equals("Arm")) {
                                                        widget8Views.setImageViewResource(R.id.wid8img1, R.drawable.arm);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //CPU Level
            if (cpuLoad>90) {
                // Same load bands as the other CPU layouts: above 90 gives cpu4, 71 to 90 cpu3, 41
                // to 70 cpu2, and everything else cpu1.
                widget8Views.setImageViewResource(R.id.wid8img2,R.drawable.cpu4);
            } else {
                if (cpuLoad>70) {
                    widget8Views.setImageViewResource(R.id.wid8img2,R.drawable.cpu3);
                } else {
                    if (cpuLoad>40) {
                        widget8Views.setImageViewResource(R.id.wid8img2,R.drawable.cpu2);
                    } else {
                        widget8Views.setImageViewResource(R.id.wid8img2,R.drawable.cpu1);
                    }
                }
            }

            //Click Event
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("intent","startfromwidget");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            widget8Views.setOnClickPendingIntent(R.id.widget8root, pendingIntent);

            //Update Widget
            appWidgetManager.updateAppWidget(componentName, widget8Views);

        } catch (Exception ex) { }
    }


    /**
     * Fills widget9layout for RAMWidget5 with only the percent text and the per-percent gauge. It
     * is called after each memory sample and for the widget9filldetails extra.
     */
    public void updateWidget9() {
        try
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            widget9Views = new RemoteViews(this.getPackageName(), R.layout.widget9layout);
            ComponentName componentName = new ComponentName(this, RAMWidget5.class);
            widget9Views.setTextViewText(R.id.wid9txt5, ramUsedPercentText);
            // one gauge image per percent; nothing is set at 0 or below
            if(ramPercent > 99)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram100);
            else if(ramPercent > 98)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram99);
            else if(ramPercent > 97)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram98);
            else if(ramPercent > 96)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram97);
            else if(ramPercent > 95)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram96);
            else if(ramPercent > 94)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram95);
            else if(ramPercent > 93)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram94);
            else if(ramPercent > 92)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram93);
            else if(ramPercent > 91)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram92);
            else if(ramPercent > 90)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram91);
            else if(ramPercent > 89)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram90);
            else if(ramPercent > 88)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram89);
            else if(ramPercent > 87)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram88);
            else if(ramPercent > 86)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram87);
            else if(ramPercent > 85)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram86);
            else if(ramPercent > 84)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram85);
            else if(ramPercent > 83)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram84);
            else if(ramPercent > 82)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram83);
            else if(ramPercent > 81)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram82);
            else if(ramPercent > 80)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram81);
            else if(ramPercent > 79)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram80);
            else if(ramPercent > 78)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram79);
            else if(ramPercent > 77)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram78);
            else if(ramPercent > 76)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram77);
            else if(ramPercent > 75)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram76);
            else if(ramPercent > 74)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram75);
            else if(ramPercent > 73)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram74);
            else if(ramPercent > 72)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram73);
            else if(ramPercent > 71)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram72);
            else if(ramPercent > 70)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram71);
            else if(ramPercent > 69)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram70);
            else if(ramPercent > 68)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram69);
            else if(ramPercent > 67)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram68);
            else if(ramPercent > 66)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram67);
            else if(ramPercent > 65)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram66);
            else if(ramPercent > 64)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram65);
            else if(ramPercent > 63)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram64);
            else if(ramPercent > 62)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram63);
            else if(ramPercent > 61)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram62);
            else if(ramPercent > 60)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram61);
            else if(ramPercent > 59)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram60);
            else if(ramPercent > 58)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram59);
            else if(ramPercent > 57)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram58);
            else if(ramPercent > 56)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram57);
            else if(ramPercent > 55)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram56);
            else if(ramPercent > 54)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram55);
            else if(ramPercent > 53)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram54);
            else if(ramPercent > 52)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram53);
            else if(ramPercent > 51)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram52);
            else if(ramPercent > 50)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram51);
            else if(ramPercent > 49)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram50);
            else if(ramPercent > 48)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram49);
            else if(ramPercent > 47)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram48);
            else if(ramPercent > 46)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram47);
            else if(ramPercent > 45)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram46);
            else if(ramPercent > 44)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram45);
            else if(ramPercent > 43)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram44);
            else if(ramPercent > 42)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram43);
            else if(ramPercent > 41)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram42);
            else if(ramPercent > 40)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram41);
            else if(ramPercent > 39)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram40);
            else if(ramPercent > 38)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram39);
            else if(ramPercent > 37)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram38);
            else if(ramPercent > 36)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram37);
            else if(ramPercent > 35)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram36);
            else if(ramPercent > 34)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram35);
            else if(ramPercent > 33)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram34);
            else if(ramPercent > 32)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram33);
            else if(ramPercent > 31)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram32);
            else if(ramPercent > 30)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram31);
            else if(ramPercent > 29)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram30);
            else if(ramPercent > 28)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram29);
            else if(ramPercent > 27)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram28);
            else if(ramPercent > 26)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram27);
            else if(ramPercent > 25)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram26);
            else if(ramPercent > 24)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram25);
            else if(ramPercent > 23)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram24);
            else if(ramPercent > 22)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram23);
            else if(ramPercent > 21)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram22);
            else if(ramPercent > 20)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram21);
            else if(ramPercent > 19)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram20);
            else if(ramPercent > 18)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram19);
            else if(ramPercent > 17)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram18);
            else if(ramPercent > 16)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram17);
            else if(ramPercent > 15)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram16);
            else if(ramPercent > 14)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram15);
            else if(ramPercent > 13)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram14);
            else if(ramPercent > 12)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram13);
            else if(ramPercent > 11)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram12);
            else if(ramPercent > 10)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram11);
            else if(ramPercent > 9)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram10);
            else if(ramPercent > 8)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram9);
            else if(ramPercent > 7)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram8);
            else if(ramPercent > 6)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram7);
            else if(ramPercent > 5)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram6);
            else if(ramPercent > 4)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram5);
            else if(ramPercent > 3)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram4);
            else if(ramPercent > 2)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram3);
            else if(ramPercent > 1)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram2);
            else if(ramPercent > 0)widget9Views.setImageViewResource(R.id.wid9img1, R.drawable.ram1);



            Intent openActivityIntent = new Intent(this, MainActivity.class);
            openActivityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            openActivityIntent.setAction(Intent.ACTION_MAIN);
            openActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            openActivityIntent.putExtra("intent", "startfromwidget");
            PendingIntent pendingOpenActivityIntent = PendingIntent.getActivity(this, 100, openActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            widget9Views.setOnClickPendingIntent(R.id.widget9root, pendingOpenActivityIntent);

            appWidgetManager.updateAppWidget(componentName, widget9Views);
        }catch(Exception e){
        }

    }



    /**
     * Fills widget10layout for RAMWidget4 with the bare battery number from batteryLevelText, for
     * example "57" with no percent sign, plus the ten-step battery image and the charging image.
     */
    public void updateWidget10() {
        try
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            widget10Views = new RemoteViews(this.getPackageName(), R.layout.widget10layout);
            ComponentName componentName = new ComponentName(this, RAMWidget4.class);
            widget10Views.setTextViewText(R.id.wid10txt1, batteryLevelText);
            // battery image in steps of ten percent
            if(batteryLevel==100)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat10);
            else if(batteryLevel > 90)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat9);
            else if(batteryLevel > 80)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat8);
            else if(batteryLevel > 70)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat7);
            else if(batteryLevel > 60)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat6);
            else if(batteryLevel > 50)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat5);
            else if(batteryLevel > 40)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat4);
            else if(batteryLevel > 30)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat3);
            else if(batteryLevel > 20)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat2);
            else if(batteryLevel > 10)widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat1);
            else widget10Views.setImageViewResource(R.id.wid10img1, R.drawable.bat0);


            if(charging) widget10Views.setImageViewResource(R.id.wid10img2, R.drawable.crg1);
            else widget10Views.setImageViewResource(R.id.wid10img2, R.drawable.crg2);


            Intent openActivityIntent = new Intent(this, MainActivity.class);
            openActivityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            openActivityIntent.setAction(Intent.ACTION_MAIN);
            openActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            openActivityIntent.putExtra("intent", "startfromwidget");
            PendingIntent pendingOpenActivityIntent = PendingIntent.getActivity(this, 100, openActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            widget10Views.setOnClickPendingIntent(R.id.widget10root, pendingOpenActivityIntent);



            appWidgetManager.updateAppWidget(componentName, widget10Views);
        }catch(Exception e){
        }
    }


    public void showNotification() {


        // Rebuilds the views, both PendingIntents and the builder on every call, then calls
        // startForeground. That call posts the notification under id 1234 and keeps the service in
        // the foreground, and repeating it with the same id replaces the shown notification in
        // place.
        try {
            extraViews = new RemoteViews(getPackageName(), R.layout.notifylayout);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            final Intent mainAct = new Intent(this, MainActivity.class);
            mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mainAct.setAction(Intent.ACTION_MAIN);
            mainAct.addCategory(Intent.CATEGORY_LAUNCHER);
            mainAct.putExtra("intent", "startfromnotify");
            // Code 100 with this target matches the widgets' PendingIntent, so this call puts
            // "startfromnotify" into the PendingIntent they share.
            PendingIntent pending = PendingIntent.getActivity(WidgetUpdateService.this, 100, mainAct, PendingIntent.FLAG_UPDATE_CURRENT);

            // Кнопка закрытия уведомления: сервис получает флаг not_close
            final Intent exitnotifyIntent = new Intent(WidgetUpdateService.this, WidgetUpdateService.class);
            // The close button starts this same service with not_close set to true. onStartCommand
            // then stops the service, cancels id 1234 and shows a toast. Request code 101 keeps
            // this PendingIntent apart from the content intent.
            exitnotifyIntent.putExtra("not_close", true);
            PendingIntent pending2 = PendingIntent.getService(WidgetUpdateService.this, 101, exitnotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            extraViews.setOnClickPendingIntent(R.id.notify_close, pending2);

            // Where the texts come from: views 1 to 3 from the CPU runnable, view 4 from onCreate,
            // views 5 and 6 from the memory runnable, and views 7 to 9 from the battery receiver
            // or setTempUnit. Any source that has not run yet leaves an empty line.
            extraViews.setTextViewText(R.id.notifytv1,frequencyText);
            extraViews.setTextViewText(R.id.notifytv2,cpuUsageShortText);
            extraViews.setTextViewText(R.id.notifytv3,cpuCountShort);
            extraViews.setTextViewText(R.id.notifytv4,usableRamShortText);
            extraViews.setTextViewText(R.id.notifytv5,ramUsedPercentLabel);
            extraViews.setTextViewText(R.id.notifytv6,freeRamText);
            extraViews.setTextViewText(R.id.notifytv7,batteryText);
            extraViews.setTextViewText(R.id.notifytv8, line8);
            extraViews.setTextViewText(R.id.notifytv9,batteryText3);


            String channel_id = "cpu_widgets";
            // From API 26 a notification must name a channel, so the channel-aware
            // Notification.Builder is used there. Older releases use the support
            // NotificationCompat builder, whose one-argument constructor takes no channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(this,channel_id);
                notificationBuilder.setContentIntent(pending);
                notificationBuilder.setSmallIcon(R.drawable.notify_icon);
                notificationBuilder.setTicker(getResources().getString(R.string.app_name));
                notificationBuilder.setOngoing(true);
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notificationBuilder.setContent(extraViews);
                String name = "CPU Widgets Notification Channel";
                // Creating a channel whose id already exists does not add a second one, so running
                // this on every call leaves one "cpu_widgets" channel. IMPORTANCE_LOW and
                // setSound(null, null) keep the frequent rebuilds silent.
                NotificationChannel mChannel = new NotificationChannel(channel_id, name, NotificationManager.IMPORTANCE_LOW);
                mChannel.setSound(null,null);
                notificationManager.createNotificationChannel(mChannel);
                notification = notificationBuilder.build();
                // The id 1234 must match notificationManager.cancel(1234) in onStartCommand, or
                // the close button would leave this notification on screen.
                startForeground(1234, notification);
            } else {
                compatBuilder=new NotificationCompat.Builder(this);
                compatBuilder.setContentIntent(pending);
                compatBuilder.setSmallIcon(R.drawable.notify_icon);
                compatBuilder.setTicker(getResources().getString(R.string.app_name));
                compatBuilder.setOngoing(true);
                compatBuilder.setPriority(Notification.PRIORITY_MAX);
                compatBuilder.setContent(extraViews);

                notification=compatBuilder.build();
                startForeground(1234, notification);
            }

        } catch (Exception e) {
        }






}

    /**
     * Returns the name built at the end of onCreate; empty if the service has not been created
     * yet.
     */
    public String getTitle() {
        return fullProcessorName;

    }
    /**
     * One "Core n" line per core joined with newlines, taken from the last CPU sample; empty
     * before the first one.
     */
    public String getSummary() {
        return coreFreqListText;

    }
    /**
     * Example: cpuLoad 37 gives "37 %"; before the first sample this reads "0 %".
     */
    public String getPercentText(){
        return Integer.toString(cpuLoad)+" %";

    }
    /**
     * Example: 6 running cores of 8 give "6/8". runningCores is clamped to at least 1 only once a
     * sample has run, so an earlier call gives "0/8".
     */
    public String getCountText(){
        return Integer.toString(runningCores)+"/"+Integer.toString(coreCount);

    }

    /**
     * Every bind returns the same LocalBinder, so clients in this process get a direct reference
     * to the service through getService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returning false tells the system not to call onRebind when clients bind again after all have
     * unbound.
     */
    @Override
    public boolean onUnbind(Intent intent){
        return false;
    }

    /**
     * Only reached when onUnbind returned true, which this class never does.
     */
    @Override
    public void onRebind(Intent intent){
        super.onRebind(intent);
    }

    /**
     * Runs once per service instance, in this order: load preferences, post the notification, read
     * chip name and vendor, count cores and frequency limits, read total RAM, start the one-second
     * timer, register the battery receiver. Each step has its own try, so a failed read leaves its
     * fields at their defaults and the next step still runs.
     */
    @Override
    public void onCreate() {
        try {
            // Every setting is in the private "mysettings" file, under the same keys the setters
            // write: temp_unit, freq_unit, widget_bk and show_notify.
            prefs = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
            prefsEditor = prefs.edit();
            tempUnit = prefs.getInt("temp_unit", 1);
            freqUnit = prefs.getInt("freq_unit", 1);
            widgetBackground = prefs.getInt("widget_bk", 1);
            // The flag is read back from "show_notify", which setShowNotify stores; on API 26 and
            // later it is set to true below whatever was stored.
            notificationEnabled = prefs.getBoolean("show_notify", true);
        } catch(Exception ex) {}

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationEnabled = true;
        }

        // The notification is posted before the slow process reads below, so the service is in the
        // foreground early. Its texts are still empty here and fill in on the first timer tick.
        if(notificationEnabled) {
            showNotification();
        }

        try {
            ProcessBuilder cmd;
            // The file is read through a cat child process, one byte per read call. Each byte is
            // converted with a plain char cast, so the scanning only handles single-byte
            // characters.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new ProcessBuilder(args);
            cmd.directory(new File("/system/bin"));
            cmd.redirectErrorStream(false);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1];
            boolean found = false;
            // idt is an eight-character sliding window. Each byte shifts it left and lands in the
            // last slot, so it equals "Hardware" exactly when the last eight bytes read spell that
            // word. The first match anywhere in the output wins.
            char[] idt = new char[8];
            while(in.read(re) != -1) {
                if(!found) {
                    for(int i = 0; i < 7; i++) {
                        idt[i] = idt[i+1];
                    }
                    idt[7] = (char)re[0];
                    if((new String(idt)).equals("Hardware")) {
                        found = true;
                    }
                    // Before the match, bytes only feed the window. After it, every byte up to the
                    // next newline is appended to processor, including the separator that follows
                    // the key.
                    continue;
                }
                if((char)re[0] != '\n') {
                    processor = processor + new String(re);
                } else {
                    break;
                }
            }
            in.close();
            if(process != null) {
                process.destroy();
            }
            // Strips leading and trailing characters that are not ASCII letters or digits, so ":
            // ABC1234 " becomes "ABC1234". If nothing was found, processor is empty, charAt(0)
            // throws, and the catch leaves it empty, which sends control to the getprop fallback.
            while((processor.charAt(0) < 'A' || processor.charAt(0) > 'Z') && (processor.charAt(0) < 'a' || processor.charAt(0) > 'z') && (processor.charAt(0) < '0' || processor.charAt(0) > '9')) {
                processor = processor.substring(1);
            }
            while((processor.charAt(processor.length()-1) < 'A' || processor.charAt(processor.length()-1) > 'Z') && (processor.charAt(processor.length()-1) < 'a' || processor.charAt(processor.length()-1) > 'z') && (processor.charAt(processor.length()-1) < '0' || processor.charAt(processor.length()-1) > '9')) {
                processor = processor.substring(0, processor.length()-1);
            }
        } catch (Exception ex){}
        // The fallback runs only when the Hardware line gave nothing; processor is reset before
        // the second read starts appending.
        if(processor.equals("")) {
            processor = "";
            try {
                // getprop with no arguments prints every property, one per line. A 17-slot window
                // finds the first "ro.board.platform", and the rest of that line is taken as the
                // chip name.
                java.lang.Process opt = java.lang.Runtime.getRuntime().exec("getprop");
                InputStream in = opt.getInputStream();
                byte[] re = new byte[1];
                boolean found = false;
                char[] idt = new char[16+1];
                while(in.read(re) != -1) {
                    if(!found) {
                        for(int i = 0; i < 16; i++) {
                            idt[i] = idt[i+1];
                        }
                        idt[16] = (char)re[0];
                        if((new String(idt)).equals("ro.board.platform")) {
                            found = true;
                        }
                        continue;
                    }
                    if((char)re[0] != '\n') {
                        processor = processor + new String(re);
                    } else {
                        break;
                    }
                }
                in.close();
                if(opt != null) {
                    opt.destroy();
                }
                // The same two-ended trim removes the brackets and colon around the value, so "]:
                // [abc123]" becomes "abc123".
                while((processor.charAt(0) < 'A' || processor.charAt(0) > 'Z') && (processor.charAt(0) < 'a' || processor.charAt(0) > 'z') && (processor.charAt(0) < '0' || processor.charAt(0) > '9')) {
                    processor = processor.substring(1);
                }
                while((processor.charAt(processor.length()-1) < 'A' || processor.charAt(processor.length()-1) > 'Z') && (processor.charAt(processor.length()-1) < 'a' || processor.charAt(processor.length()-1) > 'z') && (processor.charAt(processor.length()-1) < '0' || processor.charAt(processor.length()-1) > '9')) {
                    processor = processor.substring(0, processor.length()-1);
                }
            } catch (Exception ex){}
        }
        try {
            // Upper-casing lets the vendor and name tests below use upper-case tokens only; an
            // empty processor matches none of them.
            processor = processor.toUpperCase();
        } catch (Exception ex) {}
        // First match wins, so order matters. Short tokens such as "MT", "HI", "SC" and "RK" match
        // anywhere inside the name, and a name containing both "MT" and "HI" goes to the earlier
        // "MT" test. If nothing matches, cpuVendor stays empty.
        if((processor.contains("MSM")) || (processor.contains("QUALCOMM")) || (processor.contains("SDM"))) {
            cpuVendor = "Qualcomm";
        } else if((processor.contains("MT")) || (processor.contains("MTK"))) {
            cpuVendor = "Mediatek";
        } else if((processor.contains("EXYNOS")) || (processor.contains("UNIVERSAL"))) {
            cpuVendor = "Samsung";
        } else if((processor.contains("HI")) || (processor.contains("KIRIN"))) {
            cpuVendor = "Hisilicon";
        } else if((processor.contains("APQ"))) {
            cpuVendor = "Qualcomm";
        } else if(processor.contains("TEGRA")) {
            cpuVendor = "Nvidia";
        } else if(processor.contains("SC")) {
            cpuVendor = "Spreadtrum";
        } else if(processor.contains("BCM")) {
            cpuVendor = "Broadcom";
        } else if(processor.contains("RK")) {
            cpuVendor = "Rockchip";
        }
        // modelName is read from the same file with a ten-character window for "model name". Only
        // leading punctuation is stripped afterwards, so any trailing spaces stay.
        modelName = "";
        try {
            ProcessBuilder cmd;
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new ProcessBuilder(args);
            cmd.directory(new File("/system/bin"));
            cmd.redirectErrorStream(false);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1];
            boolean found = false;
            char[] idt = new char[9+1];
            while(in.read(re) != -1) {
                if(!found) {
                    for(int i = 0; i < 9; i++) {
                        idt[i] = idt[i+1];
                    }
                    idt[9] = (char)re[0];
                    if((new String(idt)).equals("model name")) {
                        found = true;
                    }
                    continue;
                }
                if((char)re[0] != '\n') {
                    modelName = modelName + new String(re);
                } else {
                    break;
                }
            }
            in.close();
            if(process != null) {
                process.destroy();
            }
            while((modelName.charAt(0) < 'A' || modelName.charAt(0) > 'Z') && (modelName.charAt(0) < 'a' || modelName.charAt(0) > 'z') && (modelName.charAt(0) < '0' || modelName.charAt(0) > '9')) {
                modelName = modelName.substring(1);
            }
        } catch (Exception ex){}
        try {
            // Probes cpu0, cpu1 and so on until one is missing or not a directory. candidate is
            // incremented before the test and decremented on the miss. Example: with cpu0 to cpu7
            // present and cpu8 absent, the loop stops with candidate 9, which becomes 8. A gap in
            // the numbering ends the count at the gap.
            int candidate = 0;
            while(true) {
                File candidateDir = new File("/sys/devices/system/cpu/cpu" + Integer.toString(candidate));
                ++candidate;
                if(!candidateDir.exists() || !candidateDir.isDirectory()) {
                    candidate--;
                    break;
                }
            }
            coreCount = candidate;
        } catch(Exception ex){}
        String DATA;
        // For each core the max and min limits are read in kHz. maxFreq keeps the largest and
        // minFreq the smallest, where 0 means no value yet. A core whose file fails to read or
        // parse is skipped by its own catch.
        for(int i = 0; i < coreCount; i++) {
            try {
                ProcessBuilder cmd;
                String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/cpuinfo_max_freq"};
                cmd = new ProcessBuilder(args);
                cmd.directory(new File("/system/bin"));
                cmd.redirectErrorStream(false);
                Process process = cmd.start();
                InputStream in = process.getInputStream();
                byte[] re = new byte[1];
                DATA = "";
                while(in.read(re) != -1) {
                    if((char)re[0] != '\n') {
                        DATA = DATA + new String(re);
                    } else {
                        break;
                    }
                }
                in.close();
                if(process != null) {
                    process.destroy();
                }
                // parseInt throws on an empty or non-numeric line, which skips this core without
                // changing maxFreq.
                int temp = Integer.parseInt(DATA);
                if(temp > maxFreq) {
                    maxFreq = temp;
                }
            } catch (Exception ex){}
            try {
                ProcessBuilder cmd;
                String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/cpuinfo_min_freq"};
                cmd = new ProcessBuilder(args);
                cmd.directory(new File("/system/bin"));
                cmd.redirectErrorStream(false);
                Process process = cmd.start();
                InputStream in = process.getInputStream();
                byte[] re = new byte[1];
                DATA = "";
                while(in.read(re) != -1) {
                    if((char)re[0] != '\n') {
                        DATA = DATA + new String(re);
                    } else {
                        break;
                    }
                }
                in.close();
                if(process != null) {
                    process.destroy();
                }
                int temp = Integer.parseInt(DATA);
                if(minFreq == 0 || temp < minFreq) {
                    minFreq = temp;
                }
            } catch (Exception ex){}
        }
        try {
            // kHz to MHz by integer division, so 1804800 becomes 1804.
            maxFreq = maxFreq / 1000;
            minFreq = minFreq / 1000;
        } catch(Exception ex) {}

        try {
            // The chain maps chip codes found in processor to display names, and the first
            // matching test wins. A longer code must be tested before any shorter code it
            // contains, which is why every suffixed entry comes before its base code. One code is
            // first compared with equals and only then with contains, so the bare code and a
            // longer string containing it get different names.
            if(processor.contains("SDM845")) {
                processor = "Snapdragon 845";
            }
            else if(processor.equals("SM8150")) {
                processor = "Snapdragon 855";
            }
            else if(processor.contains("SM8150")) {
                processor = "Snapdragon 855+";
            }
            else if(processor.contains("SDM660")) {
                processor = "Snapdragon 660";
            }
            else if(processor.contains("SDM636")) {
                processor = "Snapdragon 636";
            }
            else if(processor.contains("SDM630")) {
                processor = "Snapdragon 630";
            }
            else if(processor.contains("SDM670")) {
                processor = "Snapdragon 670";
            }
            else if(processor.contains("SM6125")) {
                processor = "Snapdragon 665";
            }
            else if(processor.contains("SDM710")) {
                processor = "Snapdragon 710";
            }
            else if(processor.contains("SDM712")) {
                processor = "Snapdragon 712";
            }
            else if(processor.contains("SDM730")) {
                processor = "Snapdragon 730";
            }
            else if(processor.contains("SDM675")) {
                processor = "Snapdragon 675";
            }
            else if(processor.contains("MSM8998")) {
                processor = "Snapdragon 835";
            }
            else if(processor.contains("MSM8996PRO") || processor.contains("MSM8996 PRO")) {
                processor = "Snapdragon 821";
            }
            else if(processor.contains("MSM8996")) {
                processor = "Snapdragon 820";
            }
            else if(processor.contains("MSM8953PRO") || processor.contains("MSM8953 PRO")) {
                processor = "Snapdragon 626";
            }
            else if(processor.contains("MSM8953")) {
                processor = "Snapdragon 625";
            }
            else if(processor.contains("MSM8976PRO") || processor.contains("MSM8976 PRO")) {
                processor = "Snapdragon 653";
            }
            else if(processor.contains("MSM8976")) {
                processor = "Snapdragon 652";
            }
            else if(processor.contains("MSM8937")) {
                processor = "Snapdragon 430";
            }
            else if(processor.contains("MSM8917")) {
                processor = "Snapdragon 425";
            }
            else if(processor.contains("MSM8940")) {
                processor = "Snapdragon 435";
            }
            else if(processor.contains("SDM450")) {
                processor = "Snapdragon 450";
            }
            else if(processor.contains("MSM8074")) {
                processor = "Snapdragon 800";
            }
            else if(processor.contains("MSM8274")) {
                processor = "Snapdragon 800";
            }
            else if(processor.contains("MSM8674")) {
                processor = "Snapdragon 800";
            }
            else if(processor.contains("MSM8974A")) {
                processor = "Snapdragon 801";
            }
            else if(processor.contains("MSM8974PRO")) {
                processor = "Snapdragon 801";
            }
            else if(processor.contains("MSM8974")) {
                processor = "Snapdragon 800";
            }
            else if(processor.contains("MSM8973")) {
                processor = "Snapdragon 801";
            }
            else if(processor.contains("MSM8084")) {
                processor = "Snapdragon 805";
            }
            else if(processor.contains("MSM8992")) {
                processor = "Snapdragon 808";
            }
            else if(processor.contains("MSM8994")) {
                processor = "Snapdragon 810";
            }
            else if(processor.contains("MSM8956")) {
                processor = "Snapdragon 650";
            }
            else if(processor.contains("MSM8939V2")) {
                processor = "Snapdragon 616";
            }
            else if(processor.contains("MSM8939")) {
                processor = "Snapdragon 615";
            }
            else if(processor.contains("MSM8952")) {
                processor = "Snapdragon 617";
            }
            else if(processor.contains("MSM8936")) {
                processor = "Snapdragon 610";
            }
            else if(processor.contains("MSM8026")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8226")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8626")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8926")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8028")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8228")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8928")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8230")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8630")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8930")) {
                processor = "Snapdragon 400";
            }
            else if(processor.contains("MSM8916")) {
                processor = "Snapdragon 410";
            }
            else if(processor.contains("MSM8929")) {
                processor = "Snapdragon 415";
            }
            else if(processor.contains("MSM8210") || processor.contains("MSM8212")) {
                processor = "Snapdragon 200";
            }
            else if(processor.contains("MSM8909V2")) {
                processor = "Snapdragon 212";
            }
            else if(processor.contains("MSM8909")) {
                processor = "Snapdragon 210";
            }
            else if(processor.contains("MSM7X27A")) {
                processor = "Snapdragon S1";
            }
            else if(processor.contains("MT6795")) {
                processor = "Helio X10";
            }
            else if(processor.contains("MT6797D")) {
                processor = "Helio X23";
            }
            else if(processor.contains("MT6797X")) {
                processor = "Helio X27";
            }
            else if(processor.contains("MT6797T")) {
                processor = "Helio X25";
            }
            else if(processor.contains("MT6797")) {
                processor = "Helio X20";
            }
            else if(processor.contains("MT6799")) {
                processor = "Helio X30";
            }
            else if(processor.contains("MT6755T")) {
                processor = "Helio P15";
            }
            else if(processor.contains("MT6755S")) {
                processor = "Helio P18";
            }
            else if(processor.contains("MT6755")) {
                processor = "Helio P10";
            }
            else if(processor.contains("MT6757CD")) {
                processor = "Helio P25";
            }
            else if(processor.contains("MT6757")) {
                processor = "Helio P20";
            }
            else if(processor.contains("MT6762")) {
                processor = "Helio P22";
            }
            else if(processor.contains("MT6763T")) {
                processor = "Helio P23";
            }
            else if(processor.contains("MT6771T")) {
                processor = "Helio P70";
            }
            else if(processor.contains("MT6771")) {
                processor = "Helio P60";
            }
            // Runs after the chain above and only for the vendor picked by the third test in the
            // vendor chain. It matches on the bare four-digit number anywhere in the name.
            if(cpuVendor.equals("Samsung")) {
                if(processor.contains("9810")) {
                    processor = "Exynos 9810";
                }
                else if(processor.contains("9820")) {
                    processor = "Exynos 9820";
                }
                else if(processor.contains("7904")) {
                    processor = "Exynos 7904";
                }
                else if(processor.contains("9611")) {
                    processor = "Exynos 9611";
                }
                else if(processor.contains("7884")) {
                    processor = "Exynos 7884";
                }
                else if(processor.contains("9825")) {
                    processor = "Exynos 9825";
                }
                else if(processor.contains("8895")) {
                    processor = "Exynos 8895";
                }
                else if(processor.contains("8890")) {
                    processor = "Exynos 8890";
                }
                else if(processor.contains("7885")) {
                    processor = "Exynos 7885";
                }
                else if(processor.contains("7880")) {
                    processor = "Exynos 7880";
                }
                else if(processor.contains("7870")) {
                    processor = "Exynos 7870";
                }
                else if(processor.contains("7580")) {
                    processor = "Exynos 7580";
                }
                else if(processor.contains("7578")) {
                    processor = "Exynos 7578";
                }
                else if(processor.contains("7570")) {
                    processor = "Exynos 7570";
                }
                else if(processor.contains("7420")) {
                    processor = "Exynos 7420";
                }
                else if(processor.contains("5433")) {
                    processor = "Exynos 5433";
                }
                else if(processor.contains("5430")) {
                    processor = "Exynos 5430";
                }
                else if(processor.contains("5420")) {
                    processor = "Exynos 5420";
                }
                else if(processor.contains("5410")) {
                    processor = "Exynos 5410";
                }
                else if(processor.contains("5260")) {
                    processor = "Exynos 5260";
                }
                else if(processor.contains("5250")) {
                    processor = "Exynos 5250";
                }
            }
        } catch(Exception ex) {}
        try {
            // A model name containing the tested token replaces both cpuVendor and processor, even
            // if the tests above already set them. modelName is used here without trailing
            // trimming.
            if(modelName.toUpperCase().contains("INTEL")) {
                cpuVendor = "Intel";
                processor = modelName;
            }
        } catch(Exception ex) {}
        try {
            fullProcessorName = processor;
        } catch(Exception ex) {}
        try {
            // The vendor is prepended only when processor does not already contain it, ignoring
            // case. For example, vendor "Foo" and processor "X 100" give "Foo X 100", while
            // processor "Foo X 100" stays unchanged. An empty cpuVendor is contained in every
            // string, so fullProcessorName is then just processor.
            if(!processor.toUpperCase().contains(cpuVendor.toUpperCase())) {
                fullProcessorName = cpuVendor + " " + processor;
            }
        } catch(Exception ex) {}
        try {
            // For the vendor tested here, both names are put in title case. For example, "FOO
            // ABC123" becomes "Foo Abc123". Names from the table are already mixed case, so mainly
            // unmapped codes change.
            if(cpuVendor.equals("Qualcomm")) {
                processor = toTitleCase(processor);
                fullProcessorName = toTitleCase(fullProcessorName);
            }
        } catch(Exception ex) {}
        int memtotal = 0;
        DATA = "";

        try {
            ProcessBuilder cmd;
            String[] args = {"/system/bin/cat", "/proc/meminfo"};
            cmd = new ProcessBuilder(args);
            cmd.directory(new File("/system/bin"));
            cmd.redirectErrorStream(false);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1];
            boolean found = false;
            // Eight-character window for "MemTotal". The digits after it are in kB, as
            // /proc/meminfo reports every size.
            char[] idt = new char[7+1];
            while(in.read(re) != -1) {
                if(!found) {
                    for(int i = 0; i < 7; i++) {
                        idt[i] = idt[i+1];
                    }
                    idt[7] = (char)re[0];
                    if((new String(idt)).equals("MemTotal")) {
                        found = true;
                    }
                    continue;
                }
                if((char)re[0] != '\n') {
                    DATA = DATA + new String(re);
                } else {
                    break;
                }
            }
            in.close();
            if(process != null) {
                process.destroy();
            }
            // Strips everything but digits from both ends, so ":     3800000 kB" becomes
            // "3800000".
            while(DATA.charAt(0) < '0' || DATA.charAt(0) > '9') {
                DATA = DATA.substring(1);
            }
            while(DATA.charAt(DATA.length()-1) < '0' || DATA.charAt(DATA.length()-1) > '9') {
                DATA = DATA.substring(0, DATA.length()-1);
            }
        } catch (Exception ex){}

        try {
            // If the read failed, DATA is empty and parseInt throws, leaving memtotal at 0. The
            // size text then falls to the lowest band, and totalRam stays 0, which makes the RAM
            // percent step throw later and keep its old value.
            memtotal = Integer.parseInt(DATA);
        } catch(Exception ex) {}
        try {
            totalRam = memtotal;
        } catch(Exception ex) {}

        try {
            // Each threshold is a whole multiple of 1048576 kB, and a total above one threshold
            // shows the next size up. For example, 3800000 kB is above 3145728 (three such steps)
            // and shows "4 GB". Below 1048576 kB the bands are finer, down to the last fallback.
            if(memtotal > 11534336) {
                ramSizeText = "12 GB";
            } else if(memtotal > 10485760) {
                ramSizeText = "11 GB";
            } else if(memtotal > 9437184) {
                ramSizeText = "10 GB";
            } else if(memtotal > 8388608) {
                ramSizeText = "9 GB";
            } else if(memtotal > 7340032) {
                ramSizeText = "8 GB";
            } else if(memtotal > 6291456) {
                ramSizeText = "7 GB";
            } else if(memtotal > 5242880) {
                ramSizeText = "6 GB";
            } else if(memtotal > 4194304) {
                ramSizeText = "5 GB";
            } else if(memtotal > 3145728) {
                ramSizeText = "4 GB";
            } else if(memtotal > 2097152) {
                ramSizeText = "3 GB";
            } else if(memtotal > 1572864) {
                ramSizeText = "2 GB";
            } else if(memtotal > 1048576) {
                ramSizeText = "1.5 GB";
            } else if(memtotal > 786432) {
                ramSizeText = "1 GB";
            } else if(memtotal > 524288) {
                ramSizeText = "768 MB";
            } else if(memtotal > 393216) {
                ramSizeText = "512 MB";
            } else if(memtotal > 262144) {
                ramSizeText = "384 MB";
            } else {
                ramSizeText = "256 MB";
            }
            // Three forms are kept: ramSize holds just the band for getRamLabel, ramSizeShortText
            // adds "RAM ", and ramSizeText puts "RAM" and a separator before it for the RAM
            // widgets.
            ramSize = ramSizeText;
            ramSizeShortText = "RAM " + ramSizeText;
            ramSizeText = "RAM" + "  \u2022  " + ramSizeText;
        } catch(Exception ex) {}
        try {
            if(memtotal >= 1048576) {
                // Example: 3800000 / 1048576 = 3.624, formatted as "3.62 GB". Below 1048576 kB the
                // value is whole MB, so 900000 / 1024 = 878 MB. String.format uses the default
                // locale, so the decimal mark can be a comma.
                usableRamSize = String.format("%.2f", ((float) memtotal / 1048576)) + " GB";
            } else {
                usableRamSize = Integer.toString(memtotal / 1024) + " MB";
            }
            usableRamText = "Usable RAM" + "  \u2022  " + usableRamSize;
            usableRamShortText = "RAM " + usableRamSize;
        } catch(Exception ex) {}

        // The Timer thread does the slow reads and the sleep. Only the posted runnables write the
        // shared text fields and touch the widgets.
        timer = new Timer();
        handler = new Handler();
        // define the code block to be executed
        timerTask = new IntTimerTask(coreCount) {
            @Override
            public void run() {
                // Each run takes two /proc/stat readings, then per-core current and max
                // frequencies, available memory, Cached and Buffers. It then posts two runnables,
                // and nothing in this body writes a field of the service.
                byte[] re = new byte[1];
                String DATA;
                int memfree = 0;
                int memcache = 0;
                int membuffer = 0;
                String[] args = {"/system/bin/cat", "/proc/meminfo"};
                String[] cpuargs = {"/system/bin/cat", "/proc/stat"};
                long cpuidle = 0, cputotal = 0;
                long cpuidle2 = 0, cputotal2 = 0;
                DATA = "";
                try {
                    ProcessBuilder cmd6;
                    cmd6 = new ProcessBuilder(cpuargs);
                    cmd6.directory(new File("/system/bin"));
                    cmd6.redirectErrorStream(false);
                    Process process6 = cmd6.start();
                    InputStream in6 = process6.getInputStream();
                    // Reading stops at the first newline, so only the first line of /proc/stat is
                    // used, the aggregate line for all CPUs.
                    while(in6.read(re) != -1) {
                        if((char)re[0] != '\n') {
                            DATA = DATA + new String(re);
                        } else {
                            break;
                        }
                    }
                    in6.close();
                    if(process6 != null) {
                        process6.destroy();
                    }
                } catch(Exception ex) {}
                try {
                    // Splitting on runs of spaces turns "cpu  10 20 30 400 5 0 1 0" into toks[0]
                    // "cpu", then user, nice and system in toks[1] to toks[3], idle in toks[4],
                    // and iowait, irq, softirq and steal in toks[5] to toks[8]. A shorter line
                    // throws and leaves both sums at 0.
                    String[] toks = DATA.split(" +");
                    cpuidle = Long.parseLong(toks[4]);
                    long user = Long.parseLong(toks[1]);
                    long nice = Long.parseLong(toks[2]);
                    long system = Long.parseLong(toks[3]);
                    long iowait = Long.parseLong(toks[5]);
                    long irq = Long.parseLong(toks[6]);
                    long softirq = Long.parseLong(toks[7]);
                    long steal = Long.parseLong(toks[8]);
                    // The busy sum is built from toks 1 to 3 and 5 to 8. The idle count is kept
                    // apart so the usage ratio can be taken from the deltas below.
                    cputotal = user + system + nice + iowait + irq + softirq + steal;
                } catch(Exception ex) {}
                try {
                    // The sleep sets the sampling window between the two readings. Timer uses a
                    // single thread, so runs never overlap, even when process starts and reads
                    // make one run longer than the 1000 ms period.
                    Thread.sleep(360);
                } catch(Exception ex) {}
                DATA = "";
                try {
                    ProcessBuilder cmd6;
                    cmd6 = new ProcessBuilder(cpuargs);
                    cmd6.directory(new File("/system/bin"));
                    cmd6.redirectErrorStream(false);
                    Process process6 = cmd6.start();
                    InputStream in6 = process6.getInputStream();
                    while(in6.read(re) != -1) {
                        if((char)re[0] != '\n') {
                            DATA = DATA + new String(re);
                        } else {
                            break;
                        }
                    }
                    in6.close();
                    if(process6 != null) {
                        process6.destroy();
                    }
                } catch(Exception ex) {}
                try {
                    String[] toks = DATA.split(" +");
                    cpuidle2 = Long.parseLong(toks[4]);
                    long user2 = Long.parseLong(toks[1]);
                    long nice2 = Long.parseLong(toks[2]);
                    long system2 = Long.parseLong(toks[3]);
                    long iowait2 = Long.parseLong(toks[5]);
                    long irq2 = Long.parseLong(toks[6]);
                    long softirq2 = Long.parseLong(toks[7]);
                    long steal2 = Long.parseLong(toks[8]);
                    cputotal2 = user2 + system2 + nice2 + iowait2 + irq2 + softirq2 + steal2;
                } catch(Exception ex) {}
                long dCpuIdle = cpuidle2 - cpuidle;
                long dCpuTotal = cputotal2 - cputotal;

                // Usage is the busy delta times 100 over the busy plus idle delta. Example: busy
                // grows by 30 and idle by 70, so 3000 / 100 = 30 %. If no ticks passed, the
                // division by zero is caught and cpuU stays 0; the clamps below keep any result
                // within 0 to 100.
                long dCpuTotal2 = dCpuTotal * 100;
                long dCpuTotal3 = dCpuIdle + dCpuTotal;

                int cpuU = 0;
                try {
                    cpuU = (int) (dCpuTotal2 / dCpuTotal3);
                } catch(Exception ex) {}

                if(cpuU < 0) {
                    cpuU = 0;
                }
                if(cpuU > 100) {
                    cpuU = 100;
                }

                // One current frequency in kHz per core. A core whose file cannot be read or
                // parsed records 0, which lowers the running-core count and is skipped when
                // picking currentFreq.
                int[] curFreqs = new int[cores];
                for(int i = 0; i < cores; i++) {
                    try {
                        DATA = "";
                        ProcessBuilder cmd9;
                        String[] args9 = {"/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/scaling_cur_freq"};
                        cmd9 = new ProcessBuilder(args9);
                        cmd9.directory(new File("/system/bin"));
                        cmd9.redirectErrorStream(false);
                        Process process9 = cmd9.start();
                        InputStream in9 = process9.getInputStream();
                        while(in9.read(re) != -1) {
                            if((char)re[0] != '\n') {
                                DATA = DATA + new String(re);
                            } else {
                                break;
                            }
                        }
                        in9.close();
                        if(process9 != null) {
                            process9.destroy();
                        }
                        curFreqs[i] = Integer.parseInt(DATA);
                    } catch (Exception ex){
                        curFreqs[i] = 0;
                    }
                }
                // On a failed read, a core takes core 0's limit, or 0 when core 0 itself failed.
                // Core 0 is always filled first, so the copy never reads an unset slot.
                int[] maxFreqs = new int[cores];
                for(int i = 0; i < cores; i++) {
                    DATA = "";
                    try {
                        ProcessBuilder cmd3;
                        String[] args3 = {"/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/cpuinfo_max_freq"};
                        cmd3 = new ProcessBuilder(args3);
                        cmd3.directory(new File("/system/bin"));
                        cmd3.redirectErrorStream(false);
                        Process process3 = cmd3.start();
                        InputStream in3 = process3.getInputStream();
                        while(in3.read(re) != -1) {
                            if((char)re[0] != '\n') {
                                DATA = DATA + new String(re);
                            } else {
                                break;
                            }
                        }
                        in3.close();
                        if(process3 != null) {
                            process3.destroy();
                        }
                        maxFreqs[i] = Integer.parseInt(DATA);
                    } catch (Exception ex){
                        if(i > 0) {
                            maxFreqs[i] = maxFreqs[0];
                        } else {
                            maxFreqs[i] = 0;
                        }
                    }
                }

                try {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    activityManager.getMemoryInfo(mi);
                    // availMem is in bytes, and dividing by 1048576 gives MB, so 1610612736 bytes
                    // become 1536. Unlike Cached and Buffers below, this value does not come from
                    // /proc/meminfo.
                    memfree = (int) (mi.availMem / 1048576L);
                } catch (Exception ex) {}

                DATA = "";
                try {
                    ProcessBuilder cmd5;
                    cmd5 = new ProcessBuilder(args);
                    cmd5.directory(new File("/system/bin"));
                    cmd5.redirectErrorStream(false);
                    Process process5 = cmd5.start();
                    InputStream in5 = process5.getInputStream();
                    boolean get = false;
                    // Six-character window for "Cached". The first occurrence in the output wins,
                    // and the number after it is in kB.
                    char[] idt5 = new char[5+1];
                    while(in5.read(re) != -1) {
                        if(!get) {
                            for(int i = 0; i < 5; i++) {
                                idt5[i] = idt5[i+1];
                            }
                            idt5[5] = (char)re[0];
                            if((new String(idt5)).equals("Cached")) {
                                get = true;
                            }
                            continue;
                        }
                        if((char)re[0] != '\n') {
                            DATA = DATA + new String(re);
                        } else {
                            break;
                        }
                    }
                    in5.close();
                    if(process5 != null) {
                        process5.destroy();
                    }
                    while(DATA.charAt(0) < '0' || DATA.charAt(0) > '9') {
                        DATA = DATA.substring(1);
                    }
                    while(DATA.charAt(DATA.length()-1) < '0' || DATA.charAt(DATA.length()-1) > '9') {
                        DATA = DATA.substring(0, DATA.length()-1);
                    }
                } catch (Exception ex){}
                try {
                    // A failed read leaves DATA empty and memcache at 0, which later shows as "0
                    // MB".
                    memcache = Integer.parseInt(DATA);
                } catch (Exception ex){}

                DATA = "";
                try {
                    ProcessBuilder cmd6;
                    cmd6 = new ProcessBuilder(args);
                    cmd6.directory(new File("/system/bin"));
                    cmd6.redirectErrorStream(false);
                    Process process6 = cmd6.start();
                    InputStream in6 = process6.getInputStream();
                    boolean get = false;
                    // Seven-character window for "Buffers", with the same extraction and trimming
                    // as for Cached.
                    char[] idt6 = new char[6+1];
                    while(in6.read(re) != -1) {
                        if(!get) {
                            for(int i = 0; i < 6; i++) {
                                idt6[i] = idt6[i+1];
                            }
                            idt6[6] = (char)re[0];
                            if((new String(idt6)).equals("Buffers")) {
                                get = true;
                            }
                            continue;
                        }
                        if((char)re[0] != '\n') {
                            DATA = DATA + new String(re);
                        } else {
                            break;
                        }
                    }
                    in6.close();
                    if(process6 != null) {
                        process6.destroy();
                    }
                    while(DATA.charAt(0) < '0' || DATA.charAt(0) > '9') {
                        DATA = DATA.substring(1);
                    }
                    while(DATA.charAt(DATA.length()-1) < '0' || DATA.charAt(DATA.length()-1) > '9') {
                        DATA = DATA.substring(0, DATA.length()-1);
                    }
                } catch (Exception ex){}
                try {
                    membuffer = Integer.parseInt(DATA);
                } catch (Exception ex){}

                // Runs on the handler thread. usage carries the CPU usage percent and coreFreqs
                // carries the per-core current frequencies in kHz.
                handler.post(new CpuSampleRunnable(cpuU, curFreqs) {
                    @Override
                    public void run() {
                        try {
                            // Uses core 0 unless it read 0, then the first core with a non-zero
                            // value. If every core read 0, frequencyText becomes "0 MHz" or "0.0
                            // GHz".
                            currentFreq = coreFreqs[0];
                            try {
                                if(currentFreq == 0) {
                                    for(int i = 0; i < coreCount; i++) {
                                        if(coreFreqs[i] > 0) {
                                            currentFreq = coreFreqs[i];
                                            break;
                                        }
                                    }
                                }
                            } catch(Exception ex) {}
                            // kHz to MHz, then GHz with one decimal by first dropping to hundreds
                            // of MHz. Example: 1843200 kHz becomes 1843 MHz, then 1843 / 100 = 18,
                            // shown as "1.8 GHz".
                            currentFreq = currentFreq / 1000;
                            if(freqUnit == 2) {
                                float ftemp = (currentFreq / 100) / 10.0F;
                                frequencyText = Float.toString(ftemp) + " GHz";
                            } else {
                                frequencyText = Integer.toString(currentFreq) + " MHz";
                            }

                            cpuLoad = usage;
                            // A load of exactly 0, which is also what an empty sample produces,
                            // shows the vendor name in place of a percent.
                            if(cpuLoad != 0) {
                                cpuUsageText = "CPU Usage" + "  \u2022  " + Integer.toString(cpuLoad) + " %";
                                cpuUsageShortText = "CPU Usage " + Integer.toString(cpuLoad) + " %";
                            } else {
                                cpuUsageText = cpuVendor;
                                cpuUsageShortText = cpuVendor;
                            }
                        } catch(Exception ex) {}

                        try {
                            // Fixed layouts exist for 1, 2, 4, 6 and 8 cores. They split into two
                            // rows at the halfway core with a blank line between, and use less
                            // spacing as rows get longer; any other count is a single row. Each
                            // GHz value uses integer division by 100000 before dividing by 10.0,
                            // so 1843200 shows 1.8.
                            coreFreqGridText = "";
                            if(freqUnit == 2) {
                                if(coreCount == 1) {
                                    coreFreqGridText = Float.toString(coreFreqs[0] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 2) {
                                    coreFreqGridText = Float.toString(coreFreqs[0] / 100000 / 10.0F) + " GHz" + "               " + Float.toString(coreFreqs[1] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 4) {
                                    coreFreqGridText = Float.toString(coreFreqs[0] / 100000 / 10.0F) + " GHz" + "               " + Float.toString(coreFreqs[1] / 100000 / 10.0F) + " GHz" + "\n\n" + Float.toString(coreFreqs[2] / 100000 / 10.0F) + " GHz" + "               " + Float.toString(coreFreqs[3] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 6) {
                                    coreFreqGridText = Float.toString(coreFreqs[0] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(coreFreqs[1] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(coreFreqs[2] / 100000 / 10.0F) + " GHz" + "\n\n" + Float.toString(coreFreqs[3] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(coreFreqs[4] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(coreFreqs[5] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 8) {
                                    coreFreqGridText = Float.toString(coreFreqs[0] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(coreFreqs[1] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(coreFreqs[2] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(coreFreqs[3] / 100000 / 10.0F) + " GHz" + "\n\n" + Float.toString(coreFreqs[4] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(coreFreqs[5] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(coreFreqs[6] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(coreFreqs[7] / 100000 / 10.0F) + " GHz";
                                } else {
                                    // Example for 3 cores in MHz: three "1000 MHz" values
                                    // separated by five spaces, with no separator after the last
                                    // one.
                                    for (int i = 0; i < coreCount; i++){
                                        coreFreqGridText += Float.toString(coreFreqs[i] / 100000 / 10.0F) + " GHz";
                                        if(i < coreCount - 1) {
                                            coreFreqGridText += "     ";
                                        }
                                    }
                                }
                            } else {
                                if(coreCount == 1) {
                                    coreFreqGridText = Integer.toString(coreFreqs[0] / 1000) + " MHz";
                                } else if(coreCount == 2) {
                                    coreFreqGridText = Integer.toString(coreFreqs[0] / 1000) + " MHz" + "               " + Integer.toString(coreFreqs[1] / 1000) + " MHz";
                                } else if(coreCount == 4) {
                                    coreFreqGridText = Integer.toString(coreFreqs[0] / 1000) + " MHz" + "               " + Integer.toString(coreFreqs[1] / 1000) + " MHz" + "\n\n" + Integer.toString(coreFreqs[2] / 1000) + " MHz" + "               " + Integer.toString(coreFreqs[3] / 1000) + " MHz";
                                } else if(coreCount == 6) {
                                    coreFreqGridText = Integer.toString(coreFreqs[0] / 1000) + " MHz" + "          " + Integer.toString(coreFreqs[1] / 1000) + " MHz" + "          " + Integer.toString(coreFreqs[2] / 1000) + " MHz" + "\n\n" + Integer.toString(coreFreqs[3] / 1000) + " MHz" + "          " + Integer.toString(coreFreqs[4] / 1000) + " MHz" + "          " + Integer.toString(coreFreqs[5] / 1000) + " MHz";
                                } else if(coreCount == 8) {
                                    coreFreqGridText = Integer.toString(coreFreqs[0] / 1000) + " MHz" + "     " + Integer.toString(coreFreqs[1] / 1000) + " MHz" + "     " + Integer.toString(coreFreqs[2] / 1000) + " MHz" + "     " + Integer.toString(coreFreqs[3] / 1000) + " MHz" + "\n\n" + Integer.toString(coreFreqs[4] / 1000) + " MHz" + "     " + Integer.toString(coreFreqs[5] / 1000) + " MHz" + "     " + Integer.toString(coreFreqs[6] / 1000) + " MHz" + "     " + Integer.toString(coreFreqs[7] / 1000) + " MHz";
                                } else {
                                    for(int i = 0; i < coreCount; i++) {
                                        coreFreqGridText += Integer.toString(coreFreqs[i] / 1000) + " MHz";
                                        if(i < coreCount - 1) {
                                            coreFreqGridText += "     ";
                                        }
                                    }
                                }
                            }
                        } catch(Exception ex) {}

                        try {
                            // One line per core, numbered from 1, joined with newlines and with no
                            // trailing newline; this is the text getSummary returns.
                            coreFreqListText = "";
                            if(freqUnit == 2) {
                                for(int i = 0; i < coreCount; i++) {
                                    coreFreqListText += "Core " + Integer.toString(i + 1) + "   " + Float.toString(coreFreqs[i] / 100000 / 10.0F) + " GHz";
                                    if(i < coreCount - 1) {
                                        coreFreqListText += "\n";
                                    }
                                }
                            } else {
                                for(int i = 0; i < coreCount; i++) {
                                    coreFreqListText += "Core " + Integer.toString(i + 1) + "   " + Integer.toString(coreFreqs[i] / 1000) + " MHz";
                                    if(i < coreCount - 1) {
                                        coreFreqListText += "\n";
                                    }
                                }
                            }
                        } catch(Exception ex) {}

                        // Counts the cores with a non-zero reading, then clamps the count to
                        // 1..coreCount. For example, 8 cores with 3 reading 0 give 5/8 in both
                        // core texts.
                        runningCores = 0;
                        try {
                            for(int i = 0; i < coreCount; i++) {
                                if(coreFreqs[i] > 0) {
                                    runningCores++;
                                }
                            }
                        } catch(Exception ex) {}

                        try {
                            if(runningCores > coreCount) {
                                runningCores = coreCount;
                            } else if(runningCores == 0) {
                                runningCores = 1;
                            }
                            cpuCoresText = "Running CPUs" + "  \u2022  " + Integer.toString(runningCores) + "/" + Integer.toString(coreCount);
                            cpuCountShort = "CPUs" + "  \u2022  " + Integer.toString(runningCores) + "/" + Integer.toString(coreCount);
                        } catch (Exception ex){}

                        // Only the CPU-side views are redrawn here. The RAM widgets wait for the
                        // memory runnable posted next, which runs after this one on the same
                        // thread.
                        updateWidget();
                        refreshWidget();
                        updateCpuWidget();
                        if(notificationEnabled) {
                            showNotification();
                        }
                    }
                });

                // Posted after the CPU runnable, so on the handler thread the CPU fields are
                // always applied before the memory fields of the same sample.
                handler.post(new MemorySampleRunnable(memfree, memcache, membuffer, 0) {
                    @Override
                    public void run() {
                        try {
                            // availableMb holds MB, while cachedKb and bufferedKb hold kB,
                            // matching how the timer run read them.
                            availableRam = availableMb;
                            cachedRam = cachedKb;
                            buffersRam = bufferedKb;
                            // Above 1024 MB the text switches to GB with two decimals, so 1536
                            // becomes "1.50 GB"; exactly 1024 stays "1024 MB".
                            if(availableRam > 1024) {
                                float fmem = (float) availableRam / 1024;
                                availableRamText = String.format("%.2f", fmem) + " GB";
                            } else {
                                availableRamText = Integer.toString(availableRam) + " MB";
                            }

                            availableRamSize = availableRamText;
                            availableRamLabel = availableRamText + " Available";
                            freeRamText = availableRamText + " Free";
                            // Cache and buffers switch to GB at 1048576 kB and otherwise show
                            // whole MB, so 524288 kB becomes "512 MB". The bare value is saved
                            // before the label is added in front.
                            if(cachedRam >= 1048576) {
                                float fmem2 = (float) cachedRam / 1048576;
                                cacheText = String.format("%.2f", fmem2) + " GB";
                            } else {
                                int imem = cachedRam / 1024;
                                cacheText = Integer.toString(imem) + " MB";
                            }

                            cacheSize = cacheText;
                            cacheText = "Cache" + "  \u2022  " + cacheText;
                            if(buffersRam >= 1048576) {
                                float fmem3 = (float) buffersRam / 1048576;
                                buffersText = String.format("%.2f", fmem3) + " GB";
                            } else {
                                int imem2 = buffersRam / 1024;
                                buffersText = Integer.toString(imem2) + " MB";
                            }

                            buffersSize = buffersText;
                            buffersText = "Buffers" + "  \u2022  " + buffersText;

                            processCount = processes;
                            // A zero count shows a fixed placeholder string instead of "0
                            // Processes".
                            if(processCount != 0) {
                                processesText = Integer.toString(processCount) + " Processes";
                            } else {
                                processesText = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
                            }
                        } catch(Exception ex){}

                        try {
                            // availableRam is in MB and totalRam in kB, so multiplying by 1024 for
                            // kB and by 100 for percent gives the 102400 factor. Example: 1536 MB
                            // free of 3800000 kB gives 1536 * 102400 / 3800000 = 41, so 59 % is
                            // used. A zero totalRam throws, and the catch keeps the previous
                            // percent and texts.
                            ramPercent = 100 - ((availableRam * 102400) / totalRam);

                            if(ramPercent > 100) {
                                ramPercent = 100;
                            } else if(ramPercent < 0) {
                                ramPercent = 0;
                            }
                            ramUsedPercentText = Integer.toString(ramPercent) + " %";
                            ramUsedPercentLabel = Integer.toString(ramPercent) + " % Used";
                        } catch(Exception ex){}

                        // RAM-side redraws. The notification is then rebuilt again, so after both
                        // runnables it shows the CPU and memory halves of the same sample.
                        updateWidget2();
                        updateRamWidget();
                        updateWidget3();
                        updateWidget9();

                        if(notificationEnabled) {
                            showNotification();
                        }
                    }
                });
            }
        };
        // schedule the timer, to wake up every 1 second
        timer.schedule(timerTask, 0, 1000);

        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // battery state at once, and the receiver fills the battery fields without waiting for
            // a change.
            this.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception ex){}

    }

    @Override
    public void onDestroy() {
        try {
            // Cancelling ends sampling once any run in progress finishes. Timer and receiver are
            // released in separate tries, so a failure in one still lets the other run.
            timer.cancel();
        } catch (Exception ex){}
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception ex){}
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, which START_STICKY can deliver when the system recreates the service,
            // throws here and is caught, so that start only returns the flag.
            if(intent.getExtras() != null) {
                // Each boolean extra selects one redraw, and several can be set in one intent. The
                // number in the extra name is the layout number; for example, widget6filldetails
                // calls updateWidget3, which fills widget6layout.
                if(intent.getBooleanExtra("widgetfilldetails", false)) {
                    updateWidget();
                }
                if(intent.getBooleanExtra("widget2filldetails", false)) {
                    updateWidget2();
                }
                if(intent.getBooleanExtra("widget3filldetails", false)) {
                    refreshWidget();
                }
                if(intent.getBooleanExtra("widget4filldetails", false)) {
                    updateRamWidget();
                }
                if(intent.getBooleanExtra("widget5filldetails", false)) {
                    updateBatteryWidget();
                }
                if(intent.getBooleanExtra("widget6filldetails", false)) {
                    updateWidget3();
                }
                if(intent.getBooleanExtra("widget7filldetails", false)) {
                    updateBatteryWidget2();
                }
                if(intent.getBooleanExtra("widget8filldetails", false)) {
                    updateCpuWidget();
                }
                if(intent.getBooleanExtra("widget9filldetails", false)) {
                    updateWidget9();
                }
                if(intent.getBooleanExtra("widget10filldetails", false)) {
                    updateWidget10();
                }
                if(intent.getBooleanExtra("not_close", false)) {
                    // stopSelf requests the stop, and onDestroy then cancels the timer and
                    // unregisters the receiver. cancel(1234) removes the notification that
                    // startForeground posted under that id.
                    stopSelf();
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(1234);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.notify_close_description), Toast.LENGTH_LONG).show();
                }
            }
        } catch(Exception ex){}

        // START_STICKY asks the system to recreate the service after it is killed. That runs
        // onCreate again, which restarts sampling and re-registers the receiver.
        return Service.START_STICKY;
    }

    /**
     * Rounded size band from onCreate, for example "4 GB", without the "RAM" prefix.
     */
    public String getRamLabel() {
        return ramSize;
    }
    /**
     * Exact total size with two decimals, for example "3.62 GB", fixed after onCreate.
     */
    public String getUsableRamSize() {
        return usableRamSize;
    }
    /**
     * Last available-memory text, for example "1.50 GB"; empty before the first memory sample.
     */
    public String getAvailableRamSize() {
        return availableRamSize;
    }
    /**
     * Bare cache size, for example "512 MB", without the "Cache" label.
     */
    public String getCacheSizeText() {
        return cacheSize;
    }
    /**
     * Bare buffers size without the "Buffers" label; empty before the first memory sample.
     */
    public String getBuffersSizeText() {
        return buffersSize;
    }
    /**
     * Level text such as "57 %" from the last battery broadcast.
     */
    public String getBatteryRemaining() {
        return batteryLine1;
    }

    /**
     * Voltage in mV after the microvolt check, for example "3850 mV".
     */
    public String getBatteryVoltage() {
        return batteryLine2;
    }

    /**
     * Temperature in the unit tempUnit held when the text was last built, by the receiver or by
     * setTempUnit.
     */
    public String getBatteryTemperature() {
        return batteryLine3;
    }

    public String getCharging() {
        // "Yes" only while the last status was BATTERY_STATUS_CHARGING; full or discharging both
        // give "No".
        String label;
        if(charging) {
            label = "Yes";
        } else {
            label = "No";
        }
        return label;
    }

    /**
     * One of the fixed vendor names set in onCreate, or an empty string when no token matched.
     */
    public String getVendor() {
        return cpuVendor;
    }

    /**
     * This returns the notification flag, which onCreate sets to true on API 26 and later.
     */
    public boolean getShowNotify() {
        return notificationEnabled;
    }
}
