/*
 * Holds a make-friend profile as Gson fills it, mapping server keys such as uid, photo_url,
 * interest and mt_list onto the fields.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import movietype.MovieType;

/**
 * A member's make-friend profile. token is the make-friend token, given only for the member's
 * own profile. gender: 0 not given, 1 male, 2 female.
 */
public class UserInfo {
    public String token;
    @SerializedName("uid")
    public String userId;
    public String nickname;
    @SerializedName("photo_url")
    public String photo;
    public int gender;
    /**
     * age and score arrive as strings, so any arithmetic on them needs a parse first.
     */
    public String age;
    public String score;
    public String profession;
    /**
     * Both lists start empty, so a profile whose JSON lacks these keys can be looped over without
     * a null check.
     */
    @SerializedName("interest")
    public ArrayList<String> interests = new ArrayList<>();
    @SerializedName("mt_list")
    public ArrayList<MovieType> movieTypes = new ArrayList<>();
    @SerializedName("self_introduction")
    public String selfIntroduction;
    @SerializedName("build_count")
    public int buildCount;
    @SerializedName("join_count")
    public int joinCount;
}
