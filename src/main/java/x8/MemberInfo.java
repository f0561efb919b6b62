/*
 * Holds one member's profile as public, mutable fields with empty defaults and appId "1". toString
 * joins the nickname and profession with a slash.
 */
package x8;

import java.util.ArrayList;

/**
 * The make-friend profile that ActivityAddMember fills step by step and RequestAPI sends; the
 * liked movie types are MovieTypes.
 */
public class MemberInfo {
    public String profession = "";
    public ArrayList interests = new ArrayList();
    public ArrayList movieTypes = new ArrayList();
    public String nickname = "";
    public String selfIntroduction = "";
    public String appId = "1";

    @Override
    public String toString() {
        return nickname + " / " + profession;
    }
}
