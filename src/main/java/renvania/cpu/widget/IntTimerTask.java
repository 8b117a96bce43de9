package renvania.cpu.widget;

import java.util.TimerTask;

/**
 * Holds a core count, defaulting to 0. run does nothing.
 */
class IntTimerTask extends TimerTask
{
	int cores=0;
	public IntTimerTask(int cores)
	{
		this.cores=cores;
	}
	@Override
	public void run()
	{}
}
