// Stands in for the sign-in plug-in's login server (com.nearme.ucplugin.util.Constants HOST_LOGIN and HOST):
// login, verify code and registration in the formats Constants describes. A plain sign-in: it accepts the
// accounts of LocalServer's user store (data.json's "accounts" and those registered here) with their
// password and refuses a wrong one; a login gives the account's token, which loginByToken.action accepts.
// Its RSA-1024 key pair is made at start; LocalServer.start() publishes the public key.
package localserver;

import static localserver.LocalServer.Kind.JSON;
import static localserver.LocalServer.m;
import static localserver.LocalServer.num;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi {

    private final LocalServer s;
    private final KeyPair keys;
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AccountApi(LocalServer s, KeyPair keys) {
        this.s = s;
        this.keys = keys;
    }

    /** Registers the routes and data.json's accounts; returns the public key, Base64 of its X.509 form. */
    static String register(LocalServer s) {
        KeyPairGenerator generator;
        try {
            generator = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        generator.initialize(1024);
        AccountApi a = new AccountApi(s, generator.generateKeyPair());
        for (JsonObject account : s.all("accounts")) {
            s.addUser(account.get("name").getAsString(), account.get("password").getAsString());
        }
        s.route(JSON, "sso/loging", a::login);
        s.route(JSON, "usercenter/NearMeRegReqCode", r -> a.signed(a.sendCode(a.decrypt(r))));
        s.route(JSON, "usercenter/NearMeRegUser", r -> a.signed(a.registerUser(a.decrypt(r))));
        return Base64.getEncoder().encodeToString(a.keys.getPublic().getEncoded());
    }

    JsonObject account(String name) {
        for (JsonObject u : s.users.values()) {
            if (u.get("accountName").getAsString().equals(name))
                return u;
        }
        return null;
    }

    static String md5(byte[] data) throws GeneralSecurityException {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
    }

    /** passWord is the MD5 of the password: 1001 with userName and token, 3008 for a wrong password, 3031 for no such account. */
    Object login(LocalServer.Req r) throws GeneralSecurityException {
        JsonObject u = account(r.s("loginName"));
        if (u == null)
            return m("resultCode", 3031);
        if (!md5(u.get("password").getAsString().getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(String.valueOf(r.s("passWord"))))
            return m("resultCode", 3008);
        return m("resultCode", 1001, "userName", u.get("accountName"), "token", u.get("token"));
    }

    /** The request body: Base64 of RSA blocks of 128 bytes, each a chunk of the JSON. */
    JsonObject decrypt(LocalServer.Req r) throws GeneralSecurityException {
        byte[] raw = Base64.getMimeDecoder().decode(r.body);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i + 128 <= raw.length; i += 128) {
            plain.writeBytes(rsa.doFinal(raw, i, 128));
        }
        return JsonParser.parseString(plain.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** {response: Base64 of the JSON, sign: Base64 SHA1withRSA of response by the server's key}. */
    Object signed(Map<String, Object> reply) throws GeneralSecurityException {
        String response = Base64.getEncoder().encodeToString(s.json(reply).getBytes(StandardCharsets.UTF_8));
        Signature sign = Signature.getInstance("SHA1withRSA");
        sign.initSign(keys.getPrivate());
        sign.update(response.getBytes(StandardCharsets.UTF_8));
        return m("response", response, "sign", Base64.getEncoder().encodeToString(sign.sign()));
    }

    /** A new 4-digit code for an 11-digit mobile number not yet registered, valid for data.json's verifyCodeSeconds. */
    Map<String, Object> sendCode(JsonObject q) {
        String mobile = q.get("mobile").getAsString();
        if (!mobile.matches("1[0-9]{10}"))
            return m("result", "1503", "resultMsg", "Bad mobile number");
        if (account(mobile) != null)
            return m("result", "3004", "resultMsg", "The mobile number is registered already");
        int seconds = (int) num(s.data, "verifyCodeSeconds");
        JsonObject code = s.o("authCode", String.format("%04d", random.nextInt(10000)), "verifyCode", UUID.randomUUID().toString(),
                "until", System.currentTimeMillis() + seconds * 1000L);
        codes.put(mobile, code);
        return m("result", "1001", "resultMsg", "The code is sent", "authCode", code.get("authCode"), "verifyCode", code.get("verifyCode"),
                "deadline", seconds);
    }

    /** password is AES of the password under the MD5 of the mobile number, ciphertext the MD5 of mobile + password. */
    Map<String, Object> registerUser(JsonObject q) throws GeneralSecurityException {
        String mobile = q.get("mobile").getAsString();
        String pwd = q.get("password").getAsString();
        JsonObject code = codes.get(mobile);
        if (account(mobile) != null)
            return m("result", "3002", "resultMsg", "The mobile number is registered already");
        if (code == null || !code.get("verifyCode").getAsString().equals(q.get("verifyCode").getAsString())
                || System.currentTimeMillis() > num(code, "until"))
            return m("result", "3014", "resultMsg", "Wrong or expired verify code");
        if (!md5((mobile + pwd).getBytes(StandardCharsets.UTF_8)).equals(q.get("ciphertext").getAsString()))
            return m("result", "5001", "resultMsg", "The request does not check");
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(mobile.getBytes(StandardCharsets.UTF_8)), "AES"));
        String password = new String(aes.doFinal(Base64.getDecoder().decode(pwd)), StandardCharsets.UTF_8);
        if (!password.matches("[a-zA-Z0-9_]{6,16}"))
            return m("result", "1504", "resultMsg", "Bad password");
        codes.remove(mobile);
        s.addUser(mobile, password);
        return m("result", "1001", "resultMsg", "Registered");
    }
}
