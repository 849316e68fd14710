/*
 * Hosts two pages, messages and contacts, in a NoScrollViewPager driven by a SlidingTabView.
 * initData pairs each title with the fragment at the same index and starts on the first page.
 * Selecting the contacts page posts ShopCenterEvent(100), which FriendListFragment handles by
 * reloading its list.
 */
package com.evlavik.xiaozhao.activity.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.model.event.ShopCenterEvent;
import com.evlavik.xiaozhao.view.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NoticeFragment extends BaseFragment {

    Unbinder unbinder;

    /**
     * Created in onCreate with the host activity.
     */
    private HttpTool httpTool;
    @BindView(R.id.title_state)
    View titleState;
    @BindView(R.id.sliding_second_tab)
    SlidingTabView slidingTabView;
    private int curPosition;
    @BindView(R.id.acd_pager)
    NoScrollViewPager acdPager;

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpTool = HttpTool.newInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_notice, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }


    private void initData() {
        // Titles and fragments are matched by index, so their orders must agree.
        String[] titles = {"消息", "通讯录"};
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NoticeListFragment());
        fragmentList.add(new FriendListFragment());
        TabFragmentAdapter adapter = new TabFragmentAdapter(fragmentList, titles, getChildFragmentManager());
        acdPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so the contacts page
        // exists and can receive the event when it is selected.
        acdPager.setOffscreenPageLimit(2);
        slidingTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the contacts page; each time it becomes selected, its list is
                // refreshed through the event bus.
                if(position == 1){
                    EventBus.getDefault().post(new ShopCenterEvent(100));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both the tab strip and the pager start on index 0; false skips the scroll animation.
        slidingTabView.setTitles(titles, 0);
        slidingTabView.setViewPager(acdPager);
        acdPager.setCurrentItem(0, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
