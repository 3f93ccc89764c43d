/*
 * Records a yes or no decision on one exam plan, optionally with a hand-drawn picture, and submits
 * it. At start-up, the plan is taken from the application's stored list by the "position" extra,
 * and its ids, its makeUser and today's date are copied into shebeiUpBean. The header's right area
 * opens a dialog with a PaintView whose touch points are recorded in the application object;
 * saving turns the drawing into a bitmap kept in bitmaps. Yes or No sets the operation code. If a
 * bitmap is waiting, it is uploaded through handlerImg before shebeiUpBean is posted; otherwise
 * the bean is posted at once. handler ends the screen once that post returns.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.ShebeiUpBean;
import com.jalvizo.ctl.firecontrol.bean.ShenHeBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpPost;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpPostImg;
import com.jalvizo.ctl.firecontrol.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShenHeChuLiActivity extends Activity {

    private Button btn_yes;
    private Button btn_no;
    private TextView tv1;
    private TextView tv2;
    private EditText et1;
    private LinearLayout include_head_ll_left;
    private List<ShenHeBean.ExamPlan> examPlanList;
    private int position;
    private MyApplication app;
    private ShenHeBean.ExamPlan examPlan;
    private ImageView iv_pic;
    private LinearLayout icclude_head_ll_right;
    /**
     * Request body filled in across the screen: ids and date in initData, the suggestion text on
     * each button click, the operation code on Yes or No, and the attachment file name after an
     * image upload.
     */
    private ShebeiUpBean shebeiUpBean;
    private String picUri;
    private String uri;
    /**
     * Pictures waiting to be uploaded. The save button in the drawing dialog clears it before
     * adding, so it holds at most one bitmap.
     */
    private ArrayList<Bitmap> bitmaps;
    private Bitmap bitmap;
    /**
     * Receives the result of the final form post. The buttons are re-enabled first; what 1 means
     * success, anything else means failure, and the screen finishes in both cases.
     */
    private Handler handler  = new Handler(){
    @Override
        public void handleMessage(Message msg) {
        icclude_head_ll_right.setEnabled(true);
        btn_yes.setEnabled(true);
        btn_no.setEnabled(true);
            switch (msg.what) {
                case 1:
                    Toast.makeText(ShenHeChuLiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            default:
                Toast.makeText(ShenHeChuLiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
    }
    }
    };
    private List<ShebeiUpBean.AttachmentListBean> attachmentList;
    /**
     * Runs the image uploads one at a time. what 0 is a success whose map carries the stored file
     * name under "message". It then either uploads bitmaps.get(upImg) or, once every bitmap is
     * done, posts shebeiUpBean with handler as the callback. what 1 is a failure: it re-enables
     * the buttons and keeps the screen open.
     */
    private Handler handlerImg = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    HashMap<String,String> map = (HashMap<String, String>) msg.obj;
                    String message = map.get("message");
                    // Each success gives the bean a new attachment list holding only this file
                    // name. With the single bitmap that bitmaps can hold, that is the one upload's
                    // name.
                    shebeiUpBean.setAttachmentList(new ArrayList<ShebeiUpBean.AttachmentListBean>());
                    attachmentList = shebeiUpBean.getAttachmentList();
                    ShebeiUpBean.AttachmentListBean attachmentListBean = new ShebeiUpBean.AttachmentListBean();
                    attachmentListBean.setFileName(message);
                    attachmentList.add(attachmentListBean);
                    upImg++;
                    Log.e("upImg", "" + upImg);
                    // Example with one bitmap: the upload of index 0 succeeds and upImg becomes 1.
                    // Since 1 >= 1, upImg goes back to 0 for any later attempt and the form post
                    // starts.
                    if (upImg >= bitmaps.size()) {
                        upImg = 0;
                        RequestHttpPost requestHttpPost = new RequestHttpPost(ShenHeChuLiActivity.this, handler,
                                uri, shebeiUpBean);
                        requestHttpPost.start();
                    } else {

                        RequestHttpPostImg postImg = new RequestHttpPostImg(ShenHeChuLiActivity.this, handlerImg, picUri, bitmaps.get(upImg));
                        postImg.start();
                    }
                    break;
                case 1:
                    Log.e("upImg", "aaaaaaa");
                    icclude_head_ll_right.setEnabled(true);
                    Toast.makeText(ShenHeChuLiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    btn_yes.setEnabled(true);
                    btn_no.setEnabled(true);
                    break;
            }
        }
    };
    /**
     * Index of the next bitmap to upload; it starts at 0 and is advanced only by a successful
     * upload.
     */
    private int upImg = 0;


    @Override  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_he_chu_li);
        initView();
        initData();
        setLisenter();
    }
    private void setLisenter(){
        btn_yes.setOnClickListener(new MyOnClickListener());
        btn_no.setOnClickListener(new MyOnClickListener());
        icclude_head_ll_right.setOnClickListener(new MyOnClickListener());
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        et1.addTextChangedListener(new MyTextChangedListener());
    }


    /**
     * Depends on a "position" extra that indexes app.getExamPlanList(), the list ShenHeActivity
     * fills from its GET response. A missing extra falls back to index 0.
     */
    private void initData() {
        shebeiUpBean = new ShebeiUpBean();
        Config config = new Config(this);
        picUri = config.UploadImage;
        uri = config.submitCheckPlan;
        bitmaps = new ArrayList<Bitmap>();
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        app = (MyApplication) getApplication();
        examPlanList = app.getExamPlanList();
        examPlan = examPlanList.get(position);

        // The same date string goes into the bean as checkDate and onto tv2, so the date shown is
        // the one submitted.
        String data = Utils.getData();
        shebeiUpBean.setCheckDate(data);
        shebeiUpBean.setPlanId(examPlan.getPlanId());
        shebeiUpBean.setApplyId(examPlan.getApplyId());
        shebeiUpBean.setExamId(examPlan.getID());
        shebeiUpBean.setAreaManageId(examPlan.getAreaManageId());
        // The plan's makeUser is used as the check user and is also shown on tv1; the + "" makes a
        // null value display as the text "null".
        shebeiUpBean.setCheckUser(examPlan.getMakeUser());
        tv1.setText(examPlan.getMakeUser()+"");
        tv2.setText(data);
    }

    private void initView() {
        btn_yes = (Button) findViewById(R.id.btn_yes);
        icclude_head_ll_right = (LinearLayout) findViewById(R.id.icclude_head_ll_right);
        btn_no = (Button) findViewById(R.id.btn_no);
        et1 = (EditText) findViewById(R.id.et1);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
    }
    private class MyTextChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
    /**
     * The drawing dialog's widgets are rebuilt each time it opens and kept in fields so the
     * listeners set in Init_View can reach them.
     */
    AlertDialog dialog;
    PaintView paintView;
    MyApplication pathNode;
    File dir;
    TextView rlIcon2;
    TextView rlIcon5;
    TextView rlIcon4;
    /**
     * Must run after the dialog's views have been found, since it wires rlIcon2, rlIcon4 and
     * rlIcon5. It also creates the pics folder on external storage, where BitmapToPicture is given
     * the folder for the saved drawing.
     */
    private void  Init_View(){
        dir = new File(Environment.getExternalStorageDirectory(),"pics");
        if(!dir.exists())dir.mkdirs();
        Log.e("path",dir.getAbsolutePath()+"");

        rlIcon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs only while paintView.isShowing() returns false. It calls clean,
                // empties the nodes recorded in the application object and calls clearReUnList.
                if (!paintView.isShowing()) {
                    paintView.clean();
                    pathNode.clearList();
                    paintView.clearReUnList();
                }
            }
        });

        rlIcon4.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                //保存图片
                bitmap = paintView.BitmapToPicture(dir);
                Log.e("TAG", String.valueOf(bitmap));
                // A null bitmap leaves the earlier picture and bitmaps untouched, but the dialog
                // still closes.
                if (bitmap != null && bitmaps != null) {
                    bitmaps.clear();
                    bitmaps.add(bitmap);
                    iv_pic.setImageBitmap(bitmap);
                }
                dialog.dismiss();
            }
        });


        rlIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    private  class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Runs before the switch, so the trimmed suggestion text is copied into the bean on
            // every click, including back.
            shebeiUpBean.setSuggestion(et1.getText().toString().trim());
            switch (view.getId()) {
                // 返回图标
                case R.id.include_head_ll_left:
                    finish();
                    break;
                case R.id.icclude_head_ll_right:
                    // A new dialog and PaintView are built on each open. The application object
                    // serves as the path recorder, so nodes from this drawing are added to
                    // whatever it already holds.
                    dialog = new AlertDialog.Builder(ShenHeChuLiActivity.this)
                        .create();
                View inflate = View.inflate(ShenHeChuLiActivity.this, R.layout.item_paint_view, null);
                pathNode = (MyApplication) getApplication();
                paintView = (PaintView) inflate.findViewById(R.id.paint);
                rlIcon2 = (TextView) inflate.findViewById(R.id.rlIcon2);
                rlIcon4 = (TextView) inflate.findViewById(R.id.rlIcon4);
                rlIcon5 = (TextView) inflate.findViewById(R.id.rlIcon5);
                //设置轨迹回调工具
                paintView.setIsRecordPath(true, pathNode);
                //加载Intent中的数据
                Intent intent=ShenHeChuLiActivity.this.getIntent() ;
                if(intent.getData()!=null){
                    //有数据(即有之前保存的图画数据,是以json的形式保存到intent中)就转成图画数据格式加载到回调工具里面
                    paintView.JsonToPathNodeToHandle(intent.getData());
                    //预览图画
                    paintView.preview(pathNode.getPathList());
                }
                // Each touch point becomes a Node in dip units, stamped with the touch event and
                // the current time. Painting nodes carry the pen colour and width from UserInfo;
                // erasing nodes carry only the eraser width.
                paintView.setOnPathListener(new OnPathListener() {

                    @Override
                    public void addNodeToPath(float x, float y, int event,boolean IsPaint) {
                        MyApplication.Node tempnode=pathNode.new Node();
                        tempnode.x=paintView.px2dip(x);
                        tempnode.y=paintView.px2dip(y);

                        if(IsPaint){
                            tempnode.PenColor=UserInfo.PaintColor;
                            tempnode.PenWidth=UserInfo.PaintWidth;
                        }else{
                            tempnode.EraserWidth=UserInfo.EraserWidth;
                        }
                        tempnode.IsPaint=IsPaint;
                        tempnode.TouchEvent=event;
                        tempnode.time=System.currentTimeMillis();
                        pathNode.addNode(tempnode);
                    }
                });
                //初始化控件
                Init_View();
                dialog.setView(inflate);
                dialog.show();
                    break;
                case R.id.btn_yes:
                    shebeiUpBean.setOperation("1");
                    Toast.makeText(ShenHeChuLiActivity.this, "开始提交", Toast.LENGTH_SHORT).show();
                    // With a picture, only the first upload starts here; handlerImg chains any
                    // further uploads and the form post. Without one, the form is posted straight
                    // away.
                    if (bitmaps != null && bitmaps.size() > 0) {
                        RequestHttpPostImg postImg = new RequestHttpPostImg(ShenHeChuLiActivity.this, handlerImg, picUri, bitmaps.get(upImg));
                        postImg.start();
                    }else {
                        RequestHttpPost requestHttpPost = new RequestHttpPost(
                              ShenHeChuLiActivity.this,handler, uri, shebeiUpBean);
                    requestHttpPost.start();
                }
                    // Yes and the drawing entry stay disabled until handler, or a failed upload in
                    // handlerImg, re-enables them.
                    btn_yes.setEnabled(false);
                    icclude_head_ll_right.setEnabled(false);
                    break;
                case R.id.btn_no:
                    Toast.makeText(ShenHeChuLiActivity.this, "开始提交", Toast.LENGTH_SHORT).show();

                    // Operation "2" instead of "1", with the same upload chain. Only btn_no is
                    // disabled here.
                    shebeiUpBean.setOperation("2");
                    if (bitmaps != null && bitmaps.size() > 0) {
                        RequestHttpPostImg postImg = new RequestHttpPostImg(ShenHeChuLiActivity.this, handlerImg, picUri, bitmaps.get(upImg));
                        postImg.start();
                    }else {
                        RequestHttpPost requestHttpPost = new RequestHttpPost(ShenHeChuLiActivity.this,
                                handler, uri, shebeiUpBean);
                        requestHttpPost.start();
                    }
                    btn_no.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }
    private  class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null){
                vh = new ViewHolder();
                view = View.inflate(ShenHeChuLiActivity.this, R.layout.item_img, null);
                vh.iv = (ImageView) view.findViewById(R.id.iv);
                view.setTag(vh);
            }else{
                vh = (ViewHolder) view.getTag();
            }
            Bitmap bitmap = bitmaps.get(i);
            vh.iv.setImageBitmap(bitmap);

            return view;
        }
        class ViewHolder{
            ImageView iv;
        }
    }
}
