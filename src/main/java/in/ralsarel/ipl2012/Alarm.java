/*
 * Schedules and cancels match reminders through AlarmManager, and as a broadcast receiver turns
 * each fired reminder into a notification. SetAlarm packs the message, match title and match id
 * into an Intent aimed back at this class, wraps it in a PendingIntent keyed by the request code
 * and sets a wake-up alarm. onReceive later reads those same extras back. CancelAlarm needs the
 * request code used when scheduling, since that code and the intent's target are what identify the
 * PendingIntent.
 */
package in.ralsarel.ipl2012;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * A match reminder: SetAlarm schedules a broadcast back to this receiver at the reminder time,
 * keyed by its request code, and onReceive shows the reminder as a notification.
 */
public class Alarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notification)
				.setContentTitle(intent.getStringExtra("match"))
				.setContentText(intent.getStringExtra("message"))
				.setAutoCancel(true).build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id comes from the match id's hash, so a second reminder for the same match replaces
		// its earlier notification instead of adding one.
		nm.notify(intent.getStringExtra("matchid").hashCode(), notification);
	}

	public void SetAlarm(Context context, String message, int requestCode,
			Date when, String dateTime, String match, String matchid) {
		Intent intent = new Intent(context, Alarm.class);
		intent.putExtra("message", message);
		intent.putExtra("dateTime", dateTime);
		intent.putExtra("match", match);
		intent.putExtra("matchid", matchid);
		// FLAG_UPDATE_CURRENT makes a reused request code update the existing PendingIntent's
		// extras, so one code means one alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device to deliver the broadcast.
		am.set(AlarmManager.RTC_WAKEUP, when.getTime(), pi);
	}

	public void CancelAlarm(Context context, int requestCode) {
		Intent intent = new Intent(context, Alarm.class);
		// This intent has no extras, but it still finds the scheduled PendingIntent because extras
		// play no part in intent matching.
		PendingIntent pi = PendingIntent.getBroadcast(context, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		// Cancelling the PendingIntent as well as the alarm stops any other holder from firing it.
		pi.cancel();
	}
}
