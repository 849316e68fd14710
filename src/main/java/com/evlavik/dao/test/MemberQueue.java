package com.evlavik.dao.test;

import com.evlavik.model.db.UserModel;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one process-wide map from id to UserModel, created lazily inside a class lock.
 * ShopOrderQueue's listing reads members from it and then removes each one it matched.
 */
public class MemberQueue {

    private static MemberQueue userQueue = null;

    private ConcurrentHashMap<String, UserModel> userMap = new ConcurrentHashMap<>();

    public static MemberQueue newInstance(){
        if(userQueue == null){
            synchronized (MemberQueue.class){
                if(userQueue == null){
                    userQueue = new MemberQueue();
                }
            }
        }
        return userQueue;
    }


    private MemberQueue(){

    }

    /**
     * A repeated id replaces the earlier model.
     */
    public void addMember(String id, UserModel model){
        userMap.put(id, model);
    }

    public void removeMember(String id){
        userMap.remove(id);
    }

    public UserModel getMember(String id){
        return userMap.get(id);
    }



}
