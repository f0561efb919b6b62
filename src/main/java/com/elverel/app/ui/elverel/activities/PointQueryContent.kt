/*
 * Builds the point query screen in Compose. The range lives in the view model's two Calendar
 * objects, and start and end copy their millis into Compose state so the date rows redraw after a
 * pick. The search bar calls viewModel.query(). The request status drives the message line, and a
 * list that arrives on queryResult launches the results screen. A shared lifecycle observer logs
 * the screen view.
 */
package com.elverel.app.ui.elverel.activities

import android.app.DatePickerDialog
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elverel.app.R
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.Bonus
import com.elverel.app.viewmodels.PointQueryViewModel
import compose.observeAsState
import java.util.Calendar
import util.DateFormatter

/**
 * The point query screen (ActivityPointQuery): the start and end dates, each picked in a date
 * dialog, and the query; the member's point records of that range then open in
 * ActivityPointQueryResult (BONUSES).
 */
object PointQueryContent {
    @JvmField
    val CONTENT: @Composable () -> Unit = {
        val activity = LocalContext.current as ComponentActivity
        val viewModel = remember { ViewModelProvider(activity)[PointQueryViewModel::class.java] }
        ObserveLifecycle()
        var start by remember { mutableStateOf(viewModel.startDate.timeInMillis) }
        var end by remember { mutableStateOf(viewModel.endDate.timeInMillis) }
        @Suppress("UNCHECKED_CAST")
        val status by (viewModel.getStatus() as LiveData<Any?>).observeAsState()
        // The records that come open the records screen (once: the value is then cleared).
        DisposableEffect(viewModel) {
            // Non-list values return early, including the null this observer writes itself.
            // Clearing the result therefore does not open anything.
            val observer = Observer<Any?> { result ->
                @Suppress("UNCHECKED_CAST")
                val bonuses = result as? List<Bonus> ?: return@Observer
                // Clearing the value before starting the activity matters because LiveData hands
                // its latest value to an observer that becomes active again. Without it, returning
                // to this screen would open the same results a second time.
                viewModel.queryResult.value = null
                activity.startActivity(Intent(activity, ActivityPointQueryResult::class.java)
                    .putParcelableArrayListExtra("BONUSES", ArrayList(bonuses)))
                DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
            }
            // With the activity as owner, delivery pauses while it is stopped. onDispose removes
            // the observer when this content leaves composition.
            @Suppress("UNCHECKED_CAST")
            (viewModel.queryResult as LiveData<Any?>).observe(activity, observer)
            onDispose { viewModel.queryResult.removeObserver(observer) }
        }
        Column(Modifier.fillMaxSize().background(colorResource(R.color.account_background))) {
            Title(stringResource(R.string.point_query_title))
            Row(stringResource(R.string.point_query_start, DateFormatter.formatDate(start, "yyyy/MM/dd"))) {
                // pickDate changes the view model's calendar in place; the lambda then copies its
                // millis into start so this row redraws.
                pickDate(activity, viewModel.startDate) { start = it }
            }
            Row(stringResource(R.string.point_query_end, DateFormatter.formatDate(end, "yyyy/MM/dd"))) {
                pickDate(activity, viewModel.endDate) { end = it }
            }
            BasicText(
                stringResource(R.string.point_query_search),
                Modifier.padding(16.dp).fillMaxWidth().background(colorResource(R.color.colorPrimary))
                    .clickable { viewModel.query() }.padding(12.dp),
                style = TextStyle(color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Center)
            )
            // Only LOADING, DISCONNECTED and ERROR produce a line; null or any other status shows
            // nothing.
            val message = when (status) {
                RequestStatus.LOADING -> stringResource(R.string.loading)
                RequestStatus.DISCONNECTED -> stringResource(R.string.no_network)
                RequestStatus.ERROR -> stringResource(R.string.request_error)
                else -> null
            }
            if (message != null) {
                BasicText(message, Modifier.padding(16.dp), style = TextStyle(color = colorResource(R.color.account_hint)))
            }
        }
    }

    /** Logs the screen's view once it is created (its observer). */
    @Composable
    private fun ObserveLifecycle() {
        // Keying the effect on the owner attaches the shared observer to the current lifecycle and
        // detaches it on dispose.
        val owner = LocalLifecycleOwner.current
        DisposableEffect(owner) {
            val observer = PointQueryViewObserver.INSTANCE
            // The observer is added after the activity has been created, but a lifecycle replays
            // earlier events to a newly added observer, so ON_CREATE still arrives.
            owner.lifecycle.addObserver(observer)
            onDispose { owner.lifecycle.removeObserver(observer) }
        }
    }

    /** Asks for a date in a dialog, from this calendar's; the chosen one is kept in it and handed on. */
    private fun pickDate(activity: ComponentActivity, date: Calendar, picked: (Long) -> Unit) {
        // The dialog opens on the calendar's current day. Calendar and the date picker both count
        // months from zero, so the month passes straight through; March is 2 in both.
        DatePickerDialog(activity, { _, year, month, day ->
            date.set(year, month, day)
            picked(date.timeInMillis)
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** A screen's title bar. */
    @Composable
    fun Title(text: String) {
        // Public so that the results screen draws the same title bar.
        BasicText(
            text,
            Modifier.fillMaxWidth().background(colorResource(R.color.colorPrimary)).padding(16.dp),
            style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        )
    }

    /** A row of the screen that does something when tapped. */
    @Composable
    private fun Row(text: String, onClick: () -> Unit) {
        // The 1 dp top padding sits outside the background and leaves a thin gap that works as a
        // divider. Because the 16 dp padding comes after clickable, the whole padded row is
        // tappable.
        BasicText(
            text,
            Modifier.padding(top = 1.dp).fillMaxWidth().background(colorResource(R.color.account_row)).clickable(onClick = onClick)
                .padding(16.dp),
            style = TextStyle(color = colorResource(R.color.account_text), fontSize = 16.sp)
        )
    }
}
