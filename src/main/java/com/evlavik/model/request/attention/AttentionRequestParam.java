/*
 * Serializable parameter block for the follow list that declares no fields beyond the
 * serialization version id.
 */
package com.evlavik.model.request.attention;

import java.io.Serializable;

/**
 * @Description 关注列表
 */
public class AttentionRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;


}
