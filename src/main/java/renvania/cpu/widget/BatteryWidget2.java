/*
 * Handles home-screen updates for widgets using widget7layout. Each update starts
 * WidgetUpdateService with the boolean extra "widget7filldetails" set to true, using a foreground
 * start on Android 8.0 and later. It then pushes an unmodified RemoteViews of that layout to every
 * id it was given.
 */
package renvania.cpu.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public class BatteryWidget2 extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews remoteViews=new RemoteViews(context.getPackageName(),R.layout.widget7layout);
        Intent intent=new Intent(context,WidgetUpdateService.class);
        intent.putExtra("widget7filldetails",true);
        // If the service start throws, the catch also skips the layout push for every id.
        try {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            for (int i=0; i<appWidgetIds.length; i++) {
                appWidgetManager.updateAppWidget(appWidgetIds[i],remoteViews);
            }
        } catch (Exception e) {}
    }
}
