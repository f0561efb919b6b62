/*
 * Shows the point records held by the results screen's view model. Any value that is not a Bonus
 * list becomes an empty list, including null before the records arrive. Each record is one row:
 * the date and title, then the signed point change.
 */
package com.elverel.app.ui.elverel.activities

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Bonus
import com.elverel.app.viewmodels.PointQueryResultViewModel
import compose.observeAsState

/** The point records screen (ActivityPointQueryResult): the records it was given (BONUSES), or that there are none. */
object PointQueryResultContent {
    @JvmField
    val CONTENT: @Composable () -> Unit = {
        val activity = LocalContext.current as ComponentActivity
        val viewModel = remember { ViewModelProvider(activity)[PointQueryResultViewModel::class.java] }
        val value by viewModel.bonuses.observeAsState()
        @Suppress("UNCHECKED_CAST")
        val bonuses = value as? List<Bonus> ?: emptyList()
        Column(Modifier.fillMaxSize().background(colorResource(R.color.account_background))) {
            PointQueryContent.Title(stringResource(R.string.point_query_result_title))
            // The empty text is drawn above the LazyColumn rather than instead of it, and the list
            // then has no rows.
            if (bonuses.isEmpty()) {
                BasicText(stringResource(R.string.point_query_empty), Modifier.padding(16.dp),
                    style = TextStyle(color = colorResource(R.color.account_hint), fontSize = 16.sp))
            }
            LazyColumn {
                items(bonuses) { bonus ->
                    Column(Modifier.padding(top = 1.dp).fillMaxWidth().background(colorResource(R.color.account_row)).padding(16.dp)) {
                        // A full-width space separates the date from the title.
                        BasicText("${bonus.date}　${bonus.title}", style = TextStyle(color = colorResource(R.color.account_text), fontSize = 16.sp))
                        // Positive points get a plus sign and negatives keep their minus sign: 50
                        // shows +50, -20 shows -20 and 0 shows 0. Only negative values take the
                        // primary color.
                        BasicText(if (bonus.point > 0) "+${bonus.point}" else bonus.point.toString(),
                            style = TextStyle(color = colorResource(if (bonus.point < 0) R.color.colorPrimary else R.color.account_text), fontSize = 16.sp))
                    }
                }
            }
        }
    }
}
