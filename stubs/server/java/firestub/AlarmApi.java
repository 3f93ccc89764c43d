// Stub server (stand-in for the app's servers): the alarm list and alarm point, computed from the
// Store: GetAlarmDatas (S2: the caller's owners' alarms in [start, end], newest first by
// Lastupdate, at most limit), the location page /crt/LocationSense (1010), and POST /stub/alarm
// (1010) by which tests and runs add an alarm (JSON in Store.Alarm's field names; the reply is the
// stored alarm). An added alarm goes through StubServer.addAlarm, which tells its listeners.
package firestub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmApi implements Api {
    static final Map<String, String> LABELS = new HashMap<>();

    static {
        String[] l = {"1", "火警", "2", "故障", "3", "启动", "4", "反馈", "5", "监管", "6", "屏蔽", "7", "恢复", "8", "复位",
                "11", "火警恢复", "12", "故障恢复", "13", "停止", "14", "反馈撤销", "15", "监管撤销", "16", "屏蔽撤销",
                "20", "消音", "21", "火警清除"};
        for (int i = 0; i < l.length; i += 2) LABELS.put(l[i], l[i + 1]);
    }

    @Override
    public void register(StubServer s) {
        s.s2("GetAlarmDatas", r -> {
            List<Store.Alarm> l = new ArrayList<>();
            for (Store.Owner o : r.store.ownersOf(r.user))
                for (Store.Alarm a : r.store.alarmsOf(o.code))
                    if (Dates.in(a.time, r.q("start"), r.q("end"))) l.add(a);
            l.sort(Comparator.comparing((Store.Alarm a) -> a.time).reversed());
            List<Object> rows = new ArrayList<>();
            for (Store.Alarm a : Dates.page(l, 1, r.qi("limit", 40))) {
                Store.Owner o = r.store.owner(a.ownerCode);
                rows.add(Reply.map("Adminunit", o.adminUnit, "AlarmDevicedesc", a.device, "AlarmSourcedesc", a.source,
                        "AlarmStatus", a.status, "AlarmWheredesc", a.where, "Deviceindex", a.deviceIndex, "Deviceno", a.deviceNo,
                        "Dutyname", o.dutyName, "Dutyphone", o.dutyPhone, "Id", a.id, "Isdeal", a.handled, "Istest", a.test ? 1 : 0,
                        "Lastupdate", a.time, "Ownercode", o.code, "Ownername", o.name, "Phone", o.phone, "Time", a.time,
                        "Reserve", a.partCode, "Vedioconfig", o.videoConfig));
            }
            return Reply.s2(rows);
        });
        s.web("/crt/LocationSense", r -> {
            Store.Alarm found = null;
            for (Store.Alarm a : r.store.alarmsOf(r.q("ownercode", "")))
                if (a.partCode.equals(r.q("partcode", "")) && (found == null || a.time.compareTo(found.time) > 0)) found = a;
            if (found == null)
                return new Reply(404, "text/html; charset=utf-8", CompanyApi.page("报警点", "<p>没有该报警点</p>").getBytes("UTF-8"));
            Store.Owner o = r.store.owner(found.ownerCode);
            String label = LABELS.getOrDefault(found.status, "其他");
            return Reply.html(CompanyApi.page("报警点 " + found.partCode, "<h3>" + CompanyApi.esc(o.name) + "</h3><table>"
                    + CompanyApi.tr("地址", o.address) + CompanyApi.tr("类型", label) + CompanyApi.tr("设备", found.device)
                    + CompanyApi.tr("来源", found.source) + CompanyApi.tr("位置", found.where)
                    + CompanyApi.tr("时间", found.time.replace('T', ' ')) + CompanyApi.tr("处理", found.handled ? "已处理" : "未处理")
                    + CompanyApi.tr("点位", found.partCode) + "</table>"
                    + "<button onclick=\"if(window.bridge)bridge.clickCollect()\">收藏</button>"));
        });
        s.web("/stub/alarm", r -> {
            if (!"POST".equals(r.method)) return Reply.status(405, "POST an alarm");
            Store.Alarm a = Reply.GSON.fromJson(r.text(), Store.Alarm.class);
            if (a == null || a.ownerCode == null || r.store.owner(a.ownerCode) == null || a.status == null)
                return Reply.status(400, "needs ownerCode (a known owner) and status");
            return Reply.json(s.addAlarm(a));
        });
    }
}
