// Stub server (stand-in for the app's servers): inspections (查岗), computed from the Store's
// inspections: GetInspectPageDatas (S2: the records of one owner, or of all the caller's owners,
// asked in [start, end), newest first, paged), SendInspectCmd (S2: stores a pending inspection of
// that owner asked by username; Message says so), GetExecuteInspect/{unitID}/{n} (S1, the batch
// screen: stores one too; the last segment names the asking user's id when it is one), and POST
// /stub/inspection/answer (1010) by which tests and runs record the duty person's answer
// ({"id":..,"status":1|2,"answerDate":..,"answerUser":..}; the reply is the record). Nothing
// answers by itself: a record stays pending (status 0) until answered.
package firestub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class InspectionApi implements Api {
    /** The body of POST /stub/inspection/answer. */
    static class Answer {
        int id, status;
        String answerDate, answerUser;
    }

    @Override
    public void register(StubServer s) {
        s.s2("GetInspectPageDatas", r -> {
            String oc = r.q("oc", "");
            List<Store.Inspection> l = new ArrayList<>();
            for (Store.Owner o : r.store.ownersOf(r.user))
                if (oc.isEmpty() || o.code.equals(oc))
                    for (Store.Inspection i : r.store.inspections)
                        if (i.ownerCode.equals(o.code) && Dates.in(i.requestDate, r.q("start"), r.q("end"))) l.add(i);
            l.sort(Comparator.comparing((Store.Inspection i) -> i.requestDate).reversed());
            List<Object> rows = new ArrayList<>();
            for (Store.Inspection i : Dates.page(l, r.qi("pageindex", 1), r.qi("pagesize", 30))) {
                Store.Owner o = r.store.owner(i.ownerCode);
                rows.add(Reply.map("Answerdate", i.answerDate, "Answeruser", i.answerUser, "Cardid", i.cardId, "Id", i.id,
                        "Istest", i.test, "Name", o.dutyName, "Ownercode", o.code, "Ownername", o.name, "Ownertypeid", o.type,
                        "Parentcode", o.parentCode, "Requestdate", i.requestDate, "Reserve", i.reserve, "Phone", o.dutyPhone,
                        "Status", i.status, "Userid", i.userID));
            }
            return Reply.s2(rows);
        });
        s.s2("SendInspectCmd", r -> {
            Store.Owner o = r.store.owner(r.q("ownercode", ""));
            if (o == null) return Reply.s2Error("没有该单位: " + r.q("ownercode", ""));
            Store.User u = r.store.user(r.q("username", ""));
            Store.Inspection i = r.store.addInspection(o.code, u != null ? u : r.user);
            return Reply.entity(true, 0, "已向" + o.name + "发送查岗命令(" + i.requestDate.replace('T', ' ') + ")");
        });
        s.s1("GetExecuteInspect", r -> {
            Store.Owner o = r.store.owner(r.seg(0));
            if (o == null) return Reply.status(404, "no such unit: " + r.seg(0));
            Store.Inspection i = r.store.addInspection(o.code, r.store.userById(r.seg(1)));
            List<Object> rows = new ArrayList<>();
            rows.add(Reply.map("unitID", o.code, "id", i.id, "isSuccess", "true", "message", "已发送查岗命令"));
            return Reply.json(rows);
        });
        s.web("/stub/inspection/answer", r -> {
            if (!"POST".equals(r.method)) return Reply.status(405, "POST an answer");
            Answer a = Reply.GSON.fromJson(r.text(), Answer.class);
            Store.Inspection i = a == null ? null : r.store.answerInspection(a.id, a.status, a.answerDate, a.answerUser);
            return i == null ? Reply.status(404, "no such inspection") : Reply.json(i);
        });
    }
}
