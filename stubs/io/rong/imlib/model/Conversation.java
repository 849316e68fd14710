/*
 * Stand-in for Rong IM's io.rong.imlib.model.Conversation: only its ConversationType enum, the kinds of
 * conversation the app opens (private chat) or lists (private, group), each with the name Rong uses in
 * its conversation URIs.
 */
package io.rong.imlib.model;

/**
 * 融云会话
 */
public class Conversation {

    /**
     * 会话类型
     */
    public enum ConversationType {
        /**
         * Rong's enum has more, such as CHATROOM.
         */
        PRIVATE(1, "private"),
        GROUP(3, "group");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
