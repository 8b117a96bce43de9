package renvania.cpu.widget;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Bound service that builds the foreground notification from the text fields below and exposes
 * them to bound clients through LocalBinder.
 */
public class WidgetUpdateService extends Service {
     int counter = 0;

    int coreCount = 0;
    int currentCount = 0;

    //Модель CPU
    String cpuModel = "" ;
    String cpuArch = "" ;

    //Частоты ядер в Шорт режиме
    String coreFreqList = "";

    String cpuFreqShortText = "";
    String cpuCountShort = "";


    int cpuLoad;
    RemoteViews cpuViews;
    RemoteViews widget3Views;
    RemoteViews batteryViews;
    RemoteViews headerView;
    RemoteViews statusView;
    RemoteViews extraViews;
    NotificationManager notificationManager;
    Notification notification;
    Notification.Builder notificationBuilder;
    NotificationCompat.Builder compatBuilder;
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;

    String chargingTimeText = "";
    String batteryText3 = "";
    String line8 = "";
    String batteryText = "";

    String gpsText = "";
    String carrierText = "";
    private IBinder binder = new LocalBinder();
    /**
     * Must run after the text fields are filled, because the custom view copies their current
     * values at build time; calling it again rebuilds and reposts the same notification id.
     */
    public void showNotification() {


        try {
            extraViews = new RemoteViews(getPackageName(), R.layout.notifylayout);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            final Intent mainAct = new Intent(this, MainActivity.class);
            mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mainAct.setAction("android.intent.action.MAIN");
            mainAct.addCategory("android.intent.category.LAUNCHER");
            mainAct.putExtra("intent", "startfromnotify");
            // Request code 100 and FLAG_UPDATE_CURRENT mean a repeated call replaces the extras of
            // the earlier PendingIntent instead of creating a second one.
            PendingIntent pending = PendingIntent.getActivity(WidgetUpdateService.this, 100, mainAct, PendingIntent.FLAG_UPDATE_CURRENT);

            // Кнопка закрытия уведомления: сервис получает флаг not_close
            final Intent exitnotifyIntent = new Intent(WidgetUpdateService.this, WidgetUpdateService.class);
            exitnotifyIntent.putExtra("not_close", true);
            // Request code 101 keeps this PendingIntent separate from the activity one even though
            // both are built in the same call.
            PendingIntent pending2 = PendingIntent.getService(WidgetUpdateService.this, 101, exitnotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            extraViews.setOnClickPendingIntent(R.id.notify_close, pending2);

            extraViews.setTextViewText(R.id.notifytv1,cpuArch);
            extraViews.setTextViewText(R.id.notifytv2,cpuFreqShortText);
            extraViews.setTextViewText(R.id.notifytv3,cpuCountShort);
            extraViews.setTextViewText(R.id.notifytv4,chargingTimeText);
            extraViews.setTextViewText(R.id.notifytv5,gpsText);
            extraViews.setTextViewText(R.id.notifytv6,carrierText);
            extraViews.setTextViewText(R.id.notifytv7,batteryText);
            extraViews.setTextViewText(R.id.notifytv8, line8);
            extraViews.setTextViewText(R.id.notifytv9,batteryText3);


            String channel_id = "cpu_widgets";
            // From Android O a notification posted without an existing channel is not shown, so
            // the channel is created before build and startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(this,channel_id);
                notificationBuilder.setContentIntent(pending);
                notificationBuilder.setSmallIcon(R.drawable.notify_icon);
                notificationBuilder.setTicker(getResources().getString(R.string.app_name));
                notificationBuilder.setOngoing(true);
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notificationBuilder.setContent(extraViews);
                String name = "CPU Widgets Notification Channel";
                // IMPORTANCE_LOW together with the null sound keeps the frequent refreshes silent;
                // recreating an existing channel does not change its importance.
                NotificationChannel mChannel = new NotificationChannel(channel_id, name, NotificationManager.IMPORTANCE_LOW);
                mChannel.setSound(null,null);
                notificationManager.createNotificationChannel(mChannel);
                notification = notificationBuilder.build();
                // The same id 1234 in both branches makes each call update the one foreground
                // notification.
                startForeground(1234, notification);
            } else {
                compatBuilder=new NotificationCompat.Builder(this);
                compatBuilder.setContentIntent(pending);
                compatBuilder.setSmallIcon(R.drawable.notify_icon);
                compatBuilder.setTicker(getResources().getString(R.string.app_name));
                compatBuilder.setOngoing(true);
                compatBuilder.setPriority(Notification.PRIORITY_MAX);
                compatBuilder.setContent(extraViews);

                notification=compatBuilder.build();
                startForeground(1234, notification);
            }

        } catch (Exception e) {
        }






}

    public String getTitle() {
        return cpuModel;

    }
    public String getSummary() {
        return coreFreqList;

    }
    public String getPercentText(){
        return Integer.toString(cpuLoad)+" %";

    }
    public String getCountText(){
        // Gives "current/total", for example 4 of 8 cores as "4/8".
        return Integer.toString(currentCount)+"/"+Integer.toString(coreCount);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the outer service instance itself, so callers in the same process read its
         * fields directly.
         */
        WidgetUpdateService getService() {
            return WidgetUpdateService.this;
        }
    }



}
