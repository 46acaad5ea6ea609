/*
 * Declares the Retrofit endpoints used through XHttp custom requests. A caller creates an
 * interface from a CustomRequest and passes the returned Observable to apiCall, whose subscriber
 * gets the unwrapped payload. Reads are GETs with filters as query maps, and writes are POSTs with
 * a prebuilt RequestBody. Calls typed as a raw ApiResult give the caller only success or failure.
 */
package com.ellatia.sample.core.http.api;

import com.ellatia.sample.core.http.entity.Cfg;
import com.ellatia.sample.core.http.entity.Common;
import com.ellatia.sample.core.http.entity.Face;
import com.ellatia.sample.core.http.entity.LoginSuccess;
import com.ellatia.sample.core.http.entity.Meal;
import com.ellatia.sample.core.http.entity.Recipe;
import com.ellatia.sample.core.http.entity.ReservedDetails;
import com.ellatia.sample.core.http.entity.ReservedRecord;
import com.ellatia.sample.core.http.entity.TagPaper;
import com.xuexiang.xhttp2.model.ApiResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The school server's interface. Paths are relative to the base URL (the api_base_url resource).
 */
public class ApiService {

    /**
     * Read endpoints; MainActivity calls getCfg and getCommon when it starts.
     */
    public interface IGetService {

        @GET("api/cfg")
        Observable<ApiResult<Cfg>> getCfg();

        @GET("api/common")
        Observable<ApiResult<Common>> getCommon();

        @GET("api/face/list")
        Observable<ApiResult<List<Face>>> face();

        @GET("api/rsample/tag_paper")
        Observable<ApiResult<List<TagPaper>>> rsampleTagPaper();

        /**
         * Values here are strings but Object in getRecipe, so recipe filters may be numbers;
         * Retrofit turns each value into text.
         */
        @GET("api/meal")
        Observable<ApiResult<Meal>> getMeal(@QueryMap Map<String, String> params);

        @GET("api/rsample/detail")
        Observable<ApiResult<ReservedDetails>> getResample(@QueryMap Map<String, String> params);

        @GET("api/rsample/list")
        Observable<ApiResult<List<ReservedRecord>>> getReserved(@QueryMap Map<String, String> params);

        @GET("api/recipe/list")
        Observable<ApiResult<List<Recipe>>> getRecipe(@QueryMap Map<String, Object> params);
    }

    /**
     * Write endpoints: each takes a body the caller builds, except uploadCfg, which sends none.
     */
    public interface IPostService {

        @POST("api/login")
        Observable<ApiResult<LoginSuccess>> login(@Body RequestBody body);

        @POST("api/face/login")
        Observable<ApiResult<LoginSuccess>> faceLogin(@Body RequestBody body);

        @POST("api/face/drop")
        Observable<ApiResult> dropFace(@Body RequestBody body);

        @POST("api/face/reg")
        Observable<ApiResult> regFace(@Body RequestBody body);

        @POST("api/rsample/delete")
        Observable<ApiResult> deleteReservedSample(@Body RequestBody body);

        @POST("api/rsample/add")
        Observable<ApiResult> reservedSampleAdd(@Body RequestBody body);

        @POST("api/rsample/print_tag")
        Observable<ApiResult> printTag(@Body RequestBody body);

        @POST("api/face/upload_cfg")
        Observable<ApiResult> uploadCfg();

        @POST("api/face/up_cfg")
        Observable<ApiResult> faceUpCfg(@Body RequestBody body);

        @POST("api/oss/cfg")
        Observable<ApiResult> ossCfg(@Body RequestBody body);
    }
}
