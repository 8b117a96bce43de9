package renvania.cpu.widget;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

/**
 * Android service that redraws two home-screen widgets from state held in its fields: the RAM
 * widget registered as RAMWidget5 and the battery widget registered as RAMWidget4. Both update
 * methods read the fields as they stand, so callers must set cpuGovernor, ramPercent,
 * batteryLevelText, batteryLevel and charging before calling them.
 */
public class WidgetUpdateService extends Service {

    RemoteViews widgetViews, widget9Views,widget10Views;
    Notification.Builder notificationBuilder;
    SharedPreferences.Editor prefsEditor;


    /**
     * These fields start empty or zero, so calling an update before they are filled shows an empty
     * governor, no RAM gauge image and a bat0 battery icon.
     */
    String  cpuGovernor="";
    int ramPercent = 0;
    String batteryLevelText = "";
    int batteryLevel = 0;
    boolean charging = false;


    public void updateWidget9() {
        try
        {
            AppWidgetManager widget9 = AppWidgetManager.getInstance(this);
            // A fresh RemoteViews is built on every call rather than reused, so only the values
            // set below are sent. Anything not set here reverts to the layout's defaults when the
            // widget is redrawn.
            widget9Views = new RemoteViews(this.getPackageName(), R.layout.widget9layout);
            // updateAppWidget with a ComponentName updates every placed instance of this provider
            // at once, so all copies of the widget show the same values.
            ComponentName watchWidget9 = new ComponentName(this, RAMWidget5.class);
            // The RAM gauge has one drawable per whole percent. For example, 57 shows ram57 and
            // 0.5 is not possible because ramPercent is an int. Values above 100 still show
            // ram100. At 0 or below no image is set, so the widget keeps the image that the layout
            // declares.
            widget9Views.setTextViewText(R.id.wid9txt5, cpuGovernor);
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
            // NEW_TASK is needed because the activity is started from outside an activity context.
            // Together with ACTION_MAIN and CATEGORY_LAUNCHER, the intent matches a launcher
            // start, so an existing task is brought forward instead of a second one being stacked.
            openActivityIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            openActivityIntent.setAction(Intent.ACTION_MAIN);
            openActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // MainActivity can read this extra to tell a widget tap apart from a normal launch.
            openActivityIntent.putExtra("intent", "startfromwidget");
            // Both update methods build a PendingIntent with the same request code 100 and an
            // equal intent, so they share one pending intent; FLAG_UPDATE_CURRENT replaces its
            // extras with the latest ones, which are the same in both places. Changing the extras
            // in only one method would change the tap behaviour of both widgets.
            PendingIntent pendingOpenActivityIntent = PendingIntent.getActivity(this, 100, openActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            widget9Views.setOnClickPendingIntent(R.id.widget9root, pendingOpenActivityIntent);

            // If any step above throws, the exception is swallowed and the widget keeps its
            // previous appearance. A failure here is silent.
            widget9.updateAppWidget(watchWidget9, widget9Views);
        }catch(Exception e){
        }

    }



    /**
     * Same pattern as updateWidget9, but for the battery widget. It fills the level text, a
     * ten-step level image and a charging indicator, then wires a tap to open MainActivity.
     */
    public void updateWidget10() {
        try
        {
            AppWidgetManager widget10 = AppWidgetManager.getInstance(this);
            widget10Views = new RemoteViews(this.getPackageName(), R.layout.widget10layout);
            ComponentName watchWidget10 = new ComponentName(this, RAMWidget4.class);
            // Text and image come from separate fields, batteryLevelText and batteryLevel, and
            // nothing here keeps them in step. A caller that updates only one of them will show a
            // mismatched label and icon.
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


            // The charging indicator is always set to one of two images, so the icon never keeps a
            // stale state from the layout default.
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



            widget10.updateAppWidget(watchWidget10, widget10Views);
        }catch(Exception e){
        }
    }

}
