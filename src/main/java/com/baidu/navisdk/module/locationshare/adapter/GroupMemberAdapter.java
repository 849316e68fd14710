/*
 * Feeds a RecyclerView with the location-share group's members plus a leading invite entry.
 * updateMembers rebuilds the adapter's own list. It always puts the invite placeholder first and,
 * in mode "0", moves the current user to the third slot. getItemViewType marks the invite entry as
 * type 1, onCreateViewHolder inflates the operation or member layout to match, and
 * onBindViewHolder fills it. The invite item shares the group and asks the controller to show the
 * invite view, while member items load a circular avatar once, cache it on the GroupMember, and
 * report taps to the registered OnItemClickListener.
 */
package com.baidu.navisdk.module.locationshare.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AccountState;
import com.baidu.navisdk.module.locationshare.impl.LocationShareController;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.model.LocationShareManager;
import com.baidu.navisdk.module.locationshare.utils.ShareUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.navimageloader.DisplayOptions;
import com.baidu.navisdk.util.navimageloader.ImageLoader2;
import com.baidu.navisdk.util.navimageloader.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 组队成员列表的adapter
 */
public class GroupMemberAdapter extends RecyclerView.Adapter {

    /**
     * Weak link to the controller; each click re-checks get() for null, so a released controller
     * just skips the invite call.
     */
    private WeakReference<LocationShareController> presenterRef;

    /**
     * Receives member taps; it is not null-checked, so setOnItemClickListener must be called
     * before a member item is clicked.
     */
    private OnItemClickListener listener;

    /**
     * Adapter-owned list rebuilt by updateMembers, with the invite placeholder always at index 0;
     * getMembers returns this same list, not a copy.
     */
    private ArrayList<GroupMember> members;

    /**
     * Starts empty and lets updateMembers fill it, so the constructor and later refreshes follow
     * one ordering rule.
     */
    public GroupMemberAdapter(ArrayList<GroupMember> members, WeakReference<LocationShareController> presenterRef) {
        this.presenterRef = presenterRef;
        this.members = new ArrayList<>();
        updateMembers(members);
    }

    /**
     * Rebuilds the list in place; nothing here notifies the RecyclerView, so callers must do that
     * after a refresh.
     */
    public void updateMembers(ArrayList<GroupMember> members) {
        this.members.clear();
        // Placeholder with an empty id whose name is the marker getItemViewType uses to pick the
        // invite layout.
        GroupMember groupMember = new GroupMember(); // 添加邀请操作
        groupMember.setId("");
        groupMember.setName("邀请");
        this.members.add(groupMember);
        this.members.addAll(members);
        // Only the first entry that isSelf matches is moved, and only in mode "0"; breaking right
        // after remove/add stops the for-each from going on over the list it just changed.
        for (GroupMember member : this.members) {
            if (LocationShareManager.isSelf(member.getId())
                    && "0".equals(LocationShareManager.getInstance().getMode())) {
                this.members.remove(member);
                // Re-inserts at index 2, or at the end if the list is shorter. Example: [invite,
                // A, B, self] becomes [invite, A, B] and then [invite, A, self, B].
                this.members.add(Math.min(2, this.members.size()), member);
                break;
            }
        }
    }

    public ArrayList<GroupMember> getMembers() {
        return this.members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.nsdk_layout_location_share_member_operation_item, parent, false);
            return new OperationViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.nsdk_layout_location_share_member_list_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Read at the bind-time position; the member click handler below reuses this captured
        // position.
        final GroupMember model = members.get(position);
        if (viewHolder.getItemViewType() == 1) {
            // 绑定点击操作布局
            final OperationViewHolder operationViewHolder = (OperationViewHolder) viewHolder;
            ((OperationViewHolder) viewHolder).icon.setImageResource(R.drawable.nsdk_drawable_location_share_invitation);
            ((OperationViewHolder) viewHolder).label.setText(model.getName());
            // 判断组队成员是否满了
            if(LocationShareManager.getInstance().getMembers() != null) {
                // A full group (member count at or above the maximum) greys out and disables the
                // invite item; if the manager has no member list, the holder keeps the state it
                // was last bound with.
                if (LocationShareManager.getInstance().getMembers().size() >= LocationShareManager.getInstance().getMaxMembers()) {
                    ((OperationViewHolder) viewHolder).icon.setAlpha(0.5f);
                    ((OperationViewHolder) viewHolder).label.setTextColor(Color.parseColor("#80333333"));
                    ((OperationViewHolder) viewHolder).itemView.setEnabled(false);
                } else {
                    ((OperationViewHolder) viewHolder).icon.setAlpha(1f);
                    ((OperationViewHolder) viewHolder).label.setTextColor(Color.parseColor("#ff333333"));
                    ((OperationViewHolder) viewHolder).itemView.setEnabled(true);
                }
            }
            operationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares with the account info and current group id, then asks the controller,
                    // if still alive, to show the invite view.
                    ShareUtils.share(ShareUtils.buildParams(AccountState.getAccountInfo(""),
                            LocationShareManager.getInstance().getGroupId()));
                    // 显示邀请布局
                    if (presenterRef.get() != null) {
                        presenterRef.get().showInvite();
                    }
                }
            });
        } else {
            // 绑定组队成员布局
            MemberViewHolder memberViewHolder = (MemberViewHolder) viewHolder;
            // A null cached drawable means the avatar is not loaded yet; once loaded it is stored
            // on the model, so later binds take the else branch and skip loading.
            if (model.getAvatarDrawable() == null) {
                DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
                        .showImageOnLoading(R.drawable.nsdk_drawable_location_share_default_head_icon)
                        .showImageOnFail(R.drawable.nsdk_drawable_location_share_default_head_icon).cacheInMemory(false)
                        .build();
                ImageLoader2.getInstance().displayImage(model.getAvatar(), memberViewHolder.avatar, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("GroupMemberAdapter", "onBindViewHolder, onLoadingStarted, imageUri=" + imageUri);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, int from) {
                        if (LogUtil.LOGGABLE) {
                            LogUtil.e("GroupMemberAdapter", "onLoadingFailed, onLoadingComplete, imageUri=" + imageUri
                                    + ", loadedImage=" + loadedImage + ", from=" + from + ", member.getAvatar()=" + model.getAvatar());
                        }
                        // Drops a result whose URI does not match the model's avatar URL.
                        if (!model.getAvatar().equals(imageUri)) {
                            return;
                        }
                        // The circular drawable is cached on the model before its alpha is set, so
                        // the cached copy carries the dim state too.
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(JarUtils
                                .getResources(), loadedImage);
                        roundedBitmapDrawable.setCircular(true);
                        model.setAvatarDrawable(roundedBitmapDrawable);
                        if (model.isDimmed()) {
                            roundedBitmapDrawable.setAlpha(128);// half-transparent
                        } else {
                            roundedBitmapDrawable.setAlpha(255);// full opacity
                        }
                        ((MemberViewHolder) viewHolder).avatar.setImageDrawable(roundedBitmapDrawable);
                    }
                });
            } else {
                // The cached drawable's alpha is set again on every bind because the dimmed flag
                // can change between binds.
                if (model.isDimmed()) {
                    model.getAvatarDrawable().setAlpha(128);// half-transparent
                } else {
                    model.getAvatarDrawable().setAlpha(255);// full opacity
                }
                ((MemberViewHolder) viewHolder).avatar.setImageDrawable(model.getAvatarDrawable());
            }
            memberViewHolder.nameText.setText(model.getName());
            // The captain badge wins: a user who is both captain and self gets the captain badge.
            if (model.getId().equals(LocationShareManager.getInstance().getCaptainId())) {
                memberViewHolder.badge.setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_captain);
            } else if (LocationShareManager.isSelf(model.getId())) {
                memberViewHolder.badge.setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_self);
            } else {
                // Clearing the badge keeps a recycled holder from showing a previous member's
                // badge.
                memberViewHolder.badge.setImageDrawable(null);
            }
            // Selected members get a highlight background and a blue name; the else branch resets
            // both for recycled holders.
            if (model.isSelected()) {
                memberViewHolder.avatar.setBackgroundResource(R.drawable.nsdk_drawable_location_share_member_head_selected_bg);
                memberViewHolder.nameText.setTextColor(Color.parseColor("#3385ff"));
            } else {
                memberViewHolder.avatar.setBackgroundResource(0);
                memberViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the member at the captured bind position to the listener.
                    listener.onItemClick(v, members.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * The type depends only on the name: any entry with the invite label gets 1 (operation
     * layout), every other entry 0.
     */
    @Override
    public int getItemViewType(int position) {
        String name = members.get(position).getName();
        if ("邀请".equals(name)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Avatar, badge and name views of one member row.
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
     * Icon and label of the invite row, found under the same view ids the member row uses for its
     * head and name.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for member taps with the clicked view, the member and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, GroupMember model, int position);
    }
}
