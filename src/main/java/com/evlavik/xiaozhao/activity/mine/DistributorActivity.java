/*
 * Hosts three tab fragments in one container and switches between them with a RadioGroup, hiding
 * and showing instead of replacing so each fragment keeps its state. Fragments are created on
 * first selection and added under their class name as tag. After recreation onCreate finds the
 * restored fragments by those tags and hides them, then checking the default tab shows the order
 * tab. The current field tracks which fragment is visible.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.mine.DistributorMineFragment;
import com.evlavik.xiaozhao.fragments.mine.DistributorMineOrderFragment;
import com.evlavik.xiaozhao.fragments.mine.DistributorOrderFragment;

/**
 * 配送员中心：订单中心、我的订单、个人信息三个页签（各页自带标题栏）
 */
public class DistributorActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Fragment orderFragment;
    private Fragment mineOrderFragment;
    private Fragment mineFragment;
    /**
     * Null until the first tab switch; compared with the target to skip reselecting the visible
     * tab.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor);
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        // On recreation the FragmentManager has already re-added the fragments; without hiding
        // them all they would overlap, and looking them up by tag keeps the fields pointing at
        // those instances instead of creating duplicates.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            orderFragment = fm.findFragmentByTag(DistributorOrderFragment.class.getName());
            mineOrderFragment = fm.findFragmentByTag(DistributorMineOrderFragment.class.getName());
            mineFragment = fm.findFragmentByTag(DistributorMineFragment.class.getName());
            FragmentTransaction transaction = fm.beginTransaction();
            if (orderFragment != null) {
                transaction.hide(orderFragment);
            }
            if (mineOrderFragment != null) {
                transaction.hide(mineOrderFragment);
            }
            if (mineFragment != null) {
                transaction.hide(mineFragment);
            }
            transaction.commitAllowingStateLoss();
        }
        // The listener is registered before check so the default selection goes through
        // onCheckedChanged and shows a fragment.
        rgTab.setOnCheckedChangeListener(this);
        rgTab.check(R.id.rb_order);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment target;
        if (checkedId == R.id.rb_mine_order) {
            if (mineOrderFragment == null) {
                mineOrderFragment = DistributorMineOrderFragment.newInstance("", "");
            }
            target = mineOrderFragment;
        } else if (checkedId == R.id.rb_mine) {
            if (mineFragment == null) {
                mineFragment = DistributorMineFragment.newInstance("", "");
            }
            target = mineFragment;
        } else {
            if (orderFragment == null) {
                orderFragment = DistributorOrderFragment.newInstance("", "");
            }
            target = orderFragment;
        }
        // Reselecting the visible tab does nothing.
        if (target == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // An already added fragment is only shown; a new one is added with the class name tag that
        // onCreate uses to find it again.
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_content, target, target.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
        current = target;
    }
}
