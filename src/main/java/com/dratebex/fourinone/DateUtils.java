package com.dratebex.fourinone;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final long MILLIS_IN_MINUTES = 60 * 1000L;
	public static final long MILLIS_IN_DAY = 24 * 60 * MILLIS_IN_MINUTES;

	/**
	 * Clears every java.util.Calendar field finer than the given one: Calendar.DATE (5) gives the
	 * start of that day.
	 */
	public static Date truncate(Date date, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int[] fields = {Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DATE, Calendar.MONTH};
		for (int f : fields) {
			if (f == field) {
				break;
			}
			calendar.set(f, f == Calendar.DATE ? 1 : 0);
		}
		return calendar.getTime();
	}
}
