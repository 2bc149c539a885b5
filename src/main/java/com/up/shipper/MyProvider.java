package com.up.shipper;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {

}
