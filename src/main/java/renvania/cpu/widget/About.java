/*
 * Shows the app's version name and keeps WidgetUpdateService started and bound while the screen is
 * visible. onStart starts the service, using a foreground start on Android 8.0 and later, and
 * binds to it. The connection callback stores the service reference taken from its local binder.
 * onStop unbinds only while the bound flag is set.
 */
package renvania.cpu.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

public class About extends android.support.v7.app.AppCompatActivity {
    TextView versionText;
    WidgetUpdateService service;
    Intent serviceIntent;
    boolean bound=false;
    /**
     * Holds the bare version name until onCreate adds the "Version " prefix, so the label reads,
     * for example, "Version 1" when the lookup fails.
     */
    String version="";

    String[] appNames={"PowerAudio Pro","CPU Identifier","Text viewer","iEffects"};
    String[] appPackages={"renvania.musicplayer.pro","renvania.cpu.identifier.pro","renvania.textviewer","renvania.photoeditor"};
    int[] appIcons={R.drawable.poweraudio,R.drawable.cpu_identifier,R.drawable.text_viewer,R.drawable.ieffects};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        versionText=(TextView)findViewById(R.id.appvertxt);
        try {
            // Any failure to read the package info, such as a null versionName, drops to the catch
            // block and uses "1" instead.
            version=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version="1";
        }
        version="Version "+version;
        versionText.setText(version);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try {
            // Passing zero for both animation resources turns off the transition animation when
            // this screen is paused.
            overridePendingTransition(0,0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try {
            serviceIntent=new Intent(this, WidgetUpdateService.class);
            // From Android 8.0 on, startService from the background can throw, so
            // startForegroundService is used there instead.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }

            if (!bound) {
                // bindService returns whether the bind request was accepted; storing it lets
                // onStop unbind even before the connection callback has run.
                bound=bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop()
    {
        try {
            // Only unbind after a bind; unbinding an unbound connection throws.
            if (bound) {
                unbindService(connection);
                bound=false;
            }
        } catch (Exception e) {
        }
        super.onStop();
    }

    private ServiceConnection connection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // The cast only works for the service's own LocalBinder; if it fails, the field
                // stays null and bound is still set below.
                WidgetUpdateService.LocalBinder binder=(WidgetUpdateService.LocalBinder)service;
                About.this.service=binder.getService();
            } catch (Exception e) {
            }

            bound=true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Android calls this only when the connection is lost unexpectedly, not on
            // unbindService, so onStop also clears the flag itself.
            bound=false;
        }
    };
}
