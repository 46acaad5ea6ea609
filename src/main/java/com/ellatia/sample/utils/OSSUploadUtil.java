/*
 * Uploads image bytes to an OSS bucket using a config fetched from the server. postOssCfg requests
 * that config, stores the returned data in MMKV under KEY_OSS_CFG, and decryptOssCfg decrypts and
 * parses it into the static ossCfg that every other method reads. getOSSClient builds a client
 * from ossCfg and rebuilds it once the config's expire time has passed. uploadImage then puts the
 * bytes under a date-based random key and returns a public URL. ossCfg must already be loaded,
 * through getOssCfg or postOssCfg, before getOSSClient or uploadImage run, because both
 * dereference it directly.
 */
package com.ellatia.sample.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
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
import com.xuexiang.xutil.net.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class OSSUploadUtil {
    /**
     * Cached client shared by all uploads; getOSSClient replaces it when it is missing or when
     * isExpire reports the config stale.
     */
    private static OSSClient oss;
    /**
     * Stays null until decryptOssCfg succeeds; a decrypt that throws leaves the previous value in
     * place.
     */
    private static OssCfg ossCfg;
    private static final String KEY_OSS_CFG = "KEY_OSS_CFG";

    /**
     * Returns the cached client, or builds one with the endpoint and the plain-text access id and
     * key from ossCfg; the application context is used so the client does not hold a shorter-lived
     * context.
     */
    public static OSS getOSSClient(Context context) {
        if (oss == null || isExpire()) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(10 * 1000); // 连接超时时间
            conf.setSocketTimeout(10 * 1000); // Socket超时时间
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(1); // 失败后最大重试次数
            oss = new OSSClient(context.getApplicationContext(), ossCfg.getEndpoint(), new OSSPlainTextAKSKCredentialProvider(ossCfg.getAssess_id(), ossCfg.getAccess_key()), conf);
        }
        return oss;
    }

    private static final String CHARSET
            = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /***
     * 生成指定长度的随机字符串
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String generateRandomString(int length) {

        // Each character is drawn uniformly from the 62 characters of CHARSET; a length of 0 gives
        // an empty string.
        StringBuilder builder = new StringBuilder(length);

        Random random = new Random();

        for (int i = 0; i < length; i++) {
            builder.append(CHARSET.charAt(random.nextInt(CHARSET.length())));
        }

        return builder.toString();
    }

    /***
     * 获取oss配置信息
     */
    public static void postOssCfg() {
        Map<String, Object> params = new HashMap<>();
        // The response data is treated as the encrypted config string that decryptOssCfg later
        // decrypts.
        params.put("time", System.currentTimeMillis());
        CustomRequest request = XHttp.custom().accessToken(true);
        // The request is asynchronous, so this method returns before the new config is stored or
        // decrypted.
        request.call(request.create(ApiService.IPostService.class).ossCfg(HttpUtils.getJsonRequestBody(params)))
                .subscribeWith(new TipRequestSubscriber<ApiResult>() {
                    @Override
                    protected void onSuccess(ApiResult data) {
                        if (data.getCode() == 0) { //获取成功
                            // The raw string is saved first because decryptOssCfg reads only from
                            // MMKV, never from the response.
                            MMKVUtils.put(KEY_OSS_CFG, data.getData());
                            decryptOssCfg();
                        } else { //获取失败
                            XToastUtils.error(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the config from storage on first use, then starts a background refresh if it has
     * expired; because that refresh is asynchronous, this call still returns the stale config.
     */
    public static OssCfg getOssCfg() {
        if (ossCfg == null) {
            decryptOssCfg();
        }
        isExpireDate();
        return ossCfg;
    }

    /***
     * 解密 oss 配置信息
     */
    private static void decryptOssCfg() {
        try {
            String encrypt = MMKVUtils.getString(KEY_OSS_CFG, "");
            String decrypt = AESUtil.decrypt(encrypt);
            ossCfg = JsonUtil.fromJson(decrypt, OssCfg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 判断 oss 配置是否过期
     * @return 是否过期
     */
    private static boolean isExpire() {
        // A missing config counts as not expired, so neither getOSSClient nor isExpireDate acts on
        // it.
        if (ossCfg == null) return false;
        // expire_time is compared with epoch milliseconds, so a value one millisecond below the
        // current time already counts as expired.
        return ossCfg.getExpire_time() < System.currentTimeMillis();
    }

    public static void isExpireDate() {
        if (isExpire()) {
            postOssCfg();
        }
    }

    /***
     * 上传字节图片，返回图片地址
     * @param context 上下文
     * @param data 字节图片
     * @return 图片地址
     */
    public static String uploadImage(Context context, byte[] data) {
        String url = "";
        String objectKey = getObjectKey();
        // putObject is a blocking call; the returned URL stays empty on a non-200 status or after
        // an exception, which is shown as a toast.
        PutObjectRequest put = new PutObjectRequest(ossCfg.getBucket(), objectKey, data);
        try {
            PutObjectResult putObjectResult = getOSSClient(context).putObject(put);
            Log.e("TAG", "onSuccess.putObjectResult: " + JsonUtil.toJson(putObjectResult));
            if (putObjectResult.getStatusCode() == 200) { // 上传成功
                // Virtual-host style address: the bucket name prefixed to the endpoint, then the
                // object key.
                url = "https://" + ossCfg.getBucket() + "." + ossCfg.getEndpoint() + "/" + objectKey;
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

    public static String getObjectKey() {
        // Keys group uploads into yyyy/MM/dd folders followed by 40 random characters; the .jpg
        // extension is fixed whatever the bytes contain.
        SimpleDateFormat yyyy_mm_dd = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String format = yyyy_mm_dd.format(new Date());
        return format + "/" + generateRandomString(40) + ".jpg";
    }

}
