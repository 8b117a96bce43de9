/*
 * Refreshes this widget type. Each onUpdate starts WidgetUpdateService with the boolean extra
 * widgetfilldetails set, then applies a bare widget1layout RemoteViews to every widget id passed
 * in. Any exception is swallowed, and a failed service start skips the widget loop.
 */
package renvania.cpu.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public class MainWidget extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context,AppWidgetManager appWidgetManager,int[] appWidgetIds)
	{
		super.onUpdate(context,appWidgetManager,appWidgetIds);
		RemoteViews updateViews=new RemoteViews(context.getPackageName(),R.layout.widget1layout);
		final Intent intent=new Intent(context,WidgetUpdateService.class);
		intent.putExtra("widgetfilldetails",true);
		try
		{
			// From Android O on, a start from a broadcast receiver needs startForegroundService.
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				context.startForegroundService(intent);
			}
			else
			{
				context.startService(intent);
			}
			for(int i=0;i < appWidgetIds.length; i++)
			{
				int widgetId=appWidgetIds[i];
				appWidgetManager.updateAppWidget(widgetId,updateViews);
			}
		}
		catch(Exception e){}
	}
}
