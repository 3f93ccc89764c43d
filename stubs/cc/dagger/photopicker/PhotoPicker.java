// Stand-in for the cc.dagger photo picker's entry point: init() takes the app's image loader and an
// optional theme (a style resource for the picker screen, or null); load() starts a PhotoSelectBuilder.
package cc.dagger.photopicker;

import cc.dagger.photopicker.picker.PhotoSelectBuilder;

public class PhotoPicker {
    public static final int REQUEST_SELECTED = 201;
    public static final String EXTRA_SELECT_RESULT = "select_result";

    static PhotoPickerImageLoader imageLoader;
    static Integer theme;

    public static void init(PhotoPickerImageLoader loader, Integer themeResId) {
        imageLoader = loader;
        theme = themeResId;
    }

    public static PhotoSelectBuilder load() {
        return new PhotoSelectBuilder();
    }
}
