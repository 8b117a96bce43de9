package renvania.cpu.widget;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.n;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class WidgetUpdateService extends Service {

    int cpuUsage;
    int currentFreq;
    int processCount;
    SharedPreferences prefs;
    int tempUnit;
    int freqUnit;
    int widgetBackground;
    boolean notificationEnabled;
    SharedPreferences.Editor prefsEditor;
    Timer timer;
    Handler handler;
    TimerTask timerTask;
    NotificationManager notificationManager;
    n.b compatBuilder;
    Notification.Builder notificationBuilder;
    RemoteViews widgetViews;
    RemoteViews widget2Views;
    RemoteViews widget3Views;
    RemoteViews widget4Views;
    RemoteViews widget5Views;
    RemoteViews widget6Views;
    RemoteViews widget7Views;
    RemoteViews widget8Views;
    Notification notification;
    boolean started = false;
    String vendor = "";
    String processor = "";
    String modelName = "";
    String frequencyText = "";
    String cpuUsageText = "";
    String runningCpusText = "";
    String ramUsedPercentText = "";
    int coreCount = 0;
    int runningCores = 0;
    int maxFreq = 0;
    int minFreq = 0;
    int ramUsedPercent = 0;
    String availableRamText = "";
    String ramSizeText = "";
    String usableRamText = "";
    String cacheText = "";
    String buffersText = "";
    String processesText = "";
    int availableRam = 0;
    int totalRam = 0;
    int cachedRam = 0;
    int buffersRam = 0;
    String ramSize = "";
    String ramSizeShortText = "";
    String availableRamLabel = "";
    String usedRamText = "";
    String processorText = "";
    String vendorText = "";
    boolean rooted = false;
    String fullProcessorName = "";
    String coreFreqGridText = "";
    String coreFreqListText = "";
    String cpuUsageShortText = "";
    String cpusShortText = "";
    String usableRamSize = "";
    String usableRamShortText = "";
    String ramUsedPercentLabel = "";
    String availableRamSize = "";
    String freeRamText = "";
    String cacheSize = "";
    String buffersSize = "";

    public class LocalBinder extends Binder {
        WidgetUpdateService getService() {
            // Return this instance so clients can call public methods
            return WidgetUpdateService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent){
        return false;
    }

    @Override
    public void onRebind(Intent intent){
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        try {
            prefs = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
            prefsEditor = prefs.edit();
            tempUnit = prefs.getInt("temp_unit", 1);
            freqUnit = prefs.getInt("freq_unit", 1);
            widgetBackground = prefs.getInt("widget_bk", 1);
            // The flag is set to true on every path in this method, so the notification is shown
            // here and on every refresh.
            notificationEnabled = true;
        } catch(Exception ex) {}

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationEnabled = true;
        }

        if(notificationEnabled) {
            showNotification();
        }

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
            char[] idt = new char[8];
            // The window holds the last eight bytes read. It starts as all '\0', so it cannot
            // match until eight real bytes have arrived. Once it reads "Hardware", the rest of
            // that /proc/cpuinfo line becomes the value.
            while(in.read(re) != -1) {
                if(!found) {
                    for(int i = 0; i < 7; i++) {
                        idt[i] = idt[i+1];
                    }
                    idt[7] = (char)re[0];
                    if((new String(idt)).equals("Hardware")) {
                        found = true;
                    }
                    continue;
                }
                // Only the first line after the label is taken. Reading stops at its newline.
                if(((char)re[0]) != ((char)'\n')) {
                    processor = processor + new String(re);
                } else {
                    break;
                }
            }
            in.close();
            if(process != null) {
                process.destroy();
            }
            // Strips the ": " separator and any other leading characters that are not letters or
            // digits. If the value has no alphanumerics at all, charAt eventually throws on the
            // empty string, the catch runs, and processor stays empty for the getprop fallback.
            while((processor.charAt(0) < ((char)'A') || processor.charAt(0) > ((char)'Z')) && (processor.charAt(0) < ((char)'a') || processor.charAt(0) > ((char)'z')) && (processor.charAt(0) < ((char)'0') || processor.charAt(0) > ((char)'9'))) {
                processor = processor.substring(1);
            }
            // Strips trailing non-alphanumerics such as '\r' or spaces. For example, ": Qualcomm
            // MSM8953\r" becomes "Qualcomm MSM8953".
            while((processor.charAt(processor.length()-1) < ((char)'A') || processor.charAt(processor.length()-1) > ((char)'Z')) && (processor.charAt(processor.length()-1) < ((char)'a') || processor.charAt(processor.length()-1) > ((char)'z')) && (processor.charAt(processor.length()-1) < ((char)'0') || processor.charAt(processor.length()-1) > ((char)'9'))) {
                processor = processor.substring(0, processor.length()-1);
            }
        } catch (Exception ex){}
        // This fallback runs only when cpuinfo gave no usable "Hardware" value.
        if(processor.equals("")) {
            processor = "";
            try {
                java.lang.Process opt = java.lang.Runtime.getRuntime().exec("getprop");
                InputStream in = opt.getInputStream();
                byte[] re = new byte[1];
                boolean found = false;
                // A 17-byte window to match "ro.board.platform" in the getprop output.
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
                    if(((char)re[0]) != ((char)'\n')) {
                        processor = processor + new String(re);
                    } else {
                        break;
                    }
                }
                in.close();
                if(opt != null) {
                    opt.destroy();
                }
                // getprop lines look like "[ro.board.platform]: [msm8953]". Trimming both ends
                // down to alphanumerics leaves "msm8953".
                while((processor.charAt(0) < ((char)'A') || processor.charAt(0) > ((char)'Z')) && (processor.charAt(0) < ((char)'a') || processor.charAt(0) > ((char)'z')) && (processor.charAt(0) < ((char)'0') || processor.charAt(0) > ((char)'9'))) {
                    processor = processor.substring(1);
                }
                while((processor.charAt(processor.length()-1) < ((char)'A') || processor.charAt(processor.length()-1) > ((char)'Z')) && (processor.charAt(processor.length()-1) < ((char)'a') || processor.charAt(processor.length()-1) > ((char)'z')) && (processor.charAt(processor.length()-1) < ((char)'0') || processor.charAt(processor.length()-1) > ((char)'9'))) {
                    processor = processor.substring(0, processor.length()-1);
                }
            } catch (Exception ex){}
        }
        try {
            // Upper-casing first lets every contains() check below use upper-case patterns.
            processor = processor.toUpperCase();
        } catch (Exception ex) {}
        // The first matching branch wins, and many patterns are short substrings such as "MT",
        // "HI", "SC" and "RK". Reordering the branches changes which vendor a name maps to.
        if((processor.contains("MSM")) || (processor.contains("QUALCOMM")) || (processor.contains("SDM"))) {
            vendor = "Qualcomm";
        } else if((processor.contains("MT")) || (processor.contains("MTK"))) {
            vendor = "Mediatek";
        } else if((processor.contains("EXYNOS")) || (processor.contains("UNIVERSAL"))) {
            vendor = "Samsung";
        } else if((processor.contains("HI")) || (processor.contains("KIRIN"))) {
            vendor = "HiSilicon";
        } else if((processor.contains("APQ"))) {
            vendor = "Qualcomm";
        } else if(processor.contains("TEGRA")) {
            vendor = "Nvidia";
        } else if(processor.contains("SC")) {
            vendor = "SpreadTrum";
        } else if(processor.contains("BCM")) {
            vendor = "Broadcom";
        } else if(processor.contains("RK")) {
            vendor = "Rockchip";
        }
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
            // A ten-byte window to match "model name". Only leading characters are trimmed from
            // this value, so trailing spaces or '\r' stay.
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
                if(((char)re[0]) != ((char)'\n')) {
                    modelName = modelName + new String(re);
                } else {
                    break;
                }
            }
            in.close();
            if(process != null) {
                process.destroy();
            }
            while((modelName.charAt(0) < ((char)'A') || modelName.charAt(0) > ((char)'Z')) && (modelName.charAt(0) < ((char)'a') || modelName.charAt(0) > ((char)'z')) && (modelName.charAt(0) < ((char)'0') || modelName.charAt(0) > ((char)'9'))) {
                modelName = modelName.substring(1);
            }
        } catch (Exception ex){}
        try {
            int candidate = 0;
            // Probes cpu0, cpu1, ... until one is missing. The loop increments first and then
            // steps back once on the miss, so coreCount equals the number of consecutive cpuN
            // directories. For example, cpu0 to cpu7 give 8. With no cpu0, coreCount is 0.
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
        // Across all cores, maxFreq keeps the highest cpuinfo_max_freq and minFreq the lowest
        // cpuinfo_min_freq, both in kHz. A core whose file can't be read is skipped.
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
                    if(((char)re[0]) != ((char)'\n')) {
                        DATA = DATA + new String(re);
                    } else {
                        break;
                    }
                }
                int temp = Integer.parseInt(DATA);
                if(temp > maxFreq) {
                    maxFreq = temp;
                }
                in.close();
                if(process != null) {
                    process.destroy();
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
                    if(((char)re[0]) != ((char)'\n')) {
                        DATA = DATA + new String(re);
                    } else {
                        break;
                    }
                }
                int temp = Integer.parseInt(DATA);
                // 0 means "not set yet", so the first readable core always sets minFreq.
                if(minFreq == 0 || temp < minFreq) {
                    minFreq = temp;
                }
                in.close();
                if(process != null) {
                    process.destroy();
                }
            } catch (Exception ex){}
        }
        try {
            // kHz to MHz, for example 2208000 becomes 2208.
            maxFreq = maxFreq / 1000;
            minFreq = minFreq / 1000;
        } catch(Exception ex) {}

        try {
            // The first match wins. Longer or more specific codes, such as the "PRO" variants and
            // the T/S/D/X suffixes, must come before their shorter base code, or the base code
            // would catch them.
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
            else if(processor.contains("MSM8974")) {
                processor = "Snapdragon 800";
            }
            else if(processor.contains("MSM8973")) {
                processor = "Snapdragon 801";
            }
            else if(processor.contains("MSM8974A")) {
                processor = "Snapdragon 801";
            }
            else if(processor.contains("MSM8974PRO")) {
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
            else if(processor.contains("MSM8939")) {
                processor = "Snapdragon 615";
            }
            else if(processor.contains("MSM8939V2")) {
                processor = "Snapdragon 616";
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
            else if(processor.contains("MSM8909")) {
                processor = "Snapdragon 210";
            }
            else if(processor.contains("MSM8909V2")) {
                processor = "Snapdragon 212";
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
            else if(processor.contains("MT6771")) {
                processor = "Helio P60";
            }
            else if(processor.contains("MT6771T")) {
                processor = "Helio P70";
            }
            // Exynos names are matched by number alone, but only when vendor detection already
            // said Samsung. This keeps numbers from other vendors out of these checks.
            if(vendor.equals("Samsung")) {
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
            // An x86 "model name" that contains INTEL replaces both vendor and processor, whatever
            // was detected above.
            if(modelName.toUpperCase().contains("INTEL")) {
                vendor = "Intel";
                processor = modelName;
            }
        } catch(Exception ex) {}
        try {
            fullProcessorName = processor;
        } catch(Exception ex) {}
        try {
            // The vendor is added as a prefix only when the name does not already contain it. With
            // an empty vendor, contains("") is true, so no prefix is added.
            if(!processor.toUpperCase().contains(vendor.toUpperCase())) {
                fullProcessorName = vendor + " " + processor;
            }
        } catch(Exception ex) {}
        try {
            if(vendor.equals("Qualcomm")) {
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
                if(((char)re[0]) != ((char)'\n')) {
                    DATA = DATA + new String(re);
                } else {
                    break;
                }
            }
            in.close();
            if(process != null) {
                process.destroy();
            }
            // The MemTotal value arrives as ":     3854712 kB". Trimming to digits leaves the
            // number of kB. If it is empty, charAt throws and memtotal stays 0.
            while(DATA.charAt(0) < ((char)'0') || DATA.charAt(0) > ((char)'9')) {
                DATA = DATA.substring(1);
            }
            while(DATA.charAt(DATA.length()-1) < ((char)'0') || DATA.charAt(DATA.length()-1) > ((char)'9')) {
                DATA = DATA.substring(0, DATA.length()-1);
            }
        } catch (Exception ex){}

        try {
            memtotal = Integer.parseInt(DATA);
        } catch(Exception ex) {}
        try {
            totalRam = memtotal;
        } catch(Exception ex) {}

        try {
            // The thresholds are kB boundaries. 3145728 kB is 3 GiB, and anything above it is
            // labelled as the next marketed size. For example, 3854712 kB becomes "4 GB". A total
            // of 0 falls to "256 MB".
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
            ramSize = ramSizeText;
            ramSizeShortText = "RAM " + ramSizeText;
            ramSizeText = "RAM" + "  \u2022  " + ramSizeText;
        } catch(Exception ex) {}
        try {
            // 1048576 kB is 1 GB. For example, 3854712 / 1048576 = 3.676, shown as "3.68 GB".
            // Below that threshold the value is shown in whole MB, e.g. 786432 becomes "768 MB".
            if(memtotal >= 1048576) {
                usableRamSize = String.format("%.2f", ((float) memtotal / 1048576)) + " GB";
            } else {
                usableRamSize = Integer.toString(memtotal / 1024) + " MB";
            }
            usableRamText = "Usable RAM" + "  \u2022  " + usableRamSize;
            usableRamShortText = "RAM " + usableRamSize;
        } catch(Exception ex) {}

        // The timer and handler are created here, in onCreate, so the handler is bound to this
        // thread's looper. Sampling runs on the timer thread, while every field the widgets read
        // is written only inside the runnables posted to that handler.
        timer = new Timer();
        handler = new Handler();
        // define the code block to be executed
        timerTask = new IntTimerTask(coreCount) {
            @Override
            public void run() {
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
                    while(in6.read(re) != -1) {
                        if(((char)re[0]) != ((char)'\n')) {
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
                    // The first /proc/stat line has the form "cpu  user nice system idle iowait
                    // irq softirq steal ...". Splitting on runs of spaces gives toks[0] = "cpu",
                    // so idle is toks[4] and the other counters follow in that order. If a field
                    // is missing or not a number, the exception leaves both sums at 0.
                    String[] toks = DATA.split(" +");
                    long idle = Long.parseLong(toks[4]);
                    cpuidle = idle;
                    long nice = Long.parseLong(toks[2]);
                    long system = Long.parseLong(toks[3]);
                    long iowait = Long.parseLong(toks[5]);
                    long irq = Long.parseLong(toks[6]);
                    long softirq = Long.parseLong(toks[7]);
                    long steal = Long.parseLong(toks[8]);
                    // The busy sum is built from toks 2, 3 and 5 to 8. The idle count is kept
                    // apart so the usage ratio can be taken from the deltas below.
                    cputotal = system + nice + iowait + irq + softirq + steal;
                } catch(Exception ex) {}
                try {
                    // The 360 ms pause is the window the usage is measured over. With a one-second
                    // fixed-delay schedule, a slow tick pushes the next one back rather than
                    // letting runs overlap.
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
                        if(((char)re[0]) != ((char)'\n')) {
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
                    long idle2 = Long.parseLong(toks[4]);
                    cpuidle2 = idle2;
                    long nice2 = Long.parseLong(toks[2]);
                    long system2 = Long.parseLong(toks[3]);
                    long iowait2 = Long.parseLong(toks[5]);
                    long irq2 = Long.parseLong(toks[6]);
                    long softirq2 = Long.parseLong(toks[7]);
                    long steal2 = Long.parseLong(toks[8]);
                    cputotal2 = system2 + nice2 + iowait2 + irq2 + softirq2 + steal2;
                } catch(Exception ex) {}
                // The counters only grow, so the difference between the two samples is the
                // activity during the pause.
                long dCpuIdle = cpuidle2 - cpuidle;
                long dCpuTotal = cputotal2 - cputotal;

                long dCpuTotal2 = dCpuTotal;
                dCpuTotal2 = dCpuTotal2 * 100;
                // The denominator is idle plus busy ticks over the window. For example, dIdle 30
                // and dBusy 10 give 10 * 100 / 40 = 25 %.
                long dCpuTotal3 = dCpuIdle + dCpuTotal;

                int cpuU = 0;
                try {
                    // If both deltas are 0, for instance when both reads failed, the long division
                    // throws ArithmeticException. The catch leaves cpuU at 0.
                    cpuU = (int) (dCpuTotal2 / dCpuTotal3);
                } catch(Exception ex) {}

                // Clamping keeps the shown value within 0..100 even when a failed read leaves one
                // sample at 0 and a delta comes out negative.
                if(cpuU < 0) {
                    cpuU = 0;
                }
                if(cpuU > 100) {
                    cpuU = 100;
                }

                // Current frequency per core, in kHz as sysfs reports it. A core that is offline
                // or unreadable gets 0, and the UI runnable counts running cores by that 0.
                int[] widgetid = new int[interval];
                for(int i = 0; i < interval; i++) {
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
                            if(((char)re[0]) != ((char)'\n')) {
                                DATA = DATA + new String(re);
                            } else {
                                break;
                            }
                        }
                        // Integer.parseInt throws on an empty read. The catch then stores 0
                        // instead of leaving a partial value.
                        widgetid[i] = Integer.parseInt(DATA);
                        in9.close();
                        if(process9 != null) {
                            process9.destroy();
                        }
                    } catch (Exception ex){
                        widgetid[i] = 0;
                    }
                }
                // Maximum frequency per core, in kHz. When a core's file can't be read, the value
                // falls back to core 0's value, or to 0 for core 0 itself.
                int[] widgetid2 = new int[interval];
                for(int i = 0; i < interval; i++) {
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
                            if(((char)re[0]) != ((char)'\n')) {
                                DATA = DATA + new String(re);
                            } else {
                                break;
                            }
                        }
                        widgetid2[i] = Integer.parseInt(DATA);
                        in3.close();
                        if(process3 != null) {
                            process3.destroy();
                        }
                    } catch (Exception ex){
                        if(i > 0) {
                            widgetid2[i] = widgetid2[0];
                        } else {
                            widgetid2[i] = 0;
                        }
                    }
                }

                try {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    activityManager.getMemoryInfo(mi);
                    // availMem is in bytes, so dividing by 1048576 gives whole MB. The RAM
                    // runnable expects MB here, while the cached and buffers values stay in kB.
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
                    // Sliding window of the last six bytes read. It matches the first occurrence
                    // of "Cached" in /proc/meminfo, and the rest of that line is kept as the
                    // value.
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
                        if(((char)re[0]) != ((char)'\n')) {
                            DATA = DATA + new String(re);
                        } else {
                            break;
                        }
                    }
                    in5.close();
                    if(process5 != null) {
                        process5.destroy();
                    }
                    // The line remainder looks like ":        812340 kB". Trimming non-digits from
                    // both ends leaves "812340". If there are no digits at all, charAt throws once
                    // the string is empty, and memcache stays 0.
                    while(DATA.charAt(0) < ((char)'0') || DATA.charAt(0) > ((char)'9')) {
                        DATA = DATA.substring(1);
                    }
                    while(DATA.charAt(DATA.length()-1) < ((char)'0') || DATA.charAt(DATA.length()-1) > ((char)'9')) {
                        DATA = DATA.substring(0, DATA.length()-1);
                    }
                } catch (Exception ex){}
                try {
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
                    // Same window technique with seven bytes, matching "Buffers". The value is in
                    // kB.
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
                        if(((char)re[0]) != ((char)'\n')) {
                            DATA = DATA + new String(re);
                        } else {
                            break;
                        }
                    }
                    in6.close();
                    if(process6 != null) {
                        process6.destroy();
                    }
                    while(DATA.charAt(0) < ((char)'0') || DATA.charAt(0) > ((char)'9')) {
                        DATA = DATA.substring(1);
                    }
                    while(DATA.charAt(DATA.length()-1) < ((char)'0') || DATA.charAt(DATA.length()-1) > ((char)'9')) {
                        DATA = DATA.substring(0, DATA.length()-1);
                    }
                } catch (Exception ex){}
                try {
                    membuffer = Integer.parseInt(DATA);
                } catch (Exception ex){}

                // Runs on the handler thread. widgetId carries the CPU usage percent and widgetIds
                // carries the per-core current frequencies in kHz.
                handler.post(new IdsRunnable(cpuU, widgetid) {
                    @Override
                    public void run() {
                        try {
                            currentFreq = widgetIds[0];
                            try {
                                // Core 0 may be offline and report 0. In that case the first core
                                // with a nonzero frequency is shown instead.
                                if(currentFreq == 0) {
                                    for(int i = 0; i < coreCount; i++) {
                                        if(widgetIds[i] > 0) {
                                            currentFreq = widgetIds[i];
                                            break;
                                        }
                                    }
                                }
                            } catch(Exception ex) {}
                            // kHz to MHz, for example 1804800 becomes 1804.
                            currentFreq = currentFreq / 1000;
                            if(freqUnit == 2) {
                                // Integer division truncates before the float step, so 1804 MHz
                                // becomes 18 and then shows as "1.8 GHz". It is never rounded up.
                                float ftemp = (currentFreq / 100) / 10.0F;
                                frequencyText = Float.toString(ftemp) + " GHz";
                            } else {
                                frequencyText = Integer.toString(currentFreq) + " MHz";
                            }

                            cpuUsage = widgetId;
                            // A usage of 0, which also results from a failed sample, shows the
                            // vendor name in place of a percentage.
                            if(cpuUsage != 0) {
                                cpuUsageText = "CPU Usage" + "  \u2022  " + Integer.toString(cpuUsage) + " %";
                                cpuUsageShortText = "CPU Usage " + Integer.toString(cpuUsage) + " %";
                            } else {
                                cpuUsageText = vendor;
                                cpuUsageShortText = vendor;
                            }
                        } catch(Exception ex) {}

                        try {
                            coreFreqGridText = "";
                            // The fixed layouts for 1, 2, 4, 6 and 8 cores put the cores in one or
                            // two rows, with a blank line between rows. Any other count falls
                            // through to a single row.
                            if(freqUnit == 2) {
                                if(coreCount == 1) {
                                    // kHz to tenths of a GHz with truncation: 1804800 / 100000 =
                                    // 18, then 18 / 10.0F = 1.8.
                                    coreFreqGridText = Float.toString(widgetIds[0] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 2) {
                                    coreFreqGridText = Float.toString(widgetIds[0] / 100000 / 10.0F) + " GHz" + "               " + Float.toString(widgetIds[1] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 4) {
                                    coreFreqGridText = Float.toString(widgetIds[0] / 100000 / 10.0F) + " GHz" + "               " + Float.toString(widgetIds[1] / 100000 / 10.0F) + " GHz" + "\n\n" + Float.toString(widgetIds[2] / 100000 / 10.0F) + " GHz" + "               " + Float.toString(widgetIds[3] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 6) {
                                    coreFreqGridText = Float.toString(widgetIds[0] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(widgetIds[1] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(widgetIds[2] / 100000 / 10.0F) + " GHz" + "\n\n" + Float.toString(widgetIds[3] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(widgetIds[4] / 100000 / 10.0F) + " GHz" + "          " + Float.toString(widgetIds[5] / 100000 / 10.0F) + " GHz";
                                } else if(coreCount == 8) {
                                    coreFreqGridText = Float.toString(widgetIds[0] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(widgetIds[1] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(widgetIds[2] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(widgetIds[3] / 100000 / 10.0F) + " GHz" + "\n\n" + Float.toString(widgetIds[4] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(widgetIds[5] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(widgetIds[6] / 100000 / 10.0F) + " GHz" + "     " + Float.toString(widgetIds[7] / 100000 / 10.0F) + " GHz";
                                } else {
                                    // This single-row fallback handles core counts with no fixed
                                    // layout. When coreCount is 0 it leaves the text empty.
                                    for (int i = 0; i < coreCount; i++){
                                        coreFreqGridText += Float.toString(widgetIds[i] / 100000 / 10.0F) + " GHz";
                                        if(i < coreCount - 1) {
                                            coreFreqGridText += "     ";
                                        }
                                    }
                                }
                            } else {
                                if(coreCount == 1) {
                                    // kHz to whole MHz, for example 2208000 becomes 2208.
                                    coreFreqGridText = Integer.toString(widgetIds[0] / 1000) + " MHz";
                                } else if(coreCount == 2) {
                                    coreFreqGridText = Integer.toString(widgetIds[0] / 1000) + " MHz" + "               " + Integer.toString(widgetIds[1] / 1000) + " MHz";
                                } else if(coreCount == 4) {
                                    coreFreqGridText = Integer.toString(widgetIds[0] / 1000) + " MHz" + "               " + Integer.toString(widgetIds[1] / 1000) + " MHz" + "\n\n" + Integer.toString(widgetIds[2] / 1000) + " MHz" + "               " + Integer.toString(widgetIds[3] / 1000) + " MHz";
                                } else if(coreCount == 6) {
                                    coreFreqGridText = Integer.toString(widgetIds[0] / 1000) + " MHz" + "          " + Integer.toString(widgetIds[1] / 1000) + " MHz" + "          " + Integer.toString(widgetIds[2] / 1000) + " MHz" + "\n\n" + Integer.toString(widgetIds[3] / 1000) + " MHz" + "          " + Integer.toString(widgetIds[4] / 1000) + " MHz" + "          " + Integer.toString(widgetIds[5] / 1000) + " MHz";
                                } else if(coreCount == 8) {
                                    coreFreqGridText = Integer.toString(widgetIds[0] / 1000) + " MHz" + "     " + Integer.toString(widgetIds[1] / 1000) + " MHz" + "     " + Integer.toString(widgetIds[2] / 1000) + " MHz" + "     " + Integer.toString(widgetIds[3] / 1000) + " MHz" + "\n\n" + Integer.toString(widgetIds[4] / 1000) + " MHz" + "     " + Integer.toString(widgetIds[5] / 1000) + " MHz" + "     " + Integer.toString(widgetIds[6] / 1000) + " MHz" + "     " + Integer.toString(widgetIds[7] / 1000) + " MHz";
                                } else {
                                    for(int i = 0; i < coreCount; i++) {
                                        coreFreqGridText += Integer.toString(widgetIds[i] / 1000) + " MHz";
                                        if(i < coreCount - 1) {
                                            coreFreqGridText += "     ";
                                        }
                                    }
                                }
                            }
                        } catch(Exception ex) {}

                        try {
                            coreFreqListText = "";
                            if(freqUnit == 2) {
                                // One "Core N" line per core, numbered from 1, with no trailing
                                // newline after the last line.
                                for(int i = 0; i < coreCount; i++) {
                                    coreFreqListText += "Core " + Integer.toString(i + 1) + "   " + Float.toString(widgetIds[i] / 100000 / 10.0F) + " GHz";
                                    if(i < coreCount - 1) {
                                        coreFreqListText += "\n";
                                    }
                                }
                            } else {
                                for(int i = 0; i < coreCount; i++) {
                                    coreFreqListText += "Core " + Integer.toString(i + 1) + "   " + Integer.toString(widgetIds[i] / 1000) + " MHz";
                                    if(i < coreCount - 1) {
                                        coreFreqListText += "\n";
                                    }
                                }
                            }
                        } catch(Exception ex) {}

                        runningCores = 0;
                        try {
                            for(int i = 0; i < coreCount; i++) {
                                // A core counts as running when its current frequency read gave a
                                // value above 0.
                                if(widgetIds[i] > 0) {
                                    runningCores++;
                                }
                            }
                        } catch(Exception ex) {}

                        try {
                            if(runningCores > coreCount) {
                                runningCores = coreCount;
                            } else if(runningCores == 0) {
                                // At least one core is always shown as running, so the text never
                                // reads "0/N" when every read failed.
                                runningCores = 1;
                            }
                            runningCpusText = "Running CPUs" + "  \u2022  " + Integer.toString(runningCores) + "/" + Integer.toString(coreCount);
                            cpusShortText = "CPUs" + "  \u2022  " + Integer.toString(runningCores) + "/" + Integer.toString(coreCount);
                        } catch (Exception ex){}

                        // The widgets and the notification are refreshed only after all the CPU
                        // strings above have been rebuilt, so they never show a mix of old and new
                        // values.
                        updateWidget();
                        refreshWidget();
                        updateCpuWidget();
                        if(notificationEnabled) {
                            showNotification();
                        }
                    }
                });

                // Runs on the handler thread. It receives available memory in MB, cached and
                // buffers in kB, and a fourth value of 0.
                handler.post(new RectRunnable(memfree, memcache, membuffer, 0) {
                    @Override
                    public void run() {
                        try {
                            availableRam = left;
                            cachedRam = top;
                            buffersRam = right;
                            // availableRam is in MB, so 1024 is the GB switch point. For example,
                            // 1536 shows as "1.50 GB".
                            if(availableRam > 1024) {
                                float fmem = (float) availableRam / 1024;
                                // String.format uses the default locale, so the decimal separator
                                // can be a comma.
                                availableRamText = String.format("%.2f", fmem) + " GB";
                            } else {
                                availableRamText = Integer.toString(availableRam) + " MB";
                            }

                            availableRamSize = availableRamText;
                            availableRamLabel = availableRamText + " Available";
                            freeRamText = availableRamText + " Free";
                            // cachedRam is in kB, so 1048576 kB is 1 GB. For example, 524288 kB
                            // shows as "512 MB".
                            if(cachedRam >= 1048576) {
                                float fmem2 = (float) cachedRam / 1048576;
                                cacheText = String.format("%.2f", fmem2) + " GB";
                            } else {
                                int imem = (int) cachedRam / 1024;
                                cacheText = Integer.toString(imem) + " MB";
                            }

                            cacheSize = cacheText;
                            cacheText = "Cache" + "  \u2022  " + cacheText;
                            // Same kB rule as the cache value above.
                            if(buffersRam >= 1048576) {
                                float fmem3 = (float) buffersRam / 1048576;
                                buffersText = String.format("%.2f", fmem3) + " GB";
                            } else {
                                int imem2 = (int) buffersRam / 1024;
                                buffersText = Integer.toString(imem2) + " MB";
                            }

                            buffersSize = buffersText;
                            buffersText = "Buffers" + "  \u2022  " + buffersText;

                            processCount = bottom;
                            // A count of 0 shows a dash line instead of "0 Processes".
                            if(processCount != 0) {
                                processesText = Integer.toString(processCount) + " Processes";
                            } else {
                                processesText = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
                            }
                        } catch(Exception ex){}

                        try {
                            // availableRam is in MB and totalRam is in kB. Multiplying by 102400
                            // (1024 * 100) converts to kB and to percent in one step. For example,
                            // 1500 MB free of 3854712 kB gives 153600000 / 3854712 = 39, which
                            // shows as 61 % used.
                            ramUsedPercent = 100 - ((availableRam * 102400) / totalRam);

                            if(ramUsedPercent > 100) {
                                ramUsedPercent = 100;
                            } else if(ramUsedPercent < 0) {
                                ramUsedPercent = 0;
                            }
                            ramUsedPercentText = Integer.toString(ramUsedPercent) + " %";
                            ramUsedPercentLabel = Integer.toString(ramUsedPercent) + " % Used";
                        } catch(Exception ex){}

                        // The RAM widgets are refreshed only after every memory string has been
                        // updated.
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
            // The receiver is registered last, after the timer is started. It is wrapped in
            // try/catch so that a failed registration does not abort onCreate.
            this.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception ex){}

    }

    @Override
    public void onDestroy() {
        try {
            timer.cancel();
        } catch (Exception ex){}
        // Unregistering throws if the receiver was never registered, for example when registration
        // failed in onCreate. The catch absorbs that.
        try {
            unregisterReceiver(batteryReceiver);
        } catch (Exception ex){}
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // After a START_STICKY restart, the intent can be null. The getExtras call then
            // throws, and the catch ends the method.
            if(intent.getExtras() != null) {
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
                // This extra stops the service, removes notification id 1234 and tells the user
                // why. Each other extra only refreshes the widget it names.
                if(intent.getBooleanExtra("not_close", false)) {
                    stopSelf();
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(1234);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.notify_close_description), Toast.LENGTH_LONG).show();
                }
            }
        } catch(Exception ex){}

        // START_STICKY asks the system to recreate the service after it is killed, and it may then
        // be given a null intent.
        return Service.START_STICKY;
    }

    /**
     * These getters return the last formatted strings. Each one is empty until its first update
     * has run.
     */
    public String getRamLabel() {
        String text = ramSize;
        return text;
    }
    public String getRamSizeText() {
        String text = usableRamSize;
        return text;
    }
    public String getTotalRamPlain() {
        String text = availableRamSize;
        return text;
    }
    public String getCacheSizeText() {
        String text = cacheSize;
        return text;
    }
    public String getBuffersSizeText() {
        String text = buffersSize;
        return text;
    }
    public String getVendorText() {
        String text = vendorText;
        return text;
    }

    public String getUsedRamText() {
        String text = usedRamText;
        return text;
    }

    public String getProcessorName() {
        String text = processorText;
        return text;
    }

    public String getRootedLabel() {
        String label;
        if(rooted) {
            label = "Yes";
        } else {
            label = "No";
        }
        return label;
    }

    public String getVendor() {
        String text = vendor;
        return text;
    }

    /**
     * This returns the notification flag, which onCreate always sets to true.
     */
    public boolean getAutoRefresh() {
        return notificationEnabled;
    }
}
