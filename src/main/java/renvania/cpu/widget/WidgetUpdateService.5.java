package renvania.cpu.widget;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Service that fills the RAMWidget3 home-screen widget from its own fields. Other code sets the
 * fields first, then calls updateWidget3 to push them.
 */
public class WidgetUpdateService extends Service {

	RemoteViews statusView;

	boolean active = false;

	/**
	 * The text fields start as empty strings and ramPercent starts at 0. An update before any
	 * reading therefore shows blank texts and the layout's default gauge.
	 */
	String cpuGovernor = "";
	/**
	 * Whole percent. Values 1 to 99 pick the matching image, anything above 99 shows ram100, and 0
	 * or below sets no image.
	 */
	int ramPercent = 0;
	String line1Text = "";
	String cacheLabel = "";
	String buffersLabel = "";
	String carrierText = "";

	/**
	 * Rebuilds the whole widget from the current field values and pushes it. Any exception is
	 * caught and dropped, so a failed update leaves the widget as it was.
	 */
	public void updateWidget3() {

		try {

			AppWidgetManager manager = AppWidgetManager.getInstance(this);

			// A new RemoteViews is built on every call. Only actions recorded on this object reach
			// the widget, and nothing from the previous push is carried over.
			final RemoteViews updateViews = new RemoteViews(getPackageName(),
					R.layout.widget6layout);

			// The field keeps the last views built. Every later step in this method works through
			// it.
			statusView = updateViews;

			// The update goes to every instance of RAMWidget3 registered for this package, not to
			// one widget id.
			final ComponentName componentName = new ComponentName(this,
					RAMWidget3.class);

			// set texts for current device

			statusView.setTextViewText(R.id.wid6txt1, line1Text);
			// Each text view gets its field's value as is. An empty string clears that line.
			statusView.setTextViewText(R.id.wid6txt2, cacheLabel);
			statusView.setTextViewText(R.id.wid6txt3, buffersLabel);
			statusView.setTextViewText(R.id.wid6txt4, carrierText);
			statusView.setTextViewText(R.id.wid6txt5, cpuGovernor);

			// pick the gauge image for the current RAM percentage; 0 or less leaves it unchanged

			if (ramPercent > 99) {
				// The chain tests from the top down, and the first bound exceeded wins. For
				// example, 57 fails every test down to "> 56" and shows ram57. Reordering or
				// skipping a branch would show the wrong image for that value.
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram100);
			} else if (ramPercent > 98) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram99);
			} else if (ramPercent > 97) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram98);
			} else if (ramPercent > 96) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram97);
			} else if (ramPercent > 95) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram96);
			} else if (ramPercent > 94) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram95);
			} else if (ramPercent > 93) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram94);
			} else if (ramPercent > 92) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram93);
			} else if (ramPercent > 91) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram92);
			} else if (ramPercent > 90) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram91);
			} else if (ramPercent > 89) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram90);
			} else if (ramPercent > 88) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram89);
			} else if (ramPercent > 87) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram88);
			} else if (ramPercent > 86) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram87);
			} else if (ramPercent > 85) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram86);
			} else if (ramPercent > 84) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram85);
			} else if (ramPercent > 83) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram84);
			} else if (ramPercent > 82) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram83);
			} else if (ramPercent > 81) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram82);
			} else if (ramPercent > 80) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram81);
			} else if (ramPercent > 79) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram80);
			} else if (ramPercent > 78) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram79);
			} else if (ramPercent > 77) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram78);
			} else if (ramPercent > 76) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram77);
			} else if (ramPercent > 75) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram76);
			} else if (ramPercent > 74) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram75);
			} else if (ramPercent > 73) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram74);
			} else if (ramPercent > 72) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram73);
			} else if (ramPercent > 71) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram72);
			} else if (ramPercent > 70) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram71);
			} else if (ramPercent > 69) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram70);
			} else if (ramPercent > 68) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram69);
			} else if (ramPercent > 67) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram68);
			} else if (ramPercent > 66) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram67);
			} else if (ramPercent > 65) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram66);
			} else if (ramPercent > 64) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram65);
			} else if (ramPercent > 63) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram64);
			} else if (ramPercent > 62) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram63);
			} else if (ramPercent > 61) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram62);
			} else if (ramPercent > 60) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram61);
			} else if (ramPercent > 59) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram60);
			} else if (ramPercent > 58) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram59);
			} else if (ramPercent > 57) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram58);
			} else if (ramPercent > 56) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram57);
			} else if (ramPercent > 55) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram56);
			} else if (ramPercent > 54) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram55);
			} else if (ramPercent > 53) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram54);
			} else if (ramPercent > 52) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram53);
			} else if (ramPercent > 51) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram52);
			} else if (ramPercent > 50) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram51);
			} else if (ramPercent > 49) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram50);
			} else if (ramPercent > 48) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram49);
			} else if (ramPercent > 47) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram48);
			} else if (ramPercent > 46) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram47);
			} else if (ramPercent > 45) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram46);
			} else if (ramPercent > 44) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram45);
			} else if (ramPercent > 43) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram44);
			} else if (ramPercent > 42) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram43);
			} else if (ramPercent > 41) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram42);
			} else if (ramPercent > 40) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram41);
			} else if (ramPercent > 39) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram40);
			} else if (ramPercent > 38) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram39);
			} else if (ramPercent > 37) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram38);
			} else if (ramPercent > 36) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram37);
			} else if (ramPercent > 35) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram36);
			} else if (ramPercent > 34) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram35);
			} else if (ramPercent > 33) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram34);
			} else if (ramPercent > 32) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram33);
			} else if (ramPercent > 31) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram32);
			} else if (ramPercent > 30) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram31);
			} else if (ramPercent > 29) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram30);
			} else if (ramPercent > 28) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram29);
			} else if (ramPercent > 27) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram28);
			} else if (ramPercent > 26) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram27);
			} else if (ramPercent > 25) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram26);
			} else if (ramPercent > 24) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram25);
			} else if (ramPercent > 23) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram24);
			} else if (ramPercent > 22) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram23);
			} else if (ramPercent > 21) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram22);
			} else if (ramPercent > 20) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram21);
			} else if (ramPercent > 19) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram20);
			} else if (ramPercent > 18) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram19);
			} else if (ramPercent > 17) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram18);
			} else if (ramPercent > 16) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram17);
			} else if (ramPercent > 15) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram16);
			} else if (ramPercent > 14) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram15);
			} else if (ramPercent > 13) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram14);
			} else if (ramPercent > 12) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram13);
			} else if (ramPercent > 11) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram12);
			} else if (ramPercent > 10) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram11);
			} else if (ramPercent > 9) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram10);
			} else if (ramPercent > 8) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram9);
			} else if (ramPercent > 7) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram8);
			} else if (ramPercent > 6) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram7);
			} else if (ramPercent > 5) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram6);
			} else if (ramPercent > 4) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram5);
			} else if (ramPercent > 3) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram4);
			} else if (ramPercent > 2) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram3);
			} else if (ramPercent > 1) {
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram2);
			} else if (ramPercent > 0) {
				// Zero and negative values fall through every test, so no image action is
				// recorded. Because the views are rebuilt on each call, the gauge then shows the
				// image defined in widget6layout, not the previous percentage.
				statusView.setImageViewResource(R.id.wid6img1, R.drawable.ram1);
			}


			// Tapping the widget opens MainActivity. The flags, ACTION_MAIN and CATEGORY_LAUNCHER
			// make it behave like a launcher tap: an existing task comes to the front instead of a
			// second copy being stacked.
			Intent startIntent = new Intent(this, MainActivity.class);

			// NEW_TASK is needed because a Service has no activity task to start into.
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK

					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT

					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			startIntent.setAction(Intent.ACTION_MAIN);

			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			// This extra travels with the launch under the key "intent", so the activity can tell
			// a widget tap apart from other starts.
			startIntent.putExtra("intent", "startfromwidget");

			// Request code 100 with FLAG_UPDATE_CURRENT means each call reuses the same
			// PendingIntent and refreshes its extras. Changing the code would create a separate
			// PendingIntent.
			PendingIntent launchappIntent = PendingIntent.getActivity(this,

					100, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// The click target is the widget6root view, so a tap anywhere on the widget launches
			// the app.
			statusView.setOnClickPendingIntent(R.id.widget6root, launchappIntent);

			// push the new views to all RAMWidget3 instances
			manager.updateAppWidget(componentName, this.statusView);

		} catch (Exception e) {
		}

	}
}
