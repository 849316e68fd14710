package com.evlavik.dao.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Issues order numbers made of the current yyyyMMdd date followed by a per-day counter that starts
 * above 1000000. The last date and counter are kept in the classpath resource order_log.txt, so a
 * restart on the same day continues the sequence. createOrderNo holds one static lock for every
 * caller. On first use, or after the date changes, it reseeds the counter from the file. Each
 * number is written back before it is returned.
 */
public class OrderGrenerator {

    private final static int INIT_NUM = 1000000;

    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    private static int num = INIT_NUM;

    private static String date = null;

    private static ReentrantLock reentrantLock = new ReentrantLock();

    public static String createOrderNo(){
        String order = "";
        reentrantLock.lock();  //加锁保证生成订单编号的唯一
        try{
            if(date == null){
                date = simpleDateFormat.format(new Date());
                // This reset sets the default start, so with no usable file entry the first number
                // of the day is the date followed by 1000001.
                num = INIT_NUM;
                String orderNo = readOrderFromFile();  //读取之前订单编号
                // The file must hold "date,counter". Five characters or fewer are ignored, and
                // contents without a comma make the index lookup throw, which ends in a
                // RuntimeException. A matching date restores the counter, so the next number is
                // that counter plus one.
                if(orderNo != null && orderNo.trim().length() > 5){
                    String[] fileOrder = orderNo.split(",");
                    String fileDate = fileOrder[0];
                    String fileNum = fileOrder[1].trim();
                    if(date.equals(fileDate)){
                        num = Integer.parseInt(fileNum);
                    }
                }
            }
            // The day is rechecked on every call. When it changes, the cached date is cleared and
            // the recursive call reseeds. The file still holds the old date, so the count restarts
            // at 1000001. The lock is reentrant, so the recursive call can take it again.
            String dateFormat = simpleDateFormat.format(new Date());
            if(date.equals(dateFormat)){
                num = num + 1;
                order = order + dateFormat + num;
                // The file is rewritten while the lock is still held.
                writeToFile(date + "," + num);
            }else{
                date = null;
                order = createOrderNo();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }finally {
            reentrantLock.unlock();  //释放锁资源
        }
        return order;
    }

    public static void writeToFile(String data){
        URL url = OrderGrenerator.class.getResource("/order_log.txt");
        String path = url.getPath();
        // Windows resource paths look like /C:/..., so the leading slash is dropped to get a
        // usable file path.
        if(path.matches("/[A-Za-z]:.*")) path = path.substring(1);
        File file = new File(path);
        RandomAccessFile randomAccessFile = null;
        try {
            // Mode rw opens without truncating and writes from position 0.
            randomAccessFile = new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("订单编号文件不存在...");
        }
        FileChannel fileChannel = randomAccessFile.getChannel();
        ByteBuffer buffer = ByteBuffer.allocate(data.getBytes().length);
        buffer.put(data.getBytes());
        ((Buffer) buffer).flip();
        try {
            while(buffer.hasRemaining()){
                fileChannel.write(buffer);
            }
            ((Buffer) buffer).clear();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fileChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String readOrderFromFile(){
        StringBuilder order = new StringBuilder();
        URL url = OrderGrenerator.class.getResource("/order_log.txt");
        String path = url.getPath();
        if(path.matches("/[A-Za-z]:.*")) path = path.substring(1);
        File file = new File(path);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("订单编号文件不存在...");
        }
        FileChannel fileChannel = randomAccessFile.getChannel();
        // Reads in 56-byte chunks and casts each byte straight to a char, which fits the digits
        // and comma of the entry.
        ByteBuffer buffer = ByteBuffer.allocate(56);
        try {
            int len = fileChannel.read(buffer);
            while(len != -1){
                //将数据读取到缓冲区后，如果中途要取出缓冲区数据，必须要调用flip方法，让缓冲区从写模式切换到读模式
                ((Buffer) buffer).flip();
                while(buffer.hasRemaining()){
                    order.append((char)buffer.get());
                }

                ((Buffer) buffer).clear();  //清空byteBuffer
                len = fileChannel.read(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                fileChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return order.toString();
    }



}
