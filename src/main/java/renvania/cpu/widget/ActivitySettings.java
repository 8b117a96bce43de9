/*
 * Settings screen for the widgets. It labels each row from the "mysettings" preferences, then
 * binds to WidgetUpdateService, and later changes go through the service. The codes are:
 * temperature 1 for Celsius and 2 for Fahrenheit; frequency 1 for MHz and 2 for GHz; background 1
 * for transparent, 2 for silver and 3 for colored. Each row opens a dialog holding a radio group,
 * and a pick calls a setter that acts only while bound. The notification checkbox takes its state
 * from the service once the connection arrives.
 */
package renvania.cpu.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ActivitySettings extends android.support.v7.app.AppCompatActivity {
    LinearLayout rootLayout;
    CheckBox showNotifyBox;
    TextView tempText,freqText,widgetBkText;
    WidgetUpdateService service;
    Intent serviceIntent;
    /**
     * bound is set by the connection callback and cleared in onStop or on disconnect; showNotify
     * mirrors the flag the service reports.
     */
    boolean bound=false,showNotify;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Each field holds one of the codes above. It defaults to 1 when the key is missing or the
     * preferences cannot be read.
     */
    int tempUnit,freqUnit,widgetBk;
    Intent aboutIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        rootLayout=(LinearLayout)findViewById(R.id.root);
        try {
            // These preference values only set the starting labels and dialog selections; the
            // setters below change the fields without writing to the preferences here.
            prefs=getApplicationContext().getSharedPreferences("mysettings",MODE_PRIVATE);
            prefsEditor = prefs.edit();
            tempUnit=prefs.getInt("temp_unit",1);
            freqUnit=prefs.getInt("freq_unit",1);
            widgetBk=prefs.getInt("widget_bk",1);
            showNotify=prefs.getBoolean("show_notify",true);
        } catch (Exception e) {}
        try {
            tempText=(TextView)findViewById(R.id.battery_temp_txt2);
            freqText=(TextView)findViewById(R.id.cpu_freq_txt2);
            widgetBkText=(TextView)findViewById(R.id.widget_bk_txt2);
            showNotifyBox=(CheckBox)findViewById(R.id.show_notify_checkbox);
        } catch (Exception e) {}
        try {
            // Only the value 2 selects the alternate label, so any other code, such as 0, shows
            // Celsius. In the same way, any background code other than 2 or 3 shows transparent.
            if (tempUnit==2) {
                tempText.setText(getString(R.string.fahrenheit));
            } else {
                tempText.setText(getString(R.string.celsius));
            }
            if (freqUnit==2) {
                freqText.setText(getString(R.string.ghz));
            } else {
                freqText.setText(getString(R.string.mhz));
            }
            if (widgetBk==2) {
                widgetBkText.setText(getString(R.string.silver));
            } else if (widgetBk==3) {
                widgetBkText.setText(getString(R.string.colored));
            } else {
                widgetBkText.setText(getString(R.string.transparent));
            }
        } catch (Exception e) {}
        try {
            // The notification cannot be turned off on Android 8.0 and later
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                findViewById(R.id.show_notify_layout).setVisibility(View.GONE);
                findViewById(R.id.show_notify_divider).setVisibility(View.GONE);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try {
            // Zero for both resources means this screen leaves without a transition animation.
            overridePendingTransition(0,0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try {
            serviceIntent=new Intent(this, WidgetUpdateService.class);
            // Android 8.0 and later need a foreground start for the service; older versions use a
            // plain start.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
            // The return value is not kept here, so bound stays false until onServiceConnected
            // sets it. A second onStart before that can issue another bind.
            if (!bound) {
                bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop()
    {
        try {
            // bound is true only after the connection callback, and unbinding a connection that
            // was never registered throws.
            if (bound) {
                unbindService(connection);
                bound=false;
            }
        } catch (Exception e) {
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private ServiceConnection connection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                WidgetUpdateService.LocalBinder binder=(WidgetUpdateService.LocalBinder)service;
                ActivitySettings.this.service=binder.getService();
            } catch (Exception e) {
            }
            // The service's flag replaces the value read from the preferences, so the checkbox
            // shows what the service currently holds.
            showNotify=ActivitySettings.this.service.getShowNotify();
            showNotifyBox.setChecked(showNotify);

            // Set last, after the service reference is stored, so the setters that check bound can
            // use the service.
            bound=true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            bound=false;
        }
    };

    public void onFeedbackClicked(View v) {
        try {
            String email="feedback@example.com";
            Toast.makeText(getApplicationContext(),"Please type your message",Toast.LENGTH_LONG).show();
            // A SENDTO intent with a mailto URI is handled only by email apps. With none
            // installed, startActivity throws and the error toast appears.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:"+email));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback (CPU Widgets)");
            startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Error sending message",Toast.LENGTH_SHORT).show();
        }
    }

    public void onShowNotifyClicked(View view) {
        try {
            // The toggle is sent as the negation of the local copy, then read back from the
            // service, so the box shows the value the service kept. While unbound, a click changes
            // nothing.
            if (bound) {
                service.setShowNotify(!showNotify);
                showNotify=service.getShowNotify();
                showNotifyBox.setChecked(showNotify);
            }
            // On Android 8.0 and later this toast appears after every click, whether or not the
            // toggle was sent.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                Toast.makeText(getApplicationContext(),getString(R.string.notify_is_always_on),Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {}
    }

    /**
     * Choices made while unbound are dropped, leaving the field and label unchanged. A code other
     * than 1 or 2 still reaches the service but leaves the label as it was.
     */
    public void setTempUnit(int i) {
        try {
            if (bound) {
                tempUnit=i;
                service.setTempUnit(tempUnit);
                if (tempUnit==1) {
                    tempText.setText(getResources().getString(R.string.celsius));
                } else if (tempUnit==2) {
                    tempText.setText(getResources().getString(R.string.fahrenheit));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Works like setTempUnit: it acts only while bound and relabels only for the codes 1 and 2.
     */
    public void setFreqUnit(int i) {
        try {
            if (bound) {
                freqUnit=i;
                service.setFrequencyUnit(freqUnit);
                if (freqUnit==1) {
                    freqText.setText(getResources().getString(R.string.mhz));
                } else if (freqUnit==2) {
                    freqText.setText(getResources().getString(R.string.ghz));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Works like the other setters. Codes 1 to 3 get a label, and any other code is sent to the
     * service with the label left unchanged.
     */
    public void setWidgetBk(int i) {
        try {
            if (bound) {
                widgetBk=i;
                service.setBackground(widgetBk);
                if (widgetBk==1) {
                    widgetBkText.setText(getResources().getString(R.string.transparent));
                } else if (widgetBk==2) {
                    widgetBkText.setText(getResources().getString(R.string.silver));
                } else if (widgetBk==3) {
                    widgetBkText.setText(getResources().getString(R.string.colored));
                }
            }
        } catch (Exception e) {}
    }

    public void onBatteryTempClicked(View view) {
        try {
            LayoutInflater li= LayoutInflater.from(ActivitySettings.this);
            final RadioGroup choiceLayout=(RadioGroup)li.inflate(R.layout.temp_chooser, null);

            android.support.v7.app.AlertDialog.Builder builder= new android.support.v7.app.AlertDialog.Builder(ActivitySettings.this);
            builder.setTitle(getResources().getString(R.string.battery_tmp_unit));
            builder.setView(choiceLayout);
            final android.support.v7.app.AlertDialog dialog=builder.show();

            try {
                // Preselects by position: the code minus one is the child index, so code 2 checks
                // the second button. An out-of-range code gives null, the exception is caught and
                // nothing is checked. This runs before the listener is attached, so the
                // preselection neither saves a value nor closes the dialog.
                RadioButton temp=(RadioButton)choiceLayout.getChildAt(tempUnit-1);
                temp.setChecked(true);
            } catch (Exception e) {
            }

            choiceLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    try {
                        // i is the view id of the newly checked button, mapped back to a code.
                        // cancel runs after any change, so one tap both saves and dismisses.
                        if (i==R.id.cel) {
                            setTempUnit(1);
                        } else if (i==R.id.fahren) {
                            setTempUnit(2);
                        }

                        dialog.cancel();
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    public void onCPUFrequencyClicked(View view) {
        try {
            LayoutInflater li= LayoutInflater.from(ActivitySettings.this);
            final RadioGroup choiceLayout=(RadioGroup)li.inflate(R.layout.freq_chooser, null);

            android.support.v7.app.AlertDialog.Builder builder= new android.support.v7.app.AlertDialog.Builder(ActivitySettings.this);
            builder.setTitle(getResources().getString(R.string.cpu_freq_unit));
            builder.setView(choiceLayout);
            final android.support.v7.app.AlertDialog dialog=builder.show();

            try {
                // Same index rule as the temperature dialog: MHz is child 0 and GHz is child 1.
                RadioButton temp=(RadioButton)choiceLayout.getChildAt(freqUnit-1);
                temp.setChecked(true);
            } catch (Exception e) {
            }

            choiceLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    try {
                        if (i==R.id.mhz) {
                            setFreqUnit(1);
                        } else if (i==R.id.ghz) {
                            setFreqUnit(2);
                        }
                        dialog.cancel();
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    public void onWidgetBkClicked(View view) {
        try {
            LayoutInflater li= LayoutInflater.from(ActivitySettings.this);
            final RadioGroup choiceLayout=(RadioGroup)li.inflate(R.layout.widget_chooser, null);

            android.support.v7.app.AlertDialog.Builder builder= new android.support.v7.app.AlertDialog.Builder(ActivitySettings.this);
            builder.setTitle(getResources().getString(R.string.widget_bk));
            builder.setView(choiceLayout);
            final android.support.v7.app.AlertDialog dialog=builder.show();

            try {
                // Code 3 selects child index 2; a stored code outside 1 to 3 leaves every button
                // unchecked.
                RadioButton temp=(RadioButton)choiceLayout.getChildAt(widgetBk-1);
                temp.setChecked(true);
            } catch (Exception e) {
            }

            choiceLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    try {
                        if (i==R.id.transparent) {
                            setWidgetBk(1);
                        } else if (i==R.id.silver) {
                            setWidgetBk(2);
                        } else if (i==R.id.colored) {
                            setWidgetBk(3);
                        }
                        dialog.cancel();
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    public void onAboutClicked(View view) {
        try {
            aboutIntent=new Intent(getApplicationContext(),About.class);
            try {
                // The flag stops the About screen from playing an opening animation.
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            } catch (Exception e) {}
            startActivity(aboutIntent);
        } catch (Exception e) {}
    }

    public void onInstallCPUIdentifierClicked(View view) {
        try {
            // Reuses the aboutIntent field for a store link. setPackage limits the intent to the
            // Play Store app, so on a device without it startActivity throws and the click does
            // nothing.
            aboutIntent= new Intent(Intent.ACTION_VIEW);
            aboutIntent.setData(Uri.parse("market://details?id=renvania.cpu.identifier.pro"));
            aboutIntent.setPackage("com.android.vending");
            startActivity(aboutIntent);
        } catch (Exception e) {
        }
    }
}
