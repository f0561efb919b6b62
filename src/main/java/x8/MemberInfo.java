package x8;

import java.util.ArrayList;

/**
 * The make-friend profile that ActivityAddMember fills step by step and RequestAPI sends: title
 * is the nickname, context the self-introduction, mtList the liked movie types (MovieType).
 */
public class MemberInfo {
    public String profession = "";
    public ArrayList interests = new ArrayList();
    public ArrayList mtList = new ArrayList();
    public String title = "";
    public String context = "";
    public String appId = "1";

    @Override
    public String toString() {
        return title + " / " + profession;
    }
}
