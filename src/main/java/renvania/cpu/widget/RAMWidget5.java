/*
 * Refreshes this widget type. Each onUpdate starts WidgetUpdateService with the boolean extra
 * widget9filldetails set, then applies a bare widget9layout RemoteViews to every widget id passed
 * in. Any exception is swallowed, and a failed service start skips the widget loop.
 */
package renvania.cpu.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public class RAMWidget5 extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context,AppWidgetManager appWidgetManager,int[] appWidgetIds)
	{
		super.onUpdate(context,appWidgetManager,appWidgetIds);
		RemoteViews updateViews=new RemoteViews(context.getPackageName(),R.layout.widget9layout);
		final Intent intent=new Intent(context,WidgetUpdateService.class);
		intent.putExtra("widget9filldetails",true);
		try
		{
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				context.startForegroundService(intent);
			}
			else
			{
				context.startService(intent);
			}
			// The same RemoteViews instance goes to every id; an empty id list still starts the
			// service.
			for(int i=0;i < appWidgetIds.length; i++)
			{
				int widgetId=appWidgetIds[i];
				appWidgetManager.updateAppWidget(widgetId,updateViews);
			}
		}
		catch(Exception e){}
	}
}
