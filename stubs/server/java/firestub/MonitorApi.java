// Stub server (stand-in for the app's servers): the monitoring tab, unit and device lists and
// statistics endpoints, all computed from the Store for the calling user's owners:
// GetCurrentOffline, getOwnerViewModel, GetViewOwners, GetDevicePage, GetUnitIdentifyType (S1),
// GetOwnerEvaluate, GetFireControlEvaluate.
//
// Unit categories (getOwnerViewModel's EventModelList index, the app's Main_f3 order), from each
// owner's unhandled alarms: 0 fire (status "1"), 1 fault ("2"), 2 shield ("6"), 3 other (any
// other status), 4 test (test flag; test alarms count only here), 5 reported (an open repair
// request), 6 shut down (owner offline), 7 supervise ("5"), 8 all the user's owners.
package firestub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonitorApi implements Api {
    static final String[] EVENTS = {"火警单位", "故障单位", "屏蔽单位", "其他单位", "测试单位", "报备单位", "关机单位", "监管单位", "全部单位"};

    @Override
    public void register(StubServer s) {
        s.s2("GetCurrentOffline", r -> {
            int uOn = 0, uOff = 0, dOn = 0, dOff = 0;
            for (Store.Owner o : r.store.ownersOf(r.user)) {
                if (o.online) uOn++; else uOff++;
                for (Store.Device d : r.store.devicesOf(o.code)) if (d.online) dOn++; else dOff++;
            }
            return Reply.d(uOn + " " + uOff + " " + dOn + " " + dOff);
        });
        s.s2("getOwnerViewModel", r -> {
            boolean rows = r.qi("Isdata", 0) == 1;
            int index = r.qi("Pageindex", 1), size = r.qi("Pagesize", 30);
            List<Store.Owner> owners = r.store.ownersOf(r.user);
            List<Object> events = new ArrayList<>();
            for (int c = 0; c < EVENTS.length; c++) {
                List<Object> in = new ArrayList<>();
                for (Store.Owner o : owners) {
                    Tally t = new Tally(r.store, o);
                    if (t.in(c)) in.add(ownerRow(t, c));
                }
                events.add(Reply.map(
                        "TheEvent", Reply.map("Actionname", "", "Controllername", "", "Createby", 1, "Createdate", "2015-01-01T00:00:00",
                                "Eventid", c + 1, "Eventname", EVENTS[c], "Eventorder", c, "Eventtab", 1, "Id", c + 1),
                        "ThePaging", paging(in.size(), index, size),
                        "TheOwners", rows ? Dates.page(in, index, size) : new ArrayList<>()));
            }
            return Reply.s2(Reply.map("EventModelList", events));
        });
        s.s2("GetViewOwners", r -> {
            String filter = r.q("Filterstring", "");
            List<Object> l = new ArrayList<>();
            for (Store.Owner o : r.store.ownersOf(r.user))
                if (o.name.contains(filter) || o.code.contains(filter))
                    l.add(Reply.map("Ownername", o.name, "Address", o.address, "Phone", o.phone, "Inonline", o.online, "Ownercode", o.code));
            return Reply.s2(Dates.page(l, r.qi("Pageindex", 1), r.qi("Pagesize", 30)));
        });
        s.s2("GetDevicePage", r -> {
            String online = r.q("isonline", "");
            List<Object> l = new ArrayList<>();
            for (Store.Owner o : r.store.ownersOf(r.user))
                for (Store.Device d : r.store.devicesOf(o.code))
                    if (online.isEmpty() || d.online == online.equals("1")) l.add(CompanyApi.deviceRow(d));
            return Reply.s2(Dates.page(l, r.qi("pageindex", 1), r.qi("pagesize", 30)));
        });
        s.s1("GetUnitIdentifyType", r -> {
            // The caller is every user of that type and unit (the request names no user).
            List<Store.Owner> owners = new ArrayList<>();
            for (Store.User u : r.store.users)
                if (("" + u.typeID).equals(r.seg(0)) && u.unitID.equals(r.seg(1)))
                    for (Store.Owner o : r.store.ownersOf(u)) if (!owners.contains(o)) owners.add(o);
            int[] n = new int[EVENTS.length];
            int uOn = 0, dOn = 0, dAll = 0;
            for (Store.Owner o : owners) {
                Tally t = new Tally(r.store, o);
                for (int c = 0; c < n.length; c++) if (t.in(c)) n[c]++;
                if (o.online) uOn++;
                for (Store.Device d : r.store.devicesOf(o.code)) {
                    dAll++;
                    if (d.online) dOn++;
                }
            }
            return Reply.json(Reply.map("isSuccess", owners.isEmpty() ? "false" : "true", "unitID", r.seg(1),
                    "fireUnitCount", "" + n[0], "faultUnitCount", "" + n[1], "echoUnitCount", "" + n[2],
                    "otherUnitCount", "" + n[3], "testUnitCount", "" + n[4], "peccancyUnitCount", "" + n[5],
                    "shutdownUnitCount", "" + n[6], "keyUnitCount", "" + n[7],
                    "deviceOnlineCount", "" + dOn, "deviceOfflineCount", "" + (dAll - dOn),
                    "unitOnlineCount", "" + uOn, "unitOfflineCount", "" + (owners.size() - uOn),
                    "message", owners.isEmpty() ? "没有该类型和单位的用户" : ""));
        });
        s.s2("GetOwnerEvaluate", r -> {
            // Checkrate: handled share of the owner's alarms in the range; Goodrate: share of its
            // devices without a fault alarm in the range (100 when there are none).
            String start = r.q("start"), end = r.q("end");
            List<Object> l = new ArrayList<>();
            for (Store.Owner o : owners(r)) {
                int all = 0, handled = 0;
                List<String> faulty = new ArrayList<>();
                for (Store.Alarm a : r.store.alarmsOf(o.code)) {
                    if (!Dates.in(a.time, start, end)) continue;
                    all++;
                    if (a.handled) handled++;
                    if ("2".equals(a.status)) faulty.add(a.deviceIndex + "/" + a.deviceNo);
                }
                List<Store.Device> ds = r.store.devicesOf(o.code);
                int good = 0;
                for (Store.Device d : ds) if (!faulty.contains(d.index + "/" + d.number)) good++;
                l.add(Reply.map("Address", o.address, "Checkrate", rate(handled, all), "Dutyname", o.dutyName,
                        "Dutyphone", o.dutyPhone, "Goodrate", rate(good, ds.size()), "Id", o.id, "Name", o.adminUnit,
                        "Ownercode", o.code, "Ownername", o.name, "Ownertypeid", o.type, "Parentcode", o.parentCode,
                        "Phone", o.phone, "Regtime", o.regTime, "Reserve", "", "Totalnodes", ds.size()));
            }
            return Reply.s2(Dates.page(l, r.qi("pageindex", 1), r.qi("pagesize", 10)));
        });
        s.s2("GetFireControlEvaluate", r -> {
            // The devices of the owners registered before the range's end.
            List<Object> l = new ArrayList<>();
            for (Store.Owner o : owners(r)) {
                if (!Dates.in(o.regTime, null, r.q("end"))) continue;
                for (Store.Device d : r.store.devicesOf(o.code)) {
                    Map<String, Object> m = CompanyApi.deviceRow(d);
                    m.put("Ownername", o.name);
                    m.put("Ownertypeid", o.type);
                    l.add(m);
                }
            }
            return Reply.s2(Dates.page(l, r.qi("pageindex", 1), r.qi("pagesize", 10)));
        });
    }

    /** The user's owners, or just the one named by oc when it is one of them. */
    static List<Store.Owner> owners(Req r) {
        List<Store.Owner> l = r.store.ownersOf(r.user);
        String oc = r.q("oc", "");
        if (oc.isEmpty()) return l;
        List<Store.Owner> one = new ArrayList<>();
        for (Store.Owner o : l) if (o.code.equals(oc)) one.add(o);
        return one;
    }

    static double rate(int part, int all) {
        return all == 0 ? 100.0 : Math.round(part * 10000.0 / all) / 100.0;
    }

    static Map<String, Object> paging(int total, int index, int size) {
        int pages = size <= 0 ? 0 : (total + size - 1) / size;
        index = Math.max(index, 1);
        int min = (index - 1) * size + 1, max = Math.min(total, index * size);
        return Reply.map("HasNextPage", index < pages, "HasPreviousPage", index > 1,
                "MaxItemIndexOfCurrentPage", max < min ? 0 : max, "MinItemIndexOfCurrentPage", max < min ? 0 : min,
                "PageIndex", index, "PageSize", size, "TotalCount", total, "TotalPages", pages);
    }

    static Map<String, Object> ownerRow(Tally t, int c) {
        Store.Owner o = t.owner;
        return Reply.map("OwnerCode", o.code, "OwnerName", o.name, "EventID", c + 1, "EventName", EVENTS[c],
                "FireCounts", t.fire, "FailureCounts", t.fault, "IsolationCounts", t.shield, "OtherCounts", t.other,
                "ElecPowerAbnormalCounts", 0, "GasAbnormalCounts", 0, "WaterAbnormalCounts", 0,
                "IsFire", t.fire > 0, "IsFailure", t.fault > 0, "IsIsolation", t.shield > 0, "IsOther", t.other > 0,
                "IsTesting", t.test > 0, "IsPeccancy", t.reported, "IsShutDown", !o.online, "IsMonitor", t.supervise > 0,
                "IsElecPowerAbnormal", false, "IsGasAbnormal", false, "IsWaterAbnormal", false,
                "FireInfo", Reply.map("Deal", t.fireHandled, "Occupy", rate(t.fireHandled, t.fireHandled + t.fire) / 100),
                "LastUpdate", t.last, "TotalNodes", t.devices);
    }

    /** One owner's unhandled alarms by category, and its state. */
    static class Tally {
        final Store.Owner owner;
        int fire, fault, shield, other, test, supervise, fireHandled, devices;
        boolean reported;
        String last = "";

        Tally(Store store, Store.Owner o) {
            owner = o;
            devices = store.devicesOf(o.code).size();
            for (Store.Alarm a : store.alarmsOf(o.code)) {
                if (a.time.compareTo(last) > 0) last = a.time;
                if (a.handled) {
                    if ("1".equals(a.status) && !a.test) fireHandled++;
                    continue;
                }
                if (a.test) test++;
                else if ("1".equals(a.status)) fire++;
                else if ("2".equals(a.status)) fault++;
                else if ("6".equals(a.status)) shield++;
                else if ("5".equals(a.status)) supervise++;
                else other++;
            }
            for (Store.Repair p : store.repairs) if (o.code.equals(p.ownerCode) && p.open()) reported = true;
        }

        boolean in(int c) {
            switch (c) {
                case 0: return fire > 0;
                case 1: return fault > 0;
                case 2: return shield > 0;
                case 3: return other > 0;
                case 4: return test > 0;
                case 5: return reported;
                case 6: return !owner.online;
                case 7: return supervise > 0;
                default: return true;
            }
        }
    }
}
