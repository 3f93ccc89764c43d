// Stub server (stand-in for the app's servers): the user's session endpoints, from the Store:
// Getsdusers/{name}/{password} (S1 login: {"isSuccess":"true","message":..,"userID","userName",
// "unitID","typeID","alias"}, or isSuccess "false" with a message), UpdateMobileUseTime and
// SendAndroidDeviceCmd (S2; each is recorded in the store and answered in the envelope).
package firestub;

public class UserApi implements Api {
    @Override
    public void register(StubServer s) {
        s.s1("Getsdusers", r -> {
            Store.User u = r.store.login(r.seg(0), r.seg(1));
            if (u == null) return Reply.json(Reply.map("isSuccess", "false", "message", "用户名或密码错误"));
            return Reply.json(Reply.map("isSuccess", "true", "message", "登录成功", "userID", u.userID, "userName", u.name,
                    "unitID", u.unitID, "typeID", "" + u.typeID, "alias", u.alias));
        });
        s.s2("UpdateMobileUseTime", r -> {
            if (r.user == null) return Reply.s2Error("没有该用户");
            Store.UseTime t = new Store.UseTime();
            t.userID = r.user.userID;
            t.token = r.q("token", "");
            t.useTime = r.qi("usetime", 0);
            t.at = Dates.now();
            r.store.useTimes.add(t);
            long total = 0;
            for (Store.UseTime x : r.store.useTimes) if (x.userID.equals(t.userID)) total += x.useTime;
            return Reply.s2(Reply.map("Userid", t.userID, "Usetime", total));
        });
        s.s2("SendAndroidDeviceCmd", r -> {
            if (r.user == null) return Reply.s2Error("没有该用户");
            Store.DeviceCmd c = new Store.DeviceCmd();
            c.apiKey = r.q("apikey", "");
            c.channelId = r.q("channelid", "");
            c.userID = r.user.userID;
            c.isLogin = r.q("islogin", "0");
            c.at = Dates.now();
            r.store.deviceCmds.add(c);
            return Reply.s2("1".equals(c.isLogin) ? "已绑定推送通道" : "已解除推送通道");
        });
    }
}
