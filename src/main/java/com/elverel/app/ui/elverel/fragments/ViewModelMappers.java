package com.elverel.app.ui.elverel.fragments;

import androidx.arch.core.util.Function;

import com.elverel.app.data.dataobjects.Banner;
import com.elverel.app.data.dataobjects.MemberCenterData;
import com.elverel.app.data.dataobjects.MemberProfile;

import util.DateFormatter;

/** What the view models show of the data the server gave them, one mapping per value shown. */
public final class ViewModelMappers {
    private ViewModelMappers() {
    }

    // The member centre (MemberCenterData)

    /** The member's card: the mobile barcode (carrier) that the member's receipts go to. */
    public static final Function<MemberCenterData, String> cardMapper = data -> data.getCarrierId();
    public static final Function<MemberCenterData, String> nameMapper = data -> data.getNickname() == null ? "" : data.getNickname();
    public static final Function<MemberCenterData, Integer> pointsMapper = data -> data.getTotalPoints();
    /** How far the member has filled the profile in, as a percentage. */
    public static final Function<MemberCenterData, String> levelMapper = data -> Math.round(data.getProgressRate() * 100) + "%";
    /** The image of the member centre's first banner, "" when there is none. */
    public static final Function<MemberCenterData, String> bannerMapper = data -> {
        for (Banner banner : data.getBanners()) return banner.getImage();
        return "";
    };

    // The member's profile (MemberProfile)

    public static final Function<MemberProfile, String> PROFILE_NAME = profile -> text(profile.getNickName());
    public static final Function<MemberProfile, String> PROFILE_EMAIL = profile -> text(profile.getEmail());
    public static final Function<MemberProfile, String> PROFILE_PHONE = profile -> text(profile.getMobile());
    public static final Function<MemberProfile, String> PROFILE_GENDER = profile -> profile.getGender() == null ? "" : profile.getGender().getText();
    /** The birthday (epoch milliseconds as text) as "yyyy / MM / dd"; "" when it is not set. */
    public static final Function<MemberProfile, String> PROFILE_BIRTHDAY = profile ->
            text(profile.getBirthday()).isEmpty() ? "" : DateFormatter.formatDate(Long.parseLong(profile.getBirthday()), "yyyy / MM / dd");
    public static final Function<MemberProfile, String> PROFILE_AVATAR = profile -> text(profile.getPhotoUrl());

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
