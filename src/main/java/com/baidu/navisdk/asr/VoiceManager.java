package com.baidu.navisdk.asr;

/**
 * Holds a single voice listener and forwards calls to it.
 */
public class VoiceManager {

    /**
     * Interface required for listener registration 
     * @see VoiceManager#setListener(VoiceListener)
     */
    public interface VoiceListener {

        /**
         * Receive a key.
         */
        void onKey(String aKey);
        
        /**
         * Check if Voice is enabled/ready
         */
        boolean isEnabled();
        
        /**
         * Called when voice is released.
         */
        void release();
    }
    
    /**
     * One listener for the whole process; setting another replaces it without calling release.
     */
    private static VoiceListener listener;
    
    /**
     * Set the listener which wishes to receive voice events.
     */
    public static void setListener(VoiceListener aListener) {
        listener = aListener;
    }
    
    /**
     * Clear the registered listener
     */
    public static void clearListener() {
        // Clearing does not call release on the old listener.
        listener = null;
    }

    /**
     * Check if Voice (listener) is ready
     */
    public static boolean isReady() {
        // With no listener, voice counts as not ready.
        if (listener!=null){
            return listener.isEnabled();
        }
        return false;
    }

    /**
     * Forward a key to the listener
     */
    public static void sendKey(String aKey) {
        // Keys sent with no listener are dropped.
        if (listener!=null){
            listener.onKey(aKey);
        }
    }
    
    /**
     * Notify the listener of the release
     */
    public static void notifyRelease() {
        if (listener!=null){
            listener.release();
        }
    }
}
