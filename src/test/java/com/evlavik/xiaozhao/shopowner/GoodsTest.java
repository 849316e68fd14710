/*
 * Tests the owner's goods screens against the test server. shopWithACategory signs in an owner,
 * opens an audited shop and adds its one category; all three tests start with it. addGoods creates
 * goods directly through 1040, so the list test does not need the form. host puts
 * GoodsManagerFragment into a bare FragmentActivity, and row builds row views from the adapter, so
 * checks read what the adapter produces for its current data. Results are checked in the
 * shop_goods and sys_img tables and in the uploaded files.
 */
package com.evlavik.xiaozhao.shopowner;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestParam;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.AddGoodsActivity;
import com.evlavik.xiaozhao.fragments.mine.GoodsManagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's goods: AddGoodsActivity adds one (cover and gallery to OSS, 1040) in a category of the shop (1026,
 * 1033); GoodsManagerFragment (no screen of the app hosts it: here a plain activity does, with newInstance's
 * arguments) lists the shop's goods, the unaudited ones too (1043 queryType 1), takes one off sale and deletes it
 * (1042), and its edit button opens AddGoodsActivity on the goods (1044), which saves it (1041); with shopType 0 it
 * lists the takeaway dishes (1032, entered by the operators).
 */
public class GoodsTest extends ShopOwnerTestBase {

    /**
     * Both fields are set by shopWithACategory and used by addGoods and by the tests' queries.
     */
    private UserInfoResponseParam owner;
    private String shopId;

    private void shopWithACategory() throws Exception {
        owner = signedIn("13800000010");
        shopId = openShop(owner, "便民超市");
        // auditstate 1 marks the shop as audited, as an operator would, before goods are added to
        // it.
        sql("UPDATE food_shop SET auditstate = '1' WHERE id = '" + shopId + "'");
        FoodCategoryAddRequestParam param = new FoodCategoryAddRequestParam();
        param.setShopid(shopId);
        param.setName("饮料");
        // The shop ends up with exactly one category, so the later single-value queries by shop_id
        // return its id.
        param.setSortnum(1);
        FoodCategoryAddRequestObject add = as(owner, new FoodCategoryAddRequestObject());
        add.setParam(param);
        ok(post("1026", add));
    }

    private String addGoods(String name, float price) throws Exception {
        ProductAddRequestParam param = new ProductAddRequestParam();
        param.setShopid(shopId);
        param.setName(name);
        param.setType("0");
        param.setImg("goods.jpg");
        param.setPrice(price);
        // Stock of 10 is what the list later shows as 库存10.
        param.setGoodsnum(10);
        param.setCateid(query("SELECT id FROM food_category WHERE shop_id = '" + shopId + "'"));
        param.setInfo(name + "，好喝");
        SysImg img = new SysImg();
        img.setImg("goods-1.jpg");
        // One gallery image; the edit in the list test must leave it as the only sys_img row.
        param.setImgList(one(img));
        ProductAddRequestObject add = as(owner, new ProductAddRequestObject());
        add.setParam(param);
        ok(post("1040", add));
        // The goods are found by name, so names must be unique within a test's shop.
        return query("SELECT id FROM shop_goods WHERE shop_id = '" + shopId + "' AND name = '" + name + "'");
    }

    /**
     * commitNow attaches the fragment synchronously, so its list view can be found as soon as this
     * returns.
     */
    private static FragmentActivity host(GoodsManagerFragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Passing null as the recycled view makes the adapter build a fresh row, so the row reflects
     * the adapter's current data even if the list has not been laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addsGoods() throws Exception {
        shopWithACategory();
        Intent intent = new Intent().putExtra("shopId", shopId);
        AddGoodsActivity form = Robolectric.buildActivity(AddGoodsActivity.class, intent).setup().get();
        assertTrue(texts(form.getWindow().getDecorView()).contains("添加商品"));
        // Categories come from 1033 asynchronously, so the field is clicked again until the picker
        // with its btnSubmit button appears.
        assertTrue("categories (1033)", until(() -> {
            form.findViewById(R.id.goods_type).performClick();
            return form.getWindow().getDecorView().findViewById(R.id.btnSubmit) != null;
        }));
        // Confirms the picker's preselected entry, the shop's only category.
        form.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("饮料", text(form, R.id.goods_type));

        pick(form, R.id.goods_img, picture("cover.jpg"));
        GridView grid = form.findViewById(R.id.grid);
        // The two pictures are queued first; tapping the grid's first cell then picks them, and
        // the grid holds three cells once both are added.
        pick(picture("side-1.jpg"), picture("side-2.jpg"));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_item).performClick(); // 添加图集
        until(() -> grid.getAdapter().getCount() == 3);
        ((EditText) form.findViewById(R.id.goods_name)).setText("矿泉水");
        ((EditText) form.findViewById(R.id.goods_price)).setText("2");
        ((EditText) form.findViewById(R.id.goods_num)).setText("24");
        ((EditText) form.findViewById(R.id.goods_info_2)).setText("山泉水");
        // 完成 uploads the pictures and posts the goods; the form finishes only on success, so the
        // failure message shows the latest toast.
        form.findViewById(R.id.action).performClick(); // 完成
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), until(form::isFinishing));

        String goodsId = query("SELECT id FROM shop_goods WHERE shop_id = '" + shopId + "'");
        // A price of "2" is stored as 2.00; the new goods are type 0, state 1 and auditstate 0, so
        // they await audit.
        assertEquals("矿泉水|2.00|24|山泉水|0|1|0", query("SELECT concat_ws('|', name, price, goods_num, info, type, state,"
                + " auditstate) FROM shop_goods WHERE id = '" + goodsId + "'"));
        // The chosen category's id is stored in sys_goods_type.
        assertEquals(query("SELECT id FROM food_category WHERE shop_id = '" + shopId + "'"),
                query("SELECT sys_goods_type FROM shop_goods WHERE id = '" + goodsId + "'"));
        // The cover and each gallery image must be found under the product/ prefix, keyed by the
        // names stored in the database.
        assertTrue(uploaded("product/" + query("SELECT img FROM shop_goods WHERE id = '" + goodsId + "'")));
        assertEquals("2", query("SELECT count(*) FROM sys_img WHERE object_id = '" + goodsId + "'"));
        for (String img : query("SELECT group_concat(img) FROM sys_img WHERE object_id = '" + goodsId + "'").split(",")) {
            assertTrue(img, uploaded("product/" + img));
        }
    }

    @Test
    public void listsTakesOffEditsAndDeletesGoods() throws Exception {
        shopWithACategory();
        String goodsId = addGoods("矿泉水", 2f);
        // The second argument is the shop type and the third the listed goods state: (1, 1) lists
        // mall goods on sale, (1, 2) below lists those taken off sale, and (0, 1) lists takeaway
        // dishes.
        GoodsManagerFragment onSale = GoodsManagerFragment.newInstance(shopId, 1, 1);
        FragmentActivity host = host(onSale);
        ListView list = host.findViewById(R.id.list_view);
        assertTrue("the owner's goods, unaudited too", until(() -> list.getAdapter().getCount() == 1));
        String shown = texts(row(list, 0));
        // auditstate 0 is shown as 审核中, and on-sale goods offer 下架.
        assertTrue(shown, shown.contains("[矿泉水]") && shown.contains("[审核中]") && shown.contains("[库存10]")
                && shown.contains("[¥2.00]") && shown.contains("[下架]"));

        // 编辑：AddGoodsActivity 读出商品（1044），改价保存（1041）
        row(list, 0).findViewById(R.id.edit_action).performClick();
        // The edit button starts AddGoodsActivity with the goods id, which the form uses to load
        // the goods (1044) instead of starting empty.
        Intent editIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(AddGoodsActivity.class.getName(), editIntent.getComponent().getClassName());
        assertEquals(goodsId, editIntent.getStringExtra("goodsId"));
        AddGoodsActivity edit = Robolectric.buildActivity(AddGoodsActivity.class, editIntent).setup().get();
        // The fields fill only when the load has been answered, so the wait is on the name.
        assertTrue(until(() -> "矿泉水".equals(text(edit, R.id.goods_name))));
        assertEquals("饮料", text(edit, R.id.goods_type));
        assertEquals("10", text(edit, R.id.goods_num));
        ((EditText) edit.findViewById(R.id.goods_price)).setText("2.5");
        edit.findViewById(R.id.action).performClick();
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(), until(edit::isFinishing));
        // Only the price changes; the cover keeps its stored name because no new picture was
        // picked.
        assertEquals("矿泉水|2.50|goods.jpg", query("SELECT concat_ws('|', name, price, img) FROM shop_goods WHERE id = '" + goodsId + "'"));
        assertEquals("goods-1.jpg", query("SELECT group_concat(img) FROM sys_img WHERE object_id = '" + goodsId + "'"));
        // The open list reads the goods again after the save without being rebuilt, and the row
        // shows 2.50.
        assertTrue("the list is read again (GoodsEvent)", until(() -> list.getAdapter().getCount() == 1
                && texts(row(list, 0)).contains("[¥2.50]")));

        // 下架（1042 状态 2）：在售列表里没有了，下架列表里有
        row(list, 0).findViewById(R.id.down_action).performClick();
        // 下架 sets state 2, and the on-sale list then drops the row.
        assertTrue(until(() -> "2".equals(uncheckedQuery("SELECT state FROM shop_goods WHERE id = '" + goodsId + "'"))));
        assertTrue(until(() -> list.getAdapter().getCount() == 0));
        // A second host with state 2 lists the goods taken off sale, whose row offers 上架.
        FragmentActivity offHost = host(GoodsManagerFragment.newInstance(shopId, 1, 2));
        ListView offList = offHost.findViewById(R.id.list_view);
        assertTrue(until(() -> offList.getAdapter().getCount() == 1));
        assertTrue(texts(row(offList, 0)).contains("[上架]"));

        // 删除（1042 状态 0）
        row(offList, 0).findViewById(R.id.del_action).performClick();
        assertTrue(until(() -> offList.getAdapter().getCount() == 0));
        // Deleting sets state 0 instead of removing the row from shop_goods.
        assertEquals("0", query("SELECT state FROM shop_goods WHERE id = '" + goodsId + "'"));
    }

    @Test
    public void listsTheTakeawayDishes() throws Exception {
        shopWithACategory();
        // 外卖菜品没有添加命令（运营录入）
        sql("INSERT INTO food_goods (id, shop_id, name, img, price, goods_num, state, auditstate) VALUES "
                + "('fg1', '" + shopId + "', '宫保鸡丁', 'gb.jpg', 18, 5, '1', '1')");
        FragmentActivity host = host(GoodsManagerFragment.newInstance(shopId, 0, 1));
        ListView list = host.findViewById(R.id.list_view);
        assertTrue(until(() -> list.getAdapter().getCount() == 1));
        String shown = texts(row(list, 0));
        // auditstate 1 is shown as 已审核, and the price 18 as 18.00.
        assertTrue(shown, shown.contains("[宫保鸡丁]") && shown.contains("[已审核]") && shown.contains("[¥18.00]"));
    }
}
