package renvania.cpu.widget;

/**
 * Holds one memory sample: available memory in MB, cached and buffers in kB, and a process count.
 * run does nothing.
 */
class MemorySampleRunnable implements Runnable
{
	/**
	 * Units differ by field: availableMb is in MB, while cachedKb and bufferedKb stay in kB.
	 */
	int availableMb,cachedKb,bufferedKb,processes;
	public MemorySampleRunnable(int availableMb,int cachedKb,int bufferedKb,int processes)
	{
		this.availableMb=availableMb;
		this.cachedKb=cachedKb;
		this.bufferedKb=bufferedKb;
		this.processes=processes;
	}
	@Override
	public void run()
	{}
}
