/*
 * Pairs a movie id with its poster link for the poster lookup by id.
 */
package maindata;

/** One movie of the home data: its id and poster. */
public class GroupItem {
    public String id;
    public String posterUrl;

    public GroupItem(String id, String posterUrl) {
        this.id = id;
        this.posterUrl = posterUrl;
    }
}
