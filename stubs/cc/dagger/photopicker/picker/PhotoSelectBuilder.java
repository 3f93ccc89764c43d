// Stand-in for the cc.dagger photo picker's builder: the picker's options; start() opens the picker
// for result (request PhotoPicker.REQUEST_SELECTED), which answers with the paths under "select_result".
package cc.dagger.photopicker.picker;

import android.app.Activity;
import android.content.Intent;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.PhotoPickerActivity;

public class PhotoSelectBuilder {
    private boolean showCamera;
    private int gridColumns = 3;
    private boolean multi;
    private int maxPickSize = 9;

    public PhotoSelectBuilder showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public PhotoSelectBuilder gridColumns(int columns) {
        gridColumns = columns;
        return this;
    }

    public PhotoSelectBuilder multi() {
        multi = true;
        return this;
    }

    public PhotoSelectBuilder maxPickSize(int max) {
        maxPickSize = max;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(PhotoPickerActivity.EXTRA_GRID_COLUMNS, gridColumns);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_PICK, multi ? maxPickSize : 1);
        activity.startActivityForResult(intent, PhotoPicker.REQUEST_SELECTED);
    }
}
