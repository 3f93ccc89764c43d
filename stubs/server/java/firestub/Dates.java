// Stub server (stand-in for the app's servers): the date texts the app sends and reads
// (yyyy-M-d, yyyy-MM-dd, with or without " HH:mm:ss" or "THH:mm:ss"), ranges and paging.
package firestub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dates {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern P = Pattern.compile(
            "\\s*(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");

    /** Now as yyyy-MM-ddTHH:mm:ss. */
    public static String now() {
        return LocalDateTime.now().format(ISO);
    }

    /** The text as a time, or null when it is none. */
    public static LocalDateTime parse(String s) {
        if (s == null) return null;
        Matcher m = P.matcher(s);
        if (!m.matches()) return null;
        try {
            return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                    m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Whether time lies in [start, end): a start or end that is no date is no bound; an end with
     * a time of day is inclusive (GetAlarmDatas sends "now").
     */
    public static boolean in(String time, String start, String end) {
        LocalDateTime t = parse(time), s = parse(start), e = parse(end);
        if (t == null) return false;
        if (s != null && t.isBefore(s)) return false;
        if (e != null && end.matches(".*\\d[ T]\\d.*")) return !t.isAfter(e);
        return e == null || t.isBefore(e);
    }

    /** Page pageIndex (from 1) of size pageSize; an index below 1 counts as 1. */
    public static <T> List<T> page(List<T> l, int pageIndex, int pageSize) {
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * pageSize);
        if (pageSize <= 0 || from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + pageSize)));
    }
}
