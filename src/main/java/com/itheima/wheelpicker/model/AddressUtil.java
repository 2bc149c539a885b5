/*
 * Loads the province, city and district tree from the app's "area.json" asset off the main thread,
 * parses it with fastjson into a list of Province, and publishes it through the static provinces
 * field. The static listener is told once the list is stored. Until then provinces stays null, so
 * readers must check it or register a listener before the load finishes.
 */
package com.itheima.wheelpicker.model;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AddressUtil {
    public static ArrayList<Province> provinces;
    public static FielReadListener listener;
    public interface FielReadListener {
        void fileReadSuccess();
    }

    /**
     * Reads the whole stream as UTF-8 text, putting back a newline after each line, and closes the
     * reader even when reading fails.
     */
    private static String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        try {
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
        } finally {
            bufferedReader.close();
        }
        return buffer.toString();
    }

    // 开启异步任务读取文件，在文件读取耗时的时候使用
    public static void initAddress(Context context) {
        new AsyncTask<Void, Void, ArrayList<Province>>() {
            @Override
            protected ArrayList<Province> doInBackground(Void... params) {
                String text = null;
                try {
                    text = readTextFromSDcard(context.getApplicationContext().getAssets().open("area.json"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return (ArrayList<Province>) JSON.parseArray(text, Province.class);
            }

            @Override
            protected void onPostExecute(ArrayList<Province> areas) {
                super.onPostExecute(areas);
                // Runs on the main thread. The list is stored before the callback so the listener
                // can read provinces directly.
                provinces = areas;
                if (listener != null) {
                    listener.fileReadSuccess();
                }
            }
        }.execute();
    }
}
