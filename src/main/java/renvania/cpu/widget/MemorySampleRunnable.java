package renvania.cpu.widget;

/**
 * Holds one memory sample: available memory in MB, cached and buffers in kB, and a process count.
 * run does nothing.
 */
class MemorySampleRunnable implements Runnable
{
	int availableMb,cachedKb,buffersKb,processes;
	public MemorySampleRunnable(int availableMb,int cachedKb,int buffersKb,int processes)
	{
		this.availableMb=availableMb;
		this.cachedKb=cachedKb;
		this.buffersKb=buffersKb;
		this.processes=processes;
	}
	@Override
	public void run()
	{}
}
