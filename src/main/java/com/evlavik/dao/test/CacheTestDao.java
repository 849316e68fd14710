package com.evlavik.dao.test;

import java.util.ArrayDeque;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps an ArrayDeque so that offer and poll run under one lock. offer refuses new elements once
 * the deque is over 200000. Both methods return false or null on any exception instead of
 * throwing.
 */
public class CacheTestDao<E> extends ArrayDeque<E> {

    private static final int MAX_NUMBER = 200000;
    private static long lostCount = 0;
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public boolean offer(E e) {
        try {
            lock.lock();
            // The test is strictly greater than, so offer still succeeds at size 200000 and the
            // deque can reach 200001.
            if(size() > MAX_NUMBER){
                return false;
            }
            return super.offer(e);
        }catch(Exception exception){
            return false;
        }finally {
            lock.unlock();
        }
    }

    @Override
    public E poll() {
        try {
            lock.lock();
            if (size() > 0) {
                return super.poll();
            }
            return null;
        }catch(Exception exception){
            return null;
        }finally {
            lock.unlock();
        }
    }
}
