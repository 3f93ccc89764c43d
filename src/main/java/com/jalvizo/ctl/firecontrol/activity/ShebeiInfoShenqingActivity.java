/*
 * Builds a form for filing an apply record against the equipment item held by MyApplication, and
 * sends it with any photos the user picked. The user sets status, apply type, data source and two
 * timestamps through dialogs that write straight into apply, and adds photos through a picker that
 * fills bitmaps and the grid. Submitting is a chain: each bitmap is uploaded one at a time by
 * RequestHttpPostImg, whose reply reaches handlerImg, which adds an Attachment and starts the next
 * upload. After the last upload, handlerImg posts apply through RequestHttpPost, whose reply
 * reaches handler. upImg is the shared index into bitmaps, and sub blocks a second submit until
 * one of the two handlers clears it.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoSelectBuilder;

import com.google.gson.Gson;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.Attachment;
import com.jalvizo.ctl.firecontrol.bean.SheBeiInfomationBean;
import com.jalvizo.ctl.firecontrol.bean.UpDate;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.BitmapUtils;
import com.jalvizo.ctl.firecontrol.utils.GlideImageLoader;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpPost;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpPostImg;
import com.jalvizo.ctl.firecontrol.utils.Utils;
import com.jalvizo.ctl.firecontrol.view.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the click listener for the two popup entries; every form control uses a
 * MyOnClickListener instead.
 */
public class ShebeiInfoShenqingActivity extends Activity implements View.OnClickListener {

    private Button btn1;
    private TextView tv2;
    private TextView tv3;
    private Button btn4;
    private EditText tv5;
    private Button btn6;
    private EditText tv7;
    private LinearLayout icclude_head_ll_right;
    private LinearLayout include_head_ll_left;
    private Context context;
    private Bitmap myBitmap;
    private ArrayList<String> mSelectPath;
    private Button btn_uppic;
    private MyGridView gv_pic;
    private PopupWindow mPopWindow;
    /**
     * Request code matched in onRequestPermissionsResult to resume pickImage after the user grants
     * access.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION=101;
    private ArrayList<Bitmap> bitmaps;
    private MyGRAdapter myGRAdapter;
    private Button btn_clear;
    /**
     * The record being built and sent; created with defaults in initData and changed in place by
     * the dialogs and by the submit click.
     */
    private SheBeiInfomationBean.Apply apply;
    private ArrayList<Attachment> attachments;
    private Gson gson;
    private MyApplication app;
    /**
     * Item taken from MyApplication; supplies the item ID and the code names offered as apply
     * types.
     */
    private SheBeiInfomationBean sheBeiInfomationBean;
    /**
     * Image upload endpoint, read from Config.UploadImage in initData and used for every upload in
     * the chain.
     */
    private String picUri;
    /**
     * Handles the reply to one image upload: what 0 means the upload returned, with a map holding
     * isSuccess and message; what 1 means it failed.
     */
    private Handler handlerImg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                    Log.e("upImg",map.get("isSuccess") + "   " +  map.get("message"));
                    // Reads the list back from apply on each reply, so attachments from earlier
                    // uploads in this chain are kept; the null branch covers a list that was never
                    // set.
                    List<Attachment> attachments = apply.getAttachmentList();
                    if (attachments == null) {
                        attachments = new ArrayList<>();
                    }
                    String message = map.get("message");
                    Attachment attachment = new Attachment();
                    // The message value from the reply is stored as the attachment's file name.
                    attachment.setFileName(message);
                    attachment.setUploadDate(Utils.getData());
                    attachments.add(attachment);
                    apply.setAttachmentList(attachments);
                    // Moves to the next bitmap. With three bitmaps, the first two replies raise
                    // upImg to 1 and 2 and start those uploads; the third raises it to 3, which is
                    // not below 3, so apply is posted instead.
                    upImg++;
                    if (upImg < bitmaps.size()) {
                        new RequestHttpPostImg(ShebeiInfoShenqingActivity.this, handlerImg, picUri, bitmaps.get(upImg)).start();
                    } else {
                        // Reset so the next submit starts again from the first bitmap.
                        upImg = 0;
                        String str = new Config(ShebeiInfoShenqingActivity.this).SubmitApply;
                        new RequestHttpPost(ShebeiInfoShenqingActivity.this, handler, str, apply).start();
                    }
                    break;
                case 1:
                    // Clears the in-progress flag so the user can submit again; the next submit
                    // replaces the attachment list before uploading.
                    sub = false;
                    Toast.makeText(ShebeiInfoShenqingActivity.this, "上传照片失败...", Toast.LENGTH_SHORT).show();
                    Log.e("upImg","aaaaaaa");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shebei_info_shenqing);
        context = this;
        // initView must run first, because initData and setLisenter use the views it looks up; an
        // exception in any step stops the later steps but leaves the screen open.
        try {
            initView();
            initData();
            setLisenter();
        } catch (Exception ex) {

        }
    }

    private void initView() {

        icclude_head_ll_right = (LinearLayout) findViewById(R.id.icclude_head_ll_right);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        btn1 = (Button) findViewById(R.id.btn1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        btn4 = (Button) findViewById(R.id.btn4);
        tv5 = (EditText) findViewById(R.id.tv5);
        btn6 = (Button) findViewById(R.id.btn6);
        tv7 = (EditText) findViewById(R.id.tv7);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_uppic = (Button) findViewById(R.id.btn_uppic);
        gv_pic = (MyGridView) findViewById(R.id.gv_pic);

    }

    /**
     * Sets up the collections and upload endpoint, then creates apply with defaults (item ID, both
     * dates from Utils.getData(), first code name as type, data source, status 7, code 1) and
     * fills the views from them.
     */
    private void initData() {

        attachments= new ArrayList<>();

        Config config = new Config(this);
        picUri = config.UploadImage;
        Log.e("TAG", "" + picUri);

        bitmaps = new ArrayList<>();
        gson = new Gson();

        app = (MyApplication) getApplication();
        sheBeiInfomationBean = app.getSheBeiInfomationBean();

        SheBeiInfomationBean sb = new SheBeiInfomationBean();
        // Apply is an inner class, so it has to be created through an instance of the outer bean.
        apply = sb.new Apply();
        apply.setItemID(sheBeiInfomationBean.getID());
        apply.setReceiveDate(Utils.getData());
        apply.setAtDate(Utils.getData());
        // Falls back to a fixed type when the code list is null or empty, since get(0) throws in
        // both cases.
        try {
            apply.setApplyType(sheBeiInfomationBean.getCodeInfoList().get(0).getName());
        } catch (Exception ex) {
            apply.setApplyType("设备正常");

        }
        apply.setDataSource("常规巡查");
        // Status 7 matches the third choice of the status dialog; checkType sets 0 for the first
        // and 9 for the second.
        apply.setStatus("7");
        apply.setCode("1");


        tv2.setText(Utils.getData());
        tv3.setText(Utils.getData());
        btn4.setText(apply.getApplyType());
        tv7.setText(apply.getSpecificPosition());

        myGRAdapter = new MyGRAdapter();
        gv_pic.setAdapter(myGRAdapter);

    }

    private void setLisenter() {

        // Each view gets its own MyOnClickListener; the listeners hold no state, so all of them
        // route by view ID through the same switch.
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        icclude_head_ll_right.setOnClickListener(new MyOnClickListener());
        btn1.setOnClickListener(new MyOnClickListener());
        tv2.setOnClickListener(new MyOnClickListener());
        tv3.setOnClickListener(new MyOnClickListener());
        btn4.setOnClickListener(new MyOnClickListener());
        tv5.setOnClickListener(new MyOnClickListener());
        btn6.setOnClickListener(new MyOnClickListener());
        tv7.setOnClickListener(new MyOnClickListener());
        btn_uppic.setOnClickListener(new MyOnClickListener());
        btn_clear.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Shows types in a dialog and writes the picked entry into the field chosen by btnType: 1 sets
     * status, 4 sets apply type, 6 sets data source.
     */
    private void checkType(final String[] types, final int btnType) {
        // The dialog is shown before the list is filled; the adapter and item listener go onto the
        // inflated view the dialog already holds.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择类型").create();
        View view = View.inflate(this, R.layout.chuli_item, null);
        dialog.setView(view);
        dialog.show();
        ListView lv_type = (ListView) view.findViewById(R.id.lv_type);
        lv_type.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a new TextView for each row and ignores convertView.
                TextView tv = new TextView(ShebeiInfoShenqingActivity.this);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(10, 15, 10, 15);
                tv.setText(types[position]);
                return tv;
            }
        });

        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (btnType == 1) {
                    btn1.setText(types[position]);
                    // Maps the row to a status code: position 0 gives 0, position 1 gives 9, any
                    // other gives 7.
                    if (position == 0) {
                        apply.setStatus("0");
                    }else if (position==1){
                        apply.setStatus("9");
                    }else {
                        apply.setStatus("7");
                    }
                } else if (btnType == 4) {
                    btn4.setText(types[position]);
                    // Takes the name from the code list by position; this matches types because
                    // the btn4 click built types from the same list in the same order.
                    apply.setApplyType(sheBeiInfomationBean.getCodeInfoList().get(position).getName());

                } else if (btnType == 6) {
                    btn6.setText(types[position]);
                    // Data source stores the label text itself, unlike status, which stores a
                    // code.
                    apply.setDataSource(types[position]);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker, then a time picker, both starting at the current date and time, and
     * writes the chosen moment to tv and apply; type 1 sets the receive date and any other type
     * sets the at date. The result is delivered only through the time listener.
     */
    private String checkData(final TextView tv, final int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // One-element array so the anonymous listener can assign to a final local.
        final String[] date = new String[1];
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(ShebeiInfoShenqingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // DatePicker months are zero-based, so one is added before formatting.
                        int month = monthOfYear + 1;
                        Log.e("time", "time   " + year + "  " + monthOfYear + "  " + dayOfMonth + "  " + hourOfDay + "  " + minute);
                        // Each field is padded to two digits: monthOfYear 2 and day 5 become 03
                        // and 05, hour 9 and minute 7 become 09:07, and seconds are always 00.
                        String months = month < 10 ? "0" + month : month + "";
                        String dayOfMonths = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        String houres = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                        String minutes = minute < 10 ? "0" + minute : minute + "";
                        String time = year + "-" + months + "-" + dayOfMonths + " " + houres + ":" + minutes + ":00";
                        date[0] = time;
                        tv.setText(time);
                        if (type == 1) {
                            apply.setReceiveDate(time);
                        } else {
                            apply.setAtDate(time);
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
        return date[0];
    }

    // 这个方法是显示PopupWindow
    private void showUpLoadPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popuplayout, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Overrides the focusable value of true that was passed to the constructor.
        mPopWindow.setFocusable(false);
        mPopWindow.setContentView(contentView);
        //相册
        TextView tv_phone1 = (TextView) contentView.findViewById(R.id.tv_phone1);
        //拍照
        TextView tv_phone2 = (TextView) contentView.findViewById(R.id.tv_phone2);
        tv_phone1.setOnClickListener(this);
        tv_phone2.setOnClickListener(this);
        // 设置PopupWindow弹出窗体的位置
        View rootview = LayoutInflater.from(ShebeiInfoShenqingActivity.this).inflate(R.layout.activity_shebei_info_shenqing, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * upImg is the index of the bitmap being uploaded; sub is true while a submit chain is
     * running.
     */
    int upImg = 0;
    boolean sub = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone1:
                Toast.makeText(ShebeiInfoShenqingActivity.this, "上传照片", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // 设置数据类型
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 0);
                mPopWindow.dismiss();
                break;
            case R.id.tv_phone2:
                Toast.makeText(ShebeiInfoShenqingActivity.this, "打开相机", Toast.LENGTH_SHORT).show();
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(getImageByCamera, 1);
                mPopWindow.dismiss();
                break;
            default:
                // Any other click closes the popup if it is open; the null check covers clicks
                // before the popup was ever built.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; chosen paths are read from the select_result string list
        // extra, and each one is shown in a toast.
        if (resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            ArrayList<String> pathList = new ArrayList<>();
            for (String p : mSelectPath) {
                Toast.makeText(this, "路径：" + p, Toast.LENGTH_SHORT).show();
                pathList.add(p);
            }
            // Each path is decoded to a sampled bitmap and appended, so repeated picks add up. A
            // failed decode stops the loop but keeps the bitmaps already added, and the grid is
            // refreshed only when every decode succeeds.
            try {
                for (int i = 0; i < pathList.size(); i++) {
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFd(pathList.get(i));
                    bitmaps.add(bitmap);
                }
                myGRAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * On API 16 and above without read-storage permission, asks for it and returns;
     * onRequestPermissionsResult calls this method again once access is granted. Otherwise
     * registers the Glide loader and opens a three-column multi-select picker with a camera tile,
     * capped at three photos per pick.
     */
    private void pickImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            initImageLoader("Glide");

            PhotoSelectBuilder photoSelectBuilder = PhotoPicker.load().showCamera(true).gridColumns(3).multi().maxPickSize(3);
            photoSelectBuilder.start(this);

        }

    }

    /**
     * When the system advises a rationale, shows it first and asks only after the user confirms,
     * while cancel does nothing; otherwise asks directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.permission_dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // context is this activity, set in onCreate, so the cast
                                    // holds.
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
                                }
                            }
                    )
                    .setNegativeButton(R.string.permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(ShebeiInfoShenqingActivity.this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // An empty result array, which Android gives when the request is interrupted, counts
            // as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                Toast.makeText(this, "获取本地照片权限被禁止", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    /**
     * pickImage passes Glide, the only case that calls PhotoPicker.init.
     */
    private void initImageLoader(String selectedItem) {
        switch (selectedItem) {
            case "Glide":
                PhotoPicker.init(new GlideImageLoader(), null);
                break;
            case "Picasso":
                break;
            case "Fresco":
                break;
            case "Universal-Image-Loader":
                break;
            case "Xutils3":
                break;
            default:
                break;
        }

    }

    /**
     * Grid backed directly by bitmaps; whoever changes that list must call notifyDataSetChanged,
     * as onActivityResult and the clear button do.
     */
    private class MyGRAdapter extends BaseAdapter {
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
            // Inflates a new item for each position without reusing the recycled view.
            View view1 = View.inflate(ShebeiInfoShenqingActivity.this, R.layout.item_pic, null);
            ImageView iv_pic = (ImageView) view1.findViewById(R.id.iv_pic);
            iv_pic.setImageBitmap(bitmaps.get(i));
            return view1;
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_head_ll_left:
                    ShebeiInfoShenqingActivity.this.finish();
                    break;
                case R.id.icclude_head_ll_right:
                    // While sub is true, taps do nothing, so only one submit chain runs at a time.
                    if (!sub) {
                        upImg = 0;
                        Toast.makeText(ShebeiInfoShenqingActivity.this, "正在上传，请不要重复提交", Toast.LENGTH_SHORT).show();
                        sub = true;
                        // The text fields are copied into apply only here, at submit time.
                        apply.setSiteDesc(tv5.getText().toString());
                        apply.setSpecificPosition(tv7.getText().toString());
                        // Starts each attempt with an empty list, so a retry after a failed upload
                        // does not keep entries from the earlier attempt; handlerImg appends to
                        // this list.
                        apply.setAttachmentList(new ArrayList<Attachment>());
                        // With photos, the first upload starts the chain, and handlerImg posts
                        // apply after the last one; with none, apply is posted straight away.
                        if (bitmaps != null && bitmaps.size() > 0) {
                            new RequestHttpPostImg(ShebeiInfoShenqingActivity.this, handlerImg, picUri, bitmaps.get(upImg)).start();
                        } else {
                            String uri = new Config(ShebeiInfoShenqingActivity.this).SubmitApply;
                            new RequestHttpPost(ShebeiInfoShenqingActivity.this, handler, uri, apply).start();
                        }
                    }
                    break;
                case R.id.tv2:
                    checkData(tv2, 1);
                    break;
                case R.id.tv3:
                    checkData(tv3, 2);
                    break;
                case R.id.btn1: {
                    String[] types = {"申请维修", "快速维保", "设备正常"};
                    checkType(types,1);
                } break;
                case R.id.btn4: {
                    List<SheBeiInfomationBean.CodeInfo> codeInfoList = sheBeiInfomationBean.getCodeInfoList();
                    // With no code list, no type dialog is shown.
                    if (codeInfoList != null) {
                        String[] types = new String[codeInfoList.size()];
                        for (int i = 0; i < codeInfoList.size(); i++) {
                            types[i] = codeInfoList.get(i).getName();
                        }
                        checkType(types,4);
                    }
                } break;
                case R.id.btn6: {
                    String[] types = {"常规巡查", "远程监测（自动）报警", "保安巡逻报修", "保洁报修", "业主报修", "维保检查", "意外故障报修", "厂检测试", "消检测试", "政府消防部门检查", "政府安监部门检查", "政府环保部门检查", "政府质监部门检查", "政府质公安门检查", "其他"};
                    checkType(types, 6);
                } break;
                case R.id.btn_uppic:
                    try {
                        // Exceptions from the permission check or from opening the picker are
                        // caught and shown as a toast.
                        pickImage();
                    } catch (Exception e) {
                        Toast.makeText(ShebeiInfoShenqingActivity.this, "您已禁止打开照相机", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_clear:
                    // Clears only the local photos; attachments are rebuilt from bitmaps on each
                    // submit.
                    bitmaps.clear();
                    myGRAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the reply to posting apply. sub is cleared for every outcome; what 1 carries a reply
     * body in obj, parsed as UpDate, where isSuccess 1 closes the screen and other values show the
     * server's message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            sub = false;
            final String obj = (String) msg.obj;
            ShebeiInfoShenqingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (msg.what) {
                        case 1:
                            try {
                                UpDate upDate = gson.fromJson(obj, UpDate.class);
                                String ms = upDate.getMessage();
                                // A parse failure, like any what other than 1, shows a generic
                                // failure toast and keeps the screen open for another try.
                                if (upDate.getIsSuccess()==1) {
                                    Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(context, "上传失败：" + ms, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });

        }
    };
}
