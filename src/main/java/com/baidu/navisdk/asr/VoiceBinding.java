package com.baidu.navisdk.asr;

import android.text.TextUtils;

/**
 * Base class for voice bindings that register themselves under a tag.
 */
public abstract class VoiceBinding {
    
    private String tag;

    /**
     * A null or empty tag throws before registering; each call registers under the given tag.
     */
    public void setTag(String aTag) {
        if (TextUtils.isEmpty(aTag)) {
            throw new IllegalArgumentException();
        }
        tag = aTag;
        VoiceRegistry.getInstance().register(tag, this);
    }

}
