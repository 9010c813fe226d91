package com.bralera.intl.yyn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.api.TravelService;
import com.bralera.intl.yyn.network.model.SignUpRequest;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.GuideActivity;
import com.bralera.intl.yyn.utils.PackageUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Follows the app from screen to screen, as the system starts each activity that one asks for. */
public final class Screens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    /** Creates and resumes the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        // This takes the intent off the shadow's queue, so a second call on the same activity does
        // not see it again. If the activity started nothing, this is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is read from the intent's component, so an intent that names no component
            // cannot be followed.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Passing the intent keeps its data and extras, so the new screen reads what its
            // caller put there. setup() runs it up to resumed and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain screen to route links from, in an app started as for a user who has accepted the privacy policy. */
    public static Activity host() {
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the app keeps once a user has been through the guide and accepted the privacy policy. */
    public static void returningUser() {
        TestServer.connect();
        // These statics outlive an app instance, so they are reset as for a fresh process.
        GuideActivity.IS_SHOWED = false;
        TravelApplication.isMainActivityRun = false;
        // Storing the current version code marks the guide as seen for this version. One less
        // shows the guide again.
        PreferenceUtils.putInt("sp_common_system", "key_first_open_app", PackageUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        // This must equal the version the app loads, or the privacy screen comes back.
        PreferenceUtils.putString("sp_home", "key_last_privacy_policy_version", StartupManager.loadPrivacyPolicy().getVersionInfo());
    }

    /** Signs up a new account with the code the server sent for it, and signs the app in with it. */
    public static void signIn(String email) throws IOException {
        TravelService service = NetworkServices.getGuideService();
        // The server must first issue the code, so that codeFor has one to return.
        service.getSignUpCode(email, "").execute();
        LoginManager.getInstance().onLoginSuccess(service.signUp(
                new SignUpRequest(email, "", TestServer.get().codeFor(email), "secret123")).execute().body().getData(), "EMAIL");
    }

    /** The texts that the views under root show on screen, trimmed, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            // isShown is true only when the view and all its ancestors are visible. Empty views
            // are left out.
            if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString().trim());
            }
        }
        return texts;
    }

    /** The texts an activity shows, laid out on a phone-sized window (1080 x 1920). */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Views get sizes only after measure and layout, so callers can read widths after this.
        // 1080 x 1920 px matches 360 x 640 dp at xxhdpi.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    /** The first view under root that shows text, or null. */
    public static View withText(View root, String text) {
        for (View view : views(root)) {
            // Views are searched depth first, root before children, so the outermost and earliest
            // match wins.
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
                return view;
            }
        }
        return null;
    }

    /** Taps the view showing text. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        tap(view);
    }

    /** Taps the view, or the row holding it when it takes no taps itself; a list hands a row's tap to its item listener. */
    public static void tap(View view) {
        // Climbing stops at the root, whose parent is not a View. The root is then clicked whether
        // or not it is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                // performItemClick reaches the list's item listener, which a performClick on the
                // row itself would not.
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The result is in preorder: root first, then each child's subtree in child order. A view that
     * is not a group gives just itself.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
