package com.bralera.intl.yyn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.system.YynStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * README's start command: runs the app in Robolectric against the server replacement, as a user
 * starts it from the launcher (or from a link), and prints the screen it lands on.
 *
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *   -Dlink=yynintl://...   the launch intent's data (optional)
 *   -Dsteps=tap:id,type:id=text,...   taps and typed texts by view id name, in order (optional);
 *       text:Shown text taps the row showing it, enter:id presses the keyboard's action key, back goes back,
 *       code:id=e-mail or phone types the code that the server last sent there
 *   -Dapp.data=DIR   where the app's preferences are kept between runs (default target/app-data)
 *   -Dpng=FILE   the picture of the last screen (default target/start.png)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.RunApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * A relative path, so it resolves against the working directory, which under Maven is the
     * module folder.
     */
    private static final File APP_DATA = new File(System.getProperty("app.data", "target/app-data"));

    /** The app, with its preferences from the last run put back before it starts. */
    public static class RunApplication extends TravelApplication {
        @Override
        public void onCreate() {
            TestServer.get();
            TestServer.validateNetwork(this); // the app's first requests go out on a connected device
            // Copied before super.onCreate, so the app reads last run's preferences as it starts.
            copyDir(APP_DATA, prefsDir(this));
            super.onCreate();
        }
    }

    private Activity current;
    /** The activities started so far: when the current one finishes, the one below shows again. */
    private final List<Activity> backStack = new ArrayList<>();
    /**
     * Only activities built by buildActivity have controllers; the first screen from start() has
     * none, so it is never paused, stopped or restarted.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Test
    public void start() throws Exception {
        Timber.plant(new Timber.Tree() { // the errors the app logs, printed with the screen
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority >= Log.ERROR) {
                    System.out.println("E " + message);
                }
            }
        });
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock shows today
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0)); // any sound plays a minute
        Intent launch = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            // A link makes it a VIEW intent, as when the user opens the link.
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        // Setting the class makes the intent explicit, so the start activity gets it whether or
        // not a manifest filter matches the link.
        launch.setClass(RuntimeEnvironment.getApplication(), YynStartActivity.class);
        follow(Robolectric.buildActivity(YynStartActivity.class, launch).setup().get());

        // An empty steps property splits into one blank item, which is skipped.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isBlank()) {
                continue;
            }
            // Limit 2 keeps any later colons in the argument, e.g. typed text like "12:30".
            String[] kind = step.trim().split(":", 2);
            if (kind[0].equals("grant")) { // the user allows a permission, e.g. grant:CAMERA
                // grant:CAMERA becomes android.permission.CAMERA.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + kind[1]);
                continue;
            }
            if (kind[0].equals("back")) {
                // follow then sees the activity finishing, if it is, and shows the screen below.
                current.onBackPressed();
                follow(current);
                continue;
            }
            // Limit 2 so typed text may itself contain '='.
            String[] target = kind[1].split("=", 2);
            View view = null;
            for (View root : new View[] {shownPopup(), shownDialog(), current.getWindow().getDecorView()}) {
                if (root != null && view == null) { // a card or dialog shown over the screen first
                    view = kind[0].equals("text") ? Screens.withText(root, target[0])
                            : root.findViewById(current.getResources().getIdentifier(target[0], "id", current.getPackageName()));
                }
            }
            if (view == null) {
                throw new IllegalStateException("no view " + target[0] + " on " + current.getClass().getSimpleName());
            }
            if (kind[0].equals("type") || kind[0].equals("code")) { // key by key, as the keyboard sends them
                // code: the user reads the code that the server last sent to that e-mail or phone
                String text = kind[0].equals("code") ? TestServer.get().codeFor(target[1]) : target.length > 1 ? target[1] : "";
                if (text == null) {
                    throw new IllegalStateException("no code was sent to " + target[1]);
                }
                ((EditText) view).getText().clear();
                for (char key : text.toCharArray()) {
                    ((EditText) view).getText().append(String.valueOf(key));
                }
            } else if (kind[0].equals("enter")) { // the keyboard's action key on a text field
                ((EditText) view).onEditorAction(((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
            } else {
                Screens.tap(view); // a row's text: its row takes the tap
            }
            // Each step waits for the app to settle and follows any screen it opened before the
            // next step runs.
            follow(current);
        }

        print();
        // preferences written with apply() reach their files once the queued work is done
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        // Files are only added or overwritten; a preference file deleted during the run stays in
        // app.data.
        copyDir(prefsDir(RuntimeEnvironment.getApplication()), APP_DATA);
    }

    private static View shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is looked at; an earlier one still showing is not searched or
        // printed.
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private static View shownDialog() {
        // Likewise only the latest dialog counts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Lets time pass and starts each activity the current one starts, until none is started. */
    private void follow(Activity activity) throws InterruptedException {
        current = activity;
        // Each activity is kept once, though follow is called again for it after every step.
        if (!backStack.contains(activity)) {
            backStack.add(activity);
        }
        // At most 20 rounds, so screens that keep starting others cannot loop forever; each round
        // waits about 1 s of real time (40 × 25 ms) and moves the looper clock 5 s on.
        for (int i = 0; i < 20; i++) {
            for (int wait = 0; wait < 40; wait++) { // answers from the server arrive on OkHttp's threads
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Advances the clock, so work posted with a delay of up to 5 s runs in this round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // Activities started through the application context are recorded on the
                // application, not on the activity.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An intent with no component, such as an implicit one for a browser, is not followed.
            if (next == null || next.getComponent() == null) {
                if (!current.isFinishing()) {
                    return;
                }
                Activity done = current;
                // Removes every finishing activity, not just the current one.
                backStack.removeIf(Activity::isFinishing);
                if (!backStack.isEmpty()) {
                    current = backStack.get(backStack.size() - 1);
                    try { // a screen's result goes back to the one that opened it for a result
                        shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // it was opened with a plain start
                    }
                    if (controllers.containsKey(current)) { // the screen below shows again
                        // restart() then resume() runs onRestart, onStart and onResume, as when
                        // returning to a stopped screen.
                        controllers.get(current).restart().resume();
                    }
                }
                // The screen below may itself finish or start another, which the next round
                // handles.
                continue;
            }
            // getNextStartedActivity takes one intent per call, so a second started activity is
            // picked up in the next round.
            current = buildActivity(next);
            backStack.add(current);
        }
    }

    @SuppressWarnings("unchecked")
    private Activity buildActivity(Intent intent) {
        try {
            System.out.println("-> " + intent.getComponent().getClassName()); // the way the app went
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (controllers.containsKey(current) && !current.isFinishing()) { // the new screen covers it
                controllers.get(current).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // setup() runs create, start, post-create, resume and visible, so the new screen is
            // laid out and shown.
            controllers.put(controller.setup().get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print() throws IOException {
        View root = current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + current.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        for (View shown : new View[] {shownPopup(), shownDialog()}) {
            if (shown != null) { // a card or dialog over the screen
                List<String> over = new ArrayList<>();
                collectTexts(shown, over);
                System.out.println("OVER IT " + over);
            }
        }
        // 1080 × 1920 px is the 360 × 640 dp of the Config qualifiers at xxhdpi, 3 px per dp.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The bitmap takes 1080 × 1920 × 4 = 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so its children are not listed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) { // Robolectric loads no page: the address stands for it
            texts.add("[web page " + ((WebView) view).getUrl() + "]");
        }
        // EditText is a TextView, so the contents of typed fields are listed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static File prefsDir(android.content.Context context) {
        // Android keeps shared preferences as XML files in shared_prefs under the app's data
        // directory.
        return new File(context.getApplicationInfo().dataDir, "shared_prefs");
    }

    private static void copyDir(File from, File to) {
        // listFiles returns null when the folder does not exist, as on the first run, and then
        // nothing is copied.
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            try {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
