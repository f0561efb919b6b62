package com.elverel.app.ui.elverel.activities

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.elverel.app.api.NoConnectivityException
import com.elverel.app.api.RequestStatus
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.viewmodels.AllMovieListViewModel
import com.elverel.app.viewmodels.MovieDetailViewModel
import com.elverel.app.viewmodels.MovieListViewModel
import com.elverel.app.viewmodels.MoviePosterListViewModel
import com.elverel.app.viewmodels.ShowingMovieListViewModel
import compose.observeAsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.DateFormatter

/** The movies showing (IS_SHOWING true) or coming, a page at a time; a movie opens its detail. */
object AllMovieListScreen {
    @JvmField
    val content: @Composable () -> Unit = {
        val screen = screenViewModel<AllMovieListViewModel>()
        val list = screenViewModel<MovieListViewModel>()
        val showing = screen.isShowing != false
        if (list.moviePager == null) list.moviePager = list.repository.moviePager(if (showing) 1 else 2)
        val pages = rememberMoviePages()
        LaunchedEffect(list) {
            @Suppress("UNCHECKED_CAST")
            (list.moviePager as Flow<PagingData<Movie>>).collectLatest { pages.differ.submitData(it) }
        }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            MovieTopBar(if (showing) "現正熱映" else "即將上映")
            MovieColumn(pages, showing)
        }
    }
}

/** The movies now showing, a page at a time, pulled down at the top to refresh. */
object ShowingMovieListContent {
    @JvmField
    val CONTENT: @Composable () -> Unit = {
        val viewModel = screenViewModel<ShowingMovieListViewModel>()
        ScreenEvents(viewModel)
        val pages = rememberMoviePages()
        val scope = rememberCoroutineScope()
        if (viewModel.movieList?.isActive != true) {
            val pager = viewModel.repository.moviePager(1)
            viewModel.movieList = scope.launch { pager.collectLatest { pages.differ.submitData(it) } }
        }
        val refreshing by viewModel.refreshing.observeAsState()
        LaunchedEffect(refreshing) { if (refreshing == true) pages.differ.refresh() }
        LaunchedEffect(pages.status) {
            if (pages.status != RequestStatus.LOADING && refreshing == true) viewModel.refreshing.value = false
        }
        // Dragging the list down past its top, and letting go, asks for a reload (only online).
        val pull = remember { mutableStateOf(0f) }
        val connection = remember {
            object : NestedScrollConnection {
                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                    if (source == NestedScrollSource.Drag && available.y > 0) pull.value += available.y
                    return Offset.Zero
                }

                override suspend fun onPreFling(available: Velocity): Velocity {
                    if (pull.value > PULL_TO_REFRESH) viewModel.onNetworkRestored()
                    pull.value = 0f
                    return Velocity.Zero
                }
            }
        }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            MovieTopBar("現正熱映")
            if (refreshing == true) {
                Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) { BasicText("更新中…", style = NoteStyle) }
            }
            Box(Modifier.nestedScroll(connection)) { MovieColumn(pages, true) }
        }
    }

    private const val PULL_TO_REFRESH = 120f
}

/** The posters of the movies in theaters, side by side from the MOVIE_ID one; a poster opens its movie. */
object ShowingMoviePosterListContent {
    @JvmField
    val CONTENT: @Composable () -> Unit = {
        val viewModel = screenViewModel<MoviePosterListViewModel>()
        ScreenEvents(viewModel)
        val activity = activity()
        val status by viewModel.getStatus().observeAsState()
        @Suppress("UNCHECKED_CAST")
        val posters = (viewModel.posterList.observeAsState().value as List<Movie>?).orEmpty()
        val state = rememberLazyListState()
        LaunchedEffect(posters) {
            val first = posters.indexOfFirst { it.id == viewModel.movieId }
            if (first > 0) state.scrollToItem(first)
        }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            MovieTopBar("現正熱映")
            StatusLine(status, posters.isEmpty(), "目前沒有上映中的電影")
            LazyRow(state = state, contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                items(posters) { movie ->
                    Column(Modifier.clickable { DateFormatter.openMovieDetail(activity, movie, true) }) {
                        Box(Modifier.size(180.dp, 260.dp).background(Color(0xFF424242)), contentAlignment = Alignment.Center) {
                            BasicText(movie.title.zhTW.orEmpty(), Modifier.padding(12.dp),
                                style = TextStyle(color = Color.White, fontSize = 20.sp))
                        }
                        BasicText(movie.title.zhTW.orEmpty(), Modifier.padding(top = 8.dp), style = TitleStyle)
                        BasicText("${movie.grade.orEmpty()}  ${movie.length.orEmpty()}分鐘", style = NoteStyle)
                    }
                }
            }
        }
    }
}

/** The MOVIE the screen was given, and where it is showing (IS_SHOWING) the ways to book it. */
object MovieDetailScreens {
    @JvmField
    val content: @Composable () -> Unit = { ContentScreen() }
}

/** The movie's detail; view_item is logged as the screen is created. */
@Composable
internal fun ContentScreen() {
    val viewModel = screenViewModel<MovieDetailViewModel>()
    val activity = activity()
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        val observer = MovieDetailViewObserver(viewModel)
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    val movie = viewModel.movie
    Column(Modifier.fillMaxSize().background(Color.White)) {
        MovieTopBar(movie?.title?.zhTW ?: "電影介紹")
        if (movie == null) {
            StatusLine(RequestStatus.SUCCESSFUL, true, "查無電影資料")
            return@Column
        }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            BasicText(movie.title.zhTW.orEmpty(), style = TextStyle(color = TextDark, fontSize = 22.sp))
            BasicText(movie.title.enUS.orEmpty(), style = NoteStyle)
            BasicText(listOfNotNull(movie.grade, movie.length?.let { "${it}分鐘" },
                movie.releaseDate.takeIf { it > 0 }?.let { DateFormatter.format(it * 1000, "yyyy/MM/dd") + " 上映" }).joinToString("  "), style = BodyStyle)
            BasicText("好雷指數 ${movie.ezScore}   IMDb ${movie.imdbScore}   爛番茄 ${movie.rtScore}%", style = BodyStyle)
            movie.directors?.let { BasicText("導演：$it", style = BodyStyle) }
            movie.stars?.let { BasicText("演員：$it", style = BodyStyle) }
            if (movie.tags.isNotEmpty()) BasicText(movie.tags.joinToString("  ") { "#" + it.name }, style = NoteStyle)
            movie.description?.let { BasicText(it, Modifier.padding(top = 8.dp), style = BodyStyle) }
            if (viewModel.isShowing) {
                Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    BookButton("依影城訂票") { activity.open(Intent(activity, ActivityCinemasInCity::class.java).putExtra("MOVIE", movie)) }
                    BookButton("依地區訂票") { activity.open(Intent(activity, ActivityCityList::class.java).putExtra("MOVIE", movie)) }
                }
            }
        }
    }
}

@Composable
private fun BookButton(text: String, onClick: () -> Unit) {
    BasicText(text, Modifier.background(MovieRed).clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 10.dp),
        style = TextStyle(color = Color.White, fontSize = 16.sp))
}

/** A list read through a pager: its differ, and the state of its first load. */
internal class Pages<T : Any>(val differ: AsyncPagingDataDiffer<T>, val version: Int, val status: RequestStatus?)

internal typealias MoviePages = Pages<Movie>

@Composable
internal fun rememberMoviePages(): MoviePages = rememberPages { old, new -> old.id == new.id }

/** A pager's differ that recomposes the screen as pages come in; items are the same when [same] says so. */
@Composable
internal fun <T : Any> rememberPages(same: (T, T) -> Boolean): Pages<T> {
    val version = remember { mutableStateOf(0) }
    val differ = remember {
        AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = same(oldItem, newItem)
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { version.value++ }
            override fun onRemoved(position: Int, count: Int) { version.value++ }
            override fun onMoved(fromPosition: Int, toPosition: Int) { version.value++ }
            override fun onChanged(position: Int, count: Int, payload: Any?) { version.value++ }
        }, Dispatchers.Main, Dispatchers.Main)
    }
    val states: CombinedLoadStates? by differ.loadStateFlow.collectAsState(null)
    val status = when (val refresh = states?.refresh) {
        null, is LoadState.Loading -> RequestStatus.LOADING
        is LoadState.Error -> if (refresh.error is NoConnectivityException) RequestStatus.DISCONNECTED else RequestStatus.ERROR
        else -> RequestStatus.SUCCESSFUL
    }
    return Pages(differ, version.value, status)
}

/** The movies of a pager, one row each; reading a row near the end loads the next page. */
@Composable
private fun MovieColumn(pages: MoviePages, showing: Boolean) {
    val activity = activity()
    StatusLine(pages.status, pages.differ.itemCount == 0, if (showing) "目前沒有上映中的電影" else "目前沒有即將上映的電影")
    LazyColumn(Modifier.fillMaxSize()) {
        items(pages.differ.itemCount, key = { it }) { index ->
            pages.version
            val movie = pages.differ.getItem(index) ?: return@items
            ListRow({ DateFormatter.openMovieDetail(activity, movie, showing) }) {
                BasicText(movie.title.zhTW.orEmpty(), style = TitleStyle)
                BasicText(listOfNotNull(movie.grade, movie.length?.let { "${it}分鐘" },
                    if (showing) "好雷指數 ${movie.ezScore}" else movie.releaseDate.takeIf { it > 0 }?.let { DateFormatter.format(it * 1000, "MM/dd") + " 上映" })
                    .joinToString("  "), style = NoteStyle)
            }
        }
    }
}
