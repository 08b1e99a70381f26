/*
 * One object serves both ways: OtherUserInfoActivity4 sets only userid before the request, then
 * replaces the object with the filled answer.
 */
package com.yy.mobao.home.params;

/**
 * Another user's profile: the request names the user, the answer fills the rest.
 */
public class OtherUserInfoReqParam {
    public String userid;
    public String nickname;
    public String headpho;
    /**
     * The profile screen shows "2" as a woman and every other value as a man.
     */
    public String sex;
    public String age;
    /** The signature, area, online "1"/"0", and whether the caller follows the user ("Y"/"N"). */
    public String memotext;
    public String area;
    /**
     * The profile screen treats only "1" as online.
     */
    public String online;
    public String is_follow;
    /** Whether the user charges for video and voice calls. */
    public boolean video_price_on;
    public boolean voice_price_on;
    /** The voice signature's URL ("" for none) and length in seconds. */
    public String voice_url;
    public int voice_seconds;
    /** Followers, and the charm they bring. */
    public int fans;
    /**
     * Both default to 0 and are shown as plain numbers.
     */
    public int charm;
    /** "Y" asks for the photo, trend, honour and gift headers (the call screens ask for them all). */
    public String getphotoheader;
    public String gettrendheader;
    public String gethonorheader;
    public String getgiftheader;
    /** The medium-size photo, charm and wealth as the call screens show them. */
    public String midleheadpho;
    public String charmvalue;
    public String plutevalue;
}
