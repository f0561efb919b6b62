/*
 * Builds the comment search screen in Compose and exposes it through a static field. The view
 * model's queryState holds the typed text. The local searched holds the keyword whose results are
 * shown, and only a search with non-empty text sets it, which swaps History for Results. Results
 * collects the view model's pagingFlow into the differ from rememberPages and reads its version,
 * so the list recomposes as pages arrive.
 */
package com.elverel.app.ui.elverel.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elverel.app.R
import com.elverel.app.data.dataobjects.Comment
import com.elverel.app.viewmodels.SearchCommentViewModel
import compose.observeAsState
import kotlinx.coroutines.flow.collectLatest

/**
 * The comment search: a keyword field; before a search, the keywords searched before (a tap
 * searches one again); after it, the comments and replies that have the keyword, a page at a time,
 * or a line saying that none has it.
 */
object SearchCommentContent {
    @JvmField
    val content: @Composable () -> Unit = { SearchCommentScreen() }
}

@Composable
private fun SearchCommentScreen() {
    val viewModel = screenViewModel<SearchCommentViewModel>()
    // The keyword whose results show; "" until the first search.
    val searched = remember { mutableStateOf("") }
    // viewModel.search() runs even when the text is empty. searched changes only for non-empty
    // text, so an empty search leaves the current view in place.
    val search = {
        viewModel.search()
        if (viewModel.queryState.value.isNotEmpty()) searched.value = viewModel.queryState.value
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        SearchBar(viewModel, search)
        // Picking a history keyword fills the field first, because search reads queryState.
        if (searched.value.isEmpty()) History(viewModel) { keyword ->
            viewModel.queryState.value = keyword
            search()
        } else Results(viewModel, searched.value)
    }
}

/** The back arrow (the system back), the keyword field and its search button. */
@Composable
private fun SearchBar(viewModel: SearchCommentViewModel, search: () -> Unit) {
    val activity = activity()
    Row(Modifier.fillMaxWidth().background(MovieRed).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The arrow goes through onBackPressedDispatcher, so registered back callbacks run just as
        // they do for the system back.
        BasicText("〈", Modifier.clickable { activity.onBackPressedDispatcher.onBackPressed() }.padding(end = 12.dp),
            style = TextStyle(color = Color.White, fontSize = 18.sp))
        BasicTextField(viewModel.queryState.value, { viewModel.queryState.value = it },
            Modifier.weight(1f).background(Color.White).padding(horizontal = 10.dp, vertical = 8.dp),
            textStyle = BodyStyle, singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { search() })) { field ->
            Box {
                // The hint is drawn under the field in the same Box, and only while the text is
                // empty.
                if (viewModel.queryState.value.isEmpty()) BasicText("搜尋留言", style = NoteStyle)
                field()
            }
        }
        // The button and the keyboard's search action share the same search lambda.
        BasicText("搜尋", Modifier.clickable(onClick = search).padding(start = 12.dp),
            style = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold))
    }
}

/** The keywords searched before, the latest first. */
@Composable
private fun History(viewModel: SearchCommentViewModel, onPick: (String) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val history = (viewModel.historyState.observeAsState().value as List<String>?).orEmpty()
    BasicText("搜尋紀錄", Modifier.padding(16.dp), style = TitleStyle)
    if (history.isEmpty()) BasicText("尚無搜尋紀錄", Modifier.padding(horizontal = 16.dp), style = NoteStyle)
    LazyColumn(Modifier.fillMaxSize()) {
        items(history) { keyword -> ListRow({ onPick(keyword) }) { BasicText(keyword, style = BodyStyle) } }
    }
}

/** The comments that have the keyword, read through the view model's pager. */
@Composable
private fun Results(viewModel: SearchCommentViewModel, keyword: String) {
    val activity = activity()
    // Items are told apart by id when pages are compared.
    val pages = rememberPages<Comment> { old, new -> old.id == new.id }
    val differ = pages.differ
    val status = pages.status
    // Keyed on viewModel, the collection starts once and keeps running as the keyword changes.
    // collectLatest cancels a submitData still in progress when new data comes.
    LaunchedEffect(viewModel) { viewModel.pagingFlow.collectLatest { differ.submitData(it) } }
    // Read through the version, so that the list is laid out anew as pages come in.
    val count = pages.version.let { differ.itemCount }
    // count == 0 is also true while the first page is still loading, so the status is passed along
    // with it.
    StatusLine(status, count == 0, "查無符合「$keyword」的留言")
    LazyColumn(Modifier.fillMaxSize()) {
        // Rows are keyed by position, not by comment id.
        items(count, key = { it }) { index ->
            pages.version
            // A null item draws no row. getItem also tells the pager which index is being read,
            // and that access is what drives the loading of further pages.
            val comment = differ.getItem(index) ?: return@items
            ListRow(null) {
                BasicText("${comment.userName.orEmpty()}  ${comment.dateTimeText()}", style = NoteStyle)
                // A blocked comment shows the blocked-comment string in place of its text.
                BasicText(if (comment.isBlockedComment) activity.getString(R.string.comment_blocked) else comment.comment,
                    Modifier.padding(vertical = 4.dp), style = BodyStyle)
                BasicText("《${comment.movieInfo.title.zhTW.orEmpty()}》", style = NoteStyle)
            }
        }
    }
}
