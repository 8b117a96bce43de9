package renvania.cpu.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's side of updateAppWidget(ComponentName, RemoteViews): Robolectric's widget host
 * only takes updates by id, so an update for a provider goes to each widget placed from it.
 */
@Implements(AppWidgetManager.class)
public class ShadowLauncherWidgets extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Each widget placed from this provider gets the same views; with none placed, the empty
        // id array updates nothing.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
