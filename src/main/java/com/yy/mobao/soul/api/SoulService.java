/*
 * A process-wide singleton over BaseHttpService.post. Each method posts to one HttpApi.Soul
 * endpoint with a callback wrapped by data(), which converts the answer to the class it is given.
 * The check and the label list send no parameters, and the choice sends only the label id.
 */
package com.yy.mobao.soul.api;

import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Soul match's requests: a woman's check (the label she has chosen), the labels to choose from, and
 * her choice.
 */
public class SoulService extends BaseHttpService {
    private static final SoulService INSTANCE = new SoulService();

    public static SoulService getInstance() {
        return INSTANCE;
    }

    public void girlCheck(ReqCallback<GirlCheckBean> callback) {
        post(HttpApi.Soul.GIRL_CHECK, new HashMap<>(), data(GirlCheckBean.class, callback));
    }

    public void getGhostImgList(ReqCallback<LabelInfoBean> callback) {
        // The answer is parsed as a DataBean array and then wrapped into a LabelInfoBean by the
        // inner callback, which passes failures through unchanged.
        post(HttpApi.Soul.GET_GHOST_IMG_LIST, new HashMap<>(), data(LabelInfoBean.DataBean[].class, new ReqCallback<LabelInfoBean.DataBean[]>() {
            @Override
            public void onSuccess(LabelInfoBean.DataBean[] data) {
                // Arrays.asList returns a fixed-size list backed by the array, so getData() on the
                // result cannot grow or shrink.
                callback.onSuccess(new LabelInfoBean(Arrays.asList(data)));
            }

            @Override
            public void onFail(int errCode, String message) {
                callback.onFail(errCode, message);
            }
        }));
    }

    public void girlGhostChoice(String id, ReqCallback<GhostChoiceBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        post(HttpApi.Soul.GIRL_GHOST_CHOICE, params, data(GhostChoiceBean.class, callback));
    }
}
