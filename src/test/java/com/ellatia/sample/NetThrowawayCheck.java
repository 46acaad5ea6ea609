package com.ellatia.sample;

import android.net.Uri;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.callback.TipCallBack;
import com.ellatia.sample.core.http.entity.*;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.utils.AESUtil;
import com.google.gson.Gson;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NetThrowawayCheck {

    static Object await(AtomicReference<Object> ref) throws Exception {
        for (int i = 0; i < 200 && ref.get() == null; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        return ref.get();
    }

    @Test
    public void check() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.api_base_url)).getPort();
        server.SchoolServer.start(port);
        server.SchoolServer.start(port);
        System.out.println("base " + XHttp.getBaseUrl());

        AtomicReference<Object> r = new AtomicReference<>();
        CustomRequest request = XHttp.custom();
        request.apiCall(request.create(ApiService.IPostService.class).login(HttpUtils.getJsonRequestBody(new Login("admin", "bad"))))
                .subscribeWith(new TipRequestSubscriber<LoginSuccess>() {
                    protected void onSuccess(LoginSuccess s) { r.set(s); }
                    public void onError(ApiException e) { super.onError(e); r.set(e); }
                });
        Object bad = await(r);
        System.out.println("bad login: " + ((ApiException) bad).getMessage());

        r.set(null);
        request = XHttp.custom();
        request.apiCall(request.create(ApiService.IPostService.class).login(HttpUtils.getJsonRequestBody(new Login("admin", "123456"))))
                .subscribeWith(new TipRequestSubscriber<LoginSuccess>() {
                    protected void onSuccess(LoginSuccess s) { assertEquals(android.os.Looper.getMainLooper().getThread(), Thread.currentThread()); r.set(s); }
                });
        String token = ((LoginSuccess) await(r)).getAccess_token();
        System.out.println("token " + token);

        // no token yet
        r.set(null);
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getCfg(), new TipCallBack<Cfg>() {
            public void onSuccess(Cfg c) { r.set(c); }
            public void onError(ApiException e) { r.set(e); }
        });
        System.out.println("no token: " + ((ApiException) await(r)).getMessage());

        XHttp.setToken(token);
        r.set(null);
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getCfg(), new TipCallBack<Cfg>() {
            public void onSuccess(Cfg c) { r.set(c); }
        });
        Cfg cfg = (Cfg) await(r);
        System.out.println("cfg canteens " + cfg.getCanteens_list().size() + " " + cfg.getCanteens_list().get(1).getTitle());

        r.set(null);
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getCommon(), new TipCallBack<Common>() {
            public void onSuccess(Common c) { r.set(c); }
        });
        Common common = (Common) await(r);
        System.out.println("common uses " + common.getRecipe_use().size() + " min " + common.getMin_weight());

        r.set(null);
        Map map = new HashMap<>();
        map.put("used", "1"); map.put("page", "3"); map.put("limit", "10"); map.put("name", "");
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getRecipe(map), new TipCallBack<List<Recipe>>() {
            public void onSuccess(List<Recipe> c) { r.set(c); }
        });
        List<Recipe> recipes = (List<Recipe>) await(r);
        System.out.println("page 3: " + recipes.size() + " " + recipes.get(0).getName() + " " + recipes.get(0).getUse_name() + " " + recipes.get(0).getCate_name());

        r.set(null);
        Map<String, String> m = new HashMap<>();
        m.put("dateType", "2"); m.put("mutiple", "1");
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getMeal(m), new TipCallBack<Meal>() {
            public void onSuccess(Meal c) { r.set(c); }
        });
        Meal meal = (Meal) await(r);
        Meal.MealDTO.RecipeDTO day = meal.getMeal().getRecipe().get(0);
        System.out.println("meal days " + meal.getMeal().getRecipe().size() + " " + day.getWeek_day() + " " + day.getWeek_date() + " " + day.getLunch_list().get(0).getName() + " " + day.getLunch_list().get(0).getProduct().get(0).getSenior_num());

        // record add -> detail -> print tag
        r.set(null);
        RecordAdd add = new RecordAdd();
        add.setRecipe_id(26); add.setRecipe_name("红烧肉"); add.setEat_use(1); add.setCanteens_id("");
        add.setWeight("150"); add.setReserved_acter("甲"); add.setDestroy_acter("乙");
        request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).reservedSampleAdd(HttpUtils.getJsonRequestBody(add)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() { protected void onSuccess(ApiResult a) { r.set(a); } });
        ApiResult added = (ApiResult) await(r);
        System.out.println("added " + added.getCode() + " data " + added.getData() + " " + added.getData().getClass());

        r.set(null);
        Map<String, String> idm = new HashMap<>();
        idm.put("id", ((Number) added.getData()).intValue() + "");
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getResample(idm), new TipCallBack<ReservedDetails>() {
            public void onSuccess(ReservedDetails c) { r.set(c); }
        });
        ReservedDetails d = (ReservedDetails) await(r);
        System.out.println("detail " + d.getRecipe_name() + " canteen '" + d.getCanteens_txt() + "' destroy " + d.getDestroy_date_time() + " recipe " + d.getRecipe().getCate_name() + " out " + d.getOut_product().get(0).getNum() + d.getOut_product().get(0).getUnit());

        // set meal refused for kinder
        r.set(null);
        request = XHttp.custom();
        request.apiCall(request.create(ApiService.IPostService.class).login(HttpUtils.getJsonRequestBody(new Login("kinder", "123456"))))
                .subscribeWith(new TipRequestSubscriber<LoginSuccess>() { protected void onSuccess(LoginSuccess s) { r.set(s); } });
        XHttp.setToken(((LoginSuccess) await(r)).getAccess_token());
        r.set(null);
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getMeal(m), new TipCallBack<Meal>() {
            public void onSuccess(Meal c) { r.set(c); }
            public void onError(ApiException e) { r.set(e); }
        });
        System.out.println("kinder meal: " + ((ApiException) await(r)).getMessage());
        XHttp.setToken(token);

        // OSS settings, decrypt, upload with the OSS SDK
        r.set(null);
        Map<String, Object> params = new HashMap<>();
        params.put("time", System.currentTimeMillis());
        request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).ossCfg(HttpUtils.getJsonRequestBody(params)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() { protected void onSuccess(ApiResult a) { r.set(a); } });
        String enc = (String) ((ApiResult) await(r)).getData();
        OssCfg oss = new Gson().fromJson(AESUtil.decrypt(enc), OssCfg.class);
        System.out.println("oss " + oss.getEndpoint() + " " + oss.getBucket() + " show " + oss.getIs_show() + " exp " + oss.getExpire_time() + " now " + System.currentTimeMillis());
        OSSClient client = new OSSClient(app, oss.getEndpoint(), new OSSPlainTextAKSKCredentialProvider(oss.getAssess_id(), oss.getAccess_key()));
        String key = "2026/12/15/abcdef.jpg";
        PutObjectResult put = client.putObject(new PutObjectRequest(oss.getBucket(), key, new byte[]{1, 2, 3, 4}));
        System.out.println("put " + put.getStatusCode() + " etag " + put.getETag());
        String url = "https://" + oss.getBucket() + "." + oss.getEndpoint() + "/" + key;

        r.set(null);
        add.setImages(Arrays.asList(url));
        request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).reservedSampleAdd(HttpUtils.getJsonRequestBody(add)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() { protected void onSuccess(ApiResult a) { r.set(a); } });
        Object id2 = ((ApiResult) await(r)).getData();
        r.set(null);
        idm.put("id", ((Number) id2).intValue() + "");
        request = XHttp.custom().accessToken(true);
        request.apiCall(request.create(ApiService.IGetService.class).getResample(idm), new TipCallBack<ReservedDetails>() {
            public void onSuccess(ReservedDetails c) { r.set(c); }
        });
        System.out.println("image " + ((ReservedDetails) await(r)).getImages());

        r.set(null);
        Map<String, Object> pt = new HashMap<>();
        pt.put("id", 7L); pt.put("paper_type", 1);
        request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).printTag(HttpUtils.getJsonRequestBody(pt)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() { protected void onSuccess(ApiResult a) { r.set(a); } });
        ApiResult tag = (ApiResult) await(r);
        System.out.println("tag " + tag.getCode() + " " + tag.getMsg() + " " + tag.getData());
        server.SchoolServer.stop();
        server.SchoolServer.stop();
    }
}
