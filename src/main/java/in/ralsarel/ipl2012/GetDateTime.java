/*
 * Turns a timestamp string of the form date, 'T', time, '+', offset into display text. The date
 * part is parsed as yyyy-MM-dd and reformatted as abbreviated month, day and year. The time part
 * keeps its clock digits with " IST" appended.
 */
package in.ralsarel.ipl2012;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDateTime {
	@SuppressLint("SimpleDateFormat")
	public String getFormattedDateTime(String datestring) {
		String st_dt, st_time, st_final_dt_tm;
		Date date = null;

		// input date from json file
		SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");

		// To output date and time
		SimpleDateFormat sdf_des = new SimpleDateFormat("MMM d , yyyy");

		String[] arr_split = datestring.split("T");
		st_dt = arr_split[0];
		try {
			date = sdfSource.parse(st_dt);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		st_dt = sdf_des.format(date);
		// The input must contain 'T'. Anything from '+' onward is dropped, and the clock time is
		// labelled IST as written, with no time-zone conversion.
		String[] arr_split1 = arr_split[1].split("\\+");
		st_time = arr_split1[0] + " IST";
		st_final_dt_tm = st_dt + " , " + st_time;
		return st_final_dt_tm;
	}
}
