/*
 * Turns one dictation result in JSON into plain text by joining, in order, the first candidate
 * word of every entry in its ws array; errors are printed and the text gathered so far is
 * returned.
 */
package com.ellatia.sample.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads iFlytek's dictation results.
 */
public class JsonParser {

    /**
     * Joins the words of a dictation result: the first candidate (cw[0].w) of each entry of ws.
     * A piece that cannot be read gives what was read before it.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject result = new JSONObject(new JSONTokener(json));
            JSONArray words = result.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Example: {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好"; an entry
                // with an empty cw throws here and ends the loop.
                ret.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
