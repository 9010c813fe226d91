// Stand-in replacement of the app's server, written for this project's tests and start command: accounts and sessions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts and login sessions (TravelService mid-api/auth/*, UserCenterService uc/user/refresh_session):
 * six-digit codes issued per e-mail or phone and purpose (sign-up, reset, sign-in, bind; Store.codes),
 * sign-in by password or code, password reset and change, nickname and avatar, binding a phone or
 * e-mail (another account's one only after its affirmId). The seed list "accounts" holds the accounts
 * there are at start. A session is the cookie yyn_session=&lt;token&gt;; an unknown token is answered
 * with errorcode 20002.
 */
final class AccountApi {
    static final String SESSION_COOKIE = "yyn_session";
    /** Error codes the account screens react to. */
    static final int BAD_EMAIL = 500, EMAIL_TAKEN = 50807, PASSWORD_FORMAT = 50813, ACCOUNT_CONFLICT = 50818;

    /** One registered user. */
    static final class Account {
        final String id = UUID.randomUUID().toString();
        String email;
        String phone;
        String password;
        String nick = "";
        String avatar = "";

        Account(String email, String phone, String password) {
            this.email = email;
            this.phone = phone;
            this.password = password;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Accounts by e-mail or phone (an account with both is kept under each). */
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Account id by session token. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** What each code in Store.codes was issued for ("signUp", "reset", "signIn", "bind"), by e-mail or phone. */
    private final Map<String, String> purposes = new ConcurrentHashMap<>();
    /** E-mail or phone by the affirmId that confirms taking it over from the account holding it. */
    private final Map<String, String> affirms = new ConcurrentHashMap<>();

    private AccountApi(Store store) {
        this.store = store;
    }

    static AccountApi register(TravelServer server) {
        AccountApi api = new AccountApi(server.store());
        for (JsonElement e : server.seed().list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = new Account(Json.str(a, "email"), Json.str(a, "phone"), Json.str(a, "password"));
            account.nick = Json.str(a, "nick");
            api.index(account);
        }
        server.route("GET", "/mid-api/auth/captcha/getSignUpCode", api::signUpCode);
        server.route("POST", "/mid-api/auth/captcha/verificationSignUpCode", r -> api.verify(r, "signUp"));
        server.route("POST", "/mid-api/auth/user/signUp", api::signUp);
        server.route("GET", "/mid-api/auth/captcha/getResetPasswordCode", api::resetPasswordCode);
        server.route("POST", "/mid-api/auth/captcha/verificationResetPasswordCode", r -> api.verify(r, "reset"));
        server.route("POST", "/mid-api/auth/user/resetPassword", api::resetPassword);
        server.route("GET", "/mid-api/auth/captcha/getSignInCode", api::signInCode);
        server.route("POST", "/mid-api/auth/auth/signIn/appSignIn", api::signIn);
        server.route("GET", "/mid-api/auth/user/appUpdateUserInfo", api::updateUserInfo);
        server.route("POST", "/mid-api/auth/user/createPassword", api::createPassword);
        server.route("GET", "/mid-api/auth/captcha/getBindPhoneCode", r -> api.bindCode(r, "phone"));
        server.route("GET", "/mid-api/auth/captcha/getReBindPhoneCode", r -> api.bindCode(r, "phone"));
        server.route("GET", "/mid-api/auth/captcha/getBindEmailCode", r -> api.bindCode(r, "email"));
        server.route("GET", "/mid-api/auth/captcha/getReBindEmailCode", r -> api.bindCode(r, "email"));
        server.route("POST", "/mid-api/auth/user/bindPhone", r -> api.bind(r, "phone"));
        server.route("POST", "/mid-api/auth/user/bindEmail", r -> api.bind(r, "email"));
        server.app("GET", "uc/user/refresh_session", api::refreshSession);
        return api;
    }

    /** Issues a six-digit sign-up code for the e-mail or phone (a real server would send it there). */
    private Object signUpCode(Request r) {
        String id = contact(r.param("email", ""), r.param("phone", ""));
        if (accounts.containsKey(id)) throw ApiException.code(EMAIL_TAKEN, id + " is already registered");
        issue(id, "signUp");
        return null;
    }

    /** JSON {email, code}: whether the code is the one issued to the e-mail for this purpose (it stays valid). */
    private Object verify(Request r, String purpose) {
        JsonObject body = r.jsonObject();
        check(contact(Json.str(body, "email"), Json.str(body, "phone")), purpose, Json.str(body, "code"));
        return null;
    }

    /** JSON {email, phone, code, password}: checks the code, creates the account and logs it in. */
    private Object signUp(Request r) {
        JsonObject body = r.jsonObject();
        String email = Json.str(body, "email"), phone = Json.str(body, "phone");
        String id = contact(email, phone);
        check(id, "signUp", Json.str(body, "code"));
        String password = password(Json.str(body, "password"));
        if (accounts.containsKey(id)) throw ApiException.code(EMAIL_TAKEN, id + " is already registered");
        Account account = new Account(email.toLowerCase(), phone, password);
        index(account);
        used(id);
        return user(account, email.isEmpty() ? "MOBILE" : "EMAIL", newSession(account));
    }

    /** Issues a password-reset code to a registered e-mail or phone. */
    private Object resetPasswordCode(Request r) {
        String id = contact(r.param("email", ""), r.param("phone", ""));
        if (!accounts.containsKey(id)) throw new ApiException(id + " is not registered");
        issue(id, "reset");
        return null;
    }

    /**
     * JSON {email, phone, token, newPassword, currentPassword}: with a token (the reset code) sets the
     * new password of that account; without one, the signed-in user's current password must match.
     */
    private Object resetPassword(Request r) {
        JsonObject body = r.jsonObject();
        String token = Json.str(body, "token");
        Account account;
        if (token.isEmpty()) {
            account = signedIn(r);
            if (!account.password.equals(Json.str(body, "currentPassword"))) throw new ApiException("The current password is incorrect");
        } else {
            String id = contact(Json.str(body, "email"), Json.str(body, "phone"));
            check(id, "reset", token);
            account = accounts.get(id);
            if (account == null) throw new ApiException(id + " is not registered");
            used(id);
        }
        account.password = password(Json.str(body, "newPassword"));
        return null;
    }

    /** Issues a sign-in code to an e-mail or phone; a phone that has no account yet gets one at sign-in. */
    private Object signInCode(Request r) {
        issue(contact(r.param("email", ""), r.param("phone", "")), "signIn");
        return null;
    }

    /**
     * JSON {signInType, email, phone, password, code}: "password" checks the account's password,
     * "code" the sign-in code (a new phone becomes a new account). Answers the user with a new session.
     */
    private Object signIn(Request r) {
        JsonObject body = r.jsonObject();
        String email = Json.str(body, "email"), phone = Json.str(body, "phone");
        String id = contact(email, phone);
        Account account = accounts.get(id);
        switch (Json.str(body, "signInType")) {
            case "password":
                if (account == null || !account.password.equals(Json.str(body, "password"))) throw new ApiException("Incorrect email or password");
                break;
            case "code":
                check(id, "signIn", Json.str(body, "code"));
                used(id);
                if (account == null) {
                    account = new Account(email.toLowerCase(), phone, "");
                    index(account);
                }
                break;
            default:
                throw new ApiException("Unsupported sign-in type");
        }
        return user(account, email.isEmpty() ? "MOBILE" : "EMAIL", newSession(account));
    }

    /** ?nick= or ?avatar=: changes that part of the signed-in user and answers the user. */
    private Object updateUserInfo(Request r) {
        Account account = signedIn(r);
        String nick = r.param("nick"), avatar = r.param("avatar");
        if (nick != null) {
            if (nick.isBlank() || nick.trim().length() > 30) throw new ApiException("The nickname must have 1 to 30 characters");
            account.nick = nick.trim();
        }
        if (avatar != null) account.avatar = avatar;
        return user(account, account.email.isEmpty() ? "MOBILE" : "EMAIL", r.cookie(SESSION_COOKIE));
    }

    /** JSON {password}: sets the signed-in user's password. */
    private Object createPassword(Request r) {
        signedIn(r).password = password(Json.str(r.jsonObject(), "password"));
        return null;
    }

    /** ?phone= or ?email=: issues a code to bind that phone or e-mail to the signed-in user. */
    private Object bindCode(Request r, String kind) {
        signedIn(r);
        String id = r.require(kind);
        if ("email".equals(kind)) id = contact(id, "");
        issue(id, "bind");
        return null;
    }

    /**
     * JSON {phone|email, code, affirmId}: binds the phone or e-mail to the signed-in user. When another
     * account holds it, the answer is errorcode 50818 with that account and an affirmId; sent back,
     * the affirmId moves it over.
     */
    private Object bind(Request r, String kind) {
        Account me = signedIn(r);
        JsonObject body = r.jsonObject();
        String id = "email".equals(kind) ? contact(Json.str(body, "email"), "") : Json.str(body, "phone");
        String code = Json.str(body, "code");
        check(id, "bind", code);
        Account other = accounts.get(id);
        if (other != null && other != me) {
            if (!id.equals(affirms.remove(Json.str(body, "affirmId")))) {
                String affirmId = UUID.randomUUID().toString();
                affirms.put(affirmId, id);
                JsonObject clash = user(other, "", null);
                clash.remove("jwt");
                clash.remove("cookie");
                clash.addProperty("affirmId", affirmId);
                throw ApiException.code(ACCOUNT_CONFLICT, id + " belongs to another account").withData(clash);
            }
            if ("email".equals(kind)) other.email = ""; else other.phone = "";
        }
        String old = "email".equals(kind) ? me.email : me.phone;
        if (!old.isEmpty()) accounts.remove(old);
        if ("email".equals(kind)) me.email = id; else me.phone = id;
        accounts.put(id, me);
        used(id);
        return user(me, me.email.isEmpty() ? "MOBILE" : "EMAIL", r.cookie(SESSION_COOKIE));
    }

    /** Replaces the session token of a logged-in user; an unknown token means the login is gone. */
    private Object refreshSession(Request r) {
        String token = r.cookie(SESSION_COOKIE);
        String accountId = token == null ? null : sessions.remove(token);
        if (accountId == null) throw ApiException.code(ApiException.TOKEN_INVALID, "token invalid");
        JsonObject data = new JsonObject();
        data.add("cookie", cookies(newSession(accountId)));
        return data;
    }

    /** The account of the request's session; errorcode 20002 without one. */
    private Account signedIn(Request r) {
        String token = r.cookie(SESSION_COOKIE);
        String accountId = token == null ? null : sessions.get(token);
        if (accountId != null) {
            for (Account a : accounts.values()) if (a.id.equals(accountId)) return a;
        }
        throw ApiException.code(ApiException.TOKEN_INVALID, "Please sign in again");
    }

    /** The id of the request's signed-in account; errorcode 20002 without a session (for other endpoints' per-user data). */
    String signedInId(Request r) {
        return signedIn(r).id;
    }

    private void index(Account account) {
        if (!account.email.isEmpty()) accounts.put(account.email, account);
        if (!account.phone.isEmpty()) accounts.put(account.phone, account);
    }

    private void issue(String id, String purpose) {
        store.codes.put(id, String.format("%06d", random.nextInt(1_000_000)));
        purposes.put(id, purpose);
    }

    private void check(String id, String purpose, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(id)) || !purpose.equals(purposes.get(id))) {
            throw new ApiException("Incorrect or expired verification code");
        }
    }

    private void used(String id) {
        store.codes.remove(id);
        purposes.remove(id);
    }

    /** 6 to 20 characters with a letter and a digit, else errorcode 50813. */
    private static String password(String password) {
        if (password.length() < 6 || password.length() > 20 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            throw ApiException.code(PASSWORD_FORMAT, "Passwords have 6 to 20 characters with letters and digits");
        }
        return password;
    }

    private String newSession(Account account) {
        return newSession(account.id);
    }

    private String newSession(String accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, accountId);
        return token;
    }

    /** The e-mail (lower case) or else the phone; a malformed e-mail is errorcode 500. */
    private static String contact(String email, String phone) {
        if (!email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiException.code(BAD_EMAIL, email + " is not an email address");
            return email.toLowerCase();
        }
        if (!phone.isEmpty()) return phone;
        throw new ApiException("missing email or phone");
    }

    private static JsonObject user(Account account, String signInType, String token) {
        JsonObject u = new JsonObject();
        u.addProperty("signInType", signInType);
        u.addProperty("id", account.id);
        u.addProperty("openId", account.id);
        String name = !account.nick.isEmpty() ? account.nick : account.email.isEmpty() ? account.phone : account.email.substring(0, account.email.indexOf('@') < 0 ? account.email.length() : account.email.indexOf('@'));
        u.addProperty("name", name);
        u.addProperty("nick", name);
        u.addProperty("email", account.email);
        u.addProperty("phone", account.phone);
        u.addProperty("avatar", account.avatar);
        u.addProperty("jwt", token);
        u.add("cookie", cookies(token));
        u.addProperty("hasPassword", !account.password.isEmpty());
        return u;
    }

    private static JsonArray cookies(String token) {
        JsonObject c = new JsonObject();
        c.addProperty("key", SESSION_COOKIE);
        c.addProperty("value", token);
        JsonArray list = new JsonArray();
        list.add(c);
        return list;
    }
}
