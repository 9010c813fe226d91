/*
 * Holds the single in-memory logged-in user and passes login, logout and token-refresh events on
 * to registered listeners. Login success, session restore and token refresh store the user through
 * UserStorage and then copy its cookie to the web cookie store for a fixed domain list plus any
 * domains in the startup data. Logout undoes all of this. Callers reach it through getInstance,
 * and being logged in means only that the user field is non-null.
 */
package com.bralera.intl.yyn.manager.login;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bralera.intl.yyn.manager.CookieHelper;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.model.user.RefreshTokenModel;
import com.bralera.intl.yyn.model.user.TravelUser;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import logging.core.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class LoginManager implements LoginListener, LogoutListener, TokenRefreshListener {

    /**
     * Registration ignores null but does not check for duplicates, so a listener added twice runs
     * twice per event.
     */
    private List<LoginListener> loginListeners;
    private List<LogoutListener> logoutListeners;
    private List<TokenRefreshListener> refreshListeners;
    private static volatile LoginManager instance = null;
    /**
     * volatile so a user set or cleared on one thread is visible to readers on other threads.
     */
    private volatile TravelUser user;

    /** The app's own web domains: updateCookieDomains gives them the login cookie. */
    private static final String[] WEB_DOMAINS = {".qq.com", ".host-one.example", ".host-two.example",
            ".host-three.example", ".host-four.example", ".gtimg.com", ".host-five.example", ".host-six.example"};

    private LoginManager() {
        loginListeners = new ArrayList<>();
        logoutListeners = new ArrayList<>();
        refreshListeners = new ArrayList<>();
    }

    /**
     * Double-checked locking: the volatile instance plus the second null check inside the lock
     * make sure only one LoginManager is ever created.
     */
    public static LoginManager getInstance() {
        if (null == instance) {
            synchronized (LoginManager.class) {
                if (null == instance) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void removeLoginListener(LoginListener listener) {
        if (null != listener) {
            loginListeners.remove(listener);
        }
    }

    /**
     * Returns "" when logged out or when the user has no cookie; any exception is logged and also
     * yields "".
     */
    public String getCookie() {
        String cookie = "";
        try {
            if (isLoggedIn()) {
                if (null != user.getCookie()) {
                    cookie = user.getCookie();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return cookie;
    }

    public TravelUser getUser() {
        return user;
    }

    /**
     * Does nothing when logged out. The login cookie header is added before any domain is synced,
     * and the startup data's domains are synced after the fixed list only when that data exists
     * and lists at least one domain.
     */
    public void updateCookieDomains() {
        if (isLoggedIn()) {
            CookieHelper.addLoginCookieHeader();
            for (String domain : WEB_DOMAINS) {
                CookieHelper.syncWebCookies(domain);
            }
            if (StartupManager.pageStartData != null && StartupManager.pageStartData.getDomain().size() > 0) {
                for (String string : StartupManager.pageStartData.getDomain()) {
                    CookieHelper.syncWebCookies(string);
                }
            }
        }
    }

    /**
     * True for an http(s) address on one of the app's web domains or the startup data's extra
     * domains; false for any other address or none.
     */
    public static boolean isAppWebUrl(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getHost() == null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            return false;
        }
        // A new ArrayList is needed because Arrays.asList returns a fixed-size list, and addAll on
        // it would throw.
        List<String> domains = new ArrayList<>(Arrays.asList(WEB_DOMAINS));
        if (StartupManager.pageStartData != null) {
            domains.addAll(StartupManager.pageStartData.getDomain());
        }
        // The host is lowercased, so "HOST-ONE.EXAMPLE" matches, but the domain entries are
        // compared exactly as given.
        String host = uri.getHost().toLowerCase(Locale.ROOT);
        for (String domain : domains) {
            // Dropping the leading dot lets both the bare domain and its subdomains match: for
            // ".host-one.example", the hosts "host-one.example" and "m.host-one.example" pass, but
            // "xhost-one.example" fails because a dot must come before the suffix.
            String bare = domain.startsWith(".") ? domain.substring(1) : domain;
            if (host.equals(bare) || host.endsWith("." + bare)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stale records are cleared before loadUser reads them. The cookie sync and token refresh that
     * follow each do nothing when no user was restored.
     */
    public void restoreSession() {
        UserStorage.clearStaleSession();
        user = UserStorage.loadUser();
        updateCookieDomains();
        refreshToken();
    }

    public boolean isLoggedIn() {
        return null != user;
    }

    /**
     * Only when logged in: a handler is built for the stored user type, defaulting to "MOBILE",
     * and its logout is called; LoginHandler's default logout ends in onLogout.
     */
    public void logoutByType() {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoggedIn()) {
            LoginHandler loginHandler = LoginHandlerFactory.createHandler(UserStorage.getUserType());
            loginHandler.logout();
        }
    }

    /**
     * The asynchronous request only ever updates state: a body without a non-empty cookie list
     * leaves the user as it was, and no listener hears of the failure.
     */
    public void refreshToken() {
        if (isLoggedIn()) {
            NetworkServices.getLiveService().refreshSession().enqueue(new BaseNetRequest<RefreshTokenModel>() {
                @Override
                protected void onSuccess(@NonNull Call<RefreshTokenModel> call, @NonNull Response<RefreshTokenModel> response) {
                    super.onSuccess(call, response);
                    if (null != response.body()) {
                        RefreshTokenModel refreshTokenModel = response.body().getData();
                        if (null != refreshTokenModel && refreshTokenModel.getCookie() != null && refreshTokenModel.getCookie().size() > 0) {
                            // The user is checked again because a logout may have cleared it while
                            // the request was in flight.
                            if (LoginManager.this.getUser() != null) {
                                LoginManager.this.getUser().setCookie(refreshTokenModel.getCookie());
                                UserStorage.saveUser(LoginManager.this.user);
                                LoginManager.this.updateCookieDomains();
                                LoginManager.this.onTokenRefreshed();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Each listener runs inside its own try, so one that throws does not stop the rest. Using an
     * index instead of an iterator means a listener that adds or removes listeners during the
     * callback causes no ConcurrentModificationException.
     */
    @Override
    public void onLoginCancel() {
        for (int i = 0; i < loginListeners.size(); i++) {
            LoginListener loginListener = loginListeners.get(i);
            try {
                loginListener.onLoginCancel();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void onLoginFailure(LoginException exception) {
        for (int i = 0; i < loginListeners.size(); i++) {
            LoginListener loginListener = loginListeners.get(i);
            try {
                loginListener.onLoginFailure(exception);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * The user is set, stored and given its cookies before any listener runs, so listeners already
     * see isLoggedIn() as true. The "key_first_to_login" flag is set to false on every success.
     */
    @Override
    public void onLoginSuccess(TravelUser user, String loginType) {
        this.user = user;
        PreferenceUtils.putBoolean("sp_common_system", "key_first_to_login", false);
        UserStorage.saveUser(this.user);
        updateCookieDomains();
        if (null == loginListeners)
            return;

        for (int i = 0; i < loginListeners.size(); i++) {
            LoginListener loginListener = loginListeners.get(i);
            try {
                loginListener.onLoginSuccess(user, loginType);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public void addRefreshListener(TokenRefreshListener listener) {
        if (null != listener) {
            refreshListeners.add(listener);
        }
    }

    public void removeLogoutListener(LogoutListener listener) {
        if (null != listener) {
            logoutListeners.remove(listener);
        }
    }

    public void addLoginListener(LoginListener listener) {
        if (null != listener) {
            loginListeners.add(listener);
        }
    }

    /**
     * Listeners are told before the user is cleared, so during the callback they can still read
     * getUser(). After that, the stored user entries and the web cookies are removed.
     */
    @Override
    public void onLogout() {
        for (int i = 0; i < logoutListeners.size(); i++) {
            LogoutListener logoutListener = logoutListeners.get(i);
            try {
                logoutListener.onLogout();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        user = null;
        UserStorage.clearUserPrefs();
        CookieHelper.clearWebCookies();
        CookieHelper.removeCookieHeader();
    }

    public void addLogoutListener(LogoutListener listener) {
        if (null != listener) {
            logoutListeners.add(listener);
        }
    }

    /**
     * Unlike onLoginSuccess, this neither syncs cookies nor notifies listeners. saveUser ignores
     * null, so passing null clears only the in-memory user.
     */
    public void setUser(TravelUser user) {
        this.user = user;
        UserStorage.saveUser(this.user);
    }

    @Override
    public void onTokenRefreshed() {
        for (int i = 0; i < refreshListeners.size(); i++) {
            TokenRefreshListener listener = refreshListeners.get(i);
            try {
                listener.onTokenRefreshed();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
