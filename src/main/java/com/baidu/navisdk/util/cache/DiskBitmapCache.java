/*
 * Keeps bitmaps in an access-ordered in-memory map capped at a fixed entry count, and reads and
 * writes image files under a cache directory. Memory and disk are separate: loadFromDisk only
 * returns a bitmap, so a caller must pass it to putToMemory to cache it, and getFilePath builds
 * the full path that loadFromDisk and saveToDisk expect. Get, put, clear, load and save all
 * synchronize on one shared lock, so a slow disk read or write blocks memory lookups in other
 * threads. Evicted or cleared bitmaps are recycled when both the instance flag and the global
 * NaviSdkFlags switch allow it.
 */
package com.baidu.navisdk.util.cache;

import android.graphics.Bitmap;

import com.baidu.navisdk.NaviSdkFlags;
import com.baidu.navisdk.util.common.FileNameUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 位图的内存与磁盘缓存
 */
public class DiskBitmapCache extends LinkedHashMap<String, Bitmap> {

    /**
     * Entry limit checked by removeEldestEntry; also used as the map's initial capacity.
     */
    private int maxSize = 0;

    /**
     * When true, bitmaps leaving the map through eviction or clear are recycled, subject also to
     * NaviSdkFlags.allowBitmapRecycle.
     */
    private boolean recycleOnEvict = true;

    private String cacheDir;

    /**
     * Protected so subclasses can synchronize on the same monitor as the cache's own methods.
     */
    protected Object lock = new Object();

    public DiskBitmapCache(String cacheDir, int maxSize) {
        // The true flag orders entries by access, so each get moves its entry to the end and the
        // eldest entry is the least recently used.
        super(maxSize, 0.75f, true);
        this.maxSize = maxSize;
        this.cacheDir = cacheDir;

        File dirF = new File(this.cacheDir);
        if (!dirF.exists()) {
            dirF.mkdirs();
        }
    }

    /**
     * 从内存取值，异常时返回 null
     */
    public Bitmap getFromMemory(Object iKey) {
        Bitmap bmp = null;
        try{
            synchronized (lock) {
                // Calls the superclass get directly because this class's get delegates here, and
                // calling it would recurse. With access order the lookup also reorders the map,
                // which is why it runs under the lock.
                bmp = super.get(iKey);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bmp;
    }

    /**
     * 清空所有，释放所有的内存
     */
    @Override
    public void clear() {
        synchronized (lock) {
            // 回收内存
            if (recycleOnEvict) {
                Bitmap bmp;
                for (Map.Entry<String, Bitmap> kv : entrySet()) {
                    bmp = kv.getValue();
                    if(NaviSdkFlags.allowBitmapRecycle &&  bmp != null && !bmp.isRecycled()){
                        bmp.recycle();
                    }

                }
            }

            super.clear();
        }
    }

    /**
     * 条目数超过上限时删除最早条目，必要时回收其位图
     *
     * @return 是否删除最早条目
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // The map calls this after each new insertion; with maxSize 2, a third distinct key makes
        // size 3, so the least recently used entry is removed. Replacing an existing key does not
        // grow the map and triggers no removal.
        boolean ret = size() > maxSize;
        if (ret) {
            if (recycleOnEvict) {
                Bitmap mRecycleBmp = (Bitmap) eldest.getValue();
                if(NaviSdkFlags.allowBitmapRecycle && mRecycleBmp != null && !mRecycleBmp.isRecycled()){
                    mRecycleBmp.recycle();
                }
            }
        }
        return ret;
    }


    /**
     * 读磁盘，花时间，get仅从map返回
     *
     * @param iKey 完整路径名
     */
    public Bitmap loadFromDisk(String iKey) {

        synchronized (lock) {
            Bitmap bmp = null;
            ByteArrayOutputStream bos = null;
            FileInputStream fis = null;
            File f = new File(iKey);

            if (f.exists()) {
                try {
                    bos = new ByteArrayOutputStream();
                    fis = new FileInputStream(f);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    // The whole file is buffered in memory before decoding.
                    while ((len = fis.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    byte[] data = bos.toByteArray();
                    try {
                        bos.close();
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bmp = BitmapDecoder.decodeBytes(data);

                    // A null decode result means the bytes are not a decodable image, so the file
                    // is reopened and read as a Java-serialized byte array whose contents are
                    // decoded instead.
                    if (bmp == null) {
                        // 兼容以序列化字节数组形式保存的文件
                        ObjectInputStream iin = null;
                        byte[] dts = null;
                        try {
                            iin = new ObjectInputStream(new FileInputStream(f));
                            dts = (byte[]) iin.readObject();

                            bmp = BitmapDecoder.decodeBytes(dts);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (iin != null) {
                                try {
                                    iin.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes again here to cover exceptions thrown before the inner close; closing
                    // these streams a second time has no effect.
                    try {
                        if (bos != null)
                            bos.close();
                        if (fis != null)
                            fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bmp;

        }
    }

    /**
     * 写磁盘，花时间
     *
     * @param iKey 完整路径名
     */
    public boolean saveToDisk(String iKey, Bitmap iValue) {
        if (iValue == null) {
            return false;
        }
        synchronized (lock) {
            File f = new File(iKey);
            // An existing non-empty file is kept as is and reported as saved, so a bitmap is never
            // overwritten once written.
            if (f.exists() && f.length() > 0) {
                return true;
            }
            try {
                f.createNewFile();
                FileOutputStream fout = new FileOutputStream(f);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Always encoded as PNG regardless of the source format.
                iValue.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.writeTo(fout);
                try {
                    bos.close();
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * 设置内存缓存
     */
    public Bitmap putToMemory(String iKey, Bitmap iValue) {
        synchronized (lock) {
            return super.put(iKey, iValue);
        }
    }

    /**
     *
     * @param iKey : 缓存键，会被转换为文件名
     * @return : 包括完整path的文件名
     */
    public String getFilePath(String iKey) {
        return this.cacheDir + File.separator + this.fileNameFor(iKey);
    }

    public String fileNameFor(String url) {
        return FileNameUtil.fromKey(url);
    }

    @Override
    public Bitmap get(Object key) {
        return getFromMemory(key);
    }

    @Override
    public Bitmap put(String key, Bitmap value) {
        return putToMemory(key, value);
    }
}
