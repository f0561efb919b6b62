/*
 * Holds a liked movie type. toString returns only its name, so anything that shows the object as
 * text shows the name, or null when none was given.
 */
package movietype;

import com.google.gson.annotations.SerializedName;

/** A movie type a member likes: its id and name. */
public class MovieType {
    public String mtid;
    @SerializedName("movie_type")
    public String movieType;

    public MovieType() {
    }

    public MovieType(String mtid, String movieType) {
        this.mtid = mtid;
        this.movieType = movieType;
    }

    @Override
    public String toString() {
        return movieType;
    }
}
