/*
 * Builds a new ComposeView on each call and makes it the activity's entire content view;
 * @JvmStatic lets Java callers use it as a plain static method.
 */
package compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/** Shows a Compose screen as an activity's whole content. */
object ContentSetter {
    @JvmStatic
    fun setContent(activity: ComponentActivity, content: @Composable () -> Unit) {
        activity.setContentView(ComposeView(activity).apply { setContent(content) })
    }
}
