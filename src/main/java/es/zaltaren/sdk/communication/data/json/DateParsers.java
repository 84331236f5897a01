package es.zaltaren.sdk.communication.data.json;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server writes them, ISO 8601 with milliseconds and zone, e.g.
 * "2019-06-27T15:28:35.000Z".
 */
public final class DateParsers {

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static class DateParser {
        /** Null for null, empty or unreadable text. */
        public Date parseDate(String text) {
            if (text == null || text.isEmpty()) {
                return null;
            }
            try {
                return serverFormat().parse(text);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    /** Building dates come in the same format. */
    public static final class BuildingDateParser extends DateParser {
    }

    public static final class DateFormatter {
        public static String format(Date date) {
            return serverFormat().format(date);
        }
    }
}
