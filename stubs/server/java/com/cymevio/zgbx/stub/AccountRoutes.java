/*
 * Adds the account and profile calls to the server. Each handler reads path variables, the JSON
 * body and the token header from the Request, checks its inputs in a fixed order and returns the
 * first refusal it meets, or an ok reply. Reads and writes of accounts and codes happen while
 * holding the Accounts lock, so a check and the write it guards don't interleave with another
 * call. A code is removed only by the register, reset, bind or change-phone call that succeeds
 * with it; validatecode leaves it in place, and a later sendcode replaces it.
 */
package com.cymevio.zgbx.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Part of the backend stand-in: the account calls (SMS codes, register, log in, reset the
 * password, bind and change the phone) and the profile calls (read and complete the profile, log
 * out, send feedback). Passwords are compared as the app encodes them. A code "sent" to a phone is
 * kept in accounts.codes until a register, reset or bind uses it.
 */
class AccountRoutes {
    private static final Random RANDOM = new Random();

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        // Success means the number is free.
        server.route("POST", "/users/validatemobile/{phone}", r -> {
            String phone = r.var("phone");
            if (!isPhone(phone)) return BackendServer.error("请输入正确的手机号");
            return accounts.byPhone(phone) == null ? BackendServer.ok() : BackendServer.error("该手机号已注册");
        });
        server.route("POST", "/users/sendcode/{phone}", r -> {
            String phone = r.var("phone");
            if (!isPhone(phone)) return BackendServer.error("请输入正确的手机号");
            synchronized (accounts) {
                // The code is only stored in memory, as six digits with leading zeros (a draw of
                // 42 gives "000042"); nothing is sent to the phone.
                accounts.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            }
            return BackendServer.ok("message", "发送成功");
        });
        server.route("POST", "/users/validatecode/{phone}", r ->
                codeMatches(accounts, r.var("phone"), r.jsonString("code"))
                        ? BackendServer.ok("message", "验证成功") : BackendServer.error("验证码错误"));
        server.route("POST", "/users/register/{phone}", r -> {
            String phone = r.var("phone"), password = r.jsonString("password");
            synchronized (accounts) {
                if (!isPhone(phone)) return BackendServer.error("请输入正确的手机号");
                if (accounts.byPhone(phone) != null) return BackendServer.error("该手机号已注册");
                if (!codeMatches(accounts, phone, r.jsonString("code"))) return BackendServer.error("验证码错误");
                if (password == null || password.isEmpty()) return BackendServer.error("密码不能为空");
                accounts.codes.remove(phone);
                Accounts.Account account = accounts.create(phone, password);
                return BackendServer.ok("message", "注册成功", "tag", CoreRoutes.loginTag(account));
            }
        });
        server.route("POST", "/users/login/{mobileNum}", r -> {
            synchronized (accounts) {
                Accounts.Account account = accounts.byPhone(r.var("mobileNum"));
                String password = r.jsonString("password");
                if (account == null || password == null || !password.equals(account.password)) {
                    return BackendServer.error("用户名或密码错误");
                }
                // A logged-out account gets a new token.
                if (account.token == null) account.token = Accounts.newToken();
                return BackendServer.ok("message", "登录成功", "tag", CoreRoutes.loginTag(account));
            }
        });
        server.route("POST", "/users/resetpassword/{phone}", r -> {
            String phone = r.var("phone"), password = r.jsonString("password");
            synchronized (accounts) {
                Accounts.Account account = accounts.byPhone(phone);
                if (account == null) return BackendServer.error("该手机号尚未注册");
                if (!codeMatches(accounts, phone, r.jsonString("code"))) return BackendServer.error("验证码错误");
                if (password == null || password.isEmpty()) return BackendServer.error("密码不能为空");
                accounts.codes.remove(phone);
                account.password = password;
                return BackendServer.ok("message", "修改成功");
            }
        });
        // Gives the logged-in account, which has no phone yet, a phone and a password.
        server.route("POST", "/users/binduser/{mobileNum}", r -> {
            String phone = r.var("mobileNum"), password = r.jsonString("password");
            synchronized (accounts) {
                Accounts.Account account = accounts.byToken(r.token());
                if (account == null) return relogin();
                if (account.phone != null && !account.phone.isEmpty()) return BackendServer.error("已绑定手机号");
                if (!isPhone(phone)) return BackendServer.error("请输入正确的手机号");
                if (accounts.byPhone(phone) != null) return BackendServer.error("该手机号已注册");
                if (!codeMatches(accounts, phone, r.jsonString("checkCode"))) return BackendServer.error("验证码错误");
                if (password == null || password.isEmpty()) return BackendServer.error("密码不能为空");
                accounts.codes.remove(phone);
                account.phone = phone;
                account.password = password;
                return BackendServer.ok("message", "绑定成功");
            }
        });
        // Moves the logged-in account to a new phone, given its password.
        server.route("POST", "/users/resetmobile/{mobileNum}", r -> {
            String phone = r.var("mobileNum");
            synchronized (accounts) {
                Accounts.Account account = accounts.byToken(r.token());
                if (account == null) return relogin();
                String password = r.jsonString("password");
                if (password == null || !password.equals(account.password)) return BackendServer.error("密码错误");
                if (!isPhone(phone)) return BackendServer.error("请输入正确的手机号");
                if (accounts.byPhone(phone) != null) return BackendServer.error("该手机号已注册");
                if (!codeMatches(accounts, phone, r.jsonString("checkCode"))) return BackendServer.error("验证码错误");
                accounts.codes.remove(phone);
                account.phone = phone;
                return BackendServer.ok("message", "绑定成功");
            }
        });
        server.route("POST", "/users/selectUserbytoken", r -> {
            Accounts.Account account = accounts.byToken(r.token());
            return account == null ? relogin() : BackendServer.ok("tag", profileTag(server, account));
        });
        server.route("PUT", "/users/completeinfo", r -> {
            synchronized (accounts) {
                Accounts.Account account = accounts.byToken(r.token());
                if (account == null) return relogin();
                return completeInfo(server, account, r.json());
            }
        });
        server.route("POST", "/users/logout", r -> {
            synchronized (accounts) {
                Accounts.Account account = accounts.byToken(r.token());
                if (account == null) return BackendServer.error("您没有登录");
                account.token = null;
                return BackendServer.ok("message", "注销成功");
            }
        });
        server.route("POST", "/users/sendfeedback", r -> {
            synchronized (accounts) {
                Accounts.Account account = accounts.byToken(r.token());
                if (account == null) return relogin();
                String content = r.jsonString("content");
                if (content == null || content.trim().isEmpty()) return BackendServer.error("反馈内容不能为空");
                Accounts.Feedback feedback = new Accounts.Feedback();
                feedback.userId = account.id;
                feedback.content = content;
                accounts.feedback.add(feedback);
                return BackendServer.ok("message", "提交成功");
            }
        });
    }

    /** Stores the fields the body holds, after checking each; nothing is stored on a refusal. */
    private static JsonObject completeInfo(BackendServer server, Accounts.Account account, JsonObject body) {
        String id = string(body, "id");
        if (id != null && !id.equals(account.id)) return BackendServer.error("无权修改该用户");
        String nickName = string(body, "nickName");
        if (nickName != null) {
            nickName = nickName.trim();
            if (nickName.length() < 3 || nickName.length() > 8) return BackendServer.error("昵称须为3-8个字符");
            if (account.changeNickNameTimes >= 1) return BackendServer.error("昵称只能修改一次");
        }
        String sex = string(body, "sex");
        if (sex != null && !sex.matches("[012]")) return BackendServer.error("性别不正确");
        String birthday = string(body, "birthday");
        if (birthday != null && (!birthday.matches("-?\\d+") || Long.parseLong(birthday) > System.currentTimeMillis())) {
            return BackendServer.error("生日不正确");
        }
        String portrait = string(body, "portrait");
        if (portrait != null) {
            synchronized (server.uploads.files) {
                if (!server.uploads.files.containsKey(portrait)) return BackendServer.error("头像文件不存在");
            }
        }
        String[] region = {string(body, "provinceid"), string(body, "cityid"), string(body, "districtid")};
        for (String part : region) {
            if (part != null && !part.isEmpty() && !part.matches("\\d+")) return BackendServer.error("地区不正确");
        }
        // Writes start only here, after every field has been checked, so a refused body leaves the
        // account unchanged.
        if (nickName != null) {
            account.nickName = nickName;
            account.changeNickNameTimes++;
        }
        String signature = string(body, "signature");
        if (signature != null) account.signature = signature.trim();
        if (sex != null) account.sex = Integer.parseInt(sex);
        if (birthday != null) account.birthday = Long.parseLong(birthday);
        if (portrait != null) account.portrait = portrait;
        // The region is written only when provinceid is present; a missing or empty cityid or
        // districtid is then stored as 0.
        if (region[0] != null) {
            account.provinceid = number(region[0]);
            account.cityid = number(region[1]);
            account.districtid = number(region[2]);
        }
        return BackendServer.ok("message", "修改成功");
    }

    /** The profile as UserInfoPhone.Tag reads it; the birthday as "yyyy-MM-dd HH:mm:ss". */
    static JsonObject profileTag(BackendServer server, Accounts.Account account) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", account.id);
        tag.addProperty("phoneNumber", account.phone);
        tag.addProperty("nickName", account.nickName);
        tag.addProperty("changeNickNameTimes", account.changeNickNameTimes);
        tag.addProperty("signature", account.signature);
        tag.addProperty("portrait", account.portrait);
        tag.addProperty("sex", account.sex);
        tag.addProperty("birthday", account.birthday == null ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(account.birthday)));
        tag.addProperty("provinceid", account.provinceid);
        tag.addProperty("cityid", account.cityid);
        tag.addProperty("districtid", account.districtid);
        tag.addProperty("name", account.name);
        tag.addProperty("idnum", account.idnum);
        tag.addProperty("extra", account.extra);
        tag.addProperty("roleId", account.roleId);
        tag.addProperty("attentionCount", server.circle.followCount(account.id));
        tag.addProperty("fansCount", server.circle.fansCount(account.id));
        tag.addProperty("topicCount", server.circle.postCount(account.id));
        return tag;
    }

    /** The refusal for a missing or stale token; the app opens the login screen on errCode 1001. */
    private static JsonObject relogin() {
        JsonObject reply = BackendServer.error("请重新登录");
        reply.addProperty("errCode", 1001);
        return reply;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    private static boolean codeMatches(Accounts accounts, String phone, String code) {
        synchronized (accounts) {
            String sent = accounts.codes.get(phone);
            return sent != null && sent.equals(code);
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement element = body.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
