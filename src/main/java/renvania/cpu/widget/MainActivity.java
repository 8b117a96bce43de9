/*
 * Shows a screen of CPU, RAM and battery readings taken from a bound WidgetUpdateService. onStart
 * starts and binds the service. When the binding arrives, onServiceConnected stores the service
 * and calls loadSystemInfo, which swaps the placeholder layout for rows of label and value text. A
 * Timer task then hops to the main thread each second and, while serviceBound is true, rewrites
 * the readings that change. onStop unbinds, and the next onStart rebinds and rebuilds the rows; a
 * one-time dialog, remembered in shared preferences, points the user to the home-screen widgets.
 */
package renvania.cpu.widget;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends android.support.v7.app.AppCompatActivity
{
	WidgetUpdateService service;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Intent settingsIntent,serviceIntent;
	LinearLayout rootLayout;
	LinearLayout[] rowLayouts;
	/**
	 * Two views per row: the label at index 2i and the value at 2i+1, so the Free RAM row (row 5)
	 * keeps its value at 11. Null until loadSystemInfo runs.
	 */
	TextView[] valueViews;
	LayoutInflater inflater;
	ImageView chipImage;
	Timer timer;
	TimerTask refreshTask;
	Handler handler;
	/**
	 * Set in onServiceConnected and cleared in onStop and onServiceDisconnected; the refresh task
	 * reads service only while it is true.
	 */
	boolean serviceBound=false;
	String title="",cpuVendor="",currentFrequency="",cpuSummary="",cpuUsage="",installedRam="",usableRam="",freeRam="",cachedProcesses="",
	buffers="",batteryRemaining="",batteryVoltage="",batteryTemperature="",activeCores="", charging="";
	boolean dialogShown=false;
	String statusText="";
	/**
	 * The order must match the values array in loadSystemInfo and the fixed indices the refresh
	 * task writes.
	 */
	String[] labels={"Chipset","Current Frequency","Active Cores","Installed RAM","Usable RAM","Free RAM","Cached Processes","Buffers","Battery Remaining","Battery Voltage","Battery Temperature","Charging"};
    public void dotsClicked(View v)
    {
		try
		{
			PopupMenu popup=new PopupMenu(this,v);
			MenuInflater inflater=getMenuInflater();
			inflater.inflate(renvania.cpu.widget.R.menu.popupmenu1,popup.getMenu());
			popup.show();
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
			{
					@Override
					public boolean onMenuItemClick(MenuItem mi)
					{
						try
						{
							// Only the settings item is handled; any other item does nothing, and
							// false is returned in every case.
							if(mi.getItemId()==renvania.cpu.widget.R.id.settings)
							{
								settingsIntent=new Intent(getApplicationContext(),ActivitySettings.class);
								try
								{
									// Opens settings without the window transition.
									settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								}
								catch(Exception e){}
								startActivity(settingsIntent);
							}
						}
						catch(Exception e){}
						return false;
					}
				});
		}
		catch(Exception e){}
	}
	/**
	 * Reads every value from service and then replaces the whole content view, so it needs service
	 * to be set first; each call builds fresh rows. Any exception, such as a null service, is
	 * swallowed and can leave the screen partly built.
	 */
	public void loadSystemInfo()
	{
		try
		{
			cpuVendor=service.getVendor();
			title=service.getTitle();
			currentFrequency=service.getSummary();
			cpuUsage=service.getPercentText();
			activeCores=service.getCountText();
			installedRam=service.getRamLabel();
			usableRam=service.getUsableRamSize();
			freeRam=service.getAvailableRamSize();
			cachedProcesses=service.getCacheSizeText();
			buffers=service.getBuffersSizeText();
			batteryRemaining=service.getBatteryRemaining();
			batteryVoltage=service.getBatteryVoltage();
			batteryTemperature=service.getBatteryTemperature();
			charging=service.getCharging();
			setContentView(R.layout.activity_main);
			inflater=LayoutInflater.from(this);
			rootLayout=(LinearLayout)findViewById(R.id.cpuroot);
			rowLayouts=new LinearLayout[13];
			valueViews=new TextView[26];
			chipImage=(ImageView)findViewById(R.id.cpiv);
			// Each txtlayout row is cast as holding the label TextView at child 0 and the value at
			// child 1; a row layout with a different shape makes the casts throw.
			for(int i=0;i < 13; i++)
			{
				rowLayouts[i]=(LinearLayout)inflater.inflate(R.layout.txtlayout,null);
				valueViews[i * 2]=(TextView)rowLayouts[i].getChildAt(0);
				valueViews[i * 2+1]=(TextView)rowLayouts[i].getChildAt(1);
			}
			String[] values={title,currentFrequency,activeCores,installedRam,usableRam,freeRam,cachedProcesses,buffers,batteryRemaining,batteryVoltage,batteryTemperature,charging};
			// Picks the chip logo by an exact, case-sensitive vendor match; an unmatched vendor
			// keeps whatever image the layout gives cpiv.
			if(cpuVendor.equals("Qualcomm"))
			{
				chipImage.setImageResource(R.drawable.qualcomm2);
			}
			else if(cpuVendor.equals("Mediatek"))
			{
				chipImage.setImageResource(R.drawable.mediatek2);
			}
			else if(cpuVendor.equals("Broadcom"))
			{
				chipImage.setImageResource(R.drawable.broadcom);
			}
			else if(cpuVendor.equals("Spreadtrum"))
			{
				chipImage.setImageResource(R.drawable.spreadtrum);
			}
			else if(cpuVendor.equals("Samsung"))
			{
				chipImage.setImageResource(R.drawable.samsung);
			}
			else if(cpuVendor.equals("Nvidia"))
			{
				chipImage.setImageResource(R.drawable.nvidia);
			}
			else if(cpuVendor.equals("Intel"))
			{
				chipImage.setImageResource(R.drawable.intel2);
			}
			else if(cpuVendor.equals("Hisilicon"))
			{
				chipImage.setImageResource(R.drawable.hisilicon);
			}
			else if(cpuVendor.equals("Rockchip"))
			{
				chipImage.setImageResource(R.drawable.rockchip);
			}
			else if(cpuVendor.equals("Mips"))
			{
				chipImage.setImageResource(R.drawable.mips);
			}
			else if(cpuVendor.equals("Arm"))
			{
				chipImage.setImageResource(R.drawable.arm);
			}
			// Twelve passes, one per label; title fills the Chipset row.
			for(int i=0;i < 12;i++)
			{
				valueViews[i * 2].setText(labels[i]);
				valueViews[i * 2+1].setText(values[i]);
				rootLayout.addView(rowLayouts[i]);
			}
		}
		catch(Exception e){}
	}
	public void showFirstRunDialog()
	{
		try
		{
			android.support.v7.app.AlertDialog.Builder alertBox=new android.support.v7.app.AlertDialog.Builder(this);
			alertBox.setTitle("Add widgets to Home screen");
			alertBox.setMessage("Please add widgets from 'Widgets' to see all CPU and RAM related information on your home screen");
			alertBox.setCancelable(false);
			alertBox.setPositiveButton("How to", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						// Opens the steps dialog before closing this one.
						showHowToDialog();
						arg0.cancel();
					}
				});

			alertBox.setNegativeButton("I know", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						arg0.cancel();
					}
				});
			alertBox.show();
			// The flag is saved as soon as the dialog is shown, not on a button press, so the
			// dialog appears on the first launch only, whichever button is pressed.
			prefsEditor.putBoolean("dlgshown",true);
			prefsEditor.commit();
		}
		catch(Exception e){}
	}
	public void showHowToDialog()
	{
		try
		{
			android.support.v7.app.AlertDialog.Builder alertBox=new android.support.v7.app.AlertDialog.Builder(this);
			alertBox.setTitle("Add widgets to Home screen");
			alertBox.setMessage("\n1. Long press on Home screen\n\n2. Choose Widgets\n\n3. Choose any of the widgets under 'Widgets' tab\n\n4. Press and hold desired widget and scroll to home screen");
			alertBox.setCancelable(false);
			alertBox.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						arg0.cancel();
					}
				});

			alertBox.show();
		}
		catch(Exception e){}
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tmplayout);
		try
		{
			prefs=getApplicationContext().getSharedPreferences("mysettings",MODE_PRIVATE);
			prefsEditor=prefs.edit();
			// Defaults to false, so a missing key or a failed read shows the first-run dialog.
			dialogShown=prefs.getBoolean("dlgshown",false);
		}
		catch(Exception e){}
		if(!dialogShown)
		{
			showFirstRunDialog();
		}
		timer=new Timer();
		handler=new Handler();
		// Runs on the Timer's own thread, so it only posts to handler. The handler was created
		// here on the main thread, so the posted code touches views there.
		refreshTask=new TimerTask()
		{
			@Override
			public void run()
			{
				handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								// Guards against reading service before it is bound. valueViews
								// exists by then, because onServiceConnected calls loadSystemInfo
								// right after setting the flag.
								if(serviceBound)
								{
									currentFrequency=service.getSummary();
									cpuUsage=service.getPercentText();
									activeCores=service.getCountText();
									freeRam=service.getAvailableRamSize();
									cachedProcesses=service.getCacheSizeText();
									buffers=service.getBuffersSizeText();
									batteryRemaining=service.getBatteryRemaining();
									batteryVoltage=service.getBatteryVoltage();
									batteryTemperature=service.getBatteryTemperature();
									charging=service.getCharging();
									// Writes only the value slots (odd indices) of rows whose
									// readings change; rows 0, 3 and 4 (Chipset, Installed RAM,
									// Usable RAM) keep what loadSystemInfo set.
									valueViews[3].setText(currentFrequency);
									valueViews[5].setText(activeCores);
									valueViews[11].setText(freeRam);
									valueViews[13].setText(cachedProcesses);
									valueViews[15].setText(buffers);
									valueViews[17].setText(batteryRemaining);
									valueViews[19].setText(batteryVoltage);
									valueViews[21].setText(batteryTemperature);
									valueViews[23].setText(charging);
								}
							}
							catch(Exception e){}
						}
					});
			}
		};
		// First run at once, then every 1000 ms until onDestroy cancels the timer.
		timer.schedule(refreshTask,0,1000);
	}
	@Override
	protected void onDestroy()
	{
		// Stops further ticks; a runnable already posted to handler may still run once.
		timer.cancel();
		super.onDestroy();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		try
		{
			serviceIntent=new Intent(this,WidgetUpdateService.class);
			// From Android O on, a service started while the app may be in the background must use
			// startForegroundService, and the service must then call startForeground itself.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				startForegroundService(serviceIntent);
			}
			else
			{
				startService(serviceIntent);
			}
			// The flag prevents binding twice if onStart repeats without an onStop.
			if(!serviceBound)
			{
				bindService(serviceIntent,connection,BIND_AUTO_CREATE);
			}
		}
		catch(Exception e){}
	}
	@Override
	public void onStop()
	{
		try
		{
			if(serviceBound)
			{
				// Because of this unbind, the next onStart fires onServiceConnected again, which
				// rebuilds the rows.
				unbindService(connection);
				serviceBound=false;
			}
		}
		catch(Exception e){}
		super.onStop();
	}
	private ServiceConnection connection=new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName className,IBinder binder)
			{
				try
				{
					WidgetUpdateService.LocalBinder localBinder=(WidgetUpdateService.LocalBinder)binder;
					service=localBinder.getService();
				}
				catch(Exception e){}
				serviceBound=true;
				// Builds the screen only now that service is available.
				loadSystemInfo();
			}
			@Override
			public void onServiceDisconnected(ComponentName arg0)
			{
				// Clearing the flag stops the refresh task from calling a dead service; the rows
				// keep their last text.
				serviceBound=false;
			}
		};
}
