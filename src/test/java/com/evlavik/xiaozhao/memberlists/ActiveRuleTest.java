package com.evlavik.xiaozhao.memberlists;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.ActiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/**
 * The rules tab of an activity's page (RuleView in ActiveActivity, opened from the activity lists with the
 * activity's id): the rule text is the dictionary's ACTIVE_RULE (1016). The activity is the operators' row.
 */
public class ActiveRuleTest extends MemberListsAppTestBase {

    @Test
    public void rulesTabShowsTheActivityRule() throws Exception {
        // The dates are set relative to the database clock, so start is always before now and end
        // after it, whatever day the test runs.
        sql("INSERT INTO active (id, type, title, info, imgurl, status, province_id, city_id, area_id, startdate, enddate, createdate) "
                + "VALUES ('A1', '0', '最美家乡照', '晒出你的家乡', 'a1.jpg', '1', '52', '520100', '520102', "
                + "now() - INTERVAL 1 DAY, now() + INTERVAL 7 DAY, now() - INTERVAL 1 DAY)");
        // Read from the dictionary, not written here, so changing the operators' rule text doesn't
        // break the test.
        String rule = query("SELECT val FROM dictionary WHERE code = 'ACTIVE_RULE'");
        Intent intent = new Intent().setClassName("com.evlavik.xiaozhao", ActiveActivity.class.getName()).putExtra("id", "A1");
        ActiveActivity page = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();

        ((RadioGroup) page.findViewById(R.id.rg_tab)).check(R.id.rb_rule);
        TextView shown = page.findViewById(R.id.tv_rule);
        // The rule arrives from a request after the tab is checked, so the test waits for it.
        assertTrue("rule from 1016", waitFor(() -> rule.equals(shown.getText().toString())));
    }
}
