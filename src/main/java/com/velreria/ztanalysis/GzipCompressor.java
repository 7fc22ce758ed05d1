/*
 * Compresses a string's default-charset bytes into an in-memory gzip byte array.
 */
package com.velreria.ztanalysis;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {

    public static byte[] gzip(String unZipString) throws Exception {
        /**
         * 创建一个新的 byte 数组输出流，它具有指定大小的缓冲区容量
         */
        ByteArrayOutputStream out = new ByteArrayOutputStream(unZipString.length());

        /**
         * 使用默认缓冲区大小创建新的输出流
         */
        GZIPOutputStream gzip = new GZIPOutputStream(out);

        //写原始字符串
        gzip.write(unZipString.getBytes());
        // Closing the gzip stream writes the remaining data and the gzip trailer, so it must come
        // before toByteArray, or the output would be incomplete.
        gzip.close();

        byte[] results = out.toByteArray();

        //关闭此输出流并释放与此流相关联的所有系统资源
        out.close();

        return results;
    }
}
