// Stub server (stand-in for the app's servers): its in-memory store, seeded from the readable
// file stubs/server/data.json (or the file named by -Dstub.data). Plain classes with public
// fields; each list field here is seeded from the key of the same name in data.json, if any.
package firestub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Store {
    public List<User> users = new ArrayList<>();
    public List<Owner> owners = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Alarm> alarms = new ArrayList<>();
    public List<Repair> repairs = new ArrayList<>();
    /** Recorded by UpdateMobileUseTime and SendAndroidDeviceCmd. */
    public List<UseTime> useTimes = new ArrayList<>();
    public List<DeviceCmd> deviceCmds = new ArrayList<>();
    /** Tiles tab: tech-defence accounts, device types, plans of repair requests, reviews, uploads. */
    public List<Binding> bindings = new ArrayList<>();
    public List<ItemType> itemTypes = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public List<Check> checks = new ArrayList<>();
    public List<Upload> uploads = new ArrayList<>();
    /** I/O points of the owners' devices (GetAllInterface; see StatsApi). */
    public List<Point> points = new ArrayList<>();
    /** Inspections (查岗): one per inspection command; see InspectionApi. */
    public List<Inspection> inspections = new ArrayList<>();
    /** The settings tab's feedback (InsertAdvice) and the services' online time (SaveLoginTime). */
    public List<Advice> advices = new ArrayList<>();
    public List<OnlineTime> onlineTimes = new ArrayList<>();

    /** A login account; typeID 1-5; sees the owners listed by code. */
    public static class User {
        public String name, password, userID, unitID, alias;
        public int typeID;
        public List<String> owners = new ArrayList<>();
    }

    /** A unit (owner). type is the owner type id. */
    public static class Owner {
        public String code, name, address, phone, dutyName, dutyPhone, regTime, parentCode = "", adminUnit = "", videoConfig = "";
        public int id, type;
        public boolean online;
    }

    /** A device of an owner: index 3 is an RTU; status 1/18/34 count as online in the app. */
    public static class Device {
        public String ownerCode, code, name, address = "", contactor = "", phone = "", hardVersion = "",
                softVersion = "", manufacturerCode = "", onlineTime = "", lastUpdate = "", reserve = "";
        public int id, index, number, status;
        public boolean online;
    }

    /**
     * An alarm record of an owner's device. status is the app's alarm code as a string ("1" fire,
     * "2" fault, "3" start, "4" feedback, "5" supervise, "6" shield, "7" restore, "8" ...);
     * time is yyyy-MM-ddTHH:mm:ss; partCode is what the app calls Reserve (the location page's partcode).
     */
    public static class Alarm {
        public int id, deviceIndex, deviceNo;
        public String ownerCode, status, source, device, where, time, partCode = "";
        public boolean handled, test;
    }

    /** A repair request (申请) filed by a user; status "0".."9" as HistoryActivity labels them; open unless "5" or "7". */
    public static class Repair {
        public String id, code, status, user, ownerCode, itemCode = "", applyType = "", siteDesc = "", receiveDate = "";
        /** Filled by SubmitApply (tiles): the apply's other fields and its photos (URLs). */
        public String atDate = "", dataSource = "", specificPosition = "", inputDate = "";
        public List<String> photos = new ArrayList<>();

        public boolean open() {
            return !"5".equals(status) && !"7".equals(status);
        }
    }

    /** A user's tech-defence account (GetJCRelateSBJF) and the push ids last sent with it. */
    public static class Binding {
        public String user, eqName, eqPassword, pushUserId = "", channelId = "";
    }

    /** What a device index is (GetItemDetailInfo): type, description and the apply types (CodeInfoList). */
    public static class ItemType {
        public int index;
        public String type, desc;
        public List<String> codes = new ArrayList<>();
    }

    /**
     * The maintenance plan of a repair request (one per request). state: "draft" (saved),
     * "pending" (submitted, in review as exam examId), "approved" or "rejected".
     */
    public static class Plan {
        public String id, applyId, makeUser, makeDate = "", planDesc = "", planFee = "", planFinishDate = "",
                planType = "", specialMatters = "", state = "draft", examId = "";
        public List<String> photos = new ArrayList<>();
    }

    /** A review of a plan (SubmitCheckPlan): operation "1" approve, "2" reject; photos are URLs. */
    public static class Check {
        public String examId, planId, applyId, user, suggestion, checkDate, checkUser, operation;
        public List<String> photos = new ArrayList<>();
    }

    /** An image sent to UploadImage, served back on port 1010 as /Image/{name}. */
    public static class Upload {
        public String name, user, at;
        public transient byte[] data;
    }

    /** A use-time report of the app (UpdateMobileUseTime): seconds of use. */
    public static class UseTime {
        public String userID, token, at;
        public long useTime;
    }

    /** A push-channel command of the app (SendAndroidDeviceCmd): islogin 1 Baidu push, 0 SignalR or logged out. */
    public static class DeviceCmd {
        public String apiKey, channelId, userID, isLogin, at;
    }

    /**
     * An I/O point of an owner's device: ioType "1" digital (value against digitalNormal, named
     * goodName/badName), "2" analog (value in analogUnitID, limits analogUp/analogDown).
     */
    public static class Point {
        public String ownerCode, ioPort, ioName, ioType, value = "", analogUp = "", analogDown = "", analogUnitID = "",
                digitalNormal = "", goodName = "", badName = "", sysType = "";
        public int deviceIndex, deviceNo;
    }

    /**
     * An inspection (查岗) of an owner: asked by user (name; userID, 0 when unknown) at requestDate;
     * status 0 while pending, then 1 answered or 2 not answered, at answerDate by answerUser.
     */
    public static class Inspection {
        public int id, userID, status, test;
        public String ownerCode, user = "", requestDate, answerDate = "", answerUser = "", cardId = "", reserve = "";
    }

    /** Stores a pending inspection of an owner, asked now by u (may be null); returns it. */
    public synchronized Inspection addInspection(String ownerCode, User u) {
        Inspection i = new Inspection();
        for (Inspection o : inspections) i.id = Math.max(i.id, o.id);
        i.id++;
        i.ownerCode = ownerCode;
        if (u != null) {
            i.user = u.name;
            i.userID = Integer.parseInt(u.userID);
        }
        i.requestDate = Dates.now();
        inspections.add(i);
        return i;
    }

    /**
     * Records the answer to inspection id: status (1 answered, 2 not answered), at answerDate
     * (now when empty), by answerUser (when empty: the owner's duty person if answered, else "").
     * Null for an unknown id.
     */
    public synchronized Inspection answerInspection(int id, int status, String answerDate, String answerUser) {
        for (Inspection i : inspections)
            if (i.id == id) {
                i.status = status;
                i.answerDate = answerDate == null || answerDate.isEmpty() ? Dates.now() : answerDate;
                i.answerUser = answerUser != null && !answerUser.isEmpty() ? answerUser : status == 1 ? owner(i.ownerCode).dutyName : "";
                return i;
            }
        return null;
    }

    /** A user's feedback: the server address the app names, the text and a phone to call back. */
    public static class Advice {
        public String ip, userName, suggestion, phone, at;
    }

    /** A user's online minutes on one device (the app's ANDROID_ID), last added at `at`. */
    public static class OnlineTime {
        public String userName, token, at;
        public long minutes;
    }

    /** The seed file: -Dstub.data, else stubs/server/data.json in the working folder or a parent of it. */
    public static Path seedFile() {
        String p = System.getProperty("stub.data");
        if (p != null) return Paths.get(p);
        Path d = Paths.get("").toAbsolutePath();
        for (Path c = d; c != null; c = c.getParent()) {
            Path f = c.resolve("stubs/server/data.json");
            if (Files.exists(f)) return f;
        }
        return d.resolve("stubs/server/data.json");
    }

    public static Store load() {
        try (Reader r = Files.newBufferedReader(seedFile(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Store.class);
        } catch (IOException e) {
            throw new RuntimeException("stub store: cannot read " + seedFile(), e);
        }
    }

    public User login(String name, String password) {
        for (User u : users) if (u.name.equals(name) && u.password.equals(password)) return u;
        return null;
    }

    public User user(String name) {
        for (User u : users) if (u.name.equals(name)) return u;
        return null;
    }

    public User userById(String userID) {
        for (User u : users) if (u.userID.equals(userID)) return u;
        return null;
    }

    public Owner owner(String code) {
        for (Owner o : owners) if (o.code.equals(code)) return o;
        return null;
    }

    /** The owners a user sees (none for a null user). */
    public List<Owner> ownersOf(User u) {
        List<Owner> l = new ArrayList<>();
        for (Owner o : owners) if (u != null && u.owners.contains(o.code)) l.add(o);
        return l;
    }

    public List<Device> devicesOf(String ownerCode) {
        List<Device> l = new ArrayList<>();
        for (Device d : devices) if (d.ownerCode.equals(ownerCode)) l.add(d);
        return l;
    }

    /** Stores a new alarm: gives it the next id, and the current time and a part code when absent. */
    public Alarm addAlarm(Alarm a) {
        int max = 0;
        for (Alarm o : alarms) max = Math.max(max, o.id);
        a.id = max + 1;
        if (a.time == null || a.time.isEmpty()) a.time = Dates.now();
        if (a.partCode == null || a.partCode.isEmpty()) a.partCode = "P" + a.id;
        if (a.source == null) a.source = "";
        if (a.device == null) a.device = "";
        if (a.where == null) a.where = "";
        alarms.add(a);
        return a;
    }

    public Device device(String ownerCode, int index, int number) {
        for (Device d : devices) if (d.ownerCode.equals(ownerCode) && d.index == index && d.number == number) return d;
        return null;
    }

    public Repair repair(String id) {
        for (Repair p : repairs) if (p.id.equals(id)) return p;
        return null;
    }

    public Plan planOf(String applyId) {
        for (Plan p : plans) if (p.applyId.equals(applyId)) return p;
        return null;
    }

    public List<Alarm> alarmsOf(String ownerCode) {
        List<Alarm> l = new ArrayList<>();
        for (Alarm a : alarms) if (a.ownerCode.equals(ownerCode)) l.add(a);
        return l;
    }
}
