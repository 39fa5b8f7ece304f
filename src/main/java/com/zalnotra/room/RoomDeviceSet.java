/*
 * Keeps two per-room counters on a lazily created shared instance, switches audio output between
 * earpiece and loudspeaker, and loads the local user's classroom statistics from the server.
 * getUserPropertyList posts a signed request for the current room and local peer id, then parses
 * the drag, on-stage and gift lists in the asynchronous response. Matching counts are broadcast to
 * everyone as user properties. In customized builds with room type 0, the gift figures go instead
 * into Constant's AIXIN fields and the static listener is notified. closeSpeaker decides the route
 * from the headset state and, with no headset, hands on to openSpeaker.
 */
package com.zalnotra.room;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;

import com.talmeno.Constant;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.loopj.android.http.RequestParams;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomDeviceSet {

    /**
     * Set by getUserPropertyList from the local user's giftnumber entry when the customized type-0
     * path is not taken; it stays 0 until then and in each instance created after onRelease.
     */
    public int giftnum = 0;
    //是否是大小班
    public int bigOrSmallClass = 0;

    public void setBigOrSmallClass(int bigOrSmallClass) {
        this.bigOrSmallClass = bigOrSmallClass;
    }

    public int getBigOrSmallClass() {
        return bigOrSmallClass;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public int getGiftnum() {
        return giftnum;
    }

    /**
     * Despite the name, this turns the loudspeaker on when no wired headset, Bluetooth SCO link or
     * Bluetooth media (A2DP) headset is active; with a headset it routes to the earpiece. Any
     * exception is printed and swallowed.
     */
    public static void closeSpeaker(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                    //带耳机 使用听筒播放
                    TKRoomManager.getInstance().useLoudSpeaker(false);
                } else {
                    //不带耳机 使用扬声器播放
                    TKRoomManager.getInstance().useLoudSpeaker(true);
                    // Besides telling the room engine to use the loudspeaker, this switches the
                    // platform audio manager into call mode with speakerphone on, except on TV
                    // devices.
                    openSpeaker(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the AudioManager work is inside the try, so exceptions there are printed and ignored;
     * the UiModeManager check runs outside it.
     */
    public static void openSpeaker(Context context) {
        // 判断手机不是TV时才使用AudioManager
        if (((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            try {
                AudioManager localAudioManager =
                        (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Call mode is set before the speakerphone check, so it applies even when the
                // method returns early because speakerphone is already on.
                localAudioManager.setMode(AudioManager.MODE_IN_CALL);
                if (localAudioManager.isSpeakerphoneOn()) {
                    return;
                } else {
                    localAudioManager.setMode(AudioManager.MODE_IN_CALL);
                    localAudioManager.setSpeakerphoneOn(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the singleton, so the next getInstance call builds a fresh one with giftnum and
     * bigOrSmallClass back at 0. The static onRefreshAiXin listener is not cleared here.
     */
    public void onRelease() {
        mInstance = null;
    }

    /**
     * Created by getInstance and cleared by onRelease; the response handler below reaches giftnum
     * through it.
     */
    public static RoomDeviceSet mInstance;

    /**
     * The outer null check skips the lock once an instance exists; the inner check under the class
     * lock stops two threads that both saw null from each creating one.
     */
    public static RoomDeviceSet getInstance() {
        if (mInstance == null) {
            synchronized (RoomDeviceSet.class) {
                if (mInstance == null) {
                    mInstance = new RoomDeviceSet();
                }
            }
        }
        return mInstance;
    }

    /**
     * Held statically, so it outlives onRelease and is replaced by each setOnRefreshAiXin call;
     * only the customized room-type-0 branches of the response handler call it.
     */
    public static OnRefreshAiXin onRefreshAiXin;

    public interface OnRefreshAiXin {
        void onRefresh();
    }

    public void setOnRefreshAiXin(OnRefreshAiXin onRefreshAiXin) {
        RoomDeviceSet.onRefreshAiXin = onRefreshAiXin;
    }

    /**
     * The timestamp, serial and peer id go both into params and, separately, to postSign. The
     * reply arrives through the callback, so this method returns before any property or counter
     * changes.
     */
    public static void getUserPropertyList(final Context context) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/getUserPropertyList";
        final String receiveid = TKUserUtil.mySelf().getPeerId();
        RequestParams params = new RequestParams();
        params.put("companyId", RoomInfo.getInstance().getCompanyid());
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("userId", receiveid);
        long ts = System.currentTimeMillis();
        params.put("ts", ts);
        // Because this condition already requires room type 0, isNeedSendgiftNum is always 1 when
        // it is added.
        if (Constant.IS_CUSTOMIZED && RoomInfo.getInstance().getRoomType() == 0) {
            params.put("receiveid", receiveid);
            params.put("isNeedSendgiftNum", RoomInfo.getInstance().getRoomType() == 0 ? 1 : 0);
        }
        HttpHelp.getInstance().postSign(url, RoomInfo.getInstance().getSerial(), receiveid, ts, params, new ResponseCallBack() {
            // Fields of the anonymous callback so the UI-thread Runnable can read what the gift
            // loop found; both stay 0 when no entry matches.
            long giftNum = 0;
            long rewardId = 0;

            @Override
            public void success(int code, JSONObject json) {
                try {
                    // Any result other than 0 skips all parsing and goes to the reset branch.
                    if (json.optInt("result") == 0) {
                        //拖拽上台次数
                        if (json.has("dragList")) {
                            JSONArray dragList = json.getJSONArray("dragList");
                            int len = dragList.length();
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    JSONObject drag = dragList.getJSONObject(i);
                                    // Only the first entry whose userId equals the local peer id
                                    // counts, and the loop breaks there even when num is 0. For
                                    // example, with [{userId: other, num: 2}, {userId: me, num:
                                    // 3}], dragNum 3 is broadcast.
                                    if (TextUtils.equals(drag.optString("userId"), receiveid)) {
                                        int num = drag.optInt("num");
                                        if (num > 0) {
                                            TKRoomManager.getInstance().changeUserProperty(receiveid,
                                                    RoomPubMsgToIdUtil.getInstance().getToAll(), "dragNum", num);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        //上台次数
                        if (json.has("onStageList")) {
                            JSONArray onStageList = json.getJSONArray("onStageList");
                            int len = onStageList.length();
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    JSONObject onStage = onStageList.getJSONObject(i);
                                    // Same first-match rule as dragList, here publishing
                                    // onstageNum.
                                    if (TextUtils.equals(onStage.optString("userId"), receiveid)) {
                                        int num = onStage.optInt("num");
                                        if (num > 0) {
                                            TKRoomManager.getInstance().changeUserProperty(receiveid,
                                                    RoomPubMsgToIdUtil.getInstance().getToAll(), "onstageNum", num);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        //鲜花数量
                        if (json.has("roomGiftList")) {
                            // roomGiftList must be a JSON object or getJSONObject throws and the
                            // outer catch ends the handler; giftinfo inside it may be missing.
                            JSONObject roomGiftList = json.getJSONObject("roomGiftList");
                            JSONArray giftInfo = roomGiftList.optJSONArray("giftinfo");
                            if (giftInfo != null && giftInfo.length() > 0) {
                                int len = giftInfo.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject giftObj = giftInfo.getJSONObject(i);
                                    // Gift entries are matched on receiveid, not userId; a missing
                                    // giftnumber or reward_id yields 0.
                                    if (TextUtils.equals(giftObj.optString("receiveid"), receiveid)) {
                                        //获取奖杯数量
                                        giftNum = giftObj.optInt("giftnumber", 0);
                                        //获取rewardId
                                        rewardId = giftObj.optInt("reward_id", 0);
                                        break;
                                    }
                                }

                                // This branch is reached only when giftinfo has entries. It
                                // returns after notifying the listener, so giftnum and the
                                // broadcasts below are skipped.
                                if (Constant.IS_CUSTOMIZED && RoomInfo.getInstance().getRoomType() == 0) {
                                    // Remaining count is 10 minus the gifts already sent, e.g.
                                    // sendGiftNum 3 gives 7; a missing key gives 10. giftNum came
                                    // from optInt, so toIntExact cannot overflow.
                                    Constant.AIXIN_NUMBER = 10 - roomGiftList.optInt("sendGiftNum");
                                    Constant.AIXIN_STAR_COUNT = Math.toIntExact(giftNum);
                                    if (onRefreshAiXin != null) {
                                        onRefreshAiXin.onRefresh();
                                    }
                                    return;
                                }
                            }
                            // Reached when giftinfo is missing or empty, with giftNum still 0, or
                            // outside the customized type-0 case.
                            RoomDeviceSet.getInstance().setGiftnum((int) giftNum); //教室内底部鲜花数量

                            // Broadcasts run only when context is an Activity, posted to its UI
                            // thread; with any other Context, giftnum is still set but nothing is
                            // published.
                            if (context instanceof Activity)
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A zero count is not published, so earlier values stay. A
                                        // positive count goes into the local properties, into the
                                        // session's trophy map under the local peer id, and out to
                                        // everyone.
                                        if (giftNum > 0) {
                                            TKUserUtil.mySelf().getProperties().put("giftnumber", giftNum);
                                            RoomSession.getInstance().getStudentTrophy().put(TKUserUtil.mySelf_peerId(), giftNum);
                                            TKRoomManager.getInstance().changeUserProperty(receiveid,
                                                    RoomPubMsgToIdUtil.getInstance().getToAll(), "giftnumber", giftNum);
                                        }
                                        // reward_id is published as trophyTitleId only when
                                        // non-zero, both locally and to everyone.
                                        if (rewardId != 0) {
                                            TKUserUtil.mySelf().getProperties().put("trophyTitleId", rewardId);
                                            TKRoomManager.getInstance().changeUserProperty(receiveid,
                                                    RoomPubMsgToIdUtil.getInstance().getToAll(), "trophyTitleId", rewardId);
                                        }
                                    }
                                });
                        }
                    } else {
                        // Resets to 10 and a star count of 0, the same values a success gives when
                        // sendGiftNum is missing and no gift entry matches.
                        if (Constant.IS_CUSTOMIZED && RoomInfo.getInstance().getRoomType() == 0) {
                            Constant.AIXIN_NUMBER = 10;
                            Constant.AIXIN_STAR_COUNT = 0;
                            if (onRefreshAiXin != null) {
                                onRefreshAiXin.onRefresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Anything thrown mid-parse is printed and dropped; properties already
                    // broadcast before the failure stay published.
                    e.printStackTrace();
                }
            }
        });
    }


}
