/*
 * On boot-completed broadcasts, rebuilds the app's alarms from the AlarmInfo table. It opens
 * DBAdapter, walks every stored row, and passes each row's message, request code, parsed date and
 * match fields to Alarm.SetAlarm, then closes the cursor and the database.
 */
package in.ralsarel.ipl2012;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.Date;

public class AutoStart extends BroadcastReceiver {

	DBAdapter db;
	Alarm alarm;

	public AutoStart() {
		alarm = new Alarm();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			db = new DBAdapter(context);

			db.open();
			Cursor c1 = db.fetchAllAlarmInfo();

			// Re-register every stored alarm after the device has rebooted
			while (c1.moveToNext()) {

				String alarmvalue = c1.getString(c1.getColumnIndex("alarm"));

				// Rows with an empty alarm string are skipped. Other rows must hold text that the
				// Date(String) constructor can parse and a numeric requestCode.
				if (!alarmvalue.equals("")) {

					Date d = new Date(alarmvalue);
					alarm.SetAlarm(context, c1.getString(c1
							.getColumnIndex("message")), Integer.parseInt(c1
							.getString(c1.getColumnIndex("requestCode"))), d, c1
							.getString(c1.getColumnIndex("dateTime")),
							c1.getString(c1.getColumnIndex("match")),
							c1.getString(c1.getColumnIndex("matchid")));
				}

			}
			c1.close();
			db.close();

		}

	}
}
