package h8

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elverel.app.api.APIResponse
import com.elverel.app.api.ApiConfig
import com.elverel.app.api.ResponseDetail
import com.elverel.app.data.dataobjects.Movie
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import network.Callbacks
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import u.ResultMapper
import java.io.IOException

/** Movies, cinemas and their sessions on the server. */
class MovieRepository {
    interface Service {
        /** The movies in theaters (category 1), signed with time and token. */
        @GET("movie/in_theater")
        fun getInTheaterMovies(@QueryMap params: Map<String, String>): Call<ResponseDetail>

        /** One page (from 1) of the movies showing (category 1) or coming (category 2). */
        @GET("movie/list")
        suspend fun getMovies(@Query("category") category: Int, @Query("page") page: Int,
                              @Query("page_size") pageSize: Int): ResponseDetail

        /** Every cinema, under its city. */
        @GET("cinema/list")
        fun getCinemas(): Observable<ResponseDetail>

        /** The cities and their cinemas where the movie plays. */
        @GET("cinema/by_movie")
        fun getCinemasByMovie(@Query("movie_id") movieId: String): Call<ResponseDetail>

        /** A cinema's movies, by date (cinema_id, page, page_size). */
        @GET("cinema/movies")
        fun getCinemaMovies(@QueryMap params: Map<String, String>): Call<ResponseDetail>

        /** The movie's sessions in one cinema, by date. */
        @GET("session/cinema")
        fun getSessions(@Query("movie_id") movieId: String, @Query("cinema_id") cinemaId: String): Call<ResponseDetail>

        /** The movie's sessions in every cinema of a city, by date (movie_id, location, page, page_size). */
        @GET("session/city")
        fun getCitySessions(@QueryMap params: Map<String, String>): Call<ResponseDetail>

        /** One of the app's movies with its number of comments (count). */
        @GET("movie/detail")
        fun getMovie(@Query("id") id: String?): Call<ResponseDetail>
    }

    @JvmField
    val service: Service = ApiConfig.retrofit.create(Service::class.java)

    /** Hands the cities (Location) where the movie plays, with their cinemas, to the callback. */
    fun loadByMovie(movieId: String, callback: (APIResponse, Any?) -> Unit) {
        service.getCinemasByMovie(movieId).enqueue(Callbacks.wrap(ResultMapper(4, callback)))
    }

    /** Hands the movie's sessions in the cinema (DateSession), by date, to the callback. */
    fun getSessions(movieId: String, cinemaId: String, callback: (APIResponse, Any?) -> Unit) {
        service.getSessions(movieId, cinemaId).enqueue(Callbacks.wrap(ResultMapper(5, callback)))
    }

    /** The movies showing (category 1) or coming (category 2), a page at a time as they are read. */
    fun moviePager(category: Int): Flow<PagingData<Movie>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) { MoviePagingSource(this, category) }.flow

    private class MoviePagingSource(private val repository: MovieRepository, private val category: Int) : PagingSource<Int, Movie>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Movie> {
            val page = params.key ?: 1
            return try {
                val reply = repository.service.getMovies(category, page, PAGE_SIZE)
                if (!reply.isResponseOK) return LoadResult.Error(IOException(reply.message))
                val movies: List<Movie> = Gson().fromJson(reply.result, object : TypeToken<List<Movie>>() {}.type) ?: emptyList()
                LoadResult.Page(movies, if (page > 1) page - 1 else null, if (movies.size == PAGE_SIZE) page + 1 else null)
            } catch (e: IOException) {
                LoadResult.Error(e)
            } catch (e: HttpException) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, Movie>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
