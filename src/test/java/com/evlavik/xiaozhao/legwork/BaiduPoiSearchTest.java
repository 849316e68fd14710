/*
 * Exercises the place-search screen in its two uses: opened with no extras it searches a place and
 * returns it, with a door number, as its result; opened with coordinates, name, address and
 * FLAG_SHOW_ADDRESS it shows a shop and plans a route to it.
 */
package com.evlavik.xiaozhao.legwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaiduPoiSearchActivity against the Baidu stand-ins (location: the baidu.location point, 贵阳 by default): as
 * UserAddAddressActivity opens it for a result, searching a place and answering it with the door number; as a
 * shop's screen opens it to show the shop (FLAG_SHOW_ADDRESS), 导航 plans the route from here.
 */
public class BaiduPoiSearchTest extends LegworkTestBase {

    @Test
    public void searchesAPlaceAndAnswersIt() throws Exception {
        // No extras are set, so the screen starts in its search mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduPoiSearchActivity.class); // UserAddAddressActivity
        BaiduPoiSearchActivity screen = Robolectric.buildActivity(BaiduPoiSearchActivity.class, intent).setup().get();
        TextView label = screen.findViewById(R.id.label_1);
        // The label first shows the located city, 贵阳市.
        assertTrue(waitFor(() -> "当前定位城市：贵阳市".equals(label.getText().toString())));

        ((EditText) screen.findViewById(R.id.search_bar)).setText("花果园");
        // Typing the query makes the first hit the chosen place, and the label changes to name it.
        assertTrue(waitFor(() -> "已选小区：花果园".equals(label.getText().toString())));
        assertEquals(" [花果园] [地址:贵阳市]", texts(row((ListView) screen.findViewById(R.id.list_view), 0)));

        ((EditText) screen.findViewById(R.id.address)).setText("1栋2单元");
        screen.findViewById(R.id.action).performClick(); // 完成
        // 完成 ends with RESULT_OK, and the result carries the place name, city plus place as
        // address, the typed text as code, and the hit's coordinates to within 1e-6.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("花果园", result.getStringExtra("name"));
        assertEquals("贵阳市花果园", result.getStringExtra("address"));
        assertEquals("1栋2单元", result.getStringExtra("code"));
        assertEquals(26.647661, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(106.630153, result.getDoubleExtra("longitude", 0), 1e-6);
    }

    @Test
    public void showsAShopAndPlansTheRoute() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduPoiSearchActivity.class) // 商家页的地址
                .putExtra("longitude", 106.71).putExtra("latitude", 26.58).putExtra("flag", BaiduPoiSearchActivity.FLAG_SHOW_ADDRESS)
                .putExtra("name", "小店").putExtra("addr", "中华北路1号");
        BaiduPoiSearchActivity screen = Robolectric.buildActivity(BaiduPoiSearchActivity.class, intent).setup().get();
        // FLAG_SHOW_ADDRESS switches the title to 商户地址.
        assertEquals("商户地址", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Without this idle the 导航 click could come before those callbacks have run.
        shadowOf(Looper.getMainLooper()).idle(); // 定位与导航初始化的回调
        screen.findViewById(R.id.action).performClick(); // 导航
        // Success is judged only by the toast 路线规划成功.
        assertTrue(waitFor(() -> "路线规划成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
