/*
 * Holds the OSS upload settings once they are decrypted and parsed from JSON; the fields are
 * filled only by parsing and read through the getters.
 */
package com.ellatia.sample.core.http.entity;

/**
 * OSS upload settings, sent AES-encrypted by the server. The field names are the JSON keys.
 */
public class OssCfg {

    private String assess_id;
    private String access_key;
    private String bucket;
    private String endpoint;
    /**
     * Milliseconds since the epoch after which the settings are fetched again.
     */
    private long expire_time;
    /**
     * Uploads happen only when this is 1.
     */
    private int is_show;

    public String getAssess_id() {
        return assess_id;
    }

    public String getAccess_key() {
        return access_key;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getIs_show() {
        return is_show;
    }
}
