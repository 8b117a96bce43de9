package renvania.cpu.widget;

/**
 * Holds one CPU sample: the usage percent and each core's current frequency in kHz. run does
 * nothing.
 */
class CpuSampleRunnable implements Runnable
{
	/**
	 * Stores the caller's array itself, so later writes to it show here.
	 */
	int usage;
	int[] coreFreqs;
	public CpuSampleRunnable(int usage,int[] coreFreqs)
	{
		this.usage=usage;
		this.coreFreqs=coreFreqs;
	}
	@Override
	public void run()
	{}
}
