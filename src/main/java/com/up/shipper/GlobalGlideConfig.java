package com.up.shipper;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用级 Glide 配置模块，使用默认配置。
 */
public class GlobalGlideConfig extends AppGlideModule {}
