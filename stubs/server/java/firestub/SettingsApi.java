// Stub server (stand-in for the app's servers): the settings tab's and services' S1 endpoints, on
// the Store: InsertAdvice/{ip}/{userName}/{suggestion}/{phone} (a user's feedback, stored; refused
// when the user is unknown or a text is empty) and SaveLoginTime/{token}/{userName}/{minutes} (adds
// the minutes to the user's online time on that device; the reply holds the user's total).
package firestub;

public class SettingsApi implements Api {
    @Override
    public void register(StubServer s) {
        s.s1("InsertAdvice", r -> {
            Store.User u = r.store.user(r.seg(1));
            if (u == null) return Reply.json(Reply.map("isSuccess", "false", "message", "没有该用户"));
            if (r.seg(2).trim().isEmpty() || r.seg(3).trim().isEmpty())
                return Reply.json(Reply.map("isSuccess", "false", "message", "建议内容和联系电话不能为空"));
            Store.Advice a = new Store.Advice();
            a.ip = r.seg(0);
            a.userName = u.name;
            a.suggestion = r.seg(2);
            a.phone = r.seg(3);
            a.at = Dates.now();
            r.store.advices.add(a);
            return Reply.json(Reply.map("isSuccess", "true", "message", "提交成功"));
        });
        s.s1("SaveLoginTime", r -> {
            Store.User u = r.store.user(r.seg(1));
            if (u == null) return Reply.json(Reply.map("isSuccess", "false", "message", "没有该用户"));
            Store.OnlineTime t = null;
            long total = 0;
            for (Store.OnlineTime o : r.store.onlineTimes) {
                if (o.userName.equals(u.name) && o.token.equals(r.seg(0))) t = o;
                if (o.userName.equals(u.name)) total += o.minutes;
            }
            if (t == null) {
                t = new Store.OnlineTime();
                t.userName = u.name;
                t.token = r.seg(0);
                r.store.onlineTimes.add(t);
            }
            long m = Math.max(0, r.si(2, 0));
            t.minutes += m;
            t.at = Dates.now();
            return Reply.json(Reply.map("isSuccess", "true", "totalTime", "" + (total + m)));
        });
    }
}
