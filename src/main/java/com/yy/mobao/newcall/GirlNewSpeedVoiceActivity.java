package com.yy.mobao.newcall;

/**
 * Speed-match voice call placed by the woman (ChatUilt.setCall type "4"); for now it runs as the
 * speed-match voice screen. Its own views (GirlNewSpeedVoiceActivity_ViewBinding) come with the
 * speed-match area.
 */
public class GirlNewSpeedVoiceActivity extends NewSpeedVoiceActivity {
}
