/*
 * Fragment whose tiles lead to other screens. Three tiles first ask BindServerUtils.bindServer to
 * check the device binding and pass it a dedicated Handler. When that handler's reply is
 * "success", it opens the scanner or a screen. Otherwise it shows a credential dialog, which
 * stores the name and password in the "login" preferences and calls bindServer again with the same
 * handler, so the prompt repeats until the reply succeeds or the user cancels. The binding tile
 * opens the dialog at once, and its handler only reports the result by toast. Six tiles open fixed
 * web addresses and the training tiles only show a toast.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.Peixun1WordActivity;
import com.jalvizo.ctl.firecontrol.activity.Peixun2FlushActivity;
import com.jalvizo.ctl.firecontrol.activity.Peixun3CheckActivity;
import com.jalvizo.ctl.firecontrol.activity.ShenHeActivity;
import com.jalvizo.ctl.firecontrol.activity.WeiBaoActivity;
import com.jalvizo.ctl.firecontrol.utils.BindServerUtils;
import com.zxing.activity.CaptureActivity;

public class Main_f4 extends Fragment {
    private View parentView;
    /**
     * Tile containers, looked up in onCreateView and null before it runs, so nothing may touch
     * them before the view exists.
     */
    private LinearLayout ll_f41;
    private LinearLayout ll_f42;
    private LinearLayout ll_f43;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll5;
    private LinearLayout ll6;
    private LinearLayout ll_peixun1;
    private LinearLayout ll_peixun2;
    private LinearLayout ll_peixun3;
    private LinearLayout ll_bangding;

    /**
     * Shows the bind_server credential dialog for a handler whose check failed. Confirming stores
     * the typed values and reruns bindServer with that same handler. A further failure makes the
     * handler call bind again, so the loop ends only on success or when the dialog is left.
     */
    private void bind(final Handler handler) {
        final View view = View.inflate(getActivity(), R.layout.bind_server, null);
        TextView et_us = (TextView) view.findViewById(R.id.et_us);
        TextView et_pw = (TextView) view.findViewById(R.id.et_pw);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        // Built with the default cancelable setting, so Back or an outside tap dismisses it
        // without binding, which also ends the retry loop.
        final Dialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(view).create();
        alertDialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so surrounding spaces are dropped. Empty fields are stored as empty
                // strings, with no check.
                final String usnm = et_us.getText().toString().trim();
                final String pswd = et_pw.getText().toString().trim();
                SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                // commit writes synchronously, so both keys are stored before bindServer is called
                // two lines below.
                sp.edit().putString("eqname",usnm).commit();
                sp.edit().putString("eqpw",pswd).commit();
                // The same handler gets the new reply, which either opens that tile's target or
                // shows this dialog again.
                BindServerUtils.bindServer(getActivity(),handler);
                alertDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Reply handler for the scanner tile. A Handler built with no Looper argument is tied to the
     * looper of the thread that creates the fragment, so handleMessage runs there, where UI calls
     * are made.
     */
    private Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply can arrive after the user has left the screen; it is dropped then, as in
            // every handler below.
            if (getActivity() == null) {
                return;
            }
            // what 1 carries the server reply as a String in obj, and what 2 marks a failed
            // request, which is logged and re-prompts.
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    Log.e("WeiBaoActivity", "s===" + s);
                    // Drops the first and last character, so a reply must have at least two. For
                    // example, a 9-character reply of success wrapped in quotes becomes success
                    // (indices 1 to 8). Any other text takes the else branch.
                    s = s.substring(1, s.length() - 1);
                    if ("success".equals(s)) {
                        Intent intent = new Intent(getActivity().getApplication(), CaptureActivity.class);
                        // Started through the activity, so the result with request code 1 goes to
                        // the activity's onActivityResult rather than to this fragment's.
                        getActivity().startActivityForResult(intent, 1);
                    }else{
                        // Passes handler0 itself, so the reply to the retried bind returns here.
                        bind(handler0);
                    }
                    break;
                case 2:
                    Log.e("WeiBaoActivity", "s===" + "绑定失败");
                    bind(handler0);
                    break;
            }
        }
    };
    /**
     * Same flow as handler0, but success opens WeiBaoActivity with a plain startActivity.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    s = s.substring(1, s.length() - 1);
                    Log.e("WeiBaoActivity", "s===" + s);
                    if ("success".equals(s)) {
                        Intent intent = new Intent(getActivity(), WeiBaoActivity.class);
                        startActivity(intent);
                    }else{
                        bind(handler1);
                    }
                    break;
                case 2:
                    bind(handler1);
                    break;
            }
        }
    };
    /**
     * Same flow again, with ShenHeActivity as the success target.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    s = s.substring(1, s.length() - 1);
                    Log.e("WeiBaoActivity", "s===" + s);
                    if ("success".equals(s)) {
                        Intent intent = new Intent(getActivity(), ShenHeActivity.class);
                        startActivity(intent);
                    }else{
                        bind(handler2);
                    }
                    break;
                case 2:
                    bind(handler2);
                    break;
            }
        }
    };
    /**
     * Reply handler for the binding dialog. Unlike the other handlers it never calls bind again:
     * each outcome shows a toast and stops, so one attempt is made per tap on the binding tile.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    Log.e("WeiBaoActivity", "s===" + s);
                    s = s.substring(1, s.length() - 1);
                    if ("success".equals(s)) {
                        Toast.makeText(getActivity(), "绑定设备技防成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "账号密码错误，绑定失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(getActivity(), "网络异常，绑定失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Same success-or-re-prompt pattern. It opens Peixun1WordActivity, and the next two open
     * Peixun2FlushActivity and Peixun3CheckActivity.
     */
    private Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    s = s.substring(1, s.length() - 1);
                    Log.e("WeiBaoActivity", "s===" + s);
                    if ("success".equals(s)) {
                        Intent intent = new Intent(getActivity(), Peixun1WordActivity.class);
                        startActivity(intent);
                    } else {
                        bind(handler4);
                    }
                    break;
                case 2:
                    bind(handler4);
                    break;
            }
        }
    };
    private Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    s = s.substring(1, s.length() - 1);
                    Log.e("WeiBaoActivity", "s===" + s);
                    if ("success".equals(s)) {
                        Intent intent = new Intent(getActivity(), Peixun2FlushActivity.class);
                        startActivity(intent);
                    } else {
                        bind(handler5);
                    }
                    break;
                case 2:
                    bind(handler5);
                    break;
            }
        }
    };
    private Handler handler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    s = s.substring(1, s.length() - 1);
                    Log.e("WeiBaoActivity", "s===" + s);
                    if ("success".equals(s)) {
                        Intent intent = new Intent(getActivity(), Peixun3CheckActivity.class);
                        startActivity(intent);
                    } else {
                        bind(handler6);
                    }
                    break;
                case 2:
                    bind(handler6);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.fragment_main_f4, container, false);
        ll_f43 = (LinearLayout) parentView.findViewById(R.id.ll_f43);
        ll_f41 = (LinearLayout) parentView.findViewById(R.id.ll_f41);
        ll_f42 = (LinearLayout) parentView.findViewById(R.id.ll_f42);
        ll_bangding = (LinearLayout) parentView.findViewById(R.id.ll_bangding);
        ll1 = (LinearLayout) parentView.findViewById(R.id.ll1);
        ll2 = (LinearLayout) parentView.findViewById(R.id.ll2);
        ll3 = (LinearLayout) parentView.findViewById(R.id.ll3);
        ll4 = (LinearLayout) parentView.findViewById(R.id.ll4);
        ll5 = (LinearLayout) parentView.findViewById(R.id.ll5);
        ll6 = (LinearLayout) parentView.findViewById(R.id.ll6);
        ll_peixun1 = (LinearLayout) parentView.findViewById(R.id.ll_peixun1);
        ll_peixun2 = (LinearLayout) parentView.findViewById(R.id.ll_peixun2);
        ll_peixun3 = (LinearLayout) parentView.findViewById(R.id.ll_peixun3);
        // Must follow the lookups above, since setLisenter calls setOnClickListener on each field
        // and would fail on null.
        initData();
        setLisenter();
        return parentView;
    }

    private void setLisenter() {
        // Each tile gets its own listener instance. All of them dispatch on the clicked view's id,
        // so they behave alike.
        ll_f41.setOnClickListener(new MyOnClickListener());
        ll_f42.setOnClickListener(new MyOnClickListener());
        ll_f43.setOnClickListener(new MyOnClickListener());
        ll1.setOnClickListener(new MyOnClickListener());
        ll2.setOnClickListener(new MyOnClickListener());
        ll3.setOnClickListener(new MyOnClickListener());
        ll4.setOnClickListener(new MyOnClickListener());
        ll5.setOnClickListener(new MyOnClickListener());
        ll6.setOnClickListener(new MyOnClickListener());
        ll_peixun1.setOnClickListener(new MyOnClickListener());
        ll_peixun2.setOnClickListener(new MyOnClickListener());
        ll_peixun3.setOnClickListener(new MyOnClickListener());
        ll_bangding.setOnClickListener(new MyOnClickListener());
    }

    private void initData() {

    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The three check tiles differ only in which handler receives the reply, and that
            // handler decides the screen to open.
            switch (view.getId()) {
                case R.id.ll_f41:
                    BindServerUtils.bindServer(getActivity(), handler0);
                    break;
                case R.id.ll_f42:
                    BindServerUtils.bindServer(getActivity(), handler1);
                    break;
                case R.id.ll_f43:
                    BindServerUtils.bindServer(getActivity(), handler2);
                    break;
                case R.id.ll_peixun1:
                    Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_peixun2:
                    Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_peixun3:
                    Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
                    break;
                // Goes straight to the dialog without a check first, so the user is prompted even
                // when a binding already works.
                case R.id.ll_bangding:
                    bind2(handler3);
                    break;
                // The six link tiles build an ACTION_VIEW intent for a fixed address and let the
                // system pick an app to open it.
                case R.id.ll1:
                    Uri myBlogUri = Uri.parse("http://www.partner1.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, myBlogUri);
                    startActivity(intent);
                    break;
                case R.id.ll2:
                    Uri myBlogUri1 = Uri.parse("http://www.partner2.example");
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, myBlogUri1);
                    startActivity(intent1);
                    break;
                case R.id.ll3:
                    Uri myBlogUri2 = Uri.parse("http://www.partner3.example/");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, myBlogUri2);
                    startActivity(intent2);
                    break;
                case R.id.ll4:
                    Uri myBlogUri3 = Uri.parse("http://www.partner4.example/");
                    Intent intent3 = new Intent(Intent.ACTION_VIEW, myBlogUri3);
                    startActivity(intent3);
                    break;
                case R.id.ll5:
                    Uri myBlogUri4 = Uri.parse("http://www.vendor.example");
                    Intent intent4 = new Intent(Intent.ACTION_VIEW, myBlogUri4);
                    startActivity(intent4);
                    break;
                case R.id.ll6:
                    Uri myBlogUri5 = Uri.parse("http://www.partner5.example");
                    Intent intent5 = new Intent(Intent.ACTION_VIEW, myBlogUri5);
                    startActivity(intent5);
                    break;
            }
        }
    }

    /**
     * Same flow as bind, but with the bind_server2 layout. The handler passed in (handler3 from the
     * binding tile) gets the reply.
     */
    private void bind2(final Handler handler) {
        final View view = View.inflate(getActivity(), R.layout.bind_server2, null);
        TextView et_us = (TextView) view.findViewById(R.id.et_us);
        TextView et_pw = (TextView) view.findViewById(R.id.et_pw);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        final Dialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(view).create();
        alertDialog.show();
        // Stores the values and calls bindServer the same way as bind. Because handler3 does not
        // reopen this dialog, a wrong password ends with a toast instead of a new prompt.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String usnm = et_us.getText().toString().trim();
                final String pswd = et_pw.getText().toString().trim();
                SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                sp.edit().putString("eqname",usnm).commit();
                sp.edit().putString("eqpw",pswd).commit();
                BindServerUtils.bindServer(getActivity(),handler);
                alertDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }



}
