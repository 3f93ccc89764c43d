/*
 * Lets the user draw up a repair plan for one apply, chosen by the position extra as an index into
 * the list held on the application object. initData asks the server for a saved plan draft for
 * that apply's ID. handler stores the parsed draft, and upUI copies it into the form and stamps it
 * with the apply's code and ID, a make date and the default plan type. The type dialog and baocun
 * write the form back into the same makePlanDraft before sava or submit POSTs it. handlerSave
 * reports the result and, on a JSON reply, reopens the apply list.
 */
package com.jalvizo.ctl.firecontrol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.bean.MakePlanDrafts;
import com.jalvizo.ctl.firecontrol.bean.UpDate;
import com.jalvizo.ctl.firecontrol.bean.WeiBaoWeixiuBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.db.WeiXiuDanDAO;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpGet;
import com.jalvizo.ctl.firecontrol.utils.RequestHttpPost;
import com.jalvizo.ctl.firecontrol.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeibaoChuLiActivity extends Activity {

    private Button btn_sava;
    private EditText et5;
    private LinearLayout include_head_ll_left;
    private LinearLayout icclude_head_ll_right;
    private Button btn3;
    /**
     * Receives the reply to both the save POST and the submit POST. A what of 1 carries the body,
     * and only a body that parses as UpDate is reported as success. A what of 2 is shown as no
     * network connection, and other values are ignored.
     */
    private Handler handlerSave = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    String jsonArray = (String) msg.obj;
                    // A body that is not JSON, such as an error page, keeps the screen open.
                    try {
                        UpDate upDate = gson.fromJson(jsonArray, UpDate.class);
                    } catch (JsonSyntaxException e) {
                        Toast.makeText(WeibaoChuLiActivity.this,"数据上传失败",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(WeibaoChuLiActivity.this,"数据上传成功",Toast.LENGTH_SHORT).show();
                    // Starts a new WeiBaoActivity, which fetches the list again. This screen then
                    // finishes, so going back does not return to the sent form.
                    Intent intent = new Intent(WeibaoChuLiActivity.this,WeiBaoActivity.class);
                    startActivity(intent);
                    finish();
                    Log.e("WeibaoChuLiActivity", "jsonArray  "+jsonArray);
                    break;
                case 2:
                    Toast.makeText(WeibaoChuLiActivity.this,"网络未连接,数据上传失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private ImageView iv5;
    private ImageView iv7;

    int chuliPosition;
    private Calendar calendar;
    private WeiXiuDanDAO weiXiuDanDAO;
    /**
     * The single plan object the screen edits. It is replaced by the server's draft, filled by
     * upUI, updated by baocun and checkType, and sent as the POST body.
     */
    private MakePlanDrafts.MakePlanDraftEntBean makePlanDraft;
    private EditText et4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv7;
    private EditText et6;
    /**
     * Index into applyList taken from the position extra, or 0 when the extra is absent. Every
     * lookup of the apply's ID and code goes through it.
     */
    private int position;
    private List<WeiBaoWeixiuBean.ApplyDetails> applyList;
    /**
     * Also built on the main thread, so the draft reply is handled there only after onCreate has
     * returned. A what of 2 only logs, and upUI is not called.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String jsonArray = (String) msg.obj;
                    Log.e("WeibaoChuLiActivity", "jsonArray  "+jsonArray);
                    MakePlanDrafts makePlanDrafts;
                    // A body that is not JSON, such as an error page, is taken as no draft.
                    try {
                        makePlanDrafts = gson.fromJson(jsonArray, MakePlanDrafts.class);
                    } catch (JsonSyntaxException e) {
                        makePlanDrafts = null;
                    }
                    if(makePlanDrafts!=null&&makePlanDrafts.getMakePlanDraftEnt()!=null){
                        makePlanDraft = makePlanDrafts.getMakePlanDraftEnt();
                    }
                    // upUI is called even when no draft was parsed. It then fills the form from
                    // the empty draft made in initData.
                    upUI();
                    break;
                case 2:
                    Log.e("WeibaoChuLiActivity", "jsonArray aaa ");
                    break;
            }
        }
    };
    private Gson gson;
    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibao_chu_li);
        initView();
        initData();
        setLisenter();
    }

    private void setLisenter() {
        btn_sava.setOnClickListener(new MyOnClickListener());
        tv7.setOnClickListener(new MyOnClickListener());
        btn3.setOnClickListener(new MyOnClickListener());
        include_head_ll_left.setOnClickListener(new MyOnClickListener());
        icclude_head_ll_right.setOnClickListener(new MyOnClickListener());
        et5.addTextChangedListener(new MyTextChangedListener());
    }

    private void initData() {
        gson = new Gson();
        calendar = Calendar.getInstance();
        weiXiuDanDAO = new WeiXiuDanDAO(this);
        position = getIntent().getIntExtra("position", 0);
        app = (MyApplication) getApplication();
        applyList = app.getApplyList();

        Config config = new Config(this);
        // Appends the selected apply's ID to getMakePlanDrafts. This requires applyList to be set
        // and to hold an entry at position.
        String requestUrl = config.getMakePlanDrafts + applyList.get(position).getID();
        Log.e("applyList", applyList.get(position).getID() + "");
        Log.e("applyList", requestUrl + "");
        new RequestHttpGet(this, handler, requestUrl).start();
        // The request above cannot be answered before onCreate returns, so this empty draft is
        // already in place when handler or checkType first use makePlanDraft.
        if (makePlanDraft == null) {
            makePlanDraft = new MakePlanDrafts.MakePlanDraftEntBean();
        }
    }

    /**
     * Copies the draft's text fields into the form, then stamps the draft for this apply with the
     * code and ID from applyList and a make date from Utils.getData(), which tv2 also shows. The
     * plan type is reset to the default that btn3 shows from initView, so any type in the server's
     * draft is replaced.
     */
    private void upUI() {
        if (makePlanDraft != null) {
            et4.setText(makePlanDraft.getPlanDesc());
            et6.setText(makePlanDraft.getSpecialMmatters());
            et5.setText(makePlanDraft.getPlanFee());
            tv7.setText(makePlanDraft.getPlanFinishDate());
            tv1.setText(makePlanDraft.getMakeUserName());
            tv2.setText(Utils.getData());
            makePlanDraft.setMakeUser(makePlanDraft.getMakeUser());
            makePlanDraft.setMakeUserName(makePlanDraft.getMakeUserName());
            makePlanDraft.setMakeDate(Utils.getData());
            makePlanDraft.setApplyCode(applyList.get(position).getCode());
            makePlanDraft.setApplyID(applyList.get(position).getID());
            makePlanDraft.setPlanType("质保期免费维修");
        }
    }

    private void initView() {

        btn_sava = (Button) findViewById(R.id.btn_sava);
        include_head_ll_left = (LinearLayout) findViewById(R.id.include_head_ll_left);
        icclude_head_ll_right = (LinearLayout) findViewById(R.id.icclude_head_ll_right);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv7 = (TextView) findViewById(R.id.tv7);

        btn3 = (Button) findViewById(R.id.btn3);

        et4 = (EditText) findViewById(R.id.et4);
        et5 = (EditText) findViewById(R.id.et5);
        et6 = (EditText) findViewById(R.id.et6);

        iv5 = (ImageView) findViewById(R.id.iv5);
        iv7 = (ImageView) findViewById(R.id.iv7);

        //默认是质保期维修
        btn3.setText("质保期免费维修");
    }

    /**
     * Sends only when baocun passes; otherwise the missing-field markers show and nothing is sent.
     * It shares handlerSave with submit, so a successful save also leaves this screen.
     */
    private void sava() {

        if (baocun()) {
            //flag=1 为保存flag=0为上传
            Config config = new Config(WeibaoChuLiActivity.this);
            String requestUrl = config.submitMakePlan+"1/1";
            //进行网络请求 如果成功跳转
            new RequestHttpPost(WeibaoChuLiActivity.this,handlerSave,requestUrl,makePlanDraft).start();
        }
    }

    private void submit() {
        //flag=1 为保存flag=0为上传
        if (baocun()) {
            Config config = new Config(WeibaoChuLiActivity.this);
            // Differs from sava only in the "0/1" path suffix.
            String requestUrl = config.submitMakePlan+"0/1";
            //进行网络请求 如果成功跳转
            new RequestHttpPost(WeibaoChuLiActivity.this,handlerSave,requestUrl,makePlanDraft).start();
        }
    }

    /**
     * Copies the form into makePlanDraft and returns true only when both the fee and the finish
     * date are non-blank. The description and special matters are always copied; the fee and date
     * are copied only when non-blank, so a blank field keeps the draft's earlier value. For
     * example, fee "120" with an empty date stores the fee, shows iv7 and returns false.
     */
    private boolean baocun() {
        String planDesc = et4.getText().toString().trim();
        String specialMatters = et6.getText().toString().trim();

        makePlanDraft.setPlanDesc(planDesc+"");
        makePlanDraft.setSpecialMmatters(specialMatters+"");

        String planFee = et5.getText().toString().trim();
        String finishDate = tv7.getText().toString().trim();
        if(planFee==null||"".equals(planFee)){
            iv5.setVisibility(View.VISIBLE);
        }else{
            makePlanDraft.setPlanFee(planFee);
        }
        if(finishDate==null||"".equals(finishDate)){
            iv7.setVisibility(View.VISIBLE);
        }else{
            makePlanDraft.setPlanFinishDate(finishDate);
        }
        if(planFee!=null&&!"".equals(planFee)&&finishDate!=null&&!"".equals(finishDate)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Shows the 13 plan types in a dialog. Picking one sets both btn3's text and the draft's plan
     * type, then closes the dialog.
     */
    private void checkType(){
        AlertDialog create = new AlertDialog.Builder(this).setTitle("选择类型").create();
        View inflate = View.inflate(this, R.layout.chuli_item, null);
        create.setView(inflate);
        create.show();
        ListView lv_type = (ListView) inflate.findViewById(R.id.lv_type);
        final String[] types = new String[]{"质保期免费维修", "现场维修", "更换线路", "更换电路板",
                "线路维修","设备烘干防水","疏通管路","设备刷漆润滑防腐","紧固配件杜绝漏水漏液",
                "更换配件","更换设备","重设软件","其他"
        };

        // The default type is set only while none is chosen, so a dismissed dialog keeps the
        // type btn3 shows.
        if (makePlanDraft.getPlanType() == null) {
            makePlanDraft.setPlanType(types[0]);
        }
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
                // convertView is not reused; each call builds a new centred row.
                TextView textView  = new TextView(WeibaoChuLiActivity .this);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(10, 15, 10, 15);
                textView.setText(types[position]);
                return textView;
            }
        });
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btn3.setText(types[position]);
                WeibaoChuLiActivity.this.makePlanDraft.setPlanType(types[position]);
                create.dismiss();
            }
        });
    }

    /**
     * Asks for a date and then a time, both starting at the current moment, and writes the result
     * into tv7. baocun later reads tv7 as the finish date, so the draft is not changed here.
     */
    private void checkData() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                final TimePickerDialog time = new TimePickerDialog(WeibaoChuLiActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, final int hour, final int minute) {
                        // monthOfYear is 0-based, hence the +1. Each part is padded to two digits,
                        // so month index 2, day 5, hour 9 and minute 7 give year-03-05 09:07:00.
                        int m = monthOfYear + 1;

                        String month = (m < 10) ? "0" + m : "" + m;
                        String day = (dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth;
                        String h = (hour < 10) ? "0" + hour : "" + hour;
                        String min = (minute < 10) ? "0" + minute : "" + minute;

                        Log.e("time", "time   " + year + "  " + monthOfYear + "  " + dayOfMonth + "  " + hour + "  " + minute);
                        String data = year + "-" + month + "-" + day + " " + h + ":" + min + ":00";
                        tv7.setText(data);
                        // Hides the missing-date marker that baocun may have shown.
                        iv7.setVisibility(View.GONE);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                time.show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * One listener handles all five clickable views, told apart by id. tv7 picks a date, the right
     * header submits, btn_sava saves, btn3 chooses the type, and the left header closes without
     * sending.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv7:
                    checkData();
                    break;
                case R.id.icclude_head_ll_right:
                    submit();
                    break;
                case R.id.include_head_ll_left:
                    finish();
                    break;
                case R.id.btn_sava:
                    sava();
                    break;
                case R.id.btn3:
                    checkType();
                    break;
            }
        }
    }

    private class MyTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Hides the fee marker once any non-blank text is typed. Clearing the field does not show
         * the marker again; only baocun does.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString().trim();
            if(trim!=null && !"".equals(trim)){
                iv5.setVisibility(View.GONE);
            }
        }
    }
}
