// Stub server (stand-in for the app's servers): unit statistics and I/O points, computed from the
// Store. S1, bare JSON:
// - GetUnitDataStatics/{ownerCode}/{year}/{month}: the owner's month. Alarms by status (test alarms
//   count only as fireWrongCount): fireCount "1", faultCount "2", startCount "3", feedCount "4",
//   adminCount "5", echoCount "6" (shield), recoverCount "7"/"11"/"12", resetCount "8", waterCount
//   "200", fireManualCount fire alarms of a manual call point (device 手动...). Inspections asked
//   that month: inspectCount, successCount (answered), oneTenCount (answered within 10 minutes),
//   tenHourCount (answered within 10 to 60 minutes).
// - GetInspectStaticsCurrentAll/{typeID}/{unitID}/{page from 0}/{size}: the current month's
//   inspections of each owner of the users of that type and unit, one row per owner.
// - GetInspectMoreMonth/{ownerCode}/{year}/{fromMonth}/{toMonth}: one row per month that has
//   inspections of the owner.
// - GetInspectReport/{ownerCode or unitID}/{n}/{start}/{end} (yyyyMMddHHmmss): the inspections of
//   that owner, or of the owners of the users of that unit, asked in [start, end].
// - GetAllInterface/{ownerCode}/{deviceIndex}/{deviceNo}: the device's I/O points.
package firestub;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StatsApi implements Api {
    @Override
    public void register(StubServer s) {
        s.s1("GetUnitDataStatics", r -> {
            int year = r.si(1, 0), month = r.si(2, 0);
            int fire = 0, fault = 0, start = 0, feed = 0, admin = 0, echo = 0, recover = 0, reset = 0, water = 0,
                    manual = 0, wrong = 0;
            for (Store.Alarm a : r.store.alarmsOf(r.seg(0))) {
                if (!inMonth(a.time, year, month)) continue;
                if (a.test) {
                    if ("1".equals(a.status)) wrong++;
                    continue;
                }
                switch (a.status) {
                    case "1": fire++; if (a.device.startsWith("手动")) manual++; break;
                    case "2": fault++; break;
                    case "3": start++; break;
                    case "4": feed++; break;
                    case "5": admin++; break;
                    case "6": echo++; break;
                    case "7": case "11": case "12": recover++; break;
                    case "8": reset++; break;
                    case "200": water++; break;
                    default: break;
                }
            }
            int[] n = inspections(r.store, r.seg(0), year, month, month);
            int oneTen = 0, tenHour = 0;
            for (Store.Inspection i : r.store.inspections)
                if (i.ownerCode.equals(r.seg(0)) && i.status == 1 && inMonth(i.requestDate, year, month)
                        && Dates.parse(i.answerDate) != null) {
                    long min = Duration.between(Dates.parse(i.requestDate), Dates.parse(i.answerDate)).toMinutes();
                    if (min < 10) oneTen++;
                    else if (min < 60) tenHour++;
                }
            return Reply.json(Reply.map("fireCount", fire, "faultCount", fault, "adminCount", admin,
                    "inspectCount", n[0], "recoverCount", recover, "fireManualCount", manual, "echoCount", echo,
                    "successCount", n[1], "startCount", start, "resetCount", reset, "feedCount", feed,
                    "fireWrongCount", wrong, "waterCount", water, "oneTenCount", oneTen, "tenHourCount", tenHour));
        });
        s.s1("GetInspectStaticsCurrentAll", r -> {
            LocalDateTime now = LocalDateTime.now();
            List<Store.Owner> owners = new ArrayList<>();
            for (Store.User u : r.store.users)
                if (("" + u.typeID).equals(r.seg(0)) && u.unitID.equals(r.seg(1)))
                    for (Store.Owner o : r.store.ownersOf(u)) if (!owners.contains(o)) owners.add(o);
            List<Object> rows = new ArrayList<>();
            for (Store.Owner o : Dates.page(owners, r.si(2, 0) + 1, r.si(3, 10))) {
                int[] n = inspections(r.store, o.code, now.getYear(), now.getMonthValue(), now.getMonthValue());
                rows.add(Reply.map("unitID", o.code, "unitName", o.name, "year", "" + now.getYear(),
                        "month", "" + now.getMonthValue(), "inspectTimes", "" + n[0], "anserTimes", n[1], "anserRate", rate(n)));
            }
            return Reply.json(rows);
        });
        s.s1("GetInspectMoreMonth", r -> {
            int year = r.si(1, 0);
            List<Object> rows = new ArrayList<>();
            for (int m = r.si(2, 1); m <= r.si(3, 12); m++) {
                int[] n = inspections(r.store, r.seg(0), year, m, m);
                if (n[0] > 0)
                    rows.add(Reply.map("anserRate", rate(n), "anserTimes", "" + n[1], "inspectTimes", "" + n[0],
                            "isSuccess", "true", "message", "", "month", m, "unitID", r.seg(0), "year", year));
            }
            return Reply.json(rows);
        });
        s.s1("GetInspectReport", r -> {
            Set<String> codes = new HashSet<>();
            if (r.store.owner(r.seg(0)) != null) codes.add(r.seg(0));
            for (Store.User u : r.store.users)
                if (u.unitID.equals(r.seg(0))) codes.addAll(u.owners);
            String from = stamp(r.seg(2)), to = stamp(r.seg(3));
            List<Object> rows = new ArrayList<>();
            for (Store.Inspection i : r.store.inspections)
                if (codes.contains(i.ownerCode) && Dates.in(i.requestDate, from, to))
                    rows.add(Reply.map("unitID", i.ownerCode, "anserTime", i.answerDate.replace('T', ' '),
                            "inspectState", i.status == 1 ? "成功" : "", "inspectTime", i.requestDate.replace('T', ' '),
                            "inspectUser", i.user, "isSuccess", "true", "message", ""));
            return Reply.json(rows);
        });
        s.s1("GetAllInterface", r -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Point p : r.store.points)
                if (p.ownerCode.equals(r.seg(0)) && ("" + p.deviceIndex).equals(r.seg(1)) && ("" + p.deviceNo).equals(r.seg(2)))
                    rows.add(Reply.map("analogDown", p.analogDown, "analogUnitID", p.analogUnitID, "analogUp", p.analogUp,
                            "badName", p.badName, "deviceIndex", "" + p.deviceIndex, "deviceNo", "" + p.deviceNo,
                            "digitalNormal", p.digitalNormal, "goodName", p.goodName, "ioName", p.ioName,
                            "ioPort", p.ioPort, "ioType", p.ioType, "isSuccess", "true", "message", "",
                            "sysType", p.sysType, "unitID", p.ownerCode, "value", p.value));
            return Reply.json(rows);
        });
    }

    /** Inspections of the owner asked in months [from, to] of year: {asked, answered}. */
    static int[] inspections(Store store, String ownerCode, int year, int from, int to) {
        int[] n = new int[2];
        for (Store.Inspection i : store.inspections) {
            LocalDateTime t = Dates.parse(i.requestDate);
            if (i.ownerCode.equals(ownerCode) && t != null && t.getYear() == year
                    && t.getMonthValue() >= from && t.getMonthValue() <= to) {
                n[0]++;
                if (i.status == 1) n[1]++;
            }
        }
        return n;
    }

    static boolean inMonth(String time, int year, int month) {
        LocalDateTime t = Dates.parse(time);
        return t != null && t.getYear() == year && t.getMonthValue() == month;
    }

    static String rate(int[] n) {
        return (n[0] == 0 ? 0 : n[1] * 100 / n[0]) + "%";
    }

    /** yyyyMMddHHmmss as yyyy-MM-dd HH:mm:ss (an inclusive end for Dates.in). */
    static String stamp(String s) {
        if (!s.matches("\\d{14}")) return "";
        return s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " " + s.substring(8, 10) + ":"
                + s.substring(10, 12) + ":" + s.substring(12, 14);
    }
}
