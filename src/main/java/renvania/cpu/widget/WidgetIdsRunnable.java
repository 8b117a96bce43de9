package renvania.cpu.widget;

/**
 * Holds a widget id and an id array. run does nothing.
 */
class WidgetIdsRunnable implements Runnable
{
	int widgetId;
	int[] widgetIds;
	public WidgetIdsRunnable(int widgetId,int[] widgetIds)
	{
		this.widgetId=widgetId;
		this.widgetIds=widgetIds;
	}
	@Override
	public void run()
	{}
}
