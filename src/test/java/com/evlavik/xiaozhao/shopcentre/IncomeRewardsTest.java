/*
 * Tests the shop-centre money screens on top of OrderAppTestBase's owner, shopId and rice goods.
 * Each test first builds server-side state with helpers and commands, such as a paid and finished
 * order, a bank card or a queue row. It then starts the screen under Robolectric, waits for the
 * text the server fills in, and checks both the shown texts and the rows written. The withdrawal
 * test chains three screens by hand. The intent MyRewardActivity starts opens
 * RewardWithdrawActivity, and the card result from BankListActivity is fed back to it through
 * receiveResult. Two private helpers find dialog fields by their hint text.
 */
package com.evlavik.xiaozhao.shopcentre;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.action.redPacket.RedPacketTestBase;
import com.evlavik.model.request.bank.BankAddRequestObject;
import com.evlavik.model.request.bank.BankAddRequestParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.mine.BankListActivity;
import com.evlavik.xiaozhao.activity.mine.EntryRecordActivity;
import com.evlavik.xiaozhao.activity.mine.MyRewardActivity;
import com.evlavik.xiaozhao.activity.mine.RewardSortActivity;
import com.evlavik.xiaozhao.activity.mine.RewardWithdrawActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCenterMoneyActivity;
import com.evlavik.xiaozhao.order.OrderAppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money after the orders: the shop's income records (EntryRecordActivity, from 财务对账's 小找 row, 1171), the member's
 * rewards (MyRewardActivity, 1103) withdrawn (RewardWithdrawActivity, 1104) to a card chosen in BankListActivity
 * (1093; add 1090, delete 1092), and a shop's reward queue (RewardSortActivity, 1113).
 */
public class IncomeRewardsTest extends OrderAppTestBase {

    /** A customer with a pay password and a recharged wallet who bought goods by wallet and got them. */
    private Member buyerWithADoneOrder(Member buyer, float wallet, String goodsId, int num) throws Exception {
        // The password must exist before doneOrder pays by wallet with it.
        OrdersTestBase.payPassword(buyer, "123456");
        // The balance is written directly and must cover the goods price times num.
        sql("UPDATE member SET money = " + wallet + " WHERE id = '" + buyer.id + "'"); // 已充值的余额
        // owner and shopId come from OrderAppTestBase; doneOrder uses the same password that was
        // just set.
        OrdersTestBase.doneOrder(owner, buyer, "123456", shopId, goodsId, num);
        return buyer;
    }

    @Test
    public void entryRecordsListTheShopsIncome() throws Exception {
        // The owner gets a fresh token from an app login, so the shop-centre screens act as the
        // owner.
        owner.token = login(owner.phone, "secret1").getToken(); // 店主在 app 里登录
        started(HomeActivity.class);
        buyerWithADoneOrder(member("13900000102"), 100, rice, 2);
        // This test makes only one order, so the unfiltered query returns its id.
        String order = query("SELECT id FROM food_orders");
        Intent intent = new Intent().putExtra("shopId", shopId).putExtra("shopType", 0);
        ShopCenterMoneyActivity money = Robolectric.buildActivity(ShopCenterMoneyActivity.class, intent).setup().get();
        money.findViewById(R.id.rl_qc).performClick(); // 小找支付
        // The intent started here carries the startTime extra, and the records screen begins its
        // date range with that value.
        Intent records = next(money, EntryRecordActivity.class);

        EntryRecordActivity screen = Robolectric.buildActivity(EntryRecordActivity.class, records).setup().get();
        View page = screen.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[订单号：" + order + "]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[小找支付入账记录]") && shown.contains("[小找支付]") && shown.contains("[+21.6]")
                && shown.contains("共1笔") && shown.contains(records.getStringExtra("startTime") + " 至 "));
    }

    @Test
    public void rewardsAreWithdrawnToACardChosenFromTheBankList() throws Exception {
        // At 1000 the reward is easy to predict; the comment below gives the expected 10.
        String box = OrdersTestBase.goods(owner, shopId, "礼盒", 1000f);
        // A wallet of 1100 covers the 1000 box, which is bought once.
        Member buyer = buyerWithADoneOrder(customer("13900000102"), 1100, box, 1); // 返利 100 的一成：红包 10
        BankAddRequestParam card = new BankAddRequestParam();
        card.setAccountname("李四");
        card.setBankname("中国银行");
        card.setBankaddr("贵阳分行");
        card.setBankno("6217000000000001");
        BankAddRequestObject cardRequest = as(buyer, new BankAddRequestObject());
        cardRequest.setParam(card);
        // The card is added by command as the buyer, so the bank list later has one row to pick.
        ok(post("1090", cardRequest));

        // customer() signed the buyer in through the login screen, so this screen loads the
        // buyer's rewards.
        MyRewardActivity rewards = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        View page = rewards.getWindow().getDecorView();
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[+10.0]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[我的奖励]") && shown.contains("[10.0]") && shown.contains("[0.0]") && shown.contains("好吃米粉"));
        assertTrue(shown, shown.contains("[-1000.0]")); // 钱包支付的订单是支出（type 2）
        rewards.findViewById(R.id.btn_withdraw).performClick();
        Intent withdraw = next(rewards, RewardWithdrawActivity.class);
        // The withdraw screen receives the whole reward, 10.0, in the "money" extra.
        assertEquals(10.0, withdraw.getDoubleExtra("money", 0), 0.001);

        RewardWithdrawActivity screen = Robolectric.buildActivity(RewardWithdrawActivity.class, withdraw).setup().get();
        screen.findViewById(R.id.bank_info).performClick();
        // The card is picked with startActivityForResult, so the request is read from the
        // for-result queue and answered by hand.
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BankListActivity.class.getName(), choose.getComponent().getClassName());
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, choose).setup().get();
        ListView list = banks.findViewById(R.id.list_view);
        assertTrue(texts(list), waitFor(() -> texts(list).contains("[6217000000000001]")));
        row(list, "6217000000000001").performClick();
        // Tapping a row sets the result and finishes the list screen.
        assertTrue(banks.isFinishing());
        // Delivers the list's result code and intent to the withdraw screen, as the framework
        // would through onActivityResult.
        shadowOf(screen).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertTrue(texts(screen.getWindow().getDecorView()).contains("[6217000000000001]"));

        screen.findViewById(R.id.action_bar).performClick(); // 全部提现
        screen.findViewById(R.id.submit).performClick();
        // The screen finishes only after the server answers the withdrawal, so the test waits.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("6217000000000001", query("SELECT bank_code FROM order_to_money WHERE member_id = '" + buyer.id + "'"));
        // The money is stored with two decimals, so a reward of 10 reads back as "10.00".
        assertEquals("10.00", query("SELECT money FROM order_to_money WHERE member_id = '" + buyer.id + "'"));
    }

    @Test
    public void bankCardsAreAddedAndDeleted() throws Exception {
        // Signing in through customer() makes the bank list belong to this member.
        Member member = customer("13900000102");
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
        ListView list = banks.findViewById(R.id.list_view);
        banks.findViewById(R.id.add_bank).performClick();
        // The add button opens an AlertDialog whose fields are found by hint through input.
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = add.getWindow().getDecorView();
        input(form, "开户人姓名", "王五");
        input(form, "银行名称", "建设银行");
        input(form, "开户行地址", "贵阳分行");
        input(form, "银行卡号", "6227000000000002");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(texts(list), waitFor(() -> texts(list).contains("[6227000000000002]")));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list), texts(list).contains("[建设银行  王五]"));
        assertEquals("贵阳分行", query("SELECT bankaddr FROM bank WHERE memberid = '" + member.id + "'"));

        // A long press opens a confirm dialog, and its positive button deletes the card.
        row(list, "6227000000000002").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for both the toast and an empty adapter, because the list reloads after
        // the delete.
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0));
        assertEquals("0", query("SELECT COUNT(*) FROM bank WHERE memberid = '" + member.id + "'"));
    }

    @Test
    public void rewardQueueShowsTheShopsQueueWithTheMembersPlace() throws Exception {
        Member buyer = buyerWithADoneOrder(customer("13900000102"), 100, rice, 1);
        String order = query("SELECT id FROM food_orders");
        // 排队记录没有命令写入（运营数据），web 应用启动时载入内存队列（InitClass.getOrderList）
        sql("INSERT INTO order_back_queue (id, shop_id, order_no, member_id, back_money, red_money, create_date, order_num) "
                + "VALUES ('q1', '" + shopId + "', '" + order + "', '" + buyer.id + "', 12, 0, '2026-01-02 09:00:00', 1)");
        // The queue is read from memory, so it must be reloaded after the insert for the new row
        // to be seen.
        RedPacketTestBase.initClass("getOrderList");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardSortActivity.class)
                .putExtra("shopId", shopId).putExtra("shopName", "好吃米粉");
        RewardSortActivity screen = Robolectric.buildActivity(RewardSortActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        // 12.0 is the back_money of the inserted row.
        assertTrue(texts(page), waitFor(() -> texts(page).contains("[￥12.0]")));
        String shown = texts(page);
        // The consume time shows without seconds.
        assertTrue(shown, shown.contains("[排队订单]") && shown.contains("[好吃米粉]") && shown.contains("[1]")
                && shown.contains("[最近消费:2026-01-02 09:00]"));
        // me_sort shows because the signed-in buyer has a row in this shop's queue.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.me_sort).getVisibility()); // 自己的排名
    }

    /** Types into the field that shows this hint. */
    private static void input(View view, String hint, String text) {
        // A wrong hint fails the assertion with the hint in its message instead of throwing a
        // NullPointerException on setText.
        EditText field = field(view, hint);
        assertTrue("field " + hint, field != null);
        field.setText(text);
    }

    /**
     * Searches depth first, checking the view itself before its children, and returns the first
     * EditText whose hint equals the text, or null if none does. contentEquals compares the hint
     * as a CharSequence, so a styled hint still matches.
     */
    private static EditText field(View view, String hint) {
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
