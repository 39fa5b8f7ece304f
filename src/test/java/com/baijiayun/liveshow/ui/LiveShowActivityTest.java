/*
 * Enters the sell-template room by code through DartSide and checks LiveShowActivity: the goods
 * being explained, the shop list, gaining coupons and the stock limit on them, and watch rewards.
 * row finds the first view under the top screen whose parent is a RecyclerView and whose texts
 * include the wanted string. collect gives that row's TextView texts in layout order, empty ones
 * included, so positions within a row stay fixed. Toasts are read from DartSide's log, where
 * settle writes one line per toast, or from ShadowToast. The last test builds a RewardAdapter by
 * hand, so it can bind a single reward without a room.
 */
package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel;
import com.baijiayun.liveuibase.liveshow.reward.RewardAdapter;
import com.brivovex.plus.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveShowActivityTest {
    private final DartSide dart = new DartSide();

    /**
     * Each call leaves a new room screen on top, so a later entry replaces the one the finders
     * read.
     */
    private void enterSellRoom(String userName) {
        dart.call("bjy_liveui_flutter", "initSDK", Map.of("domain", "brivovex"));
        dart.call("bjy_liveui_flutter", "startLiveByCodeWithLayoutTemplateAndCodeAndUserName",
                Map.of("template", "sell", "code", "fair24", "userName", userName, "config", Map.of()));
    }

    /**
     * A live view of the log's tail. It is read at once, before further calls add lines.
     */
    private List<String> lastLines(int count) {
        return dart.log.subList(dart.log.size() - count, dart.log.size());
    }

    /** The row of a list on the top screen that shows this text. */
    private View row(String text) {
        return row(dart.top().getWindow().getDecorView(), text);
    }

    /**
     * Matches the row itself rather than a text inside it: the parent must be a RecyclerView and
     * the view must have children, so a TextView sitting directly in a list is skipped. Answers
     * null when no row holds the text, which the tests use to show a row is gone.
     */
    private static View row(View view, String text) {
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && ((ViewGroup) view).getChildCount() > 0
                && collect(view).contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Keeps hidden and empty TextViews, unlike DartSide.texts. The empty strings in the coupon
     * rows come from this.
     */
    private static List<String> collect(View view) {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(collect(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void theSellRoomShowsTheGoodsBeingExplained() {
        enterSellRoom("Show Ann");
        // texts() lists only visible, non-empty texts of the top screen.
        assertEquals(LiveShowActivity.class, dart.top().getClass());
        assertEquals(Arrays.asList("Winter book fair", "Show Ann", "讲解中", "Atlas of the winter sky", "¥68.00", "去购买"),
                dart.texts());
    }

    @Test
    public void theShopListsTheRoomsGoods() {
        enterSellRoom("Shop Bo");
        // buy_tv is a resource id name, and click climbs to its nearest clickable ancestor.
        dart.click("buy_tv");
        assertEquals(Arrays.asList("Frost poems", "¥32.50"), collect(row("Frost poems")));
        // Any text of a row finds it, here the price.
        assertEquals(Arrays.asList("Atlas of the winter sky", "¥68.00"), collect(row("¥68.00")));
    }

    @Test
    public void gainingTheOfferedCouponMovesItToTheGainedList() {
        enterSellRoom("Coupon Cy");
        // The offered coupon opens a dialog. The next click searches that dialog, because it is
        // the one shown last.
        dart.click("couponIv");
        assertEquals("Fair voucher", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        dart.click("btn");
        assertEquals("toast 领取成功", lastLines(1).get(0));
        // Once gained, the voucher leaves the default list, and has_gained_tv switches to the list
        // where it shows as gained and the ungained coupon does not.
        assertEquals(null, row("Fair voucher"));
        assertEquals(Arrays.asList("¥", "5.00", "Last copy", "无门槛", "", "领取"), collect(row("Last copy")));
        dart.click("has_gained_tv");
        assertEquals(Arrays.asList("¥", "12.50", "Fair voucher", "满100元可用", "", "已领取"), collect(row("Fair voucher")));
        assertEquals(null, row("Last copy"));
    }

    @Test
    public void aCouponIsGainedOnceAndNonePastItsStock() {
        enterSellRoom("Stock Di");
        dart.click("buy_tv");
        dart.click("icon_coupon_tv");
        View voucher = row("Fair voucher");
        // a double tap claims twice before the list is fetched again
        voucher.findViewById(R.id.coupon_btn).performClick();
        voucher.findViewById(R.id.coupon_btn).performClick();
        // Settling after both clicks lets both replies arrive: the first gains the voucher and the
        // second is refused as a repeat, two toasts in all.
        dart.settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("领取成功") && ShadowToast.showedToast("请勿重复领取"));
        row("Last copy").findViewById(R.id.coupon_btn).performClick();
        dart.settle();
        assertEquals("toast 领取成功", lastLines(1).get(0));

        // A second user enters after Stock Di gained Last copy. That user's gain is refused with
        // the limit toast, and the button at index 5 keeps the ungained label.
        enterSellRoom("Stock Eve");
        dart.click("buy_tv");
        dart.click("icon_coupon_tv");
        row("Last copy").findViewById(R.id.coupon_btn).performClick();
        dart.settle();
        assertEquals("toast 领取上限", lastLines(1).get(0));
        assertEquals("领取", collect(row("Last copy")).get(5));
    }

    @Test
    public void theRewardListShowsTheRoomsRewards() {
        enterSellRoom("Reward Fay");
        dart.click("rewardIv");
        assertEquals(Arrays.asList("积分", "+20", "观看满0分钟", "已完成"), collect(row("+20")));
        assertEquals(Arrays.asList("优惠券", "Fair voucher", "观看满10分钟", "未完成"), collect(row("Fair voucher")));
        dart.click("title_desc_tv");
        // The gained time varies, so indices 0, 1 and 3 are compared exactly and index 2 only by
        // its pattern.
        List<String> points = collect(row("+20 积分"));
        assertEquals(Arrays.asList("+20 积分", "获得方式：观看时长 ≥ 0分钟", "已发放"),
                Arrays.asList(points.get(0), points.get(1), points.get(3)));
        // A label, then a date and time written as four digits for the year and two for each other
        // field.
        assertTrue(points.get(2).matches("获得时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A reward not yet given still shows the time label, with nothing after it.
        assertEquals(Arrays.asList("优惠券：满100元减12.50元", "获得方式：观看时长 ≥ 10分钟", "获得时间：", "未发放"),
                collect(row("优惠券：满100元减12.50元")));
    }

    @Test
    public void aCouponRewardWithoutItsCouponShowsTheWordAlone() {
        LPWatchRewardModel reward = new LPWatchRewardModel();
        // Type 1 with no coupon attached, so the adapter has only the bare coupon word to show.
        reward.giftType = 1;
        RewardAdapter adapter = new RewardAdapter();
        adapter.setDatas(List.of(reward));
        // A FrameLayout on MainActivity gives the holder a parent to inflate into, and 0 is the
        // view type.
        RewardAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(dart.main()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("优惠券", holder.getRewardContentTv().getText().toString());
    }
}
