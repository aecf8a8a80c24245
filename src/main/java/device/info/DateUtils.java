/*
 * Gives today's date cut to midnight by formatting the current time as yyyy-MM-dd and parsing it
 * back, holding the shared formatter's lock throughout.
 */
package device.info;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat();

    public static Date getToday() {
        Date today = new Date();
        synchronized (dateFormat) {
            dateFormat.applyPattern("yyyy-MM-dd");
            return dateFormat.parse(dateFormat.format(today), new ParsePosition(0));
        }
    }
}
