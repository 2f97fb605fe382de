/*
 * Loads pinyin lookup tables as Properties from app raw resources: single characters with their
 * pinyin, characters with several readings, and a table of common characters. Each getter opens
 * the resource through the application context, parses it and closes the stream, so every call
 * reads and parses the resource again. A caller that needs a table more than once should keep the
 * returned object. Read failures are printed and swallowed, so a caller gets back an empty or
 * partial table instead of an exception.
 */
package com.mitevia.imps.pingyin;

import com.mitevia.ipms.IpmsApplication;
import com.mitevia.ipms.R;
import com.residemenu.main.lib.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PinyinResource {
    private static Properties getResource(String path) {
        InputStream in = PinyinResource.class.getResourceAsStream(path);
        Properties table = new Properties();
        try {
            LogUtil.d("拼音-加载1", path);
            table.load(in);
            LogUtil.d("拼音-加载2", path);
        } catch (IOException e) {
            LogUtil.d("拼音-异常1", e.getMessage());
            e.printStackTrace();
        } finally {
            // This runs in the finally block, so it is logged on every call, whether loading
            // succeeded or not.
            LogUtil.d("拼音-异常2");
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.d("拼音-异常2", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return table;
    }

    /**
     * 根据资源ID获取Properties
     */
    private static Properties getResourceByRawId(int id) {
        // Needs the application context to be ready; each call opens a new stream, which the
        // finally block closes.
        InputStream in = IpmsApplication.getContext().getResources().openRawResource(id);
        Properties table = new Properties();
        try {
            // On an IOException the method still returns the table, which may hold entries read
            // before the failure.
            table.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return table;
    }

    /**
     * 获取单字和拼音的Properties
     *
     * @return Properties
     */
    protected static Properties getPinyinTable() {
        return getResourceByRawId(R.raw.pinyin);
    }

    /**
     * 获取多音字的Properties
     *
     * @return Properties
     */
    protected static Properties getMultiPinyinTable() {
        return getResourceByRawId(R.raw.mutil_pinyin);
    }


    /**
     * 获取常用汉字Properties
     *
     * @return Properties
     */
    protected static Properties getChineseTable() {
        return getResourceByRawId(R.raw.chinese);
    }
}
