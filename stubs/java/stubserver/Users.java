// Replacement for the Boke52 app's backend, which can't be had: users, SMS codes (printed on the
// console as the SMS gateway's stand-in), register, reset, login, profile, reminder frequency, avatar.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

final class Users {
    static final class User {
        String uid, mobile, password, token, nickname, sex, birthday, email, picUrl, noticePinDu, regTime;
        String from, devId, ver;
    }

    private static final class Sms {
        String code;
        long expiresAt;
    }

    private static final long SMS_VALID_NANOS = 10L * 60 * 1000 * 1000 * 1000;
    private static final List<String> PIN_DU = Arrays.asList("1天1次", "3天1次", "5天1次");

    private final StubServer srv;
    private final Map<String, User> byUid = new LinkedHashMap<String, User>();
    private final Map<String, User> byMobile = new HashMap<String, User>();
    /** key purpose + ":" + mobile, purpose "reg" or "reset". */
    private final Map<String, Sms> codes = new HashMap<String, Sms>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001;
    private int avatarSeq = 1;

    Users(StubServer srv, JSONObject seed) {
        this.srv = srv;
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            JSONObject o = users.getJSONObject(i);
            User u = new User();
            u.uid = o.getString("uid");
            u.mobile = o.getString("mobile");
            u.password = o.getString("password");
            u.nickname = o.getString("nickname");
            u.sex = o.getString("sex");
            u.birthday = o.getString("birthday");
            u.email = o.getString("email");
            u.picUrl = o.getString("picUrl");
            u.noticePinDu = o.getString("noticePinDu");
            u.regTime = now();
            add(u);
            nextUid = Math.max(nextUid, Integer.parseInt(u.uid) + 1);
        }
        srv.route("user/getURegSms", this::getURegSms);
        srv.route("user/uRegister", this::regist);
        srv.route("user/uGetResetPwdSms", this::uGetResetPwdSms);
        srv.route("user/uResetPwd", this::resetPwd);
        srv.route("user/uLoginByPwd", this::login);
        srv.route("user/uModifyInfo", this::uModifyInfo);
        srv.route("user/uModifyBYConfig", this::uModifyBYConfig);
        srv.route("user/uploadImg", this::uploadImg);
    }

    private void add(User u) {
        byUid.put(u.uid, u);
        byMobile.put(u.mobile, u);
    }

    /** The user of a valid uid/token pair; anything else is 登录失效. */
    User auth(Req r) {
        User u = byUid.get(r.get("uid"));
        if (u == null || u.token == null || !u.token.equals(r.get("token"))) {
            throw new Fail(StubServer.MSG_AUTH);
        }
        return u;
    }

    User byUid(String uid) {
        return byUid.get(uid);
    }

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    JSONObject json(User u) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.uid);
        o.put("token", u.token == null ? "" : u.token);
        o.put("mobile", u.mobile);
        o.put("nickname", nz(u.nickname));
        o.put("sex", u.sex == null ? "0" : u.sex);
        o.put("birthday", nz(u.birthday));
        o.put("email", nz(u.email));
        o.put("picUrl", nz(u.picUrl));
        o.put("noticePinDu", nz(u.noticePinDu));
        return o;
    }

    // ---- SMS ----

    private String mobile(Req r) {
        String m = r.get("mobile");
        if (m == null || !m.trim().matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return m.trim();
    }

    private void sendCode(String mobile, String purpose) {
        Sms sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.expiresAt = System.nanoTime() + SMS_VALID_NANOS;
        codes.put(purpose + ":" + mobile, sms);
        lastCodes.put(mobile, sms.code);
        System.out.println("[SMS] " + mobile + " " + (purpose.equals("reg") ? "注册" : "重置密码") + "验证码: " + sms.code);
    }

    private void checkCode(String mobile, String purpose, String given) {
        Sms sms = codes.get(purpose + ":" + mobile);
        if (sms == null || given == null || !sms.code.equals(given.trim())) {
            throw new Fail("验证码错误");
        }
        if (System.nanoTime() > sms.expiresAt) {
            throw new Fail("验证码已过期，请重新获取");
        }
    }

    private Reply getURegSms(Req r) {
        StubServer.checkSign(r, "mobile", "from", "devId", "ver");
        String mobile = mobile(r);
        if (byMobile.containsKey(mobile)) {
            throw new Fail("该手机号已注册");
        }
        sendCode(mobile, "reg");
        return Reply.ok("验证码已发送", mobileJson(mobile));
    }

    private Reply uGetResetPwdSms(Req r) {
        StubServer.checkSign(r, "mobile", "from", "devId", "ver");
        String mobile = mobile(r);
        if (!byMobile.containsKey(mobile)) {
            throw new Fail("该手机号未注册");
        }
        sendCode(mobile, "reset");
        return Reply.ok("验证码已发送", mobileJson(mobile));
    }

    // ---- register, reset, login ----

    /** qrPwd is sent but not signed. */
    private Reply regist(Req r) {
        StubServer.checkSign(r, "mobile", "pwd", "sms", "from", "devId", "ver");
        String mobile = mobile(r);
        if (byMobile.containsKey(mobile)) {
            throw new Fail("该手机号已注册");
        }
        checkCode(mobile, "reg", r.get("sms"));
        String pwd = r.get("pwd");
        if (empty(pwd)) {
            throw new Fail("请输入密码");
        }
        if (!pwd.equals(r.get("qrPwd"))) {
            throw new Fail("两次输入的密码不一致");
        }
        codes.remove("reg:" + mobile);
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.password = pwd;
        u.nickname = "车主" + mobile.substring(7);
        u.sex = "0";
        u.birthday = "";
        u.email = "";
        u.picUrl = "";
        u.noticePinDu = "";
        u.regTime = now();
        u.from = r.get("from");
        u.devId = r.get("devId");
        u.ver = r.get("ver");
        add(u);
        JSONObject data = mobileJson(mobile);
        data.put("uid", u.uid);
        return Reply.ok("注册成功", data);
    }

    /** The new password ends the current session (the token is dropped until the next login). */
    private Reply resetPwd(Req r) {
        StubServer.checkSign(r, "mobile", "from", "devId", "ver", "sms", "newPwd", "qrPwd");
        String mobile = mobile(r);
        User u = byMobile.get(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode(mobile, "reset", r.get("sms"));
        String pwd = r.get("newPwd");
        if (empty(pwd)) {
            throw new Fail("请输入新密码");
        }
        if (!pwd.equals(r.get("qrPwd"))) {
            throw new Fail("两次输入的密码不一致");
        }
        codes.remove("reset:" + mobile);
        u.password = pwd;
        u.token = null;
        return Reply.ok("密码重置成功", mobileJson(mobile));
    }

    /** data is sent raw (the app does not URL-decode login's data). */
    private Reply login(Req r) {
        Reply reply;
        try {
            reply = Reply.ok("登录成功", json(loginUser(r)));
        } catch (Fail f) {
            reply = new Reply("0", f.getMessage(), "{}");
        }
        reply.raw = true;
        return reply;
    }

    private User loginUser(Req r) {
        StubServer.checkSign(r, "mobile", "pwd", "from", "devId", "ver");
        String mobile = r.get("mobile") == null ? "" : r.get("mobile").trim();
        User u = byMobile.get(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!u.password.equals(r.get("pwd"))) {
            throw new Fail("密码错误");
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.from = r.get("from");
        u.devId = r.get("devId");
        u.ver = r.get("ver");
        return u;
    }

    // ---- profile ----

    /** Absent fields stay unchanged. */
    private Reply uModifyInfo(Req r) {
        User u = auth(r);
        String sex = r.get("sex");
        if (sex != null && !sex.isEmpty() && !sex.equals("0") && !sex.equals("1") && !sex.equals("2")) {
            throw new Fail("性别错误");
        }
        String birthday = r.get("birthday");
        if (!empty(birthday) && StubServer.date(birthday) == null) {
            throw new Fail("生日格式错误");
        }
        if (r.get("nickname") != null) {
            u.nickname = r.get("nickname").trim();
        }
        if (sex != null) {
            u.sex = sex.isEmpty() ? "0" : sex;
        }
        if (birthday != null) {
            u.birthday = empty(birthday) ? "" : StubServer.date(birthday).toString();
        }
        if (r.get("email") != null) {
            u.email = r.get("email").trim();
        }
        return Reply.ok("修改成功", json(u));
    }

    private Reply uModifyBYConfig(Req r) {
        User u = auth(r);
        String pinDu = r.get("noticePinDu");
        if (pinDu == null || !PIN_DU.contains(pinDu.trim())) {
            throw new Fail("请选择提醒频率");
        }
        u.noticePinDu = pinDu.trim();
        return Reply.ok("设置成功", json(u));
    }

    /** Multipart: uid, token ... sign, and the file part "image" (not signed). */
    private Reply uploadImg(Req r) {
        StubServer.checkSign(r, "uid", "token", "from", "devId", "ver");
        User u = auth(r);
        Upload image = r.files.get("image");
        if (image == null || image.bytes.length == 0) {
            throw new Fail("请选择头像图片");
        }
        byte[] b = image.bytes;
        String ext = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "png"
                : b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "jpg"
                : b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "gif" : "bin";
        String name = "upload/avatar_" + u.uid + "_" + (avatarSeq++) + "." + ext;
        srv.putUpload(name, image.bytes);
        u.picUrl = srv.fileUrl(name);
        return Reply.ok("头像上传成功", json(u));
    }

    // ---- helpers ----

    private static JSONObject mobileJson(String mobile) {
        JSONObject o = new JSONObject(true);
        o.put("mobile", mobile);
        return o;
    }

    private static boolean empty(String s) {
        return StubServer.empty(s);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
