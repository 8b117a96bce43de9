package renvania.cpu.widget;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.n;
import android.widget.RemoteViews;

public class WidgetUpdateService extends Service {
    //Variables
    NotificationManager notificationManager;
    n.b compatBuilder;
    int cpuLoad;
    //Built-in Widgets Variables
    RemoteViews widget7Views, widget8Views;
    /**
     * Empty-string defaults keep the equals checks and setTextViewText calls from ever receiving
     * null before the first data arrives.
     */
    String cpuVendor = "", cpuArch = "", cpuCoresText = "", batteryLine2 = "", batteryLine3 = "", batteryLine1 = "";
    int batteryLevel = 0; boolean charging = false;
    String cpuCountShort="";

    /**
     * Reads only the cached batteryLine1..3, batteryLevel and charging fields; they must be filled
     * in before calling, otherwise the empty-string and zero defaults are shown (blank text, bat0,
     * crg2).
     */
    public void updateBatteryWidget2() {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // A fresh RemoteViews is built on every call and pushed whole, so every field below
            // must be set each time; anything skipped is lost rather than kept from the previous
            // update.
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
            // Both widgets build this launch intent with request code 100 and the same action,
            // category and component, so they resolve to one shared PendingIntent.
            // FLAG_UPDATE_CURRENT then overwrites its extras with whichever widget updated last;
            // changing the extra here alone would change it for both widgets.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            widget7Views.setOnClickPendingIntent(R.id.widget7root, pendingIntent);

            //Update Widget
            appWidgetManager.updateAppWidget(componentName, widget7Views);

        } catch (Exception ex) { }
    }
    /**
     * Reads the cached cpuCountShort, cpuCoresText, cpuArch, cpuVendor and cpuLoad fields; set
     * them first. With the defaults it shows blank text, no vendor image and cpu1.
     */
    public void updateCpuWidget() {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            widget8Views = new RemoteViews(getPackageName(), R.layout.widget8layout);
            ComponentName componentName = new ComponentName(this, CPUWidget3.class);

            //Line2 (CPU Number)
            widget8Views.setTextViewText(R.id.wid8txt2,cpuCountShort);

            //Line 3 (Cores)
            widget8Views.setTextViewText(R.id.wid8txt3,cpuCoresText);

            //Line 4 (Architecture)
            widget8Views.setTextViewText(R.id.wid8txt4,cpuArch);

            //Vendor CPU Image
            if (cpuVendor.equals("Qualcomm")) {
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
                                                    // Matching is exact and case-sensitive. A vendor
                                                    // outside this list, including the empty default,
                                                    // sets no image, so the layout's own image stays in
                                                    // place.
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
            // Same request code 100 and intent shape as the battery widget, so this refreshes that
            // same PendingIntent rather than creating a separate one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            widget8Views.setOnClickPendingIntent(R.id.widget8root, pendingIntent);

            //Update Widget
            appWidgetManager.updateAppWidget(componentName, widget8Views);

        } catch (Exception ex) { }
    }

}
