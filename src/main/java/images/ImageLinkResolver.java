/*
 * Looks up a movie's poster link by id in the home data stored with Hawk. The constructor builds
 * Hawk only when the app has not already built it.
 */
package images;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import maindata.GroupItem;
import maindata.MainData;

/** Finds a movie's poster in the home data kept under "mActivityMainData"; "" when not there. */
public class ImageLinkResolver {
    public ImageLinkResolver(Context context) {
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }
    }

    public String resolve(String movieId) {
        MainData mainData = Hawk.get("mActivityMainData", null);
        if (mainData != null) {
            for (GroupItem item : mainData.groupList) {
                // The first entry with a matching id wins. A null movieId matches none, and a
                // match with no poster gives "".
                if (item.id != null && item.id.equals(movieId)) {
                    return item.posterUrl == null ? "" : item.posterUrl;
                }
            }
        }
        return "";
    }
}
