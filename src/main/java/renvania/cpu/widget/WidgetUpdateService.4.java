package renvania.cpu.widget;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;
import java.util.TimerTask;

/**
 * Service that redraws the RAM widget and the battery widget from the values held in its fields.
 * Each update method rebuilds a full RemoteViews and pushes it to every instance of its widget
 * provider. The fields are only read here, so they must be set before an update method is called.
 */
public class WidgetUpdateService extends Service {

    RemoteViews headerView;
    Handler handler;
    TimerTask timerTask;
    /**
     * Text shown in the first text view of the RAM widget. Starts empty, so the widget shows blank
     * text until it is assigned.
     */
    String cpuGovernor = "";
    /**
     * Percentage that picks the RAM gauge image. At 0 or below no image is set, so the layout's
     * own image stays.
     */
    int ramPercent = 0;
    RemoteViews batteryViews;
    /**
     * Second and third lines of the battery widget text. Both start empty.
     */
    String batteryText2 = "";
    String batteryText3 = "";
    String batteryLine1 = "";
    /**
     * Battery percentage that picks one of eleven gauge images in updateBatteryWidget.
     */
    int batteryLevel = 0;
    boolean charging = false;

    /**
     * Rebuilds the RAM widget from cpuGovernor and ramPercent, and makes a tap on it open
     * MainActivity. Any exception ends the update quietly, leaving the widget as it was.
     */
    public void updateRamWidget() {

        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // A fresh RemoteViews is built on every call, so the widget always gets the full
            // current state rather than a change on top of the previous one.
            headerView = new RemoteViews(this.getPackageName(), R.layout.widget4layout);
            // Targets every widget placed from the RAM2 provider, not one widget id.
            ComponentName componentName = new ComponentName(this, RAMWidget2.class);

            headerView.setTextViewText(R.id.wid4txt1, cpuGovernor);
            // The chain maps each whole percent to its own drawable. A value n from 1 to 99 picks
            // ram{n}, for example 55 picks ram55. Anything above 99 picks ram100. A value of 0 or
            // below matches no branch and sets no image. The tests run from high to low, so each
            // one only needs a lower bound. Inserting a branch out of order would shadow every
            // branch below it.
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
            // The tap opens MainActivity as a launcher entry. The "startfromwidget" extra under
            // the key "intent" lets the activity tell that it was started from a widget.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(274726912);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("intent", "startfromwidget");

            // Both widgets use request code 100 with an intent of the same component, action and
            // category. Extras do not count when PendingIntents are matched, so both widgets share
            // one PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras each time instead of
            // keeping stale ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            headerView.setOnClickPendingIntent(R.id.widget4root, pendingIntent);
            // Replaces the whole view of each widget instance with these views.
            appWidgetManager.updateAppWidget(componentName, headerView);
        } catch (Exception e2) {

        }

    }


    /**
     * Rebuilds the battery widget from the three text fields, batteryLevel and charging. It uses
     * the same tap action as the RAM widget. Any exception ends the update quietly, leaving the
     * widget as it was.
     */
    public void updateBatteryWidget() {

        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            batteryViews = new RemoteViews(this.getPackageName(), R.layout.widget5layout);
            // Targets every widget placed from the BatteryWidget provider.
            ComponentName componentName = new ComponentName(this, BatteryWidget.class);
            batteryViews.setTextViewText(R.id.wid5txt1, batteryLine1);
            batteryViews.setTextViewText(R.id.wid5txt2, batteryText2);
            batteryViews.setTextViewText(R.id.wid5txt3, batteryText3);

            // The gauge moves in steps of ten. Only exactly 100 picks bat10. Levels 91 to 99 pick
            // bat9, and values above 100 also fall into that branch. Each lower band is picked the
            // same way, for example 85 picks bat8 and 11 to 20 picks bat1. Anything at 10 or
            // below, including 0 and negative values, picks bat0. Unlike the RAM gauge, some image
            // is always set here.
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

            // The second image is always set, crg1 while charging and crg2 otherwise, so the
            // indicator never keeps an earlier state.
            if (charging) {
                batteryViews.setImageViewResource(R.id.wid5img2, R.drawable.crg1);
            } else {
                batteryViews.setImageViewResource(R.id.wid5img2, R.drawable.crg2);
            }

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(274726912);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("intent", "startfromwidget");

            // Same request code and matching intent as the RAM widget, so this resolves to the
            // same shared PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            batteryViews.setOnClickPendingIntent(R.id.widget5root, pendingIntent);
            appWidgetManager.updateAppWidget(componentName, batteryViews);
        } catch (Exception e2) {

        }

    }

}
