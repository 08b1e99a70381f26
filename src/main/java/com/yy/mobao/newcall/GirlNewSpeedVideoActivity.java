package com.yy.mobao.newcall;

/**
 * Speed-match video call placed by the woman (ChatUilt.setCall type "3"); for now it runs as the
 * speed-match video screen. Its own views (GirlNewSpeedVideoActivity_ViewBinding) come with the
 * speed-match area.
 */
public class GirlNewSpeedVideoActivity extends NewSpeedVideoActivity {
}
