// Stand-in replacement of the app's server, written for this project's tests and start command: accounts and sessions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-up codes, accounts and login sessions (TravelService mid-api/auth/*, UserCenterService uc/user/*).
 * A session is the cookie yyn_session=&lt;token&gt;; an unknown token is answered with errorcode 20002.
 */
final class AccountApi {
    static final String SESSION_COOKIE = "yyn_session";

    /** One registered user. */
    static final class Account {
        final String id = UUID.randomUUID().toString();
        final String email;
        final String phone;
        String password;

        Account(String email, String phone, String password) {
            this.email = email;
            this.phone = phone;
            this.password = password;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Accounts by e-mail or phone. */
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Account id by session token. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();

    private AccountApi(Store store) {
        this.store = store;
    }

    static AccountApi register(TravelServer server) {
        AccountApi api = new AccountApi(server.store());
        server.route("GET", "/mid-api/auth/captcha/getSignUpCode", api::signUpCode);
        server.route("POST", "/mid-api/auth/user/signUp", api::signUp);
        server.app("GET", "uc/user/refresh_session", api::refreshSession);
        return api;
    }

    /** Issues a six-digit code for the e-mail or phone (a real server would send it there). */
    private Object signUpCode(Request r) {
        String id = contact(r.param("email", ""), r.param("phone", ""));
        if (accounts.containsKey(id)) throw new ApiException(id + " is already registered");
        store.codes.put(id, String.format("%06d", random.nextInt(1_000_000)));
        return null;
    }

    /** JSON {email, phone, code, password}: checks the code, creates the account and logs it in. */
    private Object signUp(Request r) {
        JsonObject body = r.jsonObject();
        String email = Json.str(body, "email"), phone = Json.str(body, "phone");
        String id = contact(email, phone);
        String code = store.codes.get(id);
        if (code == null || !code.equals(Json.str(body, "code"))) throw new ApiException("wrong or expired code");
        String password = Json.str(body, "password");
        if (password.length() < 6) throw new ApiException("password too short");
        if (accounts.containsKey(id)) throw new ApiException(id + " is already registered");
        Account account = new Account(email, phone, password);
        accounts.put(id, account);
        store.codes.remove(id);
        return user(account, email.isEmpty() ? "MOBILE" : "EMAIL", newSession(account));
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

    private String newSession(Account account) {
        return newSession(account.id);
    }

    private String newSession(String accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, accountId);
        return token;
    }

    private static String contact(String email, String phone) {
        if (!email.isEmpty()) return email.toLowerCase();
        if (!phone.isEmpty()) return phone;
        throw new ApiException("missing email or phone");
    }

    private static JsonObject user(Account account, String signInType, String token) {
        JsonObject u = new JsonObject();
        u.addProperty("signInType", signInType);
        u.addProperty("id", account.id);
        u.addProperty("openId", account.id);
        String name = account.email.isEmpty() ? account.phone : account.email.substring(0, account.email.indexOf('@') < 0 ? account.email.length() : account.email.indexOf('@'));
        u.addProperty("name", name);
        u.addProperty("nick", name);
        u.addProperty("email", account.email);
        u.addProperty("phone", account.phone);
        u.addProperty("jwt", token);
        u.add("cookie", cookies(token));
        u.addProperty("hasPassword", true);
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
