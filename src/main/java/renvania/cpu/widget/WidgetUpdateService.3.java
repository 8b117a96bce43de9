package renvania.cpu.widget;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import java.util.Timer;
import java.util.TimerTask;

public class WidgetUpdateService extends Service{
	// Variables
	SharedPreferences.Editor prefsEditor;
	Timer timer;
	TimerTask timerTask;
	NotificationManager notificationManager;
	
	// Widgets variables
	RemoteViews widgetViews;
	RemoteViews widget3Views;
	int cpuLoad;
	String cpuVendor = "", cpuModel = "", cpuArch = "", cpuCoresText = "", cpuArchitecture = "",
			cpuFreqList = "";
	int widgetBackground;
	
	
	/**
	 * Rebuilds the whole RemoteViews from the cached fields and pushes it to every CPUWidget2
	 * instance; any exception is swallowed, so a failed refresh leaves the widget showing its
	 * previous state.
	 */
	public void refreshWidget(){
		try{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		widget3Views = new RemoteViews(this.getPackageName(),
				R.layout.widget3layout);
		ComponentName thisWidget = new ComponentName(
				this, CPUWidget2.class);
		
		// The fields start as empty strings, so before any data is loaded the text views show
		// blank.
		widget3Views.setTextViewText(R.id.wid3txt1, cpuModel);
		widget3Views.setTextViewText(R.id.wid3txt2, cpuArchitecture);
		widget3Views.setTextViewText(R.id.wid3txt3, cpuCoresText);
		// cpuArch and cpuArchitecture are separate fields shown in different views.
		widget3Views.setTextViewText(R.id.wid3txt4, cpuArch);
		widget3Views.setTextViewText(R.id.wid3txt5, cpuFreqList);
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
		
		Intent intent = new Intent(this,
				MainActivity.class);
		// NEW_TASK is required to start an activity from a non-activity context such as this
		// service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The "intent" extra lets MainActivity tell a widget tap apart from a normal launch.
		intent.putExtra("intent", "startfromwidget");
		// Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each refresh
		// replaces its extras rather than stacking new intents.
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
	 * Stores the chosen background under "widget_bk" before redrawing the other widgets; commit()
	 * writes synchronously. Any failure, including a null prefsEditor, is silently ignored.
	 */
	public void setBackground(int wid) {
		try{
		widgetBackground = wid;
		prefsEditor.putInt("widget_bk", widgetBackground);
		prefsEditor.commit();
		updateBatteryWidget();
		updateBatteryWidget2();
		updateWidget10();
		}
		catch(Exception e){
		}
	}
}
