package com.yy.mobao.home.params;

/**
 * Another user's profile: the request names the user, the answer fills the rest.
 */
public class OtherUserInfoReqParam {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
}
