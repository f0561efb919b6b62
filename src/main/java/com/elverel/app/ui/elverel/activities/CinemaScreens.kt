/*
 * Four Compose screens along the ticket path, each an object whose content lambda an activity
 * hosts. Each one gets its view model with screenViewModel, wires ScreenEvents, and turns LiveData
 * into state with observeAsState, treating a null list as empty. The city and cinema lists pass
 * the movie and the chosen place on as Intent extras. The session screens share SessionDays,
 * sessionItems and SessionInfoRows. These group sessions first by date tab, then by version, and
 * pass a tapped session that is on sale, with the ticket count, to openSeats. Tab, chosen movie
 * and count live in remember state, so they reset whenever the screen leaves composition.
 */
package com.elverel.app.ui.elverel.activities

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.elverel.app.data.dataobjects.DateMovie
import com.elverel.app.data.dataobjects.DateSession
import com.elverel.app.data.dataobjects.Location
import com.elverel.app.data.dataobjects.Movie
import com.elverel.app.data.dataobjects.MovieLite
import com.elverel.app.data.dataobjects.Session
import com.elverel.app.data.dataobjects.SessionInfo
import com.elverel.app.viewmodels.CinemasInCityViewModel
import com.elverel.app.viewmodels.CityListViewModel
import com.elverel.app.viewmodels.MovieSessionViewModel
import com.elverel.app.viewmodels.MovieSessionsInCinemaViewModel
import com.elverel.app.viewmodels.MoviesInCinemaViewModel
import com.elverel.app.viewmodels.SessionsInCityViewModel
import compose.observeAsState

/** The cities where the MOVIE plays; a city opens the movie's sessions there. */
object CityListScreen {
    @JvmField
    val content: @Composable () -> Unit = {
        val viewModel = screenViewModel<CityListViewModel>()
        ScreenEvents(viewModel)
        val activity = activity()
        val movie = viewModel.movie.observeAsState().value as Movie?
        val status by viewModel.getStatus().observeAsState()
        @Suppress("UNCHECKED_CAST")
        val cities = (viewModel.cities.observeAsState().value as List<Location>?).orEmpty()
        Column(Modifier.fillMaxSize().background(Color.White)) {
            MovieTopBar("選擇地區")
            StatusLine(status, cities.isEmpty(), "此電影目前沒有上映的地區")
            LazyColumn {
                items(cities) { city ->
                    ListRow({ activity.open(Intent(activity, ActivitySessionsInCity::class.java).putExtra("MOVIE", movie).putExtra("CITY", city)) }) {
                        BasicText(city.name, style = TitleStyle)
                        // The number is the size of the city's cinema list; for example, 3 cinemas
                        // show as "3 家影城".
                        BasicText("${city.cinemas.size} 家影城", style = NoteStyle)
                    }
                }
            }
        }
    }
}

/** The cinemas showing the MOVIE, one tab per city; a cinema opens the movie's sessions there. */
object CinemasInCityScreen {
    @JvmField
    val content: @Composable () -> Unit = {
        val viewModel = screenViewModel<CinemasInCityViewModel>()
        ScreenEvents(viewModel)
        val activity = activity()
        val movie = viewModel.movie.observeAsState().value as Movie?
        val status by viewModel.getStatus().observeAsState()
        @Suppress("UNCHECKED_CAST")
        val cities = (viewModel.cinemas.observeAsState().value as List<Location>?).orEmpty()
        val tab = remember { mutableStateOf(0) }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            MovieTopBar("選擇影城")
            StatusLine(status, cities.isEmpty(), "此電影目前沒有上映的影城")
            // Tabs appear only when there is at least one city, one tab per city in list order.
            if (cities.isNotEmpty()) Tabs(cities.map { it.name }, tab.value) { tab.value = it }
            LazyColumn {
                // getOrNull keeps a stale index from throwing, for example tab 2 after the list
                // shrinks to two cities, and the list shown is then empty.
                items(cities.getOrNull(tab.value)?.cinemas.orEmpty()) { cinema ->
                    ListRow({ activity.open(Intent(activity, ActivityMovieSessionsInCinema::class.java).putExtra("MOVIE", movie).putExtra("CINEMA", cinema)) }) {
                        BasicText(cinema.name.zhTW, style = TitleStyle)
                    }
                }
            }
        }
    }
}

/** A CINEMA's movies by date; a movie shows its sessions that day, and a session opens its seats. */
object MoviesInCinemaScreens {
    @JvmField
    val content: @Composable () -> Unit = {
        val viewModel = screenViewModel<MoviesInCinemaViewModel>()
        val sessionsModel = screenViewModel<MovieSessionViewModel>()
        ScreenEvents(viewModel)
        val activity = activity()
        val status by viewModel.getStatus().observeAsState()
        val sessionStatus by sessionsModel.getStatus().observeAsState()
        @Suppress("UNCHECKED_CAST")
        val days = (viewModel.movieList.observeAsState().value as List<DateMovie>?).orEmpty()
        @Suppress("UNCHECKED_CAST")
        val sessions = (sessionsModel.sessionList.observeAsState().value as List<DateSession>?).orEmpty()
        val tab = remember { mutableStateOf(0) }
        val chosen = remember { mutableStateOf<MovieLite?>(null) }
        val count = remember { mutableStateOf(1) }
        val day = days.getOrNull(tab.value)
        Column(Modifier.fillMaxSize().background(Color.White)) {
            // Falls back to "影城" when the cinema's name is empty.
            MovieTopBar(viewModel.cinema.name.zhTW.ifEmpty { "影城" })
            StatusLine(status, days.isEmpty(), "此影城目前沒有上映的電影")
            if (days.isNotEmpty()) DateTabs(days.map { it.date }, tab.value) { tab.value = it }
            // The ticket count appears only once a movie is chosen, since only then can a session
            // be tapped.
            if (chosen.value != null) TicketCount(count)
            LazyColumn {
                items(day?.movies.orEmpty()) { movie ->
                    ListRow({
                        // The movie is marked first so that its row expands, and then its sessions
                        // at this cinema are requested; tapping another movie moves the expansion
                        // to that movie.
                        chosen.value = movie
                        sessionsModel.loadSessions(movie, viewModel.cinema)
                    }) {
                        BasicText(movie.title.zhTW.orEmpty(), style = TitleStyle)
                        BasicText("好雷指數 ${movie.ezScore}", style = NoteStyle)
                    }
                    // Matched by id, so the chosen row still matches after the day list is rebuilt
                    // with new objects.
                    if (chosen.value?.id == movie.id) {
                        StatusLine(sessionStatus, false, "")
                        // Sessions show only after a successful load; the status belongs to the
                        // last movie requested.
                        if (sessionStatus == com.elverel.app.api.RequestStatus.SUCCESSFUL) {
                            // The loaded sessions span several dates, and only the entry matching
                            // the open tab's date is shown; a date with no entry gives the
                            // no-session note.
                            val infos = sessions.firstOrNull { it.date == day?.date }?.sessions.orEmpty()
                            if (infos.isEmpty()) BasicText("這天沒有場次", Modifier.padding(16.dp), style = NoteStyle)
                            // The count is read at the moment of the tap, so a change made after
                            // choosing a movie still reaches the seats screen.
                            infos.forEach { info -> SessionInfoRows(info, null) { activity.openSeats(it, movie, count.value) } }
                        }
                    }
                }
            }
        }
    }
}

/** The MOVIE's sessions in a CINEMA by date; a session opens its seats. */
object MovieSessionsScreens {
    @JvmField
    val content: @Composable () -> Unit = {
        val viewModel = screenViewModel<MovieSessionsInCinemaViewModel>()
        ScreenEvents(viewModel)
        val movie = viewModel.movieLiveData.observeAsState().value
        val status by viewModel.getStatus().observeAsState()
        @Suppress("UNCHECKED_CAST")
        val days = (viewModel.sessionList.observeAsState().value as List<DateSession>?).orEmpty()
        SessionDays(movie?.title?.zhTW ?: viewModel.cinema.name.zhTW, viewModel.cinema.name.zhTW, status, days, movie, false)
    }
}

/** The MOVIE's sessions in every cinema of a CITY, by date; a session opens its seats. */
object SessionsInCityContent {
    @JvmField
    val screen: @Composable () -> Unit = {
        val viewModel = screenViewModel<SessionsInCityViewModel>()
        ScreenEvents(viewModel)
        val status by viewModel.statusLiveData.observeAsState()
        @Suppress("UNCHECKED_CAST")
        val days = (viewModel.sessionList.observeAsState().value as List<DateSession>?).orEmpty()
        SessionDays(viewModel.movie.title.zhTW.orEmpty(), viewModel.city.name, status, days, viewModel.movie, true)
    }
}

/** Sessions by date: date tabs, the ticket count, and the day's sessions under their version (and cinema). */
@Composable
private fun SessionDays(title: String, place: String, status: Any?, days: List<DateSession>, movie: Movie?, byCinema: Boolean) {
    // One ticket count for the whole screen, shared by every session row.
    val activity = activity()
    val tab = remember { mutableStateOf(0) }
    val count: MutableState<Int> = remember { mutableStateOf(1) }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        MovieTopBar(title)
        BasicText(place, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), style = NoteStyle)
        StatusLine(status, days.isEmpty(), "目前沒有場次")
        // The date tabs and the ticket count appear only when there is at least one day.
        if (days.isNotEmpty()) {
            DateTabs(days.map { it.date }, tab.value) { tab.value = it }
            TicketCount(count)
        }
        LazyColumn {
            // A session opens only when the movie is known; while movie is null, a tap does
            // nothing.
            sessionItems(days.getOrNull(tab.value)?.sessions.orEmpty(), byCinema) { session ->
                if (movie != null) activity.openSeats(session, movie.toMovieLite(), count.value)
            }
        }
    }
}

/**
 * Adds one block per SessionInfo, then a note when the day has none; byCinema decides whether each
 * block's header names its cinema.
 */
private fun LazyListScope.sessionItems(infos: List<SessionInfo>, byCinema: Boolean, onSession: (Session) -> Unit) {
    items(infos) { info -> SessionInfoRows(info, if (byCinema) info.cinema.name.zhTW else null, onSession) }
    if (infos.isEmpty()) item { BasicText("這天沒有場次", Modifier.padding(16.dp), style = NoteStyle) }
}

/** One version's (in one cinema's) sessions: tappable while on sale, else the notice why not. */
@Composable
private fun SessionInfoRows(info: SessionInfo, cinema: String?, onSession: (Session) -> Unit) {
    // listOfNotNull drops a null cinema, so the header is either the version alone or the cinema
    // and the version joined by two spaces.
    BasicText(listOfNotNull(cinema, info.movieVersion).joinToString("  "),
        Modifier.fillMaxWidth().background(Color(0xFFF5F5F5)).padding(horizontal = 16.dp, vertical = 6.dp), style = TitleStyle)
    // A block that is not on sale shows only its notice and none of its sessions.
    if (!info.isSaleable) {
        BasicText(info.noticeString, Modifier.padding(16.dp), style = NoteStyle)
        return
    }
    info.sessions.forEach { session ->
        ListRow(if (session.isSaleable()) ({ onSession(session) }) else null) {
            BasicText(session.getTimeString(), style = TitleStyle)
            // A null leftSeats shows as empty text.
            BasicText(if (session.isSaleable()) "剩餘 ${session.leftSeats.orEmpty()} 席" else session.getNoticeString(), style = NoteStyle)
        }
    }
}
