/*
 * Shared string constants: preference keys, intent-extra names and the two feed addresses used by
 * the network code.
 */
package com.melvovio.cricllive.util;

public class ConstantUtil {
    public static final String RUNS = "runs";
    public static final String FOURS = "fours";
    public static final String LINE = "line";
    public static final String SIXES = "sixes";
    public static final String OVERS = "wickets";
    public static final String MATCH_ID = "match_id";
    public static final String BUBBLE_PREF_KEY = "bubble_key";
    public static final String INTENT_LIVE_MATCH = "LiveMatches";
    public static final String ALL_LIVE_MATCHES = "http://synd.cricbuzz.com/j2me/1.0/livematches.xml";
    public static final String URL_ALL_MATCHES = "https://cricscore-api.appspot.com/";
    public static final String listAllLiveMatches = "listAllLiveMatches";
    /**
     * NotificationService writes "running" under this key on every start request.
     */
    public static final String NOTI_SERVICE = "noti_service";
    /**
     * initNoti reads a Boolean under this key, and a missing value counts as true.
     */
    public static final String NOTI = "noti";
    public static final String NOTI_VIBRATION = "vibration";
    public static final String NOTI_SOUND = "sound";
    /**
     * Prefix for per-match announced keys in initNoti; the match key is appended directly, with no
     * separator.
     */
    public static final String MATCH_ID_NOTI = "noti_boundary";

}
