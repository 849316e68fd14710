/*
 * Stand-in for Rong IM's io.rong.imlib.RongIMClient: only the connect callback the app passes to
 * RongIM.connect and the ErrorCode that callback's onError carries. The connection itself is kept by
 * the RongIM stand-in.
 */
package io.rong.imlib;

/**
 * 融云连接回调与错误码
 */
public class RongIMClient {

    /**
     * 连接回调：令牌错误、成功（带用户id）、其他错误
     */
    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * 错误码
     */
    public enum ErrorCode {
        /**
         * Only UNKNOWN exists here; Rong's enum has many codes.
         */
        UNKNOWN(-1, "unknown");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
