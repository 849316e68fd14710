/*
 * Works the address book, the address form and the community chooser through their screens, then
 * checks the addr table and the result intents. Every test runs after the @Before rows for
 * province 52, city 520100 and town 520102, which the screens use to turn area ids into names. The
 * form's area and place come back through receiveResult with hand-built intents, so neither the
 * city list nor the map search screen is run. Addresses are found by member id and name through
 * addressOf, so the names used in one test must stay distinct.
 */
package com.evlavik.xiaozhao.member;

import com.evlavik.xiaozhao.AppTestBase;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.activity.cityService.SelectAreaActivity;
import com.evlavik.xiaozhao.activity.home.CityListActivity;
import com.evlavik.xiaozhao.activity.home.UserAddAddressActivity;
import com.evlavik.xiaozhao.activity.home.UserAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses: the address book (UserAddressActivity: 1010 list, 1008 default, 1009 delete, a row picked for the order
 * screen), the address form (UserAddAddressActivity: 1007 add, 1008 edit; the area and the place come back from the
 * city list and the map search), and the community chooser (SelectAreaActivity, 1077). Areas and communities are
 * the operator's rows.
 */
public class AddressTest extends AppTestBase {

    /**
     * REPLACE keeps these inserts from failing when the rows already exist from an earlier test.
     */
    @Before
    public void areas() throws Exception {
        sql("REPLACE INTO province (id, name) VALUES ('52', '贵州省')");
        sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', 'GY', '52', '1')");
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
    }

    private static ListView list(UserAddressActivity book) {
        return book.findViewById(R.id.list_view);
    }

    /**
     * Returns the id of this member's address with that name. The test data gives each name only
     * one row, so a single value comes back.
     */
    private static String addressOf(UserInfoResponseParam me, String name) throws Exception {
        return query("SELECT id FROM addr WHERE member_id = '" + me.getMemberId() + "' AND name = '" + name + "'");
    }

    @Test
    public void addAnAddressThenEditIt() throws Exception {
        UserInfoResponseParam me = signedIn("13800000041");
        UserAddressActivity book = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        // Opened without a type extra, the book shows the delivery-address title.
        assertEquals("选择收货地址", ((TextView) book.findViewById(R.id.title)).getText().toString());
        book.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(UserAddAddressActivity.class.getName(), add.intent.getComponent().getClassName());

        UserAddAddressActivity form = Robolectric.buildActivity(UserAddAddressActivity.class, add.intent).setup().get();
        assertEquals("新增收货地址", ((TextView) form.findViewById(R.id.title)).getText().toString());
        ((EditText) form.findViewById(R.id.user_name)).setText("张三");
        ((EditText) form.findViewById(R.id.user_phone)).setText("13800000041");
        form.findViewById(R.id.user_area).performClick(); // 城市列表 -> 区县（CityActivity 的结果经 CityListActivity 带回）
        ShadowActivity.IntentForResult area = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), area.intent.getComponent().getClassName());
        // The extras mirror what the city list returns: both the city and the area, each as an id
        // and a name.
        shadowOf(form).receiveResult(area.intent, Activity.RESULT_OK, new Intent()
                .putExtra("cityId", "520100").putExtra("cityName", "贵阳市").putExtra("areaId", "520102").putExtra("areaName", "南明区"));
        form.findViewById(R.id.user_loc_address).performClick(); // 地图搜索选中的地点
        ShadowActivity.IntentForResult place = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(BaiduPoiSearchActivity.class.getName(), place.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("name", "花果园")
                .putExtra("code", "1栋2单元").putExtra("longitude", 106.71).putExtra("latitude", 26.57));
        form.findViewById(R.id.action).performClick(); // 保存
        // The form finishes only after the save request succeeds.
        assertTrue("added", waitFor(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String id = addressOf(me, "张三");
        // The addr row stores the area id, not its name, while loc_address keeps the name chosen
        // on the map.
        assertEquals("520102", query("SELECT area FROM addr WHERE id = '" + id + "'"));
        assertEquals("花果园", query("SELECT loc_address FROM addr WHERE id = '" + id + "'"));

        // Null data is enough here: the book reloads its list on any OK result for the add
        // request.
        shadowOf(book).receiveResult(add.intent, Activity.RESULT_OK, null); // 列表重新加载
        assertTrue("listed", waitFor(() -> texts(list(book)).contains("[张三]")));
        // A listed address joins province, city, town, place and detail, e.g.
        // 贵州省+贵阳市+南明区+花果园+1栋2单元.
        assertTrue(texts(list(book)), texts(list(book)).contains("[贵州省贵阳市南明区花果园1栋2单元]"));

        book.findViewById(R.id.action).performClick(); // 管理
        // getView with a null convertView builds a fresh row from the adapter, so the row's
        // buttons can be clicked without depending on the on-screen children.
        list(book).getAdapter().getView(0, null, list(book)).findViewById(R.id.edit_action).performClick();
        Intent edit = shadowOf(book).getNextStartedActivity();
        UserAddAddressActivity editForm = Robolectric.buildActivity(UserAddAddressActivity.class, edit).setup().get();
        // The edit form turns the stored area id back into province/city/town names joined with
        // slashes.
        assertEquals("贵州省/贵阳市/南明区", ((TextView) editForm.findViewById(R.id.user_area)).getText().toString());
        ((EditText) editForm.findViewById(R.id.user_name)).setText("张三丰");
        editForm.findViewById(R.id.action).performClick();
        assertTrue("edited", waitFor(editForm::isFinishing));
        assertEquals("张三丰", query("SELECT name FROM addr WHERE id = '" + id + "'"));
    }

    @Test
    public void addressBookSetsTheDefaultDeletesAndPicks() throws Exception {
        UserInfoResponseParam me = signedIn("13800000042");
        // Both addresses are created straight through 1007 with isdefault 0, so neither is the
        // default until the book sets one.
        for (String name : new String[]{"张三", "李四"}) {
            AddrAddRequestParam param = new AddrAddRequestParam();
            param.setCity("520102");
            param.setArea("520102");
            param.setIsdefault("0");
            param.setPhone("13800000042");
            param.setLat(26.57);
            param.setLon(106.71);
            param.setLocaddress("花果园");
            param.setName(name);
            param.setInfo("1栋");
            AddrAddRequestObject request = as(me, new AddrAddRequestObject());
            request.setParam(param);
            // A failed add would leave addressOf with nothing to find, so each request is checked
            // here.
            assertEquals(OK, post("1007", request).getString("errorCode"));
        }
        String first = addressOf(me, "张三");
        String second = addressOf(me, "李四");
        // 跑腿代买的"购买地址"（HelpPurchaseFragment：type 2）
        UserAddressActivity book = Robolectric.buildActivity(UserAddressActivity.class,
                new Intent().setClassName("com.evlavik.xiaozhao", UserAddressActivity.class.getName()).putExtra("type", 2)).setup().get();
        // The type extra 2 switches the title to the purchase-address wording.
        assertEquals("选择购买地址", ((TextView) book.findViewById(R.id.title)).getText().toString());
        assertTrue("two addresses", waitFor(() -> list(book).getAdapter().getCount() == 2));
        assertTrue(texts(list(book)), texts(list(book)).contains("[张三]") && texts(list(book)).contains("[李四]"));

        book.findViewById(R.id.action).performClick(); // 管理
        list(book).getAdapter().getView(1, null, list(book)).findViewById(R.id.default_action).performClick(); // 李四设为默认
        assertTrue("default set",
                waitFor(() -> "1".equals(uncheckedQuery("SELECT is_default FROM addr WHERE id = '" + second + "'"))));
        // Making 李四 the default leaves 张三 at 0, so only one of the two is marked.
        assertEquals("0", query("SELECT is_default FROM addr WHERE id = '" + first + "'"));
        assertTrue("list reloaded", waitFor(() -> list(book).getAdapter().getCount() == 2));
        // After the reload the row order may differ, so 张三's position is found from the row text
        // rather than assumed.
        int zhang = texts(list(book).getAdapter().getView(0, null, list(book))).contains("[张三]") ? 0 : 1;
        list(book).getAdapter().getView(zhang, null, list(book)).findViewById(R.id.del_action).performClick();
        assertTrue("deleted", waitFor(() -> list(book).getAdapter().getCount() == 1));
        // The row must be gone from the table, not only from the list.
        assertEquals("0", query("SELECT COUNT(*) FROM addr WHERE id = '" + first + "'"));

        book.findViewById(R.id.action).performClick(); // 完成管理，点地址即选中
        // Outside management mode, a row click picks the address and finishes the book.
        list(book).getAdapter().getView(0, null, list(book)).performClick();
        assertTrue(book.isFinishing());
        Intent picked = shadowOf(book).getResultIntent();
        assertEquals(second, picked.getStringExtra("id"));
        assertEquals("李四", picked.getStringExtra("name"));
        // The returned address joins the area names, the place and the info field, e.g. 贵州省贵阳市南明区
        // + 花果园 + 1栋.
        assertEquals("贵州省贵阳市南明区花果园1栋", picked.getStringExtra("address"));
    }

    @Test
    public void communityChooserListsTheNearestFirst() throws Exception {
        // 社区挂在应用所存的 cityCode（所选区县）下
        sql("INSERT INTO district (id, name, city_code, lat, lng) VALUES ('d1', '花果园', '520102', 26.57, 106.70), "
                + "('d2', '小河', '520102', 26.45, 106.70), ('d3', '别区', '520103', 26.46, 106.70)");
        // The chooser reads cityCode and the position as strings from the app preferences, so they
        // are set before the screen is built.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520102")
                .putString("lat", "26.46").putString("lon", "106.70").commit();
        SelectAreaActivity chooser = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        ListView near = chooser.findViewById(R.id.fujin_list);
        // d3 is under another city code, so only d1 and d2 are listed.
        assertTrue("communities from 1077", waitFor(() -> near.getAdapter().getCount() == 2));
        // From latitude 26.46, 小河 at 26.45 is 0.01 away and 花果园 at 26.57 is 0.11 away, so 小河 comes
        // first.
        assertEquals("[小河]", texts(near.getAdapter().getView(0, null, near)).trim());
        assertEquals(2, ((ListView) chooser.findViewById(R.id.list_view)).getAdapter().getCount());

        // Position 1 is the second-nearest entry, 花果园 (d1), which the asserts below expect back.
        near.performItemClick(null, 1, 1);
        assertTrue(chooser.isFinishing());
        assertEquals("花果园", shadowOf(chooser).getResultIntent().getStringExtra("name"));
        assertEquals("d1", shadowOf(chooser).getResultIntent().getStringExtra("id"));
    }
}
