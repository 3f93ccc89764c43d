// Stub server (stand-in for the app's servers): the tiles tab's endpoints (S1), computed from the
// Store: GetJCRelateSBJF (tech-defence account check, JSON string "success" or a reason),
// GetApplys (the caller's requests that need a plan: status 0, 1, 8), GetMakePlanDrafts,
// SubmitMakePlan/{flag}/1 (flag 1 saves the draft: request 0 -> 1; flag 0 submits it for review:
// request -> 2), GetExamPlans (pending plans of the caller's units), SubmitCheckPlan (operation 1
// approves: request -> 3, 2 rejects: request -> 8), UploadImage (a JPEG body, served back on port
// 1010 as /Image/{name}), GetItemDetailInfo/{0|1}/{device code}, SubmitApply (a new request of a
// device) and GetItemApplys/{device code}. Requests are the Store's repair list. Submissions need
// the caller (Authorization: name:password).
package firestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TilesApi implements Api {
    private static final List<String> NEED_PLAN = Arrays.asList("0", "1", "8");

    @Override
    public void register(StubServer s) {
        s.s1("GetJCRelateSBJF", r -> {
            // {name}/{eqName}/{eqPassword}/{pushUserId}/{channelId}; the name's password comes in Authorization
            Store.User u = r.user != null && r.user.name.equals(r.seg(0)) ? r.user : null;
            if (u == null) return Reply.json("登录账号或密码错误");
            for (Store.Binding b : r.store.bindings)
                if (b.user.equals(u.name) && b.eqName.equals(r.seg(1)) && b.eqPassword.equals(r.seg(2))) {
                    b.pushUserId = r.seg(3);
                    b.channelId = r.seg(4);
                    return Reply.json("success");
                }
            return Reply.json("技防账号或密码错误");
        });
        s.s1("GetApplys", r -> {
            if (r.user == null) return Reply.json(Reply.map("IsSuccess", "0", "Message", "未登录"));
            List<Object> l = new ArrayList<>();
            for (Store.Repair p : r.store.repairs)
                if (r.user.name.equals(p.user) && NEED_PLAN.contains(p.status)) l.add(apply(r.store, p));
            return Reply.json(Reply.map("IsSuccess", "1", "Message", "", "ApplyList", l));
        });
        s.s1("GetMakePlanDrafts", r -> {
            Store.Repair p = r.store.repair(r.seg(0));
            Store.Plan plan = r.store.planOf(r.seg(0));
            if (p == null || plan == null) return Reply.json(Reply.map("IsSuccess", "0"));
            Store.User maker = r.store.user(plan.makeUser);
            return Reply.json(Reply.map("IsSuccess", "1", "MakePlanDraftEnt", Reply.map("ApplyID", p.id, "ApplyCode", p.code,
                    "ID", plan.id, "MakeDate", plan.makeDate, "MakeUser", plan.makeUser,
                    "MakeUserName", maker == null ? plan.makeUser : maker.alias, "PlanDesc", plan.planDesc,
                    "PlanFee", plan.planFee, "PlanFinishDate", plan.planFinishDate, "PlanType", plan.planType,
                    "SpecialMmatters", plan.specialMatters)));
        });
        s.s1("SubmitMakePlan", r -> {
            if (r.user == null) return Reply.status(401, "未登录");
            JsonObject b = JsonParser.parseString(r.text()).getAsJsonObject();
            Store.Repair p = r.store.repair(str(b, "ApplyID", ""));
            if (p == null) return Reply.status(400, "没有该申请");
            if (!NEED_PLAN.contains(p.status)) return Reply.status(400, "该申请的方案已在审核");
            Store.Plan plan = r.store.planOf(p.id);
            if (plan == null) {
                plan = new Store.Plan();
                plan.id = "" + (r.store.plans.size() + 1);
                plan.applyId = p.id;
                plan.makeUser = r.user.name;
                r.store.plans.add(plan);
            }
            plan.makeDate = str(b, "MakeDate", Dates.now().replace('T', ' '));
            plan.planDesc = str(b, "PlanDesc", plan.planDesc);
            plan.planFee = str(b, "PlanFee", plan.planFee);
            plan.planFinishDate = str(b, "PlanFinishDate", plan.planFinishDate);
            plan.planType = str(b, "PlanType", plan.planType);
            plan.specialMatters = str(b, "SpecialMmatters", plan.specialMatters);
            if ("0".equals(r.seg(0))) {
                int exams = 0;
                for (Store.Plan x : r.store.plans) if (!x.examId.isEmpty()) exams = Math.max(exams, Integer.parseInt(x.examId));
                plan.state = "pending";
                plan.examId = "" + (exams + 1);
                p.status = "2";
            } else {
                plan.state = "draft";
                if ("0".equals(p.status)) p.status = "1";
            }
            return Reply.json(Reply.map("IsSuccess", 1, "Message", plan.id));
        });
        s.s1("GetExamPlans", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.Plan plan : r.store.plans) {
                Store.Repair p = r.store.repair(plan.applyId);
                if ("pending".equals(plan.state) && r.user != null && r.user.owners.contains(p.ownerCode))
                    l.add(exam(r.store, plan, p));
            }
            return Reply.json(Reply.map("IsSuccess", "1", "Message", "", "ExamPlanList", l));
        });
        s.s1("SubmitCheckPlan", r -> {
            if (r.user == null) return Reply.status(401, "未登录");
            JsonObject b = JsonParser.parseString(r.text()).getAsJsonObject();
            Store.Plan plan = null;
            for (Store.Plan x : r.store.plans) if (x.id.equals(str(b, "PlanId", ""))) plan = x;
            String op = str(b, "Operation", "");
            if (plan == null || !"pending".equals(plan.state) || !plan.examId.equals(str(b, "ExamId", "")))
                return Reply.status(400, "没有待审核的方案");
            if (!op.equals("1") && !op.equals("2")) return Reply.status(400, "审核结果无效");
            Store.Check c = new Store.Check();
            c.examId = plan.examId;
            c.planId = plan.id;
            c.applyId = plan.applyId;
            c.user = r.user.name;
            c.suggestion = str(b, "Suggestion", "");
            c.checkDate = str(b, "CheckDate", Dates.now().replace('T', ' '));
            c.checkUser = str(b, "CheckUser", "");
            c.operation = op;
            c.photos = fileNames(b);
            r.store.checks.add(c);
            plan.state = op.equals("1") ? "approved" : "rejected";
            r.store.repair(plan.applyId).status = op.equals("1") ? "3" : "8";
            return Reply.json(Reply.map("IsSuccess", 1, "Message", ""));
        });
        s.s1("UploadImage", r -> {
            if (r.user == null) return Reply.status(401, "未登录");
            if (r.body.length < 3 || (r.body[0] & 0xff) != 0xff || (r.body[1] & 0xff) != 0xd8)
                return Reply.json(Reply.map("IsSuccess", 0, "Message", "不是JPEG图片"));
            Store.Upload u = new Store.Upload();
            u.name = "img" + (r.store.uploads.size() + 1) + ".jpg";
            u.user = r.user.name;
            u.at = Dates.now().replace('T', ' ');
            u.data = r.body;
            r.store.uploads.add(u);
            return Reply.json(Reply.map("IsSuccess", 1, "Message", "http://" + s.host + ":" + StubServer.WEB_PORT + "/Image/" + u.name));
        });
        s.web("/Image/", r -> {
            for (Store.Upload u : r.store.uploads)
                if (r.name.equalsIgnoreCase("/Image/" + u.name)) return Reply.bytes(u.data, "image/jpeg");
            return Reply.status(404, "没有该图片");
        });
        s.s1("GetItemDetailInfo", r -> {
            Store.Device d = device(r.store, r.seg(1));
            if (d == null) return Reply.status(404, "没有该设备");
            Store.ItemType t = type(r.store, d);
            Store.Owner o = r.store.owner(d.ownerCode);
            List<Object> codes = new ArrayList<>();
            for (int i = 0; t != null && i < t.codes.size(); i++)
                codes.add(Reply.map("ID", "" + (t.index * 100 + i + 1), "Type", "ApplyType", "Name", t.codes.get(i),
                        "Code", "" + (i + 1), "ParentCode", "", "SortOrder", "" + (i + 1), "IsActive", "1", "Memo", ""));
            return Reply.json(Reply.map("ID", "" + d.id, "ItemCode", d.code, "Area", o == null ? d.ownerCode : o.name,
                    "ItemName", d.name, "ItemType", t == null ? "" : t.type, "ItemDesc", t == null ? "" : t.desc,
                    "Status", d.online ? "在线" : "离线", "CodeInfoList", codes));
        });
        s.s1("SubmitApply", r -> {
            if (r.user == null) return Reply.status(401, "未登录");
            JsonObject b = JsonParser.parseString(r.text()).getAsJsonObject();
            Store.Device d = null;
            for (Store.Device x : r.store.devices) if (("" + x.id).equals(str(b, "ItemID", ""))) d = x;
            if (d == null) return Reply.json(Reply.map("IsSuccess", 0, "Message", "没有该设备"));
            String status = str(b, "Status", "");
            if (!Arrays.asList("0", "7", "9").contains(status)) return Reply.json(Reply.map("IsSuccess", 0, "Message", "状态无效"));
            int max = 0;
            for (Store.Repair x : r.store.repairs) max = Math.max(max, Integer.parseInt(x.id));
            Store.Repair p = new Store.Repair();
            String now = Dates.now();
            p.id = "" + (max + 1);
            p.code = "WX" + now.substring(0, 7).replace("-", "") + String.format("%03d", max + 1);
            p.status = status;
            p.user = r.user.name;
            p.ownerCode = d.ownerCode;
            p.itemCode = d.code;
            p.applyType = str(b, "ApplyType", "");
            p.siteDesc = str(b, "SiteDesc", "");
            p.receiveDate = str(b, "ReceiveDate", now);
            p.atDate = str(b, "AtDate", now);
            p.dataSource = str(b, "DataSource", "");
            p.specificPosition = str(b, "SpecificPosition", "");
            p.inputDate = now;
            p.photos = fileNames(b);
            r.store.repairs.add(p);
            return Reply.json(Reply.map("IsSuccess", 1, "Message", p.code));
        });
        s.s1("GetItemApplys", r -> {
            List<Store.Repair> ps = new ArrayList<>();
            for (Store.Repair p : r.store.repairs) if (p.itemCode.equals(r.seg(0))) ps.add(p);
            ps.sort(Comparator.comparing((Store.Repair p) -> p.receiveDate.replace('T', ' ')).reversed());
            List<Object> l = new ArrayList<>();
            for (Store.Repair p : ps) l.add(apply(r.store, p));
            return Reply.json(Reply.map("IsSuccess", "1", "Message", "", "ApplyList", l));
        });
    }

    private static Store.Device device(Store store, String code) {
        for (Store.Device d : store.devices) if (d.code.equalsIgnoreCase(code.trim())) return d;
        return null;
    }

    private static Store.ItemType type(Store store, Store.Device d) {
        for (Store.ItemType t : store.itemTypes) if (t.index == d.index) return t;
        return null;
    }

    /** A request as ApplyDetails (HistroyBean / WeiBaoWeixiuBean). */
    private static Map<String, Object> apply(Store store, Store.Repair p) {
        Store.Device d = device(store, p.itemCode);
        Store.ItemType t = d == null ? null : type(store, d);
        Store.Owner o = store.owner(p.ownerCode);
        Store.User u = store.user(p.user);
        return Reply.map("ID", p.id, "Code", p.code, "ApplyType", p.applyType, "ReceiveDate", p.receiveDate.replace('T', ' '),
                "InputDate", p.inputDate.replace('T', ' '), "InputUser", u == null ? p.user : u.alias,
                "AtDate", p.atDate.replace('T', ' '), "SiteDesc", p.siteDesc, "DataSource", p.dataSource,
                "SpecificPosition", p.specificPosition, "Status", p.status, "AttachmentList", attachments(store, p.id, p.photos),
                "ItemID", d == null ? "" : "" + d.id, "Area", o == null ? p.ownerCode : o.name, "ItemCode", p.itemCode,
                "ItemName", d == null ? "" : d.name, "ItemDesc", t == null ? "" : t.desc, "ItemType", t == null ? "" : t.type);
    }

    /** A pending plan as ExamPlan (ShenHeBean). */
    private static Map<String, Object> exam(Store store, Store.Plan plan, Store.Repair p) {
        Store.Device d = device(store, p.itemCode);
        Store.Owner o = store.owner(p.ownerCode);
        Store.User u = store.user(p.user);
        Map<String, Object> m = Reply.map("ID", plan.examId, "AreaCode", p.ownerCode, "AreaName", o == null ? "" : o.name,
                "AreaAddress", o == null ? "" : o.address, "AreaContacts", o == null ? "" : o.dutyName,
                "AreaTel", o == null ? "" : o.dutyPhone, "ItemCode", p.itemCode, "ItemName", d == null ? "" : d.name,
                "ApplyCode", p.code, "ReceiveDate", p.receiveDate.replace('T', ' '), "AtDate", p.atDate.replace('T', ' '),
                "SiteDesc", p.siteDesc, "DataSource", p.dataSource, "SpecificPosition", p.specificPosition,
                "PlanDesc", plan.planDesc, "PlanFee", plan.planFee, "MakeUser", plan.makeUser, "MakeDate", plan.makeDate);
        m.putAll(Reply.map("SpecialMmatters", plan.specialMatters, "PlanFinishDate", plan.planFinishDate,
                "ApplyType", p.applyType, "ApplyId", p.id, "AreaManageId", o == null ? "" : "" + o.id, "PlanId", plan.id,
                "PlanType", plan.planType, "InputDate", p.inputDate.replace('T', ' '), "InputUser", u == null ? p.user : u.alias,
                "ApplyAttachmentList", attachments(store, p.id, p.photos), "PlanAttachmentList", attachments(store, plan.id, plan.photos)));
        return m;
    }

    private static List<Object> attachments(Store store, String baseId, List<String> urls) {
        List<Object> l = new ArrayList<>();
        for (String url : urls) {
            Store.Upload up = null;
            for (Store.Upload x : store.uploads) if (url.endsWith("/Image/" + x.name)) up = x;
            l.add(Reply.map("ID", "" + (l.size() + 1), "BaseID", baseId, "FileType", "jpg", "IsImage", "1", "FileName", url,
                    "FileAddress", url, "UploadUser", up == null ? "" : up.user, "UploadDate", up == null ? "" : up.at));
        }
        return l;
    }

    private static List<String> fileNames(JsonObject b) {
        List<String> l = new ArrayList<>();
        JsonElement a = b.get("AttachmentList");
        if (a != null && a.isJsonArray())
            for (JsonElement e : (JsonArray) a) if (e.isJsonObject()) l.add(str(e.getAsJsonObject(), "FileName", ""));
        return l;
    }

    private static String str(JsonObject b, String key, String def) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }
}
