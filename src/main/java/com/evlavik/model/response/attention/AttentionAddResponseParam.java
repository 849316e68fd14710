/*
 * Serializable response payload with no fields of its own, only a serialVersionUID.
 */
package com.evlavik.model.response.attention;

import java.io.Serializable;

/**
 * 关注添加response参数
 */
public class AttentionAddResponseParam implements Serializable {
    private static final long serialVersionUID = 1L;

}
