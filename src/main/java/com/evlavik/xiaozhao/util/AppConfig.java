/*
 * Keeps app properties in a file in the app's private storage and removes keys from it. A
 * synchronized factory hands out one shared instance bound to the application context, and
 * replaces it when a different context comes in. remove loads the whole file into Properties,
 * drops the given keys, and writes the file back only if something was actually removed. Read and
 * write failures are printed and swallowed, so a failed read looks like an empty config.
 */
package com.evlavik.xiaozhao.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用属性配置：存在应用私有目录的config文件里
 */
public class AppConfig {

    private static final String APP_CONFIG = "config";

    private static AppConfig appConfig;

    private final Context mContext;

    private AppConfig(Context context) {
        this.mContext = context;
    }

    /**
     * Prefers the application context so the shared instance does not keep an Activity; falls back
     * to the given context when it has none.
     */
    public static synchronized AppConfig getAppConfig(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The instance is rebuilt when the resolved context differs by identity, so only the most
        // recent context's instance is kept.
        if (appConfig == null || appConfig.mContext != app) {
            appConfig = new AppConfig(app);
        }
        return appConfig;
    }

    /**
     * 删除属性
     */
    public synchronized void remove(String... keys) {
        Properties props = get();
        boolean changed = false;
        for (String key : keys) {
            // Properties.remove returns null for absent keys, so unknown or repeated keys leave
            // changed false and skip the rewrite.
            if (props.remove(key) != null) {
                changed = true;
            }
        }
        if (changed) {
            setProps(props);
        }
    }

    private File configFile() {
        // getDir creates the private directory when needed; the file inside it has the same name
        // as the directory.
        File dir = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
        return new File(dir, APP_CONFIG);
    }

    private Properties get() {
        Properties props = new Properties();
        File file = configFile();
        // A missing file gives empty properties rather than an error.
        if (!file.exists()) {
            return props;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return props;
    }

    private void setProps(Properties props) {
        FileOutputStream out = null;
        try {
            // Opening without append truncates the file, so the whole property set is rewritten
            // each time.
            out = new FileOutputStream(configFile());
            props.store(out, null);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
