package renvania.cpu.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class WidgetUpdateService extends Service {

	/**
	 * Chosen frequency unit, mirrored to the "freq_unit" preference by setFrequencyUnit.
	 */
	int freqUnit;
	/**
	 * Must be assigned before setFrequencyUnit runs. Otherwise the write throws inside that
	 * method's try and is silently lost.
	 */
	SharedPreferences.Editor prefsEditor;

	/**
	 * Rebuilt on every updateWidget2 call, so it only holds the most recent set of views.
	 */
	RemoteViews cpuViews;

	String cpuGovernor = "";
	/**
	 * Used as a whole percent, where 1 to 99 picks the matching gauge image and anything above 99
	 * shows the full one.
	 */
	int ramPercent = 0;

	/**
	 * Text for the first four widget lines, shown in order in the four numbered text views.
	 */
	String line1Text = "", line2Text = "", line3Text = "", line4Text = "";

    /**
     * Pushes the current text fields, governor and RAM gauge to every placed instance of the
     * RAMWidget1 provider. Callers set line1Text to line4Text, cpuGovernor and ramPercent first,
     * because this method only reads them. Values above 99 show the full gauge. Zero or negative
     * values set no image, so the gauge keeps whatever the layout itself defines, since the views
     * are rebuilt from the layout on each call.
     */
    public void updateWidget2() {

        // Any exception, whether from the widget manager, the resources or the PendingIntent, is
        // swallowed. The widget then simply keeps its previous look until the next successful
        // call.
        try{

            AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(WidgetUpdateService.this);

            // A fresh RemoteViews is built every time rather than reusing cpuViews. The update
            // below replaces the whole widget, so every view the widget needs, including the click
            // handler, must be set again on each call.
            cpuViews = new RemoteViews(getPackageName(), R.layout.widget2layout);

            // Targeting the provider class, not single widget ids, makes updateAppWidget apply the
            // same views to all instances of that widget at once.
            ComponentName thisWidget = new ComponentName(WidgetUpdateService.this, RAMWidget1.class);

            // Empty strings are the initial values, so a call made before any data arrives shows
            // blank lines rather than failing.
            cpuViews.setTextViewText(R.id.wid2txt1, line1Text);
            cpuViews.setTextViewText(R.id.wid2txt2, line2Text);
            cpuViews.setTextViewText(R.id.wid2txt3, line3Text);
            cpuViews.setTextViewText(R.id.wid2txt4, line4Text);
            // The governor text goes to the fifth text view, and the four numbered lines fill the
            // first four in order.
            cpuViews.setTextViewText(R.id.wid2txt5, cpuGovernor);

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

            // The click opens the launcher activity. The intent must be re-added on every update,
            // because the full replacement above would otherwise drop it.
            Intent clickIntent = new Intent(this, MainActivity.class);
            // NEW_TASK is needed because a service has no task of its own to start an activity in.
            // The other two flags bring an existing task forward instead of stacking a second
            // copy.
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // ACTION_MAIN with CATEGORY_LAUNCHER makes this look like a launcher start. Together
            // with the flags, an already running app is resumed rather than restarted.
            clickIntent.setAction(Intent.ACTION_MAIN);
            clickIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // MainActivity can read this extra under the key "intent" to tell a widget tap apart
            // from a normal launch.
            clickIntent.putExtra("intent", "startfromwidget");

            // Request code 100 with FLAG_UPDATE_CURRENT means repeated updates reuse one
            // PendingIntent and only refresh its extras, instead of creating a new one per call.
            // Any other PendingIntent in the app built with the same request code and an
            // equivalent intent would share it.
            PendingIntent clickPendingIntent = PendingIntent.getActivity(this, 100, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The listener sits on the root view, so a tap anywhere on the widget opens the app.
            cpuViews.setOnClickPendingIntent(R.id.widget2root,  clickPendingIntent);

            // Nothing set above is visible until this call hands the views to the widget host.
            appWidgetManager.updateAppWidget(thisWidget, cpuViews);

        } catch(Exception e){
        }

    }

    /**
     * Stores the chosen frequency unit in memory and persists it under "freq_unit". The value is
     * kept as given, with no range check.
     */
    public void setFrequencyUnit(int prefs) {
        // A failure here is swallowed. In that case freqUnit may already hold the new value while
        // the stored preference does not.
        try {

            // Assigned before the write, so the in-memory value changes even if persisting fails.
            freqUnit = prefs;
            prefsEditor.putInt("freq_unit", freqUnit);
            // commit writes synchronously and returns a success flag that is ignored here. The
            // apply method would write asynchronously instead.
            prefsEditor.commit();

        } catch(Exception e){}

    }

}
