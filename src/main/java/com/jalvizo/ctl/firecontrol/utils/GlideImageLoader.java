/*
 * Lets the photo picker load each grid thumbnail through Glide, decoded at the cell's width and
 * height.
 */
package com.jalvizo.ctl.firecontrol.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cc.dagger.photopicker.PhotoPickerImageLoader;

/**
 * The photo picker's image loader, with Glide.
 */
public class GlideImageLoader implements PhotoPickerImageLoader {
    @Override
    public void loadGridItemView(ImageView view, String path, int width, int height) {
        // centerCrop fills the whole cell and cuts off whatever overflows.
        Glide.with(view.getContext()).load(path).override(width, height).centerCrop().into(view);
    }
}
