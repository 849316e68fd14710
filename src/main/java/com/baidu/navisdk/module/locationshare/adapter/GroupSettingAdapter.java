/*
 * Feeds the group-settings grid: a capped number of members followed by action entries. Mode "1"
 * adds invite and remove entries, and mode "0" adds only invite. buildModelList builds that list
 * from the caller's members and keeps it to at most 10 entries. getItemViewType maps the invite
 * label to 1, the removal label to 2 and everything else to 0. onBindViewHolder enables or greys
 * each action from the manager's live member list. The invite item shares the group and shows the
 * invite view; the removal item rebuilds the controller's MemberListView around a
 * ShareMemberAdapter of everyone but the current user; member rows get a cached circular avatar
 * and a captain or self badge.
 */
package com.baidu.navisdk.module.locationshare.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AccountState;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.module.locationshare.impl.LocationShareController;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.model.LocationShareManager;
import com.baidu.navisdk.module.locationshare.utils.ShareUtils;
import com.baidu.navisdk.module.locationshare.view.MemberItemDecoration;
import com.baidu.navisdk.module.locationshare.view.MemberListView;
import com.baidu.navisdk.ui.util.ClickUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.DisplayOptions;
import com.baidu.navisdk.util.navimageloader.ImageLoader2;
import com.baidu.navisdk.util.navimageloader.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 组队设置的adapter
 */
public class GroupSettingAdapter extends RecyclerView.Adapter {

    /**
     * Weak link to the controller; both click handlers check get() for null before using it.
     */
    private WeakReference<LocationShareController> presenterRef;

    /**
     * Entries shown by the grid, filled only by buildModelList; action entries are placeholders
     * with empty ids, told apart by name.
     */
    private ArrayList<GroupMember> models;

    /**
     * Starts with an empty list so buildModelList's early return on empty input still leaves a
     * usable adapter.
     */
    public GroupSettingAdapter(ArrayList<GroupMember> list, WeakReference<LocationShareController> presenterRef) {
        this.presenterRef = presenterRef;
        this.models = new ArrayList<>();
        buildModelList(list);
    }

    /**
     * Builds the displayed list from the given members; for any mode other than "1" or "0" it
     * stays empty after the clear.
     */
    private void buildModelList(ArrayList<GroupMember> list) {
        // A null or empty input returns before clear(), so any existing models are left untouched.
        if (list == null || list.size() < 1) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("GroupSettingAdapter", "updateAdapterModel memberInfoList is null");
            }
            return;
        }
        this.models.clear();
        // 查询组队网络模式
        if ("1".equals(LocationShareManager.getInstance().getMode())) {
            // Mode "1": at most 8 members plus the invite and remove entries, so at most 10
            // entries. Example: 12 members give 8 + 2 = 10 entries.
            int maxIndex = Math.min(8, list.size());
            for (int position = 0; position < maxIndex; position++) {
                models.add(list.get(position));
            }
            // 添加操作数据
            GroupMember model1 = new GroupMember();
            model1.setId("");
            model1.setName("邀请");
            models.add(model1);

            GroupMember model2 = new GroupMember();
            model2.setId("");
            model2.setName("移出");
            models.add(model2);
        } else if ("0".equals(LocationShareManager.getInstance().getMode())) {
            // Mode "0": at most 9 members plus the invite entry, again at most 10 entries.
            int maxIndex = Math.min(9, list.size());
            for (int position = 0; position < maxIndex; position++) {
                models.add(list.get(position));
            }
            GroupMember model = new GroupMember(); // 添加邀请操作
            model.setId("");
            model.setName("邀请");
            models.add(model);
        }
        // Scans the full input, not only the copied members, so in mode "0" the current user is
        // put at index 1 even if they fell outside the cap; then remove finds nothing and the add
        // grows the list by one.
        for (GroupMember member : list) {
            if (LocationShareManager.isSelf(member.getId())
                    && "0".equals(LocationShareManager.getInstance().getMode())) {
                this.models.remove(member);
                this.models.add(1, member);
                break;
            }
        }
        // Only a self entry moved in from beyond the cap can push the size past 10. Example in
        // mode "0" with 12 members and self at input index 10: [m0..m8, invite] becomes [m0, self,
        // m1..m8, invite] (11 entries), and removing index 8 drops m7, leaving 10 entries with
        // invite still last.
        if (models.size() > 10) {
            // 超过10项时删除一位成员
            if ("1".equals(LocationShareManager.getInstance().getMode())) {
                models.remove(7);
            } else if ("0".equals(LocationShareManager.getInstance().getMode())) {
                models.remove(8);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Invite and remove share one operation layout; only their icon, label and click action
        // differ.
        if (viewType == 1 || viewType == 2) { // 定义邀请、移出操作布局
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.nsdk_layout_location_share_setting_operation_item, parent, false);
            return new OperationViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.nsdk_layout_location_share_setting_list_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final GroupMember model = models.get(position);
        if (viewHolder.getItemViewType() == 1) {
            // 绑定邀请操作布局
            final OperationViewHolder operationViewHolder = (OperationViewHolder) viewHolder;
            ((OperationViewHolder) viewHolder).icon
                    .setImageResource(R.drawable.nsdk_drawable_location_share_invitation);
            ((OperationViewHolder) viewHolder).label.setText(model.getName());
            // 判断组队成员是否满了
            if(LocationShareManager.getInstance().getMembers() != null) {
                // A full group (member count at or above the maximum) greys out and disables
                // invite; with no manager member list, the holder keeps its last bound state.
                if (LocationShareManager.getInstance().getMembers().size()
                        >= LocationShareManager.getInstance().getMaxMembers()) {
                    ((OperationViewHolder) viewHolder).icon.setAlpha(0.5f);
                    ((OperationViewHolder) viewHolder).label.setTextColor(
                            Color.parseColor("#80333333"));
                    ((OperationViewHolder) viewHolder).itemView.setEnabled(false);
                } else {
                    ((OperationViewHolder) viewHolder).icon.setAlpha(1f);
                    ((OperationViewHolder) viewHolder).label.setTextColor(
                            Color.parseColor("#ff333333"));
                    ((OperationViewHolder) viewHolder).itemView.setEnabled(true);
                }
            }
            operationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeated taps so sharing and the invite view are not triggered
                    // twice.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    ShareUtils.share(ShareUtils.buildParams(AccountState.getAccountInfo(""),
                            LocationShareManager.getInstance().getGroupId()));
                    // 显示邀请布局
                    if (presenterRef.get() != null) {
                        presenterRef.get().showInvite();
                    }
                }
            });
        } else if (viewHolder.getItemViewType() == 2) {
            // 绑定移出操作布局
            final OperationViewHolder operationViewHolder = (OperationViewHolder) viewHolder;
            // Captured at bind time; the click handler below filters this same list reference.
            final ArrayList<GroupMember> members = LocationShareManager.getInstance().getMembers();
            // Removal is enabled only when the group has more than one member; with a null list
            // the holder keeps its last bound state.
            if(members != null) {
                // 判断是否有成员可移除
                if (members.size() <= 1) {
                    ((OperationViewHolder) viewHolder).icon.setAlpha(0.5f);
                    ((OperationViewHolder) viewHolder).label.setTextColor(
                            Color.parseColor("#80333333"));
                    ((OperationViewHolder) viewHolder).itemView.setEnabled(false);
                } else {
                    ((OperationViewHolder) viewHolder).icon.setAlpha(1f);
                    ((OperationViewHolder) viewHolder).label.setTextColor(
                            Color.parseColor("#ff333333"));
                    ((OperationViewHolder) viewHolder).itemView.setEnabled(true);
                }
            }
            operationViewHolder.icon
                    .setImageResource(R.drawable.nsdk_drawable_location_share_removal);
            operationViewHolder.label.setText(model.getName());
            operationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // 显示移出布局
                    if (presenterRef.get() != null) {
                        // Switches the member list view to mode 1 and gives it a new adapter, item
                        // decoration and vertical layout manager, all built from the same filtered
                        // list.
                        MemberListView memberView = presenterRef.get().getMemberListView();
                        memberView.setMode(1);

                        // 在位置高级分享里的移除组队成员中把自己排除在外
                        ArrayList<GroupMember> actualMembers = new ArrayList<>();
                        // Leaves out the current user so the removal list never offers them.
                        if (null != members && members.size() > 0) {
                            for (GroupMember member1 : members) {
                                if (!LocationShareManager.isSelf(member1.getId())) {
                                    actualMembers.add(member1);
                                }
                            }
                        }
                        ShareMemberAdapter dataAdapter = new ShareMemberAdapter(actualMembers);
                        // Members and decoration both come from dataAdapter.getMembers(), so they
                        // match what the new adapter displays.
                        memberView.setMembers(dataAdapter.getMembers());
                        memberView.setItemDecoration(new MemberItemDecoration(AppContext.getInstance()
                                .getContext(), dataAdapter.getMembers()));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext(),
                                LinearLayoutManager.VERTICAL, false);
                        memberView.setLayoutManager(layoutManager);
                        memberView.setDataAdapter(dataAdapter);

                        // Records the statistic for opening the removal view.
                        presenterRef.get().recordStat("3", "4");
                    }
                }
            });
        } else {
            // 绑定组队成员布局
            MemberViewHolder memberViewHolder = (MemberViewHolder) viewHolder;
            // A null cached drawable means the avatar is not loaded yet; once loaded it is stored
            // on the model, so later binds take the else branch.
            if (model.getAvatarDrawable() == null) {
                DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
                        .showImageOnLoading(R.drawable.nsdk_drawable_location_share_default_head_icon)
                        .showImageOnFail(R.drawable.nsdk_drawable_location_share_default_head_icon).cacheInMemory(false)
                        .build();
                // The loader draws into this detached ImageView, so whatever it puts on its
                // target, including the loading and fail images, never reaches the row; the row's
                // avatar changes only when onLoadingComplete sets the circular drawable.
                ImageView imageView = new ImageView(AppContext.getInstance().getContext());
                ImageLoader2.getInstance().displayImage(model.getAvatar(),
                        imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("GroupSettingAdapter", "onBindViewHolder, onLoadingStarted, imageUri=" + imageUri);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage, int from) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("GroupSettingAdapter", "onLoadingFailed, " +
                                    "onLoadingComplete, imageUri=" + imageUri
                                    + ", loadedImage=" + loadedImage + ", from=" + from
                                    + ", member.getAvatar()=" + model.getAvatar());
                        }
                        // Drops a result whose URI does not match the model's avatar URL.
                        if (!model.getAvatar().equals(imageUri)) {
                            return;
                        }
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(JarUtils.getResources(),
                                        loadedImage);
                        roundedBitmapDrawable.setCircular(true);
                        // Cached on the model before the alpha is set, so the cached copy carries
                        // the dim state.
                        model.setAvatarDrawable(roundedBitmapDrawable);
                        if (model.isDimmed()) {
                            roundedBitmapDrawable.setAlpha(128);// half-transparent
                        } else {
                            roundedBitmapDrawable.setAlpha(255);// full opacity
                        }
                        ((MemberViewHolder) viewHolder).avatar
                                .setImageDrawable(roundedBitmapDrawable);
                    }
                });
            } else {
                // The alpha is set again on every bind because the dimmed flag can change between
                // binds.
                if (model.isDimmed()) {
                    model.getAvatarDrawable().setAlpha(128);// half-transparent
                } else {
                    model.getAvatarDrawable().setAlpha(255);// full opacity
                }
                ((MemberViewHolder) viewHolder).avatar.setImageDrawable(model.getAvatarDrawable());
            }

            // The captain badge wins over the self badge; the final branch clears any badge left
            // on a recycled holder.
            if (model.getId().equals(LocationShareManager.getInstance().getCaptainId())) {
                memberViewHolder.badge
                        .setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_captain);
            } else if (LocationShareManager.isSelf(model.getId())) {
                memberViewHolder.badge
                        .setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_self);
            } else {
                memberViewHolder.badge.setImageDrawable(null);
            }
            memberViewHolder.nameText.setText(model.getName());
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the name: the invite label gives 1, the removal label 2,
        // anything else 0 (member row).
        String name = models.get(position).getName();
        if ("邀请".equals(name)) {
            return 1;
        } else if ("移出".equals(name)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Avatar, badge and name views of one member cell.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private ImageView badge;
        private TextView nameText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.location_share_member_list_item_head);
            this.badge = (ImageView) itemView.findViewById(R.id.location_share_member_list_item_badge);
            this.nameText = (TextView) itemView.findViewById(R.id.location_share_member_list_item_name);
        }
    }

    /**
     * Icon and label of an invite or remove cell, found under the same view ids the member cell
     * uses for its head and name.
     */
    public static class OperationViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView label;

        public OperationViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.location_share_member_list_item_head);
            label = (TextView) itemView.findViewById(R.id.location_share_member_list_item_name);
        }
    }

}
