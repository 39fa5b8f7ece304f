// Stand-in for the live core's room (see LiveSDK): the room and user that the server let in, the users in the room
// (asked from the server each second on the main looper, as the stand-in has no push connection), the room's settings,
// the goods, coupons and watch rewards that the server holds for the room and user, claiming a coupon, and leaving it.
package com.baijiayun.livecore.context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPCouponGainModel;
import com.baijiayun.livecore.models.LPCouponModel;
import com.baijiayun.livecore.models.LPGoodsModel;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel;
import com.baijiayun.livecore.viewmodels.LiveEEVM;
import com.baijiayun.livecore.wrapper.LPRecorder;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LiveRoom {
    private final long roomId;
    private final String roomTitle;
    private final LPUserModel currentUser = new LPUserModel();
    private final String session;
    private final LPError loginConflict;
    private final LPConstants.LPRoomType roomType;
    private final LPConstants.TemplateType templateType;
    private final LPPartnerConfig partnerConfig = new LPPartnerConfig();
    private final LiveEEVM liveEEVM = new LiveEEVM();
    private final LPRecorder recorder = new LPRecorder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<LPUserModel> users = new ArrayList<>();
    private OnUsersChangeListener usersChangeListener;
    private final Runnable refreshUsers = this::refreshUsers;

    public LiveRoom(JSONObject answer) throws JSONException {
        JSONObject room = answer.getJSONObject("room");
        JSONObject user = answer.getJSONObject("user");
        roomId = room.getLong("id");
        roomTitle = room.getString("title");
        currentUser.name = user.getString("name");
        currentUser.number = user.optString("number");
        currentUser.type = LPConstants.LPUserType.from(user.optInt("type"));
        currentUser.userId = user.optString("id");
        currentUser.groupId = user.optInt("group_id");
        JSONObject config = room.optJSONObject("config");
        config = config == null ? new JSONObject() : config;
        templateType = config.has("template_type") ? LPConstants.TemplateType.valueOf(config.getString("template_type")) : null;
        partnerConfig.industryType = config.optInt("industry_type");
        partnerConfig.enableLiveQuestionAnswer = config.optInt("enable_live_question_answer");
        partnerConfig.distinguishChatIdentity = config.optBoolean("distinguish_chat_identity");
        partnerConfig.enableUseRaceAnswer = config.optBoolean("enable_use_race_answer");
        partnerConfig.enableRedPacket = config.optInt("enable_red_packet");
        liveEEVM.template = config.optInt("ee_template", 1);
        liveEEVM.getGraphicConfig().status = config.optInt("graphic_status");
        session = answer.getString("session");
        JSONObject conflict = answer.optJSONObject("conflict");
        loginConflict = conflict == null ? null : new LPError(conflict.getInt("code"), conflict.getString("message"));
        roomType = LPConstants.LPRoomType.valueOf(room.optString("type", LPConstants.LPRoomType.Multi.name()));
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    public LPConstants.LPRoomType getRoomType() {
        return roomType;
    }

    /** The room's layout template; null for the plain one. */
    public LPConstants.TemplateType getTemplateType() {
        return templateType;
    }

    /** The features that the room's partner turned on. */
    public LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.type == LPConstants.LPUserType.Teacher || currentUser.type == LPConstants.LPUserType.Assistant;
    }

    public LiveEEVM getLiveEEVM() {
        return liveEEVM;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    /** The users in the room when the server was last asked. */
    public List<LPUserModel> getUsers() {
        return users;
    }

    /** Tells the listener of the users in the room, then of each change, on the main looper; null stops it. */
    public void setOnUsersChangeListener(OnUsersChangeListener listener) {
        usersChangeListener = listener;
        main.removeCallbacks(refreshUsers);
        if (listener != null) {
            users = new ArrayList<>();
            main.post(refreshUsers);
        }
    }

    private void refreshUsers() {
        try {
            JSONObject answer = LiveSDK.call("users", "session", session);
            if (answer.getInt("code") != 0) {
                return;
            }
            JSONArray list = answer.getJSONArray("users");
            List<LPUserModel> now = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i);
                LPUserModel model = new LPUserModel();
                model.userId = user.getString("id");
                model.name = user.getString("name");
                model.number = user.optString("number");
                model.type = LPConstants.LPUserType.from(user.optInt("type"));
                model.groupId = user.optInt("group_id");
                now.add(model);
            }
            if (!ids(now).equals(ids(users))) {
                users = now;
                usersChangeListener.onUsersChange(now);
            }
        } catch (IOException | JSONException ignored) {
            // asked again below
        }
        main.postDelayed(refreshUsers, 1000);
    }

    private static List<String> ids(List<LPUserModel> users) {
        List<String> ids = new ArrayList<>();
        for (LPUserModel user : users) {
            ids.add(user.userId);
        }
        return ids;
    }

    public interface OnUsersChangeListener {
        void onUsersChange(List<LPUserModel> users);
    }

    /** Null, or the error telling that the same user is in this room elsewhere too. */
    public LPError getLoginConflict() {
        return loginConflict;
    }

    /** Leaves the room; null on success. */
    public LPError quitRoom() {
        setOnUsersChangeListener(null);
        try {
            JSONObject answer = LiveSDK.call("quit", "session", session);
            return answer.getInt("code") == 0 ? null : new LPError(answer.getInt("code"), answer.getString("message"));
        } catch (IOException | JSONException e) {
            return new LPError(-1, String.valueOf(e.getMessage()));
        }
    }

    /** The goods on sale in the room; none when the server cannot be asked. */
    public List<LPGoodsModel> getGoodsList() {
        List<LPGoodsModel> list = new ArrayList<>();
        for (JSONObject json : ask("goods")) {
            LPGoodsModel goods = new LPGoodsModel();
            goods.id = json.optLong("id");
            goods.name = json.optString("name");
            goods.price = json.optString("price");
            goods.explaining = json.optBoolean("explaining");
            list.add(goods);
        }
        return list;
    }

    /** The room's coupons, each telling whether the user gained it. */
    public List<LPCouponModel> getCouponList() {
        List<LPCouponModel> list = new ArrayList<>();
        for (JSONObject json : ask("coupons")) {
            list.add(coupon(json));
        }
        return list;
    }

    /** Claims a coupon for the user and hands the outcome to the callback on the main thread. */
    public void requestGainCoupon(long couponId, Function1<LPCouponGainModel, Unit> callback) {
        LPCouponGainModel gain = new LPCouponGainModel();
        try {
            JSONObject answer = LiveSDK.call("gain_coupon", "session", session, "coupon_id", String.valueOf(couponId));
            gain.hasPrize = answer.optInt("hasPrize");
            gain.errorType = answer.optInt("errorType");
        } catch (IOException | JSONException e) {
            gain.errorType = -1;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(gain));
    }

    /** The rewards for watching the room, issued once the user has watched long enough. */
    public List<LPWatchRewardModel> getWatchRewardList() {
        List<LPWatchRewardModel> list = new ArrayList<>();
        for (JSONObject json : ask("rewards")) {
            LPWatchRewardModel reward = new LPWatchRewardModel();
            reward.giftType = json.optInt("giftType");
            reward.point = json.optInt("point");
            reward.viewDuration = json.optInt("viewDuration");
            reward.couponInfo = json.has("couponInfo") ? coupon(json.optJSONObject("couponInfo")) : null;
            reward.createTime = json.optString("createTime");
            reward.issueStatus = json.optInt("issueStatus");
            list.add(reward);
        }
        return list;
    }

    /** The objects of the server's list for an action of this session; none when it cannot be asked. */
    private List<JSONObject> ask(String action) {
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = LiveSDK.call(action, "session", session).optJSONArray(action);
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            list.clear();
        }
        return list;
    }

    private static LPCouponModel coupon(JSONObject json) {
        LPCouponModel coupon = new LPCouponModel();
        coupon.couponId = json.optLong("id");
        coupon.couponTitle = json.optString("title");
        coupon.type = LPConstants.CouponType.valueOf(json.optString("type"));
        coupon.miniChargeMoney = json.optDouble("miniChargeMoney", 0);
        coupon.money = json.optInt("money");
        coupon.discount = json.optDouble("discount", 0);
        coupon.gained = json.optBoolean("gained");
        return coupon;
    }
}
