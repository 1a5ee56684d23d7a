package com.cymevio.zgbx.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: the accounts it holds, with their tokens and device tokens, their
 * profiles, the verification codes it "sent" by SMS and the feedback users sent.
 */
public class Accounts {
    public static class Account {
        public String id;
        public String phone;
        /** The password as the app sends it (already encoded by the app). */
        public String password;
        public String token;
        public String nickName;
        public String deviceToken;
        // The profile, as UserInfoPhone.Tag reads it. birthday is epoch millis, or null.
        public String name;
        public String idnum;
        public String extra;
        public String signature;
        public String portrait;
        public Long birthday;
        public int sex;
        public int provinceid;
        public int cityid;
        public int districtid;
        public int changeNickNameTimes;
        public int roleId;
        /** The WeChat user this account signs in as (WeChat login), or null. */
        public String unionid;
    }

    public static class Feedback {
        public String userId;
        public String content;
    }

    public final List<Account> all = new ArrayList<>();
    /** Device tokens uploaded without a logged-in user. */
    public final List<String> deviceTokens = new ArrayList<>();
    /** The last verification code sent to each phone number. */
    public final Map<String, String> codes = new HashMap<>();
    /** Feedback texts, each with the id of the user who sent it. */
    public final List<Feedback> feedback = new ArrayList<>();
    private int nextId = 1;

    public synchronized Account create(String phone, String password) {
        Account account = new Account();
        account.id = "u" + nextId++;
        account.phone = phone;
        account.password = password;
        account.nickName = "用户" + account.id;
        account.token = newToken();
        all.add(account);
        return account;
    }

    public synchronized Account byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account account : all) {
            if (token.equals(account.token)) return account;
        }
        return null;
    }

    public synchronized Account byId(String id) {
        for (Account account : all) {
            if (account.id.equals(id)) return account;
        }
        return null;
    }

    public synchronized Account byPhone(String phone) {
        for (Account account : all) {
            if (phone != null && phone.equals(account.phone)) return account;
        }
        return null;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
