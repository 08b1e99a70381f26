/*
 * Public fields, also carried as a Serializable card, so a renamed field changes what a greeting
 * shows when it is read back.
 */
package com.yy.mobao.personal.model;

import java.io.Serializable;

/**
 * The user's own profile as the server keeps it; Serializable as the card a greeting carries.
 */
public class PersonalInfo implements Serializable {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String memotext;
    /** Whether the user charges for video and for voice calls. */
    public boolean video_price_on;
    public boolean voice_price_on;
}
