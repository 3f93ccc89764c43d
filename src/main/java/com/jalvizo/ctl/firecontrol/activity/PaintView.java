/*
 * Keeps an off-screen bitmap that holds finished strokes and draws the stroke in progress on top
 * of it. Touch events and replayed nodes both go through touch. On down it starts a new Paint and
 * Path, on move it extends the path, and on up it draws the path into the bitmap and keeps it in
 * reUnList. While recording, each touch point is passed to the listener, and preview scales stored
 * dp values back to pixels for the current screen density. Touch input is blocked until a replay
 * ends.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvizo.ctl.firecontrol.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A drawing board. Each touch point is drawn with the pen of UserInfo and, while recording, handed
 * to the OnPathListener (in dp). The strokes can be replayed from recorded nodes and saved as a
 * JPEG picture.
 */
public class PaintView extends View {
    private Bitmap bitmap;
    private Canvas canvas;
    private Path path;
    private Paint paint;
    /** 画笔或橡皮 */
    private boolean IsPaint = true;
    private boolean isRecordPath;
    private MyApplication pathNode;
    private OnPathListener onPathListener;
    /** 回放中 */
    private boolean showing;
    /** The finished strokes, for undo and redo. */
    private ArrayList<Path> reUnList = new ArrayList<Path>();

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is created only once, on the first non-zero size; later size changes keep the
        // existing drawing and do not resize it.
        if (w > 0 && h > 0 && bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
        if (path != null) {
            c.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Input is ignored during replay and before the bitmap exists, and returning false means
        // the view does not receive the rest of that gesture.
        if (showing || canvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // The eraser passes colour 0 and uses EraserWidth; the colour is never applied, because
        // the eraser's paint only gets the CLEAR mode.
        touch(event.getAction(), x, y, IsPaint, IsPaint ? UserInfo.PaintColor : 0,
                IsPaint ? UserInfo.PaintWidth : UserInfo.EraserWidth);
        if (isRecordPath && onPathListener != null) {
            // Called after the point has been applied, with the same raw action, so the listener
            // sees down, move and up in the order they happened.
            onPathListener.addNodeToPath(x, y, event.getAction(), IsPaint);
        }
        invalidate();
        return true;
    }

    private void touch(int action, float x, float y, boolean isPaint, int color, int width) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(width);
                if (isPaint) {
                    paint.setColor(color);
                } else {
                    // With CLEAR the stroke sets the bitmap pixels under it to transparent instead
                    // of painting a colour.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Move and up are skipped when no path is in progress, for example after clean
                // reset it in the middle of a gesture.
                if (path != null) {
                    path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    path.lineTo(x, y);
                    // Only on up is the stroke drawn into the bitmap; until then onDraw draws it
                    // separately from path with the current paint.
                    canvas.drawPath(path, paint);
                    reUnList.add(path);
                    path = null;
                }
                break;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** 清空画板 */
    public void clean() {
        if (canvas != null) {
            // SRC overwrites every pixel with white, including pixels an eraser made transparent;
            // reUnList is left as it is, and clearReUnList empties it separately.
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC);
        }
        path = null;
        invalidate();
    }

    public void clearReUnList() {
        reUnList.clear();
    }

    public void setIsRecordPath(boolean isRecordPath, MyApplication pathNode) {
        this.isRecordPath = isRecordPath;
        this.pathNode = pathNode;
    }

    public void setOnPathListener(OnPathListener onPathListener) {
        this.onPathListener = onPathListener;
    }

    /**
     * Divides by the display density; for example, 300 px on a screen of density 2 gives 150 dp,
     * and dip2px does the reverse.
     */
    public float px2dip(float px) {
        return px / getResources().getDisplayMetrics().density;
    }

    private float dip2px(float dip) {
        return dip * getResources().getDisplayMetrics().density;
    }

    /**
     * Saves the drawing as a JPEG in dir and returns it, or null when nothing is drawn or it
     * cannot be saved.
     */
    public Bitmap BitmapToPicture(File dir) {
        // An empty reUnList means no stroke has finished since the last clearReUnList, so nothing
        // is saved.
        if (bitmap == null || reUnList.size() == 0) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"));
            out.write(baos.toByteArray());
            out.close();
            // Returns a separate immutable copy, so later drawing on the board does not change the
            // returned bitmap.
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads recorded nodes (a JSON array of Node fields) from the uri into the recorder, replacing
     * its list.
     */
    public void JsonToPathNodeToHandle(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the whole stream into memory before parsing it as UTF-8 text.
            for (int n; (n = in.read(buf)) > 0; ) {
                baos.write(buf, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(baos.toString("UTF-8"));
            ArrayList<MyApplication.Node> list = new ArrayList<MyApplication.Node>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Nodes come from the recorder's own factory. A missing numeric field reads as 0,
                // except x and y, which read as NaN, and IsPaint defaults to true.
                MyApplication.Node node = pathNode.NewAnode();
                node.x = (float) o.optDouble("x");
                node.y = (float) o.optDouble("y");
                node.time = o.optLong("time");
                node.PenColor = o.optInt("PenColor");
                node.PenWidth = o.optInt("PenWidth");
                node.EraserWidth = o.optInt("EraserWidth");
                node.TouchEvent = o.optInt("TouchEvent");
                node.IsPaint = o.optBoolean("IsPaint", true);
                list.add(node);
            }
            // setPathList is reached only after every node has parsed, so any read or parse
            // failure is just logged and the previous list stays in place.
            pathNode.setPathList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 回放: draws the recorded nodes one by one; isShowing is true until the last one. */
    public void preview(final ArrayList<MyApplication.Node> nodes) {
        // Set before the first step is posted, so touch input is blocked at once.
        showing = true;
        post(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                // Each run draws one node and posts itself again 10 ms later, so 100 nodes take
                // about one second; the loop ends when the nodes run out or there is no canvas.
                if (canvas != null && i < nodes.size()) {
                    MyApplication.Node node = nodes.get(i++);
                    // Stored coordinates are in dp and are scaled back to pixels here.
                    touch(node.TouchEvent, dip2px(node.x), dip2px(node.y), node.IsPaint, node.PenColor,
                            node.IsPaint ? node.PenWidth : node.EraserWidth);
                    invalidate();
                    postDelayed(this, 10);
                } else {
                    showing = false;
                }
            }
        });
    }
}
