package com.elverel.app.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.elverel.app.AppTestSupport;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Steps a user takes on the account screens: typing, toasts, the screen that opened, Compose rows. */
final class Steps {
    private Steps() {
    }

    /** The server starts afresh, as it was before a test that changed a member's account. */
    static void restartServer() throws Exception {
        StubServer.stop();
        StubServer.start();
    }

    static void waitToast(String text) throws InterruptedException {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen that this one starts, and returns its intent. */
    static Intent waitStarted(Activity activity) throws InterruptedException {
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of a Compose screen, read from its semantics. */
    static List<String> composeTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
            }
        }
        return texts;
    }

    /** Taps the Compose node whose text starts with this. */
    static void tap(Activity activity, String text) throws InterruptedException {
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                    && node.getConfig().get(SemanticsProperties.INSTANCE.getText()).get(0).getText().startsWith(text)) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                AppTestSupport.idleUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + composeTexts(activity));
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> nodes = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), nodes);
        return nodes;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }
}
