package com.cn.brisarex.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp (and its request
 * classes) in this package from it; GlideApp.with(...) is used like Glide.with(...).
 */
@GlideModule
public final class ShipperGlideModule extends AppGlideModule {
}
