/*
 * Exercises a shop page built from server data. The setup opens a shop for an owner, adds one
 * category 涮菜 through 1026, and adds one goods 毛肚 at 38 in it. The first test opens
 * FoodShopActivity for a customer, checks the header, menu and details, adds the goods to the
 * cart, opens its details and collects the shop. The others check a customer's comment, the image
 * count and viewer, and FoodGoodsFragment on its own. Because several lists share an id,
 * firstGoodsList and collect walk the whole view tree to find the goods list by its text.
 */
package com.evlavik.xiaozhao.shop;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddDetailsRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddRequestObject;
import com.evlavik.model.request.shopImg.ShopImgAddRequestParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.fragments.home.FoodGoodsFragment;
import com.evlavik.xiaozhao.fragments.home.FoodMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A shop's page (FoodShopActivity, 1024) with its tabs: the menu by the shop's own categories (FoodMenuFragment,
 * 1033 and 1043), the customers' comments (CommentFragment, 1068), the shop's details (FoodShopFragment); the
 * collect button (1011), the shop's images (PhotoActivity); and FoodGoodsFragment, a category's goods.
 */
public class FoodShopPageTest extends ShopTestBase {

    /**
     * The owner who opened the shop; JUnit builds a new instance per test, so the setup fills
     * these fields again each time.
     */
    private Member owner;
    private String shopId;
    private String cateId;
    private String goodsId;

    @Before
    public void shopWithMenu() throws Exception {
        owner = member("13800000001");
        // openShop places the shop under category c1 and returns its id.
        shopId = openShop(owner, "张记火锅", "c1");
        FoodCategoryAddRequestParam cate = new FoodCategoryAddRequestParam();
        cate.setShopid(shopId);
        cate.setName("涮菜");
        cate.setSortnum(1);
        FoodCategoryAddRequestObject add = as(owner, new FoodCategoryAddRequestObject());
        add.setParam(cate);
        ok(post("1026", add));
        // The shop has just this one category, so the query yields exactly its id.
        cateId = query("SELECT id FROM food_category WHERE shop_id = '" + shopId + "'");
        // addGoods returns the new goods id, which is checked against the cart key and the ids the
        // screens pass on.
        goodsId = addGoods(owner, shopId, "0", cateId, "毛肚", 38f);
    }

    /**
     * Opens the shop page through the id and name extras, as the square screens do.
     */
    private FoodShopActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodShopActivity.class)
                .putExtra("id", shopId).putExtra("name", "张记火锅");
        return Robolectric.buildActivity(FoodShopActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheShopItsMenuAndDetailsAndCollectsIt() throws Exception {
        // customer returns the id that the collects row is looked up by below.
        String customer = customer("13900000001");
        FoodShopActivity screen = open();
        View page = screen.getWindow().getDecorView();
        // The menu and the details come from different tabs that load separately, so the wait
        // covers a text from each.
        assertTrue(waitFor(() -> texts(page).contains("[毛肚]") && texts(page).contains("[营业时间：00:00-23:59]")));
        String shown = texts(page);
        assertTrue(shown, shown.contains("[张记火锅]") && shown.contains("[配送]") && shown.contains("[正在营业]")
                && shown.contains("[贵州省贵阳市南明区花果园]") && shown.contains("[0851-1234567]")
                && shown.contains("[涮菜]") && shown.contains("[¥38.0]") && shown.contains("[毛肚，好吃]"));

        // 加入购物车，再点商品看详情
        RecyclerView menu = firstGoodsList(page);
        // The only goods in the menu is 毛肚, so the first row is its row.
        View row = menu.getChildAt(0);
        row.findViewById(R.id.add).performClick();
        // The shop cart maps a goods id to its GoodsCart; one tap on add sets num to 1.
        assertEquals(1, ((FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(goodsId)).num);
        // The cart total has two decimals (¥38.00), unlike the price in the row (¥38.0), so the
        // two texts do not collide.
        assertTrue(texts(page), texts(page).contains("[¥38.00]"));
        // The row is fetched again, because the add click may have redrawn the list.
        menu.getChildAt(0).performClick();
        Intent goods = next(screen, ShoppingGoodsActivity.class);
        assertEquals(goodsId, goods.getStringExtra("goodsId"));
        // The goods screen is opened with type 1 and sendType "1", as the shop's delivery setting
        // gives.
        assertEquals(1, goods.getIntExtra("type", 0));
        assertEquals("1", goods.getStringExtra("sendType"));

        // 收藏
        screen.findViewById(R.id.action_image).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // A collected shop is stored with type "1"; GoodsTest expects "0" for collected goods.
        assertEquals("1", query("SELECT type FROM collects WHERE member_id = '" + customer + "' AND object_id = '" + shopId + "'"));
    }

    /** The menu's goods list (the RecyclerView in the menu tab; the coupons' list of the page has the same id). */
    private static RecyclerView firstGoodsList(View page) {
        // This gathers every RecyclerView on the page, coupons list included, so the one holding
        // 毛肚 can be picked.
        java.util.List<RecyclerView> found = new ArrayList<>();
        collect(page, found);
        for (RecyclerView r : found) {
            if (texts(r).contains("[毛肚]")) {
                return r;
            }
        }
        // If no list shows the goods, the failure message contains the whole page text.
        throw new AssertionError("no goods list: " + texts(page));
    }

    /**
     * Walks the tree depth first, adding a view before its children, so RecyclerViews nested in
     * others are found too.
     */
    private static void collect(View view, java.util.List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void commentTabShowsTheCustomersComments() throws Exception {
        Member customer = member("13900000002");
        // orderAndComment leaves this member's comment on the shop through an order of the goods.
        orderAndComment(customer, shopId, goodsId, "毛肚很新鲜");

        FoodShopActivity screen = open();
        View page = screen.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(page).contains("[毛肚很新鲜]")));
        // The commenter 13900000002 appears masked as 139****0002.
        assertTrue(texts(page), texts(page).contains("[139****0002]"));
    }

    @Test
    public void imagesOpenInThePhotoViewer() throws Exception {
        ShopImgAddRequestParam param = new ShopImgAddRequestParam();
        param.setObjectid(shopId);
        // Two images are uploaded; the page counts them after the shop's own picture, three in
        // all.
        for (String name : new String[] { "a.jpg", "b.jpg" }) {
            ShopImgAddDetailsRequestParam img = new ShopImgAddDetailsRequestParam();
            img.setObjectid(shopId);
            img.setImg(name);
            param.getImgList().add(img);
        }
        ShopImgAddRequestObject add = as(owner, new ShopImgAddRequestObject());
        add.setParam(param);
        ok(post("1047", add));

        FoodShopActivity screen = open();
        TextView num = screen.findViewById(R.id.image_num);
        // "1/3" means the first of three images: shop.jpg, a.jpg and b.jpg.
        assertTrue(waitFor(() -> "1/3".equals(num.getText().toString())));
        num.performClick();
        Intent photos = next(screen, PhotoActivity.class);
        ArrayList<String> list = photos.getStringArrayListExtra("list");
        assertEquals(3, list.size());
        // The shop's own picture must come before the uploaded ones, in upload order.
        assertTrue(list.get(0), list.get(0).endsWith("/shop.jpg"));
        assertTrue(list.get(1), list.get(1).endsWith("/a.jpg"));

        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, photos).setup().get();
        assertEquals("1/3", ((TextView) viewer.findViewById(R.id.index_num)).getText().toString());
        // The viewer's pager has one page per image in the list it received.
        assertEquals(3, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.view_page)).getAdapter().getCount());
    }

    @Test
    public void goodsFragmentListsTheCategorysGoods() throws Exception {
        // FoodMenuFragment.addHomeFragment 的参数：店铺id、商家分类id、营业状态
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // replace puts the fragment in the content frame, and commitNow makes its list exist
        // before the lookup.
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FoodGoodsFragment.newInstance(shopId, cateId, 1)).commitNow();
        ListView list = host.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> texts(list).contains("[毛肚]")));
        // 销量0 shows because no order of the goods exists in this test.
        assertTrue(texts(list), texts(list).contains("[¥38.0]") && texts(list).contains("[销量0]"));
        // The add button of the only row puts one into the shared shop cart.
        list.getChildAt(0).findViewById(R.id.add).performClick();
        assertEquals(1, ((FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(goodsId)).num);
        // row finds the list row showing that text, and the click on it must open the goods
        // details.
        row(list, "毛肚").performClick();
        assertEquals(goodsId, next(host, ShoppingGoodsActivity.class).getStringExtra("goodsId"));
    }
}
