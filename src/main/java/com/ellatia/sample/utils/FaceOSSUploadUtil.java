/*
 * Uploads image bytes to Alibaba Cloud OSS using a storage config fetched from the server and
 * cached encrypted in MMKV. Fetching is two chained async requests: postOssCfg gets a parameter
 * string, and getCfg sends it back with a timestamp. A successful reply is stored and then
 * decrypted into the static faceOssCfg. getOssCfg loads the cached copy or starts that fetch, and
 * refetches once the expiry time has passed. uploadImage then builds the client, puts the object
 * and returns its public URL.
 */
package com.ellatia.sample.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.entity.OssCfg;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class FaceOSSUploadUtil {

    // 指定可选字符集
    private static final String CHARSET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Client and config are shared statics; the client is rebuilt from the current config whenever
     * it is missing or the config has expired.
     */
    private static OSSClient faceOss;
    private static OssCfg faceOssCfg;

    private static final String KEY_OSS_CFG_FACE = "KEY_OSS_CFG_FACE";

    public static OSS getOSSClient(Context context) {
        // faceOssCfg is read here without a null check, so getOssCfg must have loaded it before
        // the first call.
        if (faceOss == null || isExpire()) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(10 * 1000);
            conf.setSocketTimeout(10 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(1);
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(faceOssCfg.getAssess_id(), faceOssCfg.getAccess_key());
            faceOss = new OSSClient(context.getApplicationContext(), faceOssCfg.getEndpoint(), credentialProvider, conf);
        }
        return faceOss;
    }

    public static String generateRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, so every CHARSET character can be picked with equal
            // chance.
            int index = random.nextInt(CHARSET.length());
            sb.append(CHARSET.charAt(index));
        }
        return sb.toString();
    }

    public static void postOssCfg() {
        CustomRequest request = XHttp.custom().accessToken(false);
        request.call(request.create(ApiService.IPostService.class).uploadCfg())
                .subscribeWith(new TipRequestSubscriber<ApiResult>() {
                    @Override
                    protected void onSuccess(ApiResult data) {
                        // The first reply's data is a string that becomes the params field of the
                        // second request.
                        getCfg((String) data.getData());
                    }
                });
    }

    private static void getCfg(String data) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", System.currentTimeMillis());
        map.put("params", data);
        CustomRequest request = XHttp.custom().accessToken(true);
        request.call(request.create(ApiService.IPostService.class).faceUpCfg(HttpUtils.getJsonRequestBody(map)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() {
                    @Override
                    protected void onSuccess(ApiResult data) {
                        if (data.getCode() == 0) {
                            // Only code 0 is cached; the stored value is the encrypted payload,
                            // which decryptOssCfg turns into faceOssCfg right after.
                            MMKVUtils.put(KEY_OSS_CFG_FACE, data.getData());
                            decryptOssCfg();
                        } else {
                            XToastUtils.error(data.getMsg());
                        }
                    }
                });
    }

    public static OssCfg getOssCfg() {
        if (faceOssCfg == null) {
            // When nothing is cached, this only starts the async fetch, so faceOssCfg can still be
            // null on return.
            decryptOssCfg();
        }
        isExpireDate();
        return faceOssCfg;
    }

    private static void decryptOssCfg() {
        try {
            String encryptOssCfg = MMKVUtils.getString(KEY_OSS_CFG_FACE, "");
            // A blank or missing cache entry triggers a fetch instead; decrypt or JSON failures
            // are printed and leave faceOssCfg unchanged.
            if (!StringUtils.isEmptyTrim(encryptOssCfg)) {
                faceOssCfg = JsonUtil.fromJson(AESUtil.decrypt(encryptOssCfg), OssCfg.class);
            } else {
                postOssCfg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isExpire() {
        if (faceOssCfg == null) {
            // A missing config counts as not expired.
            return false;
        }
        // Expire_time is compared with the epoch clock in milliseconds; a value equal to now still
        // counts as valid.
        return faceOssCfg.getExpire_time() < System.currentTimeMillis();
    }

    public static void isExpireDate() {
        if (isExpire()) {
            postOssCfg();
        }
    }

    public static String uploadImage(Context context, byte[] data) {
        String url = "";
        String objectKey = getObjectKey();
        PutObjectRequest put = new PutObjectRequest(faceOssCfg.getBucket(), objectKey, data);
        OSS ossClient = getOSSClient(context);
        try {
            // putObject is the synchronous OSS call, so this blocks the calling thread until the
            // upload ends.
            PutObjectResult putObjectResult = ossClient.putObject(put);
            Log.e("TAG", "onSuccess.putObjectResult: " + JsonUtil.toJson(putObjectResult));
            if (putObjectResult.getStatusCode() == 200) {
                url = "https://" + faceOssCfg.getBucket() + "." + faceOssCfg.getEndpoint() + "/" + objectKey;
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            XToastUtils.error("服务异常");
        } catch (ClientException e) {
            e.printStackTrace();
            XToastUtils.error("网络连接超时，请稍后再试");
        }
        return url;
    }

    /**
     * 设置图片上传的文件夹与文件名称
     * 文件夹名称：年月日
     * 文件名称再组建
     */
    public static String getObjectKey() {
        Date todayDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The pattern gives 10 characters, plus a slash, 40 random characters and .jpg, so every
        // key is 55 characters long.
        return simpleDateFormat.format(todayDate) + "/" + generateRandomString(40) + ".jpg";
    }

}
