package renvania.cpu.widget;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.n;
import android.widget.RemoteViews;
import java.util.Timer;
import java.util.TimerTask;

/**
 * WidgetUpdateService handles battery monitoring, widget updates
 * and notification updates for the CPU Widget application.
 */
public class WidgetUpdateService extends Service {

    /**
     * Separate from isActive; both start false.
     */
    boolean active = false;

    /**
     * Binder used by clients to obtain a direct reference to this service.
     */
    public class LocalBinder extends Binder {
        WidgetUpdateService getService() {
            return WidgetUpdateService.this;
        }
    }

    // SharedPreferences for storing user settings (temperature unit, notification).
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;

    NotificationManager notificationManager;

    n.b compatBuilder;

    Notification.Builder notificationBuilder;

    Notification notification;

    Handler handler;
    Timer timer;
    TimerTask timerTask;

    // RemoteViews for the different widget layouts.
    RemoteViews widgetViews;      // widget1layout (main CPU info + icons)
    RemoteViews widget3Views;
    RemoteViews cpuViews;
    RemoteViews statusView;

    RemoteViews headerView;

    RemoteViews batteryViews;
    RemoteViews widget7Views;
    RemoteViews widget8Views;
    RemoteViews widget9Views;
    RemoteViews widget10Views;
    RemoteViews extraViews;

    // Binder handed out to bound clients.
    private IBinder binder = new LocalBinder();

    // CPU-related data shown by the widgets.
    String cpuVendor = "";         // CPU vendor string (e.g., "Qualcomm")
    String cpuModel = "";
    String cpuHardware = "";
    String cpuArch = "";
    String cpuCoresText = "";
    String cpuArchitecture = "";
    String cpuGovernor = "";

    int coreCount = 0;
    int currentCount = 0;
    int cpuLoad;                   // Overall CPU load in percent
    int maxCpuFreq;
    int curCpuFreq = 0;

    int memoryUsed = 0;
    int ramPercent = 0;
    String memoryText = "";
    String line1Text = "";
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
    String availableRamLabel = "";

    // Text for battery information widgets.
    String batteryText2 = "";      // "Voltage ..." text
    String batteryText3 = "";      // "Temp ..." text
    String batteryLine1 = "";      // Battery level as "XX %"
    String batteryLevelText = "";  // Just the numeric battery % text
    String batteryText = "";       // "Battery ..." line
    String batteryLine2 = "";      // Battery voltage in mV
    String line8 = "";             // "Volt ..." line
    String batteryLine3 = "";      // Temperature (°C or °F)

    // Raw battery metrics.
    int voltage = 0;               // Battery voltage (mV)
    int batteryLevel = 0;          // Battery charge level (%)
    /**
     * Used by setTempUnit to redraw the temperature text without a new battery broadcast.
     */
    int temperature = 0;           // Battery temperature in tenths of °C
    boolean charging = false;      // True when the device is charging

    /**
     * Any value other than 2, including the default 0, selects °C.
     */
    int tempUnit;                  // Temperature unit: 2 = °F, otherwise °C
    int freqUnit;
    int memoryUnit;

    String cpuIdleText = "";
    String cpuFreqList = "";
    String coreFreqList = "";
    String cpuFreqShortText = "";
    String cpuCountShort = "";

    String ramSizeText = "";
    String bluetoothText = "";
    String gpsText = "";
    String signalText = "";
    String carrierText = "";
    String cacheSizeText = "";
    String buffersSizeText = "";

    boolean isActive = false;
    /**
     * Also stored under the "show_notify" key by setShowNotify.
     */
    boolean autoRefresh;           // True when the notification is enabled

    int updateCount = 0;
    String lastUpdateText = "";

    /**
     * Broadcast receiver for battery information updates.
     *
     * Reads battery stats (level, voltage, temperature, charging status),
     * populates local fields, updates the battery-related widgets and
     * refreshes the notification if it is enabled.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Battery level from the battery intent.
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryLine1 = Integer.toString(batteryLevel) + " %";
                batteryLevelText = Integer.toString(batteryLevel);
                batteryText = "Battery " + batteryLine1;

                // Every status other than CHARGING, including FULL and a missing extra (0), counts
                // as not charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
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
                    // Truncates toward zero, so 359 shows as 35 °C and -15 shows as -1 °C rather
                    // than rounding.
                    int tempc = temperature / 10;
                    batteryText3 = "Temp " + Integer.toString(tempc) + " °C";
                    batteryLine3 = Integer.toString(tempc) + " °C";
                }

                // Voltage: sometimes reported in µV, so normalize to mV if needed.
                voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // Readings above one million are treated as microvolts and scaled to millivolts; a
                // normal reading such as 4200 mV is left unchanged. A reading of exactly 1000000
                // is not scaled.
                if (voltage > 1000000) {
                    voltage = voltage / 1000;
                }
                batteryText2 = "Voltage " + Integer.toString(voltage) + " mV";
                batteryLine2 = Integer.toString(voltage) + " mV";
                line8 = "Volt " + Integer.toString(voltage) + " mV";

            } catch (Exception ex) {
                // Ignore failures while reading the battery extras.
            }

            // These run outside the try block, so widgets are still refreshed after a failed read,
            // showing whatever values the fields held before the failure.
            updateBatteryWidget();
            updateBatteryWidget2();
            updateWidget10();

            // If the notification is enabled, refresh it as well.
            if (autoRefresh) {
                showNotification();
            }
        }
    };

    /**
     * Converts a string to a simple "title case"
     * (first character of each word uppercased, rest lowercased), then trims it.
     */
    public String toTitleCase(String input) {
        // A null input throws inside the try and is returned as null.
        String titleCase = input;
        try {
            // Each step rebuilds the whole string, so the cost is quadratic in the input length. A
            // word starts at index 0 or after a plain space only; tabs and other separators do not
            // start a new word.
            for (int i = 0; i < titleCase.length(); i++) {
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
            // Trimming happens after the case change, so a leading space makes the first letter
            // count as a word start anyway.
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
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            // A fresh RemoteViews is built on every call, so every view the widget needs must be
            // set here; nothing carries over from the previous update.
            widgetViews = new RemoteViews(getPackageName(), R.layout.widget1layout);

            // ComponentName identifies the widget provider class.
            ComponentName widget = new ComponentName(this, MainWidget.class);

            // Main CPU info.
            widgetViews.setTextViewText(R.id.wid1txt1, cpuModel);
            widgetViews.setTextViewText(R.id.wid1txt2, cpuArchitecture);
            widgetViews.setTextViewText(R.id.wid1txt3, cpuCoresText);
            widgetViews.setTextViewText(R.id.wid1txt4, cpuArch);

            // Choose vendor logo based on cpuVendor string.
            if (cpuVendor.equals("Qualcomm")) {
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
            appIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            );
            appIntent.setAction(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // MainActivity can use this extra to tell a widget launch from a normal launcher
            // start.
            appIntent.putExtra("intent", "startfromwidget");

            // Request code 100 together with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
            // intent and replaces its extras on each update.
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
        try {
            tempUnit = unit;
            // commit writes synchronously on the calling thread; the stored value is read back
            // under the "temp_unit" key.
            prefsEditor.putInt("temp_unit", tempUnit);
            prefsEditor.commit();

            // Re-render battery-related text using the new unit.
            if (tempUnit == 2) {
                // Same conversion as the battery receiver, applied to the last stored tenths-of-°C
                // reading. Before the first battery broadcast that reading is 0, which shows as 32
                // °F or 0 °C.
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
            // Same rule as the battery receiver: the notification is touched only when enabled.
            if (autoRefresh) {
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
            // On API 26 and above the call does nothing: the flag and the preference stay
            // unchanged and no notification is shown or removed.
            if (Build.VERSION.SDK_INT <= 25) {
                autoRefresh = b;
                prefsEditor.putBoolean("show_notify", autoRefresh);
                prefsEditor.commit();

                if (!autoRefresh) {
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

}
