package com.lzy.okgo.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.convert.BitmapConvert;

/**
 * Stand-in for OkGo 3.x's BitmapCallback (com.lzy.net:okgo is not served by any registry): the body
 * is the decoded image (see BitmapConvert).
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    private final BitmapConvert convert = new BitmapConvert();

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        return convert.convertResponse(response);
    }
}
