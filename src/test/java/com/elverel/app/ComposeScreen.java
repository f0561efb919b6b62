/*
 * Finds the Compose view under an activity's decor view, flattens its semantics tree into a list,
 * and reads or acts on the nodes in that list. Every public call first restarts the Compose
 * dispatcher, idles the looper and draws the window, so the tree reflects the latest state. Texts
 * are matched by substring. Actions are called directly on the semantics, not through touch
 * events.
 */
package com.elverel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.Collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Reads a Compose screen through its semantics, and taps its nodes as a user does. */
public final class ComposeScreen {
    private ComposeScreen() {
    }

    /**
     * Searches depth first and returns the first view that implements ViewRootForTest, or null
     * when the window holds none.
     */
    private static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the node and then its children recursively, so parents come before their children
     * in the list.
     */
    private static void nodes(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) nodes(child, out);
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        AppTestSupport.resumeComposeDispatcher();
        // A frame's time and a drawing, for the screen to recompose with what came in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unmeasured window still gets a 1x1
        // bitmap. Drawing into it lets the Compose view lay out and draw.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        List<SemanticsNode> all = new ArrayList<>();
        // If the window has no Compose view, root returns null and this line throws
        // NullPointerException.
        nodes(root(activity.getWindow().getDecorView()).getSemanticsOwner().getRootSemanticsNode(), all);
        return all;
    }

    private static String text(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        // A node without a Text property gives an empty string. Otherwise each of its text parts
        // ends with a newline.
        if (!config.contains(SemanticsProperties.INSTANCE.getText())) return "";
        StringBuilder text = new StringBuilder();
        for (AnnotatedString part : config.get(SemanticsProperties.INSTANCE.getText())) text.append(part).append('\n');
        return text.toString();
    }

    /** Every text the screen shows, a line each. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (SemanticsNode node : nodes(activity)) out.append(text(node));
        return out.toString();
    }

    /** Waits until the screen shows this text. */
    public static void waitFor(Activity activity, String shown) throws InterruptedException {
        try {
            AppTestSupport.idleUntil(() -> texts(activity).contains(shown));
        } catch (AssertionError e) {
            // On timeout, the screen's current text is put into the message.
            throw new AssertionError("no " + shown + " in\n" + texts(activity));
        }
    }

    /** Taps the innermost tappable part of the screen that shows this text. */
    @SuppressWarnings("unchecked")
    public static void tap(Activity activity, String shown) {
        for (SemanticsNode node : nodes(activity)) {
            // The first node in list order whose text contains the string and that has an OnClick
            // action wins, so a short string can match a longer label.
            if (text(node).contains(shown) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                ((Function0<Boolean>) ((AccessibilityAction<?>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction()).invoke();
                return;
            }
        }
        throw new AssertionError("nothing to tap shows " + shown + " in\n" + texts(activity));
    }

    /** Types the text into the screen's text field. */
    @SuppressWarnings("unchecked")
    public static void type(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity)) {
            // Only the first node with a SetText action is typed into.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                ((Function1<AnnotatedString, Boolean>) ((AccessibilityAction<?>) node.getConfig().get(SemanticsActions.INSTANCE.getSetText())).getAction())
                        .invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
                return;
            }
        }
        throw new AssertionError("no text field in\n" + texts(activity));
    }
}
