/*
 * Lists the current user's owners and lets the user send an inspect command to one of them, or,
 * when geren is -1, to a single owner set through the setters. In list mode, pages of 50 are
 * fetched through OkHttpUtils into callback. callback parses each page, then on the main thread
 * merges it into LinesCompanyBean.list and copies that into linshList, which the search box
 * filters and row clicks index. Pull-to-refresh resets pageindex to 1, load-more increments it,
 * and a failure rolls it back. Confirming a dialog sends the command, and CGcallback toasts the
 * server's message.
 */
package com.jalvizo.ctl.firecontrol.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvizo.ctl.firecontrol.MyApplication;
import com.jalvizo.ctl.firecontrol.R;
import com.jalvizo.ctl.firecontrol.activity.CheckOutOrderBatchActivity;
import com.jalvizo.ctl.firecontrol.adapter.CheckoutOrderFragmentAdapter;
import com.jalvizo.ctl.firecontrol.bean.BaseBean;
import com.jalvizo.ctl.firecontrol.bean.CheckOutOrderBean;
import com.jalvizo.ctl.firecontrol.bean.CheckoutOrderList;
import com.jalvizo.ctl.firecontrol.bean.ErrorEntity;
import com.jalvizo.ctl.firecontrol.bean.LinesCompanyBean;
import com.jalvizo.ctl.firecontrol.commom.Config;
import com.jalvizo.ctl.firecontrol.utils.OkHttpUtils;
import com.jalvizo.ctl.firecontrol.widget.SearchBarLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutOrderFragment extends Fragment
{

    private View view;

    private LinearLayout ll_bg;
    private TextView tv_company;

    /**
     * -1 selects single-owner mode in addData; any other value, including the default 0, loads the
     * paged list.
     */
    private int geren;

    @InjectView(R.id.order_ll_random)
    LinearLayout orderLlRandom;
    @InjectView(R.id.order_ll_batch)
    LinearLayout orderLlBatch;
    /**
     * Shows the failure text or the no-data text; it is hidden whenever the merged list has rows.
     */
    TextView tv_loading;
    private EditText et_search;


    SearchBarLayout searchBarlayout;
    ListView listview;
    private Gson gson;
    private MyApplication app;
    private CheckoutOrderFragmentAdapter adapter;
    private MaterialRefreshLayout materialRefreshLayout;
    private String unitID;
    /**
     * Owner the single-owner dialog sends the command to; it is used only in that mode.
     */
    private String ownerCode;
    private String ownerName;
    private String unitType;
    /**
     * 1-based number of the page last requested; when a reply lands, it decides between replacing
     * and appending.
     */
    int pageindex = 1;

    /**
     * Order matters here: setLisenter assigns materialRefreshLayout, which addData hides in
     * single-owner mode, and addData assigns app and gson, which the refresh runnables and
     * callback use later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 丢弃保存的Fragment状态
        if (savedInstanceState != null)
        {
            String FRAGMENTS_TAG = "Android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        view = inflater.inflate(R.layout.fragment_check_out_order, container, false);
        listview = (ListView) view.findViewById(R.id.listview);
        searchBarlayout = (SearchBarLayout) view.findViewById(R.id.searchBarlayout);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        et_search = searchBarlayout.getEditor();
        // Binds orderLlRandom and orderLlBatch and routes clicks on both to onClick.
        ButterKnife.inject(this, view);
        setLisenter();
        addData();
        setListener();
        return view;
    }

    /**
     * Reads geren and ownerName once, so the setters must be called before the view is created.
     */
    private void addData()
    {
        app = (MyApplication) this.getActivity().getApplication();
        gson = new Gson();
        app.getUserID();
        // CheckoutOrderList.list is emptied on every view creation, in both modes.
        CheckoutOrderList.list.clear();
        if (geren != -1)
        {
            String httpUrl = new Config(getActivity()).GetViewOwners;
            // With pageindex 1 the query ends in "&Pagesize=50&Pageindex=1&Filterstring=". The
            // filter is always sent empty, so searching happens only on the device.
            String uri = httpUrl + app.getUserID() + "&Pagesize=50&Pageindex=" + pageindex + "&Filterstring=";
            OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
            ll_bg.setVisibility(View.GONE);
        } else
        {
            // In single-owner mode only ll_bg with ownerName stays visible, and tapping it opens
            // the confirm dialog for ownerCode.
            searchBarlayout.setVisibility(View.GONE);
            materialRefreshLayout.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            tv_loading.setVisibility(View.GONE);
            tv_company.setText(ownerName);
            ll_bg.setOnClickListener(new MyOnClickListener());
        }

    }

    private void setListener()
    {
        et_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Rebuilds linshList on every keystroke by case-sensitive substring match. For
                // example, "ab" keeps "Xabc" but not "AB". An empty keyword keeps every owner with
                // a non-null name, because indexOf("") is 0.
                String keyword = charSequence.toString();
                LinesCompanyBean.linshList.clear();
                for (int q = 0; q < LinesCompanyBean.list.size(); q++)
                {
                    String unitName = LinesCompanyBean.list.get(q).getOwnername();
                    if (unitName != null)
                    {
                        if (unitName.indexOf(keyword) != -1)
                        {
                            LinesCompanyBean.linshList.add(LinesCompanyBean.list.get(q));
                        }
                    }
                }
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

    }


    private void setLisenter()
    {
        materialRefreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout)
            {
                // Waits 100 ms before requesting; the spinner is stopped in callback, not here.
                materialRefreshLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Going back to 1 makes the reply replace LinesCompanyBean.list instead of
                        // appending to it.
                        pageindex = 1;
                        // 发送刷新请求
                        String httpUrl = new Config(getActivity()).GetViewOwners;
                        String uri = httpUrl + app.getUserID() + "&Pagesize=50&Pageindex=" + pageindex + "&Filterstring=";
                        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
                    }
                }, 100);

            }

            @Override
            public void onfinish()
            {

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout)
            {
                materialRefreshLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // After pages 1 and 2 have loaded, this asks for page 3; if that fails,
                        // onFailure moves pageindex back to 2.
                        pageindex++;
                        // 请求下一页
                        String httpUrl = new Config(getActivity()).GetViewOwners;
                        String uri = httpUrl + app.getUserID() + "&Pagesize=50&Pageindex=" + pageindex + "&Filterstring=";
                        OkHttpUtils.getInstance().getData(getActivity(), uri, callback);
                    }
                }, 100);

            }


        });

        // Row positions are positions in linshList, the filtered list, which is the list
        // NormalDialogCustomAttr(position) reads.
        listview.setOnItemClickListener(new MyOnItemClickListener());

    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
        {
            NormalDialogCustomAttr(position);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Only the two injected rows are nulled; the other view fields keep their references.
        ButterKnife.reset(this);
    }

    /**
     * Shared by the first load, refresh and load-more. Its methods run off the main thread, so
     * every view change is posted with runOnUiThread.
     */
    Callback callback = new Callback()
    {
        @Override
        public void onFailure(Call call, IOException e)
        {
            // The user may have left the screen while the request was in flight.
            Activity activity = getActivity();
            if (activity == null)
            {
                return;
            }
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A failed load-more asks for the same page again on the next pull.
                    if (pageindex > 1)
                    {
                        pageindex--;
                    }
                    tv_loading.setText("加载数据失败");
                    // Both indicators are finished because the failed request may have been either
                    // a refresh or a load-more.
                    materialRefreshLayout.finishRefreshLoadMore();
                    materialRefreshLayout.finishRefresh();
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException
        {
            String s = response.body().string().toString();
            Log.e("jsonObject", s);
            // An error page, an empty body or a payload without a message is not the
            // {"d": ErrorEntity} reply, and fails as a dropped request does.
            ErrorEntity errorEntity = null;
            try
            {
                // The reply is nested: BaseBean's d is JSON text holding an ErrorEntity, whose
                // message is itself a JSON array of owners, so it takes three parses.
                BaseBean myinfo = gson.fromJson(s, BaseBean.class);
                Log.e("Main_f1", "" + myinfo.getD());
                errorEntity = gson.fromJson(myinfo.getD(), ErrorEntity.class);
            } catch (JsonSyntaxException | NullPointerException e)
            {
                e.printStackTrace();
            }
            if (errorEntity == null || errorEntity.getMessage() == null)
            {
                // onFailure is called directly on this thread; it posts its own view work to the
                // main thread.
                onFailure(call, new IOException("HTTP " + response.code() + ": not a reply"));
                return;
            }
            Log.e("Main_f1", errorEntity.getMessage());
            JSONArray array = null;
            try
            {
                // The page is parsed here, off the main thread; the lists that the adapter and the
                // search read change only on the main thread below. getString and getBoolean throw
                // on a missing key; the JSONException then drops the whole page as a failure.
                final List<LinesCompanyBean> page = new ArrayList<>();
                array = new JSONArray(errorEntity.getMessage());
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject object = (JSONObject) array.opt(i);
                    String name = object.getString("Ownername");
                    String address = object.getString("Address");
                    String telphone = object.getString("Phone");
                    boolean isonline = object.getBoolean("Inonline");
                    String insvID = object.getString("Ownercode");
                    // Constructor order is name, address, phone, online flag, owner code.
                    page.add(new LinesCompanyBean(name, address, telphone, isonline, insvID));
                }
                // The user may have left the screen while the request was in flight.
                Activity activity = getActivity();
                if (activity == null)
                {
                    return;
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A page-1 reply replaces the list wholesale; later pages append.
                        if (pageindex == 1)
                        {
                            LinesCompanyBean.list.clear();
                        }
                        LinesCompanyBean.list.addAll(page);
                        materialRefreshLayout.finishRefreshLoadMore();
                        materialRefreshLayout.finishRefresh();

                        // After every successful load, linshList becomes a full copy of the list,
                        // so the rows show unfiltered.
                        LinesCompanyBean.linshList.clear();
                        LinesCompanyBean.linshList.addAll(LinesCompanyBean.list);

                        // For example, page 2 with an existing adapter only notifies it. Page 1,
                        // or a first reply with no adapter yet, attaches the adapter, which is
                        // created once and then reused.
                        if (pageindex != 1 && (adapter != null))
                        {
                            adapter.notifyDataSetChanged();

                        } else
                        {
                            if (adapter == null)
                            {
                                adapter = new CheckoutOrderFragmentAdapter(getActivity());
                            }
                            listview.setAdapter(adapter);
                        }
                        // Checks the merged list, so an empty later page keeps the earlier rows
                        // and keeps the notice hidden.
                        if (LinesCompanyBean.list.size() == 0)
                        {
                            tv_loading.setVisibility(View.VISIBLE);
                            tv_loading.setText("没有数据");
                        } else
                        {
                            tv_loading.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (JSONException e1)
            {
                e1.printStackTrace();
                onFailure(call, new IOException(e1));
            }

        }
    };
    /**
     * Handles the reply to an inspect command by toasting the ErrorEntity message; onFailure is
     * empty, so a dropped request shows nothing.
     */
    Callback CGcallback = new Callback()
    {
        @Override
        public void onFailure(Call call, IOException e)
        {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException
        {
            String s = response.body().string().toString();
            Log.e("TAGvv", "aa " + s);
            final ErrorEntity errorEntity;
            try
            {
                BaseBean myinfo = gson.fromJson(s, BaseBean.class);
                Log.e("Main_f1", "" + myinfo.getD());
                errorEntity = gson.fromJson(myinfo.getD(), ErrorEntity.class);
                Log.e("Main_f1", "" + errorEntity.getMessage());
            } catch (JsonSyntaxException | NullPointerException e)
            {
                // A reply that is not the {"d": ErrorEntity} text shows nothing, as a failure does.
                onFailure(call, new IOException(e));
                return;
            }
            // The user may have left the screen while the command was in flight.
            Activity activity = getActivity();
            if (activity == null)
            {
                return;
            }
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // "" + turns a null message into the text "null" instead of throwing.
                    Toast.makeText(getActivity(), "" + errorEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        }
    };


    /**
     * Bound through CheckOutOrderFragment$$ViewInjector. order_ll_random only redraws the rows,
     * and order_ll_batch opens the batch screen over the owners loaded so far.
     */
    @OnClick({ R.id.order_ll_random, R.id.order_ll_batch })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.order_ll_random:
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.order_ll_batch:
                // Rebuilt from LinesCompanyBean.list, so it holds every loaded owner regardless of
                // the search filter, keeping only code and name.
                CheckOutOrderBean.list.clear();
                for (int i = 0; i < LinesCompanyBean.list.size(); i++)
                {
                    CheckOutOrderBean.list.add(new CheckOutOrderBean(LinesCompanyBean.list.get(i).getOwnercode(), LinesCompanyBean.list.get(i).getOwnername()));
                }
                startActivity(new Intent(getActivity(), CheckOutOrderBatchActivity.class));
                break;
        }
    }

    /**
     * Read by addData during onCreateView, so it has no effect once the view exists.
     */
    public void setGeren(int geren)
    {
        this.geren = geren;
    }

    public void setUnitID(String unitID)
    {
        this.unitID = unitID;
    }

    /**
     * Attached only to ll_bg in single-owner mode.
     */
    private class MyOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            NormalDialogCustomAttr();
        }
    }

    public void setOwnerCode(String ownerCode)
    {
        this.ownerCode = ownerCode;
    }


    public void setOwnerName(String ownerName)
    {
        this.ownerName = ownerName;
    }

    /**
     * Confirm dialog for the single owner. The first button sends the command for ownerCode with
     * no online check; the second only dismisses.
     */
    private void NormalDialogCustomAttr()
    {

        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content("是否确定执行查岗命令?")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnText("执行查岗", "取消查岗")//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL()
        {
            @Override
            public void onBtnClick()
            {
                dialog.dismiss();

                String httpUrl = new Config(getActivity()).SendInspectCmd;
                // The query is SendInspectCmd, then the owner code, "&username=" and the user
                // name; the reply goes to CGcallback.
                String uri = httpUrl + ownerCode + "&username=" + app.getUserName();
                OkHttpUtils.getInstance().getData(getActivity(), uri, CGcallback);
            }
        }, new OnBtnClickL()
        {
            @Override
            public void onBtnClick()
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog for a list row. position is looked up in linshList only when the confirm button
     * is pressed, so a reload or search in between changes which owner it hits.
     */
    private void NormalDialogCustomAttr(final int position)
    {

        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#383838"))//
                .cornerRadius(5)//
                .content("是否确定执行查岗命令?")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#ffffff"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnText("执行查岗", "取消查岗")//
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))//
                .btnPressColor(Color.parseColor("#2B2B2B"))//
                .widthScale(0.85f)//
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL()
        {
            @Override
            public void onBtnClick()
            {
                dialog.dismiss();
                // An offline owner gets a toast and no request is sent.
                boolean isonline = LinesCompanyBean.linshList.get(position).getInonline();
                if (isonline)
                {
                    String insvID = LinesCompanyBean.linshList.get(position).getOwnercode();
                    String httpUrl = new Config(getActivity()).SendInspectCmd;
                    String uri = httpUrl + insvID + "&username=" + app.getUserName();
                    OkHttpUtils.getInstance().getData(getActivity(), uri, CGcallback);
                } else
                {
                    Toast.makeText(getActivity(), "离线设备不可以执行查岗", Toast.LENGTH_SHORT).show();
                }

            }
        }, new OnBtnClickL()
        {
            @Override
            public void onBtnClick()
            {
                dialog.dismiss();
            }
        });
    }
}
