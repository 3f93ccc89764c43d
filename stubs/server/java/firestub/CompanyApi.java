// Stub server (stand-in for the app's servers): the company (owner) screens' endpoints, computed
// from the Store: GetPhoneOwnerInfo, GetPhoneUndealFireData, GetAlarmRecords, CalfGetDevices (S2),
// GetAgencyCount (S1, bare digits: the caller's open repair requests) and the RTU page on 1010.
//
// Alarm counts of GetPhoneOwnerInfo by status code: Fire "1", Failure "2", Startup "3", Feed
// "4", Admin "5" (supervise), Isolation "6", FireClear "7"/"11"/"21" (restore, clear), Reset
// "8"; AlarmCount all; UndealFireCount unhandled "1". GetAlarmRecords' type is a status code
// ("" or "0": all).
package firestub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CompanyApi implements Api {
    @Override
    public void register(StubServer s) {
        s.s2("GetPhoneOwnerInfo", r -> {
            int all = 0, fire = 0, fault = 0, start = 0, feed = 0, admin = 0, isolation = 0, clear = 0, reset = 0, undeal = 0;
            for (Store.Alarm a : r.store.alarmsOf(r.q("oc", ""))) {
                if (!Dates.in(a.time, r.q("start"), r.q("end"))) continue;
                all++;
                switch (a.status) {
                    case "1": fire++; if (!a.handled) undeal++; break;
                    case "2": fault++; break;
                    case "3": start++; break;
                    case "4": feed++; break;
                    case "5": admin++; break;
                    case "6": isolation++; break;
                    case "7": case "11": case "21": clear++; break;
                    case "8": reset++; break;
                }
            }
            return Reply.s2(Reply.map("AdminCount", admin, "AlarmCount", all, "FailureCount", fault, "FeedCount", feed,
                    "FireClearCount", clear, "FireCount", fire, "IsolationCount", isolation, "ResetCount", reset,
                    "StartupCount", start, "UndealFireCount", undeal));
        });
        s.s2("GetPhoneUndealFireData", r -> records(r, r.q("oc", ""), "1", true));
        s.s2("GetAlarmRecords", r -> records(r, r.q("ownercode", ""), r.q("type", ""), false));
        s.s2("CalfGetDevices", r -> {
            List<Object> l = new ArrayList<>();
            for (String oc : r.q("oclist", "").split(","))
                for (Store.Device d : r.store.devicesOf(oc.trim())) l.add(deviceRow(d));
            return Reply.s2(l);
        });
        s.s1("GetAgencyCount", r -> {
            int n = 0;
            if (r.user != null) for (Store.Repair p : r.store.repairs) if (r.user.name.equals(p.user) && p.open()) n++;
            return Reply.text("" + n);
        });
        s.web("/RTU/BrowseRTU", r -> {
            Store.Device d = r.store.device(r.q("ownerCode", ""), r.qi("deviceIndex", 3), r.qi("deviceNo", 1));
            if (d == null) return new Reply(404, "text/html; charset=utf-8", page("RTU", "<p>没有该设备</p>").getBytes("UTF-8"));
            Store.Owner o = r.store.owner(d.ownerCode);
            StringBuilder b = new StringBuilder();
            b.append("<h3>").append(esc(d.name)).append("</h3><table>")
                    .append(tr("单位", o == null ? d.ownerCode : o.name)).append(tr("设备编号", d.code))
                    .append(tr("设备号", "" + d.number)).append(tr("状态", d.online ? "在线" : "离线"))
                    .append(tr("状态码", "" + d.status)).append(tr("上线时间", d.onlineTime.replace('T', ' ')))
                    .append(tr("更新时间", d.lastUpdate.replace('T', ' '))).append(tr("数据", d.reserve)).append("</table><h4>告警</h4><ul>");
            List<Store.Alarm> as = r.store.alarmsOf(d.ownerCode);
            as.sort(Comparator.comparing((Store.Alarm a) -> a.time).reversed());
            for (Store.Alarm a : as)
                if (a.deviceIndex == d.index && a.deviceNo == d.number)
                    b.append("<li>").append(esc(a.time.replace('T', ' '))).append(' ').append(esc(a.source)).append(' ')
                            .append(esc(a.where)).append(a.handled ? " 已处理" : " 未处理").append("</li>");
            return Reply.html(page("RTU " + d.code, b.append("</ul>").toString()));
        });
    }

    /** An owner's alarm records (GetPhoneUndealFireData, GetAlarmRecords), newest first, paged. */
    static Reply records(Req r, String ownerCode, String type, boolean unhandled) {
        List<Store.Alarm> l = new ArrayList<>();
        for (Store.Alarm a : r.store.alarmsOf(ownerCode))
            if ((type.isEmpty() || type.equals("0") || type.equals(a.status)) && !(unhandled && a.handled)
                    && Dates.in(a.time, r.q("start"), r.q("end"))) l.add(a);
        l.sort(Comparator.comparing((Store.Alarm a) -> a.time).reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.Alarm a : Dates.page(l, r.qi("pageindex", 1), r.qi("pagesize", 30))) {
            Store.Device d = r.store.device(a.ownerCode, a.deviceIndex, a.deviceNo);
            rows.add(Reply.map("ID", a.id, "OwnerCode", a.ownerCode, "DeviceIndex", a.deviceIndex,
                    "DeviceCode", d == null ? "" : d.code, "DeviceNo", a.deviceNo, "isTest", a.test ? 1 : 0, "Time", a.time,
                    "Alarm_Status", a.status, "Alarm_SourceDesc", a.source, "Alarm_DeviceDesc", a.device,
                    "Alarm_WhereDesc", a.where, "Alarm_Reserve", a.partCode, "isDeal", a.handled ? 1 : 0, "DealCode", "",
                    "Reserve", a.partCode, "Lastupdate", a.time));
        }
        return Reply.s2(rows);
    }

    /** A device in the keys of CompanyStateList.DBean / GetDevicePage. */
    static Map<String, Object> deviceRow(Store.Device d) {
        return Reply.map("Address", d.address, "Contactor", d.contactor, "Devicecode", d.code, "Deviceindex", d.index,
                "Devicename", d.name, "Deviceno", d.number, "Devicestatus", d.status, "Hardversion", d.hardVersion,
                "Id", d.id, "Lastupdate", d.lastUpdate, "Manufacturercode", d.manufacturerCode, "Onlinetime", d.onlineTime,
                "Ownercode", d.ownerCode, "Phone", d.phone, "Reserve", d.reserve, "Softversion", d.softVersion);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String tr(String k, String v) {
        return "<tr><th>" + esc(k) + "</th><td>" + esc(v) + "</td></tr>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
