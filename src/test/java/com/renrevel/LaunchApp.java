package com.renrevel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrevel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the app for a person to look at (not a unit test: the name matches none of surefire's
 * default patterns). It starts the backend stand-in, takes the launch intent from the manifest
 * (MAIN/LAUNCHER: MainActivity), opens it on a phone-sized screen, taps 同意 on the first-launch
 * consent panel, lets the launch image count down, waits until the home tab shows what the
 * stand-in serves, writes a PNG of the window and prints the texts on screen.
 *
 *   mvn -B -ntp test -Dtest=LaunchApp [-Dagreed=true] [-Dscreenshot=target/screenshots/launcher.png]
 *
 * -Dagreed=true starts as a later launch (the consent was given before): no consent panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        long t0 = System.nanoTime();
        StandInServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("agreed")) {
            ctx.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("start", true).commit();
        }
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            Activity activity = c.get();
            shadowOf(Looper.getMainLooper()).idle();
            View tips = activity.findViewById(R.id.tipsLayout);
            if (tips != null && tips.isShown()) {
                System.out.println("First launch, consent panel: " + visibleTexts(tips));
                activity.findViewById(R.id.agreeBtn).performClick();
                System.out.println("Tapped 同意");
            }
            // the launch image counts down (clock time), the stand-in answers (real time): wait until the home
            // tab shows and no new text has come on screen for 2 s (tickers and banners cycle through known texts)
            Set<String> seen = new HashSet<>();
            long lastNew = 0;
            long end = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                if (!homeTabShows(activity)) {
                    continue;
                }
                if (seen.addAll(visibleTexts(activity.getWindow().getDecorView())) || lastNew == 0) {
                    lastNew = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastNew > 2000) {
                    break;
                }
            }
            if (!homeTabShows(activity)) {
                System.out.println("The home tab did not show within 60 s");
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("screenshot", "target/screenshots/launcher.png"));
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Texts on screen: " + visibleTexts(root));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                System.out.println("Popup over the screen: " + visibleTexts(popup.getContentView()));
            }
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                            && ((DialogFragment) f).getDialog().isShowing()) {
                        System.out.println("Dialog over the screen: " + f.getClass().getSimpleName() + " " + f.getArguments()
                                + " " + visibleTexts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
                    }
                }
            }
            System.out.printf("Launched %s (%dx%d px) in %d ms; screenshot (the activity's window): %s%n", cls.getName(),
                    root.getWidth(), root.getHeight(), (System.nanoTime() - t0) / 1_000_000, out.getAbsolutePath());
        }
    }

    /** The launch screens are gone and a tab's page is on screen. */
    private static boolean homeTabShows(Activity activity) {
        View launch = activity.findViewById(R.id.launch_page);
        View tips = activity.findViewById(R.id.tipsLayout);
        ViewGroup content = activity.findViewById(R.id.content_layout);
        if (launch == null || launch.isShown() || tips.isShown() || content == null) {
            return false;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).isShown()) {
                return true;
            }
        }
        return false;
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
