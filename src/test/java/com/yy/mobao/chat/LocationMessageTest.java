/*
 * Checks sending a location from the chat and viewing it again. Places are put in the static
 * TencentSearch.PLACES list around the map's starting centre, which is what the picker searches
 * near because the tests grant no location fix. The picker is opened from the plus panel, a place
 * is chosen, and its result is handed back to the chat. The peer must get a custom element whose
 * data parses into the chosen place. Tapping the chat's own row must open SeeLocationActivity with
 * the map centred on that place's coordinates.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.bean.LocationInfoBean;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.activity.MyLocationActivity;
import com.yy.mobao.chat.ui.activity.SeeLocationActivity;
import com.yy.mobao.utils.JsonParse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: in the chat, the plus panel's location picks a place near me; the peer gets it; tapping the row
 * shows that place on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationMessageTest {
    /**
     * Made inside the test and stopped after it, so no two tests share backend state.
     */
    private BackendServer backend;

    @After
    public void stop() {
        // PLACES is static, so without clearing it the places added here would still be listed in
        // the next test.
        TencentSearch.PLACES.clear();
        backend.stop();
    }

    @Test
    public void pickSendAndSeeLocation() throws Exception {
        backend = MobaoFlow.backend();
        ChatSupport.loggedIn(backend, "ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        TIMManager peer = TestSupport.peer(her.userid);
        List<TIMMessage> got = ChatSupport.inbox(peer);

        // Where the map starts with no location fix (the tests refuse the permission), and places by it.
        LatLng here = new MapView(RuntimeEnvironment.getApplication()).getMap().getMapCenter();
        // Two places lie within 0.004 degrees of the centre and one is 0.05 degrees away; only the
        // two near ones are expected in the picker.
        TencentSearch.PLACES.add(new SearchResultObject.SearchResultData("咖啡馆", "东街1号",
                new LatLng(here.getLatitude() + 0.001, here.getLongitude())));
        TencentSearch.PLACES.add(new SearchResultObject.SearchResultData("书店", "西街2号",
                new LatLng(here.getLatitude(), here.getLongitude() + 0.004)));
        TencentSearch.PLACES.add(new SearchResultObject.SearchResultData("远郊公园", "郊外",
                new LatLng(here.getLatitude() + 0.05, here.getLongitude())));

        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);

        chat.findViewById(R.id.btn_plus).performClick();
        chat.findViewById(R.id.app_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MyLocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker was started for a result, so it is opened from the recorded intent for that
        // result.
        MyLocationActivity picker = MobaoFlow.open(MyLocationActivity.class, pick.intent);

        RecyclerView places = picker.findViewById(R.id.rvPOI);
        // Two rows means the far place was left out of the list.
        idleUntil(() -> places.getAdapter().getItemCount() == 2, "the places near me");
        // Zero specs are unspecified sizes; measuring and laying out gives the list a size, so it
        // creates the child rows read below.
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1200);
        assertEquals("咖啡馆", ((TextView) places.getChildAt(0).findViewById(R.id.tv_poi_name)).getText().toString());
        // Row 0 holds the first place, so row 1 is the second one, whose name and longitude are
        // checked once sent.
        places.getChildAt(1).performClick();
        picker.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is not passed back to the chat on its own here, so it is given to
        // the chat with the original request intent.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        idleUntil(() -> got.size() == 1, "the peer gets the location");
        TIMCustomElem elem = (TIMCustomElem) got.get(0).getElement(0);
        assertEquals("location", new String(elem.getExt()));
        LocationInfoBean sent = JsonParse.getLocationMessageInfo(new String(elem.getData()));
        assertEquals("书店", sent.getPoi());
        // The second place was offset only in longitude, so the sent longitude is the centre's
        // plus 0.004.
        assertEquals(here.getLongitude() + 0.004, sent.getLng(), 1e-9);

        RecyclerView rows = chat.findViewById(R.id.msg_listview);
        // Laid out for the same reason as the picker's list; row 0 is the only message, the one
        // sent.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1600);
        TextView row = rows.getChildAt(0).findViewById(R.id.chat_right_text);
        assertEquals("[位置] 书店", row.getText().toString());
        rows.getChildAt(0).findViewById(R.id.chat_right_content).performClick();
        Intent see = MobaoFlow.nextStarted("the location screen");
        assertEquals(SeeLocationActivity.class.getName(), see.getComponent().getClassName());
        SeeLocationActivity seen = MobaoFlow.open(SeeLocationActivity.class, see);
        MapView map = seen.findViewById(R.id.map);
        // The map starts somewhere else and moves to the place later, so this waits until its
        // centre longitude equals the sent one exactly.
        idleUntil(() -> map.getMap().getMapCenter().getLongitude() == sent.getLng(), "the map at the place");
        assertEquals(sent.getLat(), map.getMap().getMapCenter().getLatitude(), 0);
        // The title text is fixed on this screen and does not come from the place.
        assertEquals("我的位置", ((TextView) seen.findViewById(R.id.tv_centertitle)).getText().toString());
    }
}
