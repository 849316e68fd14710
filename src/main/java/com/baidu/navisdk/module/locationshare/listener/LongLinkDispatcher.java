/*
 * Receives long-link callbacks, queues each packet whose status is OK on a LoopWorker, and then
 * decodes its UTF-8 JSON payload into changes to the shared location-share group state held by
 * LocationShareManager. Pushed events carry a numeric type from 1 to 11 and, except for type 11, a
 * content object. Any other packet is treated as a request reply, and only a successful reply of
 * type 3003 is used, as a batch of member locations. Each handler first updates the shared member
 * list, group name, destination or session setting, then notifies the controller reached through
 * the mediator's weak reference and then the mediator's share listener. Events that end the
 * session also reset the manager, stop location changes and the mediator, and close the
 * controller's current page. Any exception while handling a packet is logged and the packet is
 * dropped, keeping whatever updates were made before the throw.
 */
package com.baidu.navisdk.module.locationshare.listener;

import android.text.TextUtils;

import com.baidu.mapframework.api2.ComLongLinkDataCallback;
import com.baidu.mapframework.api2.EComLongLinkStatus;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.module.locationshare.impl.LocationChangeManager;
import com.baidu.navisdk.module.locationshare.impl.LocationShareController;
import com.baidu.navisdk.module.locationshare.impl.LocationShareMediator;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.model.GroupMemberBuilder;
import com.baidu.navisdk.module.locationshare.model.LocationShareDestination;
import com.baidu.navisdk.module.locationshare.model.LocationShareManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.loop.LoopWorker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no group state of its own; every handler reads and writes the LocationShareManager,
 * LocationChangeManager and LocationShareMediator singletons.
 */
public class LongLinkDispatcher implements ComLongLinkDataCallback {

    /**
     * Queue on which each accepted packet is parsed and dispatched; onReceiveData posts to it
     * instead of parsing inside the callback itself.
     */
    private LoopWorker dispatchQueue = new LoopWorker("LocationShare-LongLinkDispatch");

    @Override
    public boolean onReceiveData(final EComLongLinkStatus status, final int reqId, final byte[] data, final boolean isPush) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkCallbackImpl", "onReceiveData(), " +
                    "status=" + status + ", reqId=" + reqId + ", isPush=" + isPush);
        }
        if (status == EComLongLinkStatus.OK) {
            // The parameters are final so the anonymous Runnable can capture them; they are
            // wrapped into a LongLinkPacket only when the queued task runs.
            dispatchQueue.post(new Runnable() {
                @Override
                public void run() {
                    dispatchLongLinkResult(new LongLinkPacket(status, reqId, data, isPush));
                }
            });
        }
        return true;
    }

    /**
     * 分发数据
     */
    private void dispatchLongLinkResult(LongLinkPacket packet) {
        // getString, getInt and getJSONArray throw JSONException when a key is missing, which
        // lands in the catch at the end, so a packet missing a required field changes nothing
        // after the point of the throw.
        try {
            // The charset is named explicitly, so decoding does not depend on the platform
            // default.
            String data = new String(packet.data, "UTF-8");
            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationShareLongLinkCallbackImpl", "dispatcherLongLinkResult(), data=" + data);
            }

            JSONObject root = new JSONObject(data);
            // A payload without a numeric type gets -1 and therefore falls through to the
            // request-reply branch below.
            int type = root.optInt("type", -1);
            // Both receivers are read once, before any handler runs, so the session-ending cases
            // below notify these local copies even after they call LocationShareMediator.stop().
            WeakReference<LocationShareController> viewWR = LocationShareMediator.getInstance().getViewRef();
            LongLinkLocationShareListener listener = LocationShareMediator.getInstance().getShareListener();

            // Types 1 to 11 are pushed group events; every other type, including the -1 default,
            // is handled as a request reply in the else branch.
            if (type >= 1 && type <= 11) {
                // optJSONObject gives null instead of throwing when content is absent or not an
                // object.
                JSONObject content = root.optJSONObject("content");

                // Type 11 is the only event handled without content; types 1 to 10 dereference it,
                // so such a push lacking content is dropped here.
                if (type >= 1 && type <= 10 && content == null) {
                    return;
                }

                switch (type) {
                    // Single-member location push: update that member, then recompute the offline
                    // flag of the whole group.
                    case 1: {
                        String user_id = content.getString("user_id");
                        String location = content.getString("location");
                        content.optString("group_id");
                        String last_active_time = content.getString("last_active_time");
                        // A missing time, sent as an empty string or the literal text null, is
                        // replaced by the current time in whole epoch seconds, e.g. 123456789 ms
                        // becomes "123456".
                        if (TextUtils.isEmpty(last_active_time) || "null".equals(last_active_time)) {
                            last_active_time = "" + (System.currentTimeMillis() / 1000);
                        }
                        ArrayList<GroupMember> groupMembers = LocationShareManager.getInstance().getGroupMembers();

                        // With no members there is nothing to update or compare, so the packet is
                        // ignored without any notification.
                        if (groupMembers != null && groupMembers.size() > 0) {
                            // latestTime ends as the largest last-active time among all stored
                            // members, including the value just written, and is the reference
                            // point for the offline test.
                            long latestTime = 0;
                            for (GroupMember member : groupMembers) {
                                // Every member with a matching id is updated and announced as
                                // location_changed, to the controller first and then to the
                                // listener.
                                if (user_id.equals(member.getUserId())) {
                                    member.setLocation(location);
                                    member.setLastActiveTime(last_active_time);
                                    if (viewWR != null && viewWR.get() != null) {
                                        viewWR.get().onMemberStateChanged(member, "location_changed");
                                    }

                                    if (listener != null) {
                                        listener.onMemberStateChanged(member, "location_changed");
                                    }
                                }
                                // Long.valueOf throws NumberFormatException on a non-numeric
                                // stored time; the catch at the end then abandons the rest of the
                                // packet, leaving members already updated as they are.
                                if (latestTime < Long.valueOf(member.getLastActiveTime())) {
                                    latestTime = Long.valueOf(member.getLastActiveTime());
                                }
                            }
                            for (GroupMember member : groupMembers) {
                                // 判断成员是否离线
                                boolean offline = latestTime - Long.valueOf(member.getLastActiveTime()) > CloudConfigManager.getInstance().locationShareConfig.offlineThreshold;
                                if (LocationShareManager.isSelf(member.getUserId())) {    //自己不需要判断离线
                                    offline = false;
                                }
                                // XOR is true only when the new flag differs from the stored one,
                                // so offline_state_changed fires once per transition rather than
                                // on every push.
                                boolean isOffLineTransition = offline ^ member.isOffline();
                                member.setOffline(offline);
                                if (isOffLineTransition) {
                                    if (viewWR != null && viewWR.get() != null) {
                                        viewWR.get().onMemberStateChanged(member, "offline_state_changed");
                                    }
                                    if (listener != null) {
                                        listener.onMemberStateChanged(member, "offline_state_changed");
                                    }
                                }

                            }
                        } else {
                            return;
                        }
                        break;
                    }
                    case 2: {
                        // Member-joined push; a join reported for the current user is skipped and
                        // only other users are appended.
                        String m_id = content.getString("user_id");
                        if (!LocationShareManager.isSelf(m_id)) {
                            String m_nickname = content.getString("nickname");
                            String m_avatar = content.getString("avatar");
                            String m_location = content.getString("location");
                            String m_last_active_time = content.getString("last_active_time");
                            if (TextUtils.isEmpty(m_last_active_time) || "null".equals(m_last_active_time)) {
                                m_last_active_time = "" + (System.currentTimeMillis() / 1000);
                            }

                            GroupMemberBuilder builder = new GroupMemberBuilder();
                            builder.setUserId(m_id);
                            builder.setNickname(m_nickname);
                            builder.setAvatar(m_avatar);
                            builder.setLocation(m_location);
                            builder.setLastActiveTime(m_last_active_time);
                            GroupMember member = new GroupMember(builder);
                            // The new member is appended to the shared list and the member count
                            // is stored as the list size in decimal text, e.g. a list of 3 gives
                            // "3". Nothing here sets its offline flag; that happens on the next
                            // location push.
                            LocationShareManager.getInstance().getGroupMembers().add(member);
                            LocationShareManager.getInstance().setMemberCount("" + LocationShareManager.getInstance().getGroupMembers().size());
                            if (viewWR != null && viewWR.get() != null) {
                                viewWR.get().onMemberStateChanged(member, "add");
                            }
                            if (listener != null) {
                                listener.onMemberStateChanged(member, "add");
                            }
                        }
                        break;
                    }

                    case 3: {
                        // 删除
                        JSONArray array = content.getJSONArray("member_ids");
                        for (int j = 0; j < array.length(); j++) {
                            String id = array.getString(j);

                            // A bare GroupMember holding only the id stands for the kicked user,
                            // both in the removal from the list and in the kicked notifications.
                            GroupMember kickMember = new GroupMember();
                            kickMember.setUserId(id);

                            // The outcome depends on the stored role: with role "0" local state
                            // changes and both receivers are told; with role "1" only the listener
                            // is told and nothing is removed; any other role ignores the kick.
                            if ("0".equals(LocationShareManager.getInstance().getUserRole())) {

                                // When the current user is the one kicked, the whole session is
                                // torn down instead of removing a list entry: the using setting is
                                // cleared, the manager reset, and location changes and the
                                // mediator stopped.
                                if (LocationShareManager.isSelf(id)) {
                                    BNSettingManager.setLocationShareUsing(false);
                                    LocationShareManager.getInstance().reset();
                                    LocationChangeManager.getInstance().stop();
                                    LocationShareMediator.getInstance().stop();
                                } else {
                                    LocationShareManager.getInstance().getGroupMembers().remove(kickMember);
                                    LocationShareManager.getInstance().setMemberCount("" + LocationShareManager.getInstance().getGroupMembers().size());
                                }
                                if (viewWR != null && viewWR.get() != null) {
                                    viewWR.get().onMemberStateChanged(kickMember, "kicked");
                                    // Only when the current user was kicked is the controller's
                                    // current page closed, after the kicked notification.
                                    if (LocationShareManager.isSelf(id)) {
                                        viewWR.get().exitPage(viewWR.get().getCurrentPage());
                                    }
                                }
                                if (listener != null) {
                                    listener.onMemberStateChanged(kickMember, "kicked");
                                }
                            }
                            if ("1".equals(LocationShareManager.getInstance().getUserRole())) {
                                if (listener != null) {
                                    listener.onMemberStateChanged(kickMember, "kicked");
                                }
                            }
                        }
                        break;
                    }

                    case 4: {
                        // 成员退出群
                        String sm_id = content.getString("user_id");
                        if (!LocationShareManager.isSelf(sm_id)) {
                            GroupMember quitMember = LocationShareManager.getInstance().findMember(sm_id);

                            if (LogUtil.LOGGABLE) {
                                LogUtil.e("BNLocationShareLongLinkCallbackImpl", "GroupInfoManager.getGroupMembers" + LocationShareManager.getInstance().getGroupMembers() + "quitMember=" + quitMember);
                            }
                            // An id not found in the local list ends the packet here without any
                            // notification.
                            if (quitMember == null) {
                                return;
                            }
                            // remove(Object) takes out the very instance findMember returned, then
                            // the count is refreshed from the new list size.
                            LocationShareManager.getInstance().getGroupMembers().remove(quitMember);
                            LocationShareManager.getInstance().setMemberCount("" + LocationShareManager.getInstance().getGroupMembers().size());

                            if (viewWR != null && viewWR.get() != null) {
                                viewWR.get().onMemberStateChanged(quitMember, "quit");
                            }
                            if (listener != null) {
                                listener.onMemberStateChanged(quitMember, "quit");
                            }
                        }
                        break;
                    }

                    case 5:
                        // Group-dismissed push, acted on only with role "0". group_id and
                        // group_name are read before the teardown, so a push missing either throws
                        // before any state is cleared.
                        if ("0".equals(LocationShareManager.getInstance().getUserRole())) {
                            String group_id = content.getString("group_id");
                            String name = content.getString("group_name");
                            BNSettingManager.setLocationShareUsing(false);
                            LocationShareManager.getInstance().reset();
                            LocationChangeManager.getInstance().stop();
                            LocationShareMediator.getInstance().stop();
                            // The controller hears of the dismissal before its current page is
                            // closed; the listener is told last.
                            if (viewWR != null && viewWR.get() != null) {
                                viewWR.get().onGroupDismissed(group_id, name);
                            }
                            if (viewWR != null && viewWR.get() != null) {
                                viewWR.get().exitPage(viewWR.get().getCurrentPage());
                            }
                            if (listener != null) {
                                listener.onGroupDismissed(group_id, name);
                            }
                        }
                        break;

                    case 6: {
                        String nm_id = content.getString("user_id");
                        // Nickname push for another user; only the first member with that id is
                        // renamed, as the loop breaks after it.
                        if (!LocationShareManager.isSelf(nm_id)) {
                            String nick_name = content.getString("nickname");
                            ArrayList<GroupMember> memberList = LocationShareManager.getInstance().getGroupMembers();
                            if (memberList != null && memberList.size() > 0) {
                                for (GroupMember aMemberList : memberList) {
                                    if (nm_id.equals(aMemberList.getUserId())) {
                                        aMemberList.setNickname(nick_name);
                                        if (viewWR != null && viewWR.get() != null) {
                                            viewWR.get().onMemberStateChanged(aMemberList, "nick_name_changed");
                                        }
                                        if (listener != null) {
                                            listener.onMemberStateChanged(aMemberList, "nick_name_changed");
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }

                    case 7:
                        // 群名称修改
                        if ("0".equals(LocationShareManager.getInstance().getUserRole())) {
                            String groupName = content.getString("group_name");
                            LocationShareManager.getInstance().setGroupName(groupName);
                            if (viewWR != null && viewWR.get() != null) {
                                viewWR.get().onGroupNameChanged(groupName);
                            }
                            if (listener != null) {
                                listener.onGroupNameChanged(groupName);
                            }
                        }
                        break;

                    case 8:
                        // 目的地修改
                        if ("0".equals(LocationShareManager.getInstance().getUserRole())) {
                            String name = content.getString("name");
                            String address = content.getString("location");
                            String uid = content.getString("uid");
                            String createTime = content.getString("ctime");
                            LocationShareDestination destination = new LocationShareDestination(name, address, uid, createTime);
                            LocationShareManager.getInstance().setDestination(destination);
                            if (viewWR != null && viewWR.get() != null) {
                                viewWR.get().onDestinationChanged(destination);
                            }
                            if (listener != null) {
                                listener.onDestinationChanged(destination);
                            }
                        }
                        break;

                    case 9: {
                        content.optString("group_id");
                        // Batch location push. getJSONArray throws rather than returning null when
                        // list is absent, so the null test only sees a real array; an empty list,
                        // like an empty member list, ends the packet.
                        JSONArray jsonArray = content.getJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<GroupMember> groupM = LocationShareManager.getInstance().getGroupMembers();

                            if (groupM != null && groupM.size() > 0) {
                                // Here latestTime is the largest time in the pushed list only, not
                                // among stored members, and an entry for an unknown id still
                                // counts toward it. Example: pushed times 1000 and 1050 give 1050,
                                // so with a threshold of 60 a member whose stored time is 980 (gap
                                // 70) becomes offline.
                                long latestTime = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String m_uid = jsonObject.getString("user_id");
                                    String m_location = jsonObject.getString("location");
                                    String o_time = jsonObject.getString("last_active_time");
                                    if (TextUtils.isEmpty(o_time) || "null".equals(o_time)) {
                                        o_time = "" + (System.currentTimeMillis() / 1000);
                                    }

                                    if (latestTime < Long.valueOf(o_time)) {
                                        latestTime = Long.valueOf(o_time);
                                    }
                                    GroupMember targetMember = LocationShareManager.getInstance().findMember(m_uid);
                                    if (targetMember != null) {
                                        targetMember.setLocation(m_location);
                                        targetMember.setLastActiveTime(o_time);
                                        if (viewWR != null && viewWR.get() != null) {
                                            viewWR.get().onMemberStateChanged(targetMember, "location_changed");
                                        }
                                        if (listener != null) {
                                            listener.onMemberStateChanged(targetMember, "location_changed");
                                        }
                                    }
                                }
                                // The offline pass covers every stored member, including those
                                // absent from this push, whose older stored times widen their gap.
                                for (GroupMember member : groupM) {
                                    boolean offline = latestTime - Long.valueOf(member.getLastActiveTime()) > CloudConfigManager.getInstance().locationShareConfig.offlineThreshold;
                                    if (LocationShareManager.isSelf(member.getUserId())) {    //自己不需要判断离线
                                        offline = false;
                                    }
                                    boolean isOffLineTransition = offline ^ member.isOffline();
                                    member.setOffline(offline);
                                    if (isOffLineTransition) {
                                        if (viewWR != null && viewWR.get() != null) {
                                            viewWR.get().onMemberStateChanged(member, "offline_state_changed");
                                        }
                                        if (listener != null) {
                                            listener.onMemberStateChanged(member, "offline_state_changed");
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                        break;
                    }

                    case 10: {
                        // Group-ended push, handled for every role, unlike dismissal. Both fields
                        // are read before the teardown, so a push missing either leaves the
                        // session running.
                        String group_id = content.getString("group_id");
                        String groupName = content.getString("group_name");
                        BNSettingManager.setLocationShareUsing(false);
                        LocationShareManager.getInstance().reset();
                        LocationChangeManager.getInstance().stop();
                        LocationShareMediator.getInstance().stop();
                        if (viewWR != null && viewWR.get() != null) {
                            viewWR.get().onGroupEnded(group_id, groupName);
                        }
                        if (viewWR != null && viewWR.get() != null) {
                            viewWR.get().exitPage(viewWR.get().getCurrentPage());
                        }
                        if (listener != null) {
                            listener.onGroupEnded(group_id, groupName);
                        }
                        break;
                    }
                    case 11:
                        // Reset push needs no content; it tears the session down the same way,
                        // then notifies onShareReset, closes the page and tells the listener.
                        BNSettingManager.setLocationShareUsing(false);
                        LocationShareManager.getInstance().reset();
                        LocationChangeManager.getInstance().stop();
                        LocationShareMediator.getInstance().stop();

                        if (viewWR != null && viewWR.get() != null) {
                            viewWR.get().onShareReset();
                        }
                        if (viewWR != null && viewWR.get() != null) {
                            viewWR.get().exitPage(viewWR.get().getCurrentPage());
                        }
                        if (listener != null) {
                            listener.onShareReset();
                        }
                        break;
                }
            } else {
                // Request reply: only a result with error 0 and type 3003 is used; a result
                // missing error or type throws into the catch, and any other reply is ignored.
                JSONObject result = root.optJSONObject("result");
                if (result != null) {
                    int error = result.getInt("error");
                    int resultType = result.getInt("type");
                    if (error == 0 && resultType == 3003) {
                        // The member locations sit in a top-level locs object beside result; a
                        // reply without it reaches the catch below once optString is called on
                        // null.
                        JSONObject locs = root.optJSONObject("locs");
                        locs.optString("group_id");
                        JSONArray jsonArray = locs.getJSONArray("list");
                        // From here handling matches the type-9 push: update the listed members,
                        // take the largest pushed time as the reference, then rerun the offline
                        // pass over all stored members.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<GroupMember> groupM = LocationShareManager.getInstance().getGroupMembers();

                            if (groupM != null && groupM.size() > 0) {
                                long latestTime = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String m_uid = jsonObject.getString("user_id");
                                    String m_location = jsonObject.getString("location");
                                    String o_time = jsonObject.getString("last_active_time");
                                    if (TextUtils.isEmpty(o_time) || "null".equals(o_time)) {
                                        o_time = "" + (System.currentTimeMillis() / 1000);
                                    }
                                    if (latestTime < Long.valueOf(o_time)) {
                                        latestTime = Long.valueOf(o_time);
                                    }

                                    GroupMember targetMember = LocationShareManager.getInstance().findMember(m_uid);
                                    if (targetMember != null) {
                                        targetMember.setLocation(m_location);
                                        targetMember.setLastActiveTime(o_time);
                                        if (viewWR != null && viewWR.get() != null) {
                                            viewWR.get().onMemberStateChanged(targetMember, "location_changed");
                                        }
                                        if (listener != null) {
                                            listener.onMemberStateChanged(targetMember, "location_changed");
                                        }
                                    }
                                }
                                for (GroupMember member : groupM) {
                                    boolean offline = latestTime - Long.valueOf(member.getLastActiveTime()) > CloudConfigManager.getInstance().locationShareConfig.offlineThreshold;
                                    if (LocationShareManager.isSelf(member.getUserId())) {    //自己不需要判断离线
                                        offline = false;
                                    }
                                    boolean isOffLineTransition = offline ^ member.isOffline();
                                    member.setOffline(offline);

                                    if (isOffLineTransition) {
                                        if (viewWR != null && viewWR.get() != null) {
                                            viewWR.get().onMemberStateChanged(member, "offline_state_changed");
                                        }
                                        if (listener != null) {
                                            listener.onMemberStateChanged(member, "offline_state_changed");
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing key, a non-numeric time or a null dereference all end
            // here; each is only logged, when logging is on, and updates made before the throw
            // stay in place.
            if (LogUtil.LOGGABLE) {
                LogUtil.printException("BNLocationShareLongLinkCallbackImpl, onReceiveData", e);
            }
        }
    }

    /**
     * Immutable carrier for one callback's arguments from onReceiveData to the queued task; it
     * keeps the data array reference as given, so changes made to that array before the task runs
     * would be seen by the parser.
     */
    private static class LongLinkPacket {
        public final EComLongLinkStatus status;
        public final int reqId;
        public final byte[] data;
        public final boolean isPush;

        public LongLinkPacket(EComLongLinkStatus status, int reqId, byte[] data, boolean isPush) {
            this.status = status;
            this.reqId = reqId;
            this.data = data;
            this.isPush = isPush;
        }
    }
}
