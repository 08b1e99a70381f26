/*
 * Parses server answers with Gson into ApiResult<UserBean> and checks which errno values let the
 * data through. allData accepts 0 to 2, while apiData accepts 0 but throws on 1. Every refused
 * answer raises an ApiException carrying the server's errno, its content text and the parsed data
 * object itself.
 */
package com.quatetia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatetia.bean.UserBean;

import org.junit.Test;

/** The errno rules every quatetia call rests on, applied to answers parsed the way Retrofit's Gson converter does. */
public class ApiResultTest {
    private final Gson gson = new Gson();

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson builds the data field
     * as a UserBean rather than a generic map.
     */
    private ApiResult<UserBean> parse(String json) {
        return gson.fromJson(json, new TypeToken<ApiResult<UserBean>>() {}.getType());
    }

    @Test
    public void acceptedStatusesHandTheUserOn() {
        // Each of 0, 1 and 2 must pass allData and hand on the parsed userid.
        for (int errno = 0; errno <= 2; errno++) {
            ApiResult<UserBean> r = parse("{\"sa\":\"\",\"errno\":" + errno
                    + ",\"content\":\"ok\",\"data\":{\"userid\":\"1001\",\"usersig\":\"sig\"}}");
            assertEquals("1001", r.allData().getData().getUserid());
        }
        ApiResult<UserBean> ok = parse("{\"sa\":\"\",\"errno\":0,\"content\":\"\",\"data\":{\"userid\":\"7\"}}");
        assertEquals("7", ok.apiData().getUserid());
    }

    @Test
    public void otherStatusesThrowWithTheServersCodeAndText() {
        ApiResult<UserBean> r = parse("{\"sa\":\"\",\"errno\":99,\"content\":\"blocked\",\"data\":{\"userid\":\"1\"}}");
        try {
            r.allData();
            fail();
        } catch (ApiException e) {
            assertEquals(99, e.getErrno());
            assertEquals("blocked", e.getContent());
            // assertSame, not assertEquals: the exception must carry the very object that was
            // parsed into the result.
            assertSame(r.getData(), e.getData());
        }
        try {
            parse("{\"sa\":\"\",\"errno\":1,\"content\":\"wait\",\"data\":{}}").apiData();
            fail();
        } catch (ApiException e) {
            assertEquals(1, e.getErrno());
        }
        try {
            // A null data field still throws with the server's text instead of returning null.
            parse("{\"sa\":\"\",\"errno\":-1,\"content\":\"no data\",\"data\":null}").allData();
            fail();
        } catch (ApiException e) {
            assertEquals("no data", e.getContent());
        }
        try {
            // An ApiResult3 built directly with errno 5 refuses through apiData and carries its
            // own content text.
            new ApiResult3("", 5, "wrong code").apiData();
            fail();
        } catch (ApiException e) {
            assertEquals("wrong code", e.getContent());
        }
    }
}
