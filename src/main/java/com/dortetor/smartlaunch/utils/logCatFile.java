package com.dortetor.smartlaunch.utils;

import android.content.Context;

/**
 * Has no fields, so instances carry no state between calls.
 */
public class logCatFile{

    // 空实现，不写入任何日志
    public void printLogToTxt(Context context, String content){
    }

}
