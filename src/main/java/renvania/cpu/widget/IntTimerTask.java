package renvania.cpu.widget;

import java.util.TimerTask;

/**
 * Holds an interval value, defaulting to 0. run does nothing.
 */
class IntTimerTask extends TimerTask
{
	int interval=0;
	public IntTimerTask(int interval)
	{
		this.interval=interval;
	}
	@Override
	public void run()
	{}
}
