package renvania.cpu.widget;

/**
 * Holds four rectangle edges. run does nothing.
 */
class RectRunnable implements Runnable
{
	int left,top,right,bottom;
	public RectRunnable(int left,int top,int right,int bottom)
	{
		this.left=left;
		this.top=top;
		this.right=right;
		this.bottom=bottom;
	}
	@Override
	public void run()
	{}
}
