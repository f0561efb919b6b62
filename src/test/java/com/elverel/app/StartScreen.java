/*
 * Starts the app's first real screen under Robolectric with native graphics, lets it settle, draws
 * it into a bitmap, prints every visible text and writes the picture as a PNG. The screen is
 * either the activity the splash starts or the one named by the startScreen property. main runs
 * the single test through JUnitCore so the class works as a plain program. The two collectTexts
 * overloads walk classic views and Compose semantics trees into one shared StringBuilder, which
 * start prints under the screen's class name.
 */
package com.elverel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.elverel.app.ui.elverel.activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: launches ActivitySplash under Robolectric with the server
 * stand-in running, follows the app to the screen it opens, prints that screen's texts and
 * saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    /** With -DstartScreen=<activity class name>, that screen starts instead of the launcher. */
    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner, because the runner reads this
        // property while it prepares its Android environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartScreen.class);
        // Only failures print their stack traces; a passing run prints just what start writes.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exits with 0 on success and 1 otherwise, so a shell can tell whether the screen came up;
        // System.exit also ends the JVM even if the app left threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Depth-first walk that adds each visible TextView's non-empty text on its own line. A view
     * that isn't VISIBLE returns at once, so its whole subtree is skipped. A Compose host
     * (ViewRootForTest) also adds its semantics tree, and if it is a ViewGroup as well, its child
     * views are walked after that.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewRootForTest) {
            collectTexts(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of a Compose screen, read from its semantics. */
    private static void collectTexts(SemanticsNode node, StringBuilder out) {
        SemanticsConfiguration config = node.getConfig();
        // Text holds a list because one node can carry several AnnotatedStrings; each one gets its
        // own line.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) out.append(text).append('\n');
        }
        // Editable text is a separate property from Text, so a text field's current content is
        // added as well as any Text entries.
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            out.append(config.get(SemanticsProperties.INSTANCE.getEditableText())).append('\n');
        }
        for (SemanticsNode child : node.getChildren()) collectTexts(child, out);
    }

    @Test
    public void start() throws Exception {
        AppTestSupport.online();
        Intent next;
        // With the property set, no splash runs, and the screen gets an intent that only names its
        // class in the app package, with no extras.
        if (System.getProperty("startScreen") != null) {
            next = new Intent().setClassName("com.elverel.app", System.getProperty("startScreen"));
        } else {
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class,
                    new Intent(Intent.ACTION_MAIN)).setup().get();
            // The splash may start its next screen some time after setup, so the test waits until
            // Robolectric records a started activity; peek leaves the intent in place for
            // getNextStartedActivity to take.
            AppTestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The intent carries only a class name, so it is loaded and narrowed to an Activity class
        // that Robolectric can build; a class that isn't an Activity throws ClassCastException
        // here.
        Class<? extends android.app.Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        // next is passed on unchanged, so the screen gets the same extras the splash put in it.
        android.app.Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // A second for the screen's first replies to come and be shown.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of idleUntil with a condition that is already true, each followed by a
            // 20 ms sleep, come to about one second.
            AppTestSupport.idleUntil(() -> true);
            Thread.sleep(20);
        }

        // Drawn first: drawing brings a Compose screen up to date with what came in.
        View root = screen.getWindow().getDecorView();
        // createBitmap throws if layout left the decor view at zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + screenClass.getSimpleName() + " ==\n" + texts);

        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }
}
