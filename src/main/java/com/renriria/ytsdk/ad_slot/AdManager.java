/*
 * Process-wide singleton that fetches an app's ad configuration over HTTPS and keeps it as a list
 * of ad slots, each holding the ad entries parsed from the JSON reply. init stores the registered
 * app and fills the supported media and ad-type lists. requestAds then fetches the config, and
 * analyzeAppAds appends every valid slot; updataAdSlot fetches again and can only overwrite a slot
 * that is already stored. Both parsers accept a reply only when status is 0 and basic.pid and
 * basic.package match the registered app, ignoring case. Callers read entries through getAdConfig,
 * and requestAds outcomes go to a Handler that only logs them.
 */
package com.renriria.ytsdk.ad_slot;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renriria.ytsdk.AdNative;
import com.renriria.ytsdk.YTConstant;
import com.renriria.ytsdk.ad_native.AdConfig;
import com.renriria.ytsdk.ad_native.TacConfig;
import com.renriria.ytsdk.sdk.AppSlot;
import com.renriria.ytsdk.utils.HttpsGetThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    private static final String TAG = "AdManager";

    /**
     * Created eagerly during class initialization, so the Handler field below is built by the
     * thread that triggers that initialization.
     */
    private static AdManager instance = new AdManager();

    /**
     * While this is null, analyzeAppAds and genAdSlot drop every reply without storing anything.
     */
    private AppSlot appSlot;   //注册广告位

    /**
     * Changed only by analyzeAppAds, which appends, and updateAdSlot, which replaces in place;
     * nothing in this class removes entries.
     */
    private ArrayList<AdSlot> adSlots;//请求广告位

    /**
     * Filled by init and read only by isSupportedMedia; adTypeList below is read only by
     * isSupportedAdType.
     */
    private ArrayList<String> mediaList;//支持的媒体列表
    private ArrayList<String> adTypeList;//支持的广告类型列表

    /**
     * Starts at 0 and becomes 1 for good once the matching setter is called; volatile makes a
     * write on one thread visible to readers on others without locking.
     */
    private volatile int ksStatus = 0;//ks 状态
    private volatile int csjStatus = 0;//csj 状态

    protected AdManager() {
        appSlot = null;
        adSlots = new ArrayList<AdSlot>();
        mediaList = new ArrayList<String>();
        adTypeList = new ArrayList<String>();
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Appends to the lists without resetting them, so a second call adds the same names again; the
     * contains-based checks still give the same answers.
     */
    public void init(AppSlot slot) {
        appSlot = slot;

        //支持的媒体
        mediaList.add("ks");
        mediaList.add("csj");

        //支持的广告类型
        adTypeList.add("open_screen");
        adTypeList.add("banner");
        adTypeList.add("mot_video");
        adTypeList.add("immersion");
        adTypeList.add("content_shape");
        adTypeList.add("full_screen");
    }

    /**
     * Returns null until at least one slot has been stored, which in practice means a requestAds
     * reply has been parsed and yielded a slot.
     */
    public AdNative createAdNative() {
        if (null == adSlots || 0 == adSlots.size()) {
            return null;
        }

        return new AdNative();
    }

    /**
     * Scans the slots in stored order and needs both the slot id and the slot type to match, each
     * ignoring case. The first such slot wins, so when repeated requestAds calls have stored
     * duplicates, the earliest copy is used. Null or empty arguments, or no match, give null.
     */
    public AdConfig getAdConfig(@NonNull String id, @NonNull String type) {
        AdConfig adConfig = null;
        if (null == id || null == type || 0 == id.length() || 0 == type.length()) {
            return adConfig;
        }

        AdSlot adSlot = null;
        for (int index = 0; index < adSlots.size(); ++index) {
            AdSlot candidate = adSlots.get(index);
            if (true == id.equalsIgnoreCase(candidate.getSlotId())) {
                if (true == type.equalsIgnoreCase(candidate.getSlotType())) {
                    adSlot = candidate;
                    break;
                }
            }
        }

        return (null != adSlot) ? adSlot.getAdConfig() : adConfig;
    }

    public void setKsStatus() {
        ksStatus = 1;
    }

    public int getKsStatus() {
        return ksStatus;
    }

    public void setCsjStatus() {
        csjStatus = 1;
    }

    public int getCsjStatus() {
        return csjStatus;
    }

    /**
     * Returns as soon as the request object is started. The outcome later reaches the Handler as
     * REQUEST_ADS_ERR with the error text, REQUEST_ADS_TIMEOUT, or REQUEST_ADS_SUC.
     */
    public void requestAds() {
        Log.d(TAG, "==== requestAds ====");
        String configUrl = getConfigUrl();
        HttpsGetThread httpsGetThread = new HttpsGetThread(configUrl, new HttpsGetThread.HttpsRequestListener() {
            @Override
            public void onError(int responseCode, String errDesc) {
                sendMessage(YTConstant.REQUEST_ADS_ERR, errDesc);
            }

            @Override
            public void onTimeout(int responseCode, String errDesc) {
                // The timeout message carries fixed text, not the errDesc passed in.
                sendMessage(YTConstant.REQUEST_ADS_TIMEOUT, "request time out");
            }

            @Override
            public void onSuccess(int responseCode, String responseContent) {
                // Parsing completes before the success message is posted. The message is sent
                // whenever the request succeeds, even if analyzeAppAds rejected the reply or
                // stored no slot.
                analyzeAppAds(responseContent);

                sendMessage(YTConstant.REQUEST_ADS_SUC, "request success");
            }
        });
        httpsGetThread.start();
    }

    /**
     * Performs the same fetch as requestAds but posts no messages: failures are only logged, and a
     * good reply goes to updateAdSlot, which only refreshes a slot that requestAds already stored.
     */
    public void updataAdSlot() {
        String configUrl = getConfigUrl();
        HttpsGetThread httpsGetThread = new HttpsGetThread(configUrl, new HttpsGetThread.HttpsRequestListener() {
            @Override
            public void onError(int responseCode, String errDesc) {
                Log.d(TAG, "updataAdSlot:Error:" + errDesc);
            }

            @Override
            public void onTimeout(int responseCode, String errDesc) {
                Log.d(TAG, "updataAdSlot:Error:request time out");
            }

            @Override
            public void onSuccess(int responseCode, String responseContent) {
                updateAdSlot(responseContent);
            }
        });
        httpsGetThread.start();
    }

    // The registered app's config address, or the default one before init.
    private String getConfigUrl() {
        return (null != appSlot) ? appSlot.getConfigUrl() : AppSlot.DEFAULT_CONFIG_URL;
    }

    /**
     * Exact, case-sensitive membership test, unlike the slot lookups, which ignore case. Before
     * init the list is empty, so every value is rejected.
     */
    public boolean isSupportedMedia(String media) {
        if (null == media || 0 == media.length() || 0 == mediaList.size()) {
            return false;
        }

        return mediaList.contains(media);
    }

    /**
     * Case-sensitive in the same way; "Banner" is rejected while "banner" is accepted once init
     * has run.
     */
    public boolean isSupportedAdType(String adType) {
        if (null == adType || 0 == adType.length() || 0 == adTypeList.size()) {
            return false;
        }

        return adTypeList.contains(adType);
    }

    // Builds an ad slot from the first entry of "slots" only.
    private AdSlot genAdSlot(String responseContent) {
        // responseContent must be non-null, because length() is called on it before anything else.
        if (0 == responseContent.length() || null == appSlot) {
            return null;
        }

        AdSlot adSlot = null;
        try {
            JSONObject jsonObject = new JSONObject(responseContent);
            // The reply must carry a status key whose value is 0; any other value, or a missing
            // key, returns null.
            if (true == jsonObject.has("status")) {
                int statusVal = jsonObject.getInt("status");

                if (statusVal != 0) {
                    Log.d(TAG, "==== request ads failed.");
                    return adSlot;
                }
            } else {
                Log.d(TAG, "==== no key <status> in object ====");
                return adSlot;
            }

            if (true == jsonObject.has("basic")) {
                JSONObject basicObject = jsonObject.getJSONObject("basic");
                String pid = "";
                String packageName = "";
                if (null != basicObject) {
                    // Missing pid or package keys are read as empty strings instead of throwing,
                    // so the comparison below decides the outcome.
                    pid = (true == basicObject.has("pid")) ? basicObject.getString("pid") : "";
                    packageName = (true == basicObject.has("package")) ? basicObject.getString("package") : "";
                }

                // A mismatch in either value rejects the whole reply before any slot is read.
                if (!(pid.equalsIgnoreCase(appSlot.getPid()) && packageName.equalsIgnoreCase(appSlot.getPackageName()))) {
                    Log.d(TAG, "==== 请求广告位于app注册信息不一致，请检查并确认相关数据 ====");
                    return adSlot;
                }
            } else {
                Log.d(TAG, "==== no key <basic> in object ====");
                return adSlot;
            }

            if (true == jsonObject.has("slots")) {
                JSONArray slots = jsonObject.getJSONArray("slots");
                // An empty slots array is treated as having no ads, and null is returned.
                if (null == slots || 0 == slots.length()) {
                    Log.d(TAG, "==== has no ads ====");
                    return adSlot;
                }

                ArrayList<AdConfig> adConfigs = new ArrayList<AdConfig>();
                // Because the loop runs only once, a first slot that lacks slot_id, slot_type or
                // ads hits continue and leaves adSlot null, even if later slots are valid.
                for (int kIndex = 0; kIndex < 1; ++kIndex) {
                    JSONObject slotObj = slots.getJSONObject(kIndex);
                    if (null == slotObj
                            || false == slotObj.has("slot_id")
                            || false == slotObj.has("slot_type")
                            || false == slotObj.has("ads")) {
                        Log.d(TAG, "==== invalid ad slot ====");
                        continue;
                    }

                    String slotId = slotObj.getString("slot_id");
                    String slotType = slotObj.getString("slot_type");
                    JSONArray ads = slotObj.getJSONArray("ads");
                    // Empties the shared list before this slot's entries are gathered.
                    adConfigs.clear();
                    for (int kSlotIndex = 0; kSlotIndex < ads.length(); ++kSlotIndex) {
                        JSONObject adObj = ads.getJSONObject(kSlotIndex);
                        // An entry needs all seven keys below. An entry lacking any of them is
                        // skipped, and the remaining entries of the slot are still read.
                        if (null == adObj
                                || false == adObj.has("appid")
                                || false == adObj.has("codeid")
                                || false == adObj.has("media")
                                || false == adObj.has("req")
                                || false == adObj.has("exp")
                                || false == adObj.has("clc")
                                || false == adObj.has("tacs")
                        ) {
                            Log.d(TAG, "==== miss required attribute, please check. ====");
                            continue;
                        }

                        String appid = adObj.getString("appid");
                        String codeid = adObj.getString("codeid");
                        String media = adObj.getString("media");
                        // An empty appid, codeid or media also skips the entry, so a slot can be
                        // built with an empty config list.
                        if (0 == appid.length() || 0 == codeid.length() || 0 == media.length()) {
                            Log.d(TAG, "==== invalid ad attribute value, please check. ====");
                            continue;
                        }

                        ArrayList<String> reqList = new ArrayList<String>();
                        ArrayList<String> expList = new ArrayList<String>();
                        ArrayList<String> clcList = new ArrayList<String>();

                        // req, exp and clc must each be a JSON array; their elements are read as
                        // strings, in order.
                        JSONArray reqs = adObj.getJSONArray("req");
                        for (int kReq = 0; kReq < reqs.length(); ++kReq) {
                            reqList.add(reqs.getString(kReq));
                        }

                        JSONArray exps = adObj.getJSONArray("exp");
                        for (int kExp = 0; kExp < exps.length(); ++kExp) {
                            expList.add(exps.getString(kExp));
                        }

                        JSONArray clcs = adObj.getJSONArray("clc");
                        for (int kClc = 0; kClc < clcs.length(); ++kClc) {
                            clcList.add(clcs.getString(kClc));
                        }

                        TacConfig tacConfig = null;
                        JSONArray tacs = adObj.getJSONArray("tacs");
                        // Only the first tacs element is used, and only when it has both priority
                        // and traffic_ratio; otherwise the entry keeps a null TacConfig.
                        if (tacs.length() > 0) {
                            JSONObject tacObj = tacs.getJSONObject(0);
                            if (null != tacObj && true == tacObj.has("priority") && true == tacObj.has("traffic_ratio")) {
                                tacConfig = new TacConfig.Builder()
                                        .setPriority(tacObj.getInt("priority"))
                                        .setTrafficRatio(tacObj.getInt("traffic_ratio"))
                                        .build();
                            }
                        }

                        // True only for the string "1", ignoring case; an absent key or any other
                        // value gives false.
                        boolean isCarousel = true == adObj.has("is_carousel")
                                && true == adObj.getString("is_carousel").equalsIgnoreCase("1");

                        String rewardName = (true == adObj.has("reward_name")) ? adObj.getString("reward_name") : "";
                        int rewardCount = (true == adObj.has("reward_count")) ? adObj.getInt("reward_count") : 0;

                        // "size" is split on "x": "320x50" gives width 320 and height 50. "320" or
                        // "1x2x3" splits into a count other than 2 and leaves both at 0.
                        int width = 0;
                        int height = 0;
                        if (true == adObj.has("size")) {
                            String size = adObj.getString("size");
                            String[] values = size.split("x");
                            if (2 == values.length) {
                                width = Integer.valueOf(values[0]);
                                height = Integer.valueOf(values[1]);
                            }
                        }

                        int rateX = 0;
                        int rateY = 0;
                        // "rate" is split on ":": "16:9" gives rateX 16 and rateY 9. Any other
                        // part count leaves both at 0.
                        if (true == adObj.has("rate")) {
                            String rate = adObj.getString("rate");
                            String[] values = rate.split(":");
                            if (2 == values.length) {
                                rateX = Integer.valueOf(values[0]);
                                rateY = Integer.valueOf(values[1]);
                            }
                        }

                        // Each entry's ad id is its slot id, and the user id and extra start as
                        // empty strings.
                        AdConfig adConfig = new AdConfig.Builder()
                                .setAppId(appid)
                                .setCodeId(codeid)
                                .setAdId(slotId)
                                .setMedia(media)
                                .setIsCarousel(isCarousel)
                                .setRewardName(rewardName)
                                .setRewardCount(rewardCount)
                                .setWidth(width)
                                .setHeight(height)
                                .setRateX(rateX)
                                .setRateY(rateY)
                                .setUserId("")
                                .setExtra("")
                                .setReqList(reqList)
                                .setExpList(expList)
                                .setClcList(clcList)
                                .setTac(tacConfig)
                                .build();

                        adConfigs.add(adConfig);
                    }

                    // Built only after every entry of this slot has been read, so adSlot is
                    // non-null only when parsing reached this point.
                    adSlot = new AdSlot.Builder()
                            .setSlotId(slotId)
                            .setSlotType(slotType)
                            .setAdConfigs(adConfigs)
                            .build();
                }
            } else {
                Log.d(TAG, "==== no key <slots> in object ====");
                return adSlot;
            }

        } catch (JSONException e) {
            // A malformed or wrongly typed field aborts parsing here. Because adSlot is assigned
            // only after all entries are built, such a reply returns null.
            e.printStackTrace();
        }

        return adSlot;
    }

    /**
     * Returns the index of the first slot whose id matches ignoring case, or -1 for an empty id,
     * an empty list or no match. Slot type is not compared, and slotId must be non-null.
     */
    private int findAdSlot(String slotId) {
        if (0 == slotId.length() || 0 == adSlots.size()) {
            return -1;
        }

        for (int index = 0; index < adSlots.size(); ++index) {
            AdSlot adSlot = adSlots.get(index);
            if (true == slotId.equalsIgnoreCase(adSlot.getSlotId())) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Overwrites the slot at the matching position, type included. A slot id that is not already
     * stored is dropped rather than added, and a reply rejected by genAdSlot leaves the list
     * unchanged.
     */
    private void updateAdSlot(String responseContent) {
        AdSlot adSlot = genAdSlot(responseContent);
        if (null == adSlot) {
            return;
        }

        int index = findAdSlot(adSlot.getSlotId());
        if (index >= 0) {
            adSlots.set(index, adSlot);
        }

    }

    /**
     * Applies the same checks and entry parsing as genAdSlot, but across every slot of the reply,
     * appending each one. adSlots is never cleared, so each successful call adds another copy of
     * the slots.
     */
    private void analyzeAppAds(String responseContent) {
        Log.d(TAG, "==== analyzeAppAds ====");
        if (null == appSlot) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseContent);
            // Nothing is returned, so a rejected reply shows only in the log; requestAds still
            // reports success.
            if (true == jsonObject.has("status")) {
                int statusVal = jsonObject.getInt("status");

                if (statusVal != 0) {
                    Log.d(TAG, "==== request ads failed.");
                    return;
                }
            } else {
                Log.d(TAG, "==== no key <status> in object ====");
                return;
            }

            if (true == jsonObject.has("basic")) {
                JSONObject basicObject = jsonObject.getJSONObject("basic");
                String pid = "";
                String packageName = "";
                if (null != basicObject) {
                    pid = (true == basicObject.has("pid")) ? basicObject.getString("pid") : "";
                    packageName = (true == basicObject.has("package")) ? basicObject.getString("package") : "";
                }

                // A mismatch rejects the reply, and no slot from it is stored.
                if (!(pid.equalsIgnoreCase(appSlot.getPid()) && packageName.equalsIgnoreCase(appSlot.getPackageName()))) {
                    Log.d(TAG, "==== 请求广告位于app注册信息不一致，请检查并确认相关数据 ====");
                    return;
                }
            } else {
                Log.d(TAG, "==== no key <basic> in object ====");
                return;
            }

            if (true == jsonObject.has("slots")) {
                JSONArray slots = jsonObject.getJSONArray("slots");
                if (null == slots || 0 == slots.length()) {
                    Log.d(TAG, "==== has no ads ====");
                    return;
                }

                // Unlike genAdSlot, an invalid slot here is skipped and the later slots are still
                // read.
                for (int kIndex = 0; kIndex < slots.length(); ++kIndex) {
                    JSONObject slotObj = slots.getJSONObject(kIndex);
                    if (null == slotObj
                            || false == slotObj.has("slot_id")
                            || false == slotObj.has("slot_type")
                            || false == slotObj.has("ads")) {
                        Log.d(TAG, "==== invalid ad slot ====");
                        continue;
                    }

                    String slotId = slotObj.getString("slot_id");
                    String slotType = slotObj.getString("slot_type");
                    JSONArray ads = slotObj.getJSONArray("ads");
                    // A fresh list for each slot, so every AdSlot gets its own entries.
                    ArrayList<AdConfig> adConfigs = new ArrayList<AdConfig>();

                    for (int kSlotIndex = 0; kSlotIndex < ads.length(); ++kSlotIndex) {
                        JSONObject adObj = ads.getJSONObject(kSlotIndex);
                        if (null == adObj
                                || false == adObj.has("appid")
                                || false == adObj.has("codeid")
                                || false == adObj.has("media")
                                || false == adObj.has("req")
                                || false == adObj.has("exp")
                                || false == adObj.has("clc")
                                || false == adObj.has("tacs")
                        ) {
                            Log.d(TAG, "==== miss required attribute, please check. ====");
                            continue;
                        }

                        String appid = adObj.getString("appid");
                        String codeid = adObj.getString("codeid");
                        String media = adObj.getString("media");
                        if (0 == appid.length() || 0 == codeid.length() || 0 == media.length()) {
                            Log.d(TAG, "==== invalid ad attribute value, please check. ====");
                            continue;
                        }

                        ArrayList<String> reqList = new ArrayList<String>();
                        ArrayList<String> expList = new ArrayList<String>();
                        ArrayList<String> clcList = new ArrayList<String>();

                        JSONArray reqs = adObj.getJSONArray("req");
                        for (int kReq = 0; kReq < reqs.length(); ++kReq) {
                            reqList.add(reqs.getString(kReq));
                        }

                        JSONArray exps = adObj.getJSONArray("exp");
                        for (int kExp = 0; kExp < exps.length(); ++kExp) {
                            expList.add(exps.getString(kExp));
                        }

                        JSONArray clcs = adObj.getJSONArray("clc");
                        for (int kClc = 0; kClc < clcs.length(); ++kClc) {
                            clcList.add(clcs.getString(kClc));
                        }

                        TacConfig tacConfig = null;
                        JSONArray tacs = adObj.getJSONArray("tacs");
                        if (tacs.length() > 0) {
                            JSONObject tacObj = tacs.getJSONObject(0);
                            if (null != tacObj && true == tacObj.has("priority") && true == tacObj.has("traffic_ratio")) {
                                tacConfig = new TacConfig.Builder()
                                        .setPriority(tacObj.getInt("priority"))
                                        .setTrafficRatio(tacObj.getInt("traffic_ratio"))
                                        .build();
                            }
                        }

                        boolean isCarousel = true == adObj.has("is_carousel")
                                && true == adObj.getString("is_carousel").equalsIgnoreCase("1");

                        String rewardName = (true == adObj.has("reward_name")) ? adObj.getString("reward_name") : "";
                        int rewardCount = (true == adObj.has("reward_count")) ? adObj.getInt("reward_count") : 0;

                        int width = 0;
                        int height = 0;
                        if (true == adObj.has("size")) {
                            String size = adObj.getString("size");
                            String[] values = size.split("x");
                            if (2 == values.length) {
                                width = Integer.valueOf(values[0]);
                                height = Integer.valueOf(values[1]);
                            }
                        }

                        int rateX = 0;
                        int rateY = 0;
                        if (true == adObj.has("rate")) {
                            String rate = adObj.getString("rate");
                            String[] values = rate.split(":");
                            if (2 == values.length) {
                                rateX = Integer.valueOf(values[0]);
                                rateY = Integer.valueOf(values[1]);
                            }
                        }

                        AdConfig adConfig = new AdConfig.Builder()
                                .setAppId(appid)
                                .setCodeId(codeid)
                                .setAdId(slotId)
                                .setMedia(media)
                                .setIsCarousel(isCarousel)
                                .setRewardName(rewardName)
                                .setRewardCount(rewardCount)
                                .setWidth(width)
                                .setHeight(height)
                                .setRateX(rateX)
                                .setRateY(rateY)
                                .setUserId("")
                                .setExtra("")
                                .setReqList(reqList)
                                .setExpList(expList)
                                .setClcList(clcList)
                                .setTac(tacConfig)
                                .build();

                        adConfigs.add(adConfig);
                    }

                    AdSlot adSlot = new AdSlot.Builder()
                            .setSlotId(slotId)
                            .setSlotType(slotType)
                            .setAdConfigs(adConfigs)
                            .build();
                    // Slots are appended as soon as they are built, so if a later field throws,
                    // the slots already added stay in the list.
                    adSlots.add(adSlot);
                }
            } else {
                Log.d(TAG, "==== no key <slots> in object ====");
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs one of the YTConstant request codes into what and the text into obj, then queues the
     * message on the Handler.
     */
    private void sendMessage(int msgId, String msgData) {
        if (null == handler) {
            return;
        }

        Message msg = new Message();
        msg.what = msgId;
        msg.obj = msgData;

        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so messages are
     * handled on that thread; here they are only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.d(TAG, "==== handle msg:" + msg.what + "    msg: " + msg.obj.toString() + " ====");
        }
    };
}
