// Stand-in for the cc.dagger photo picker's image loader: the app supplies it (PhotoPicker.init)
// to draw each image file into the picker's grid.
package cc.dagger.photopicker;

import android.widget.ImageView;

public interface PhotoPickerImageLoader {
    void loadGridItemView(ImageView view, String path, int width, int height);
}
