/*
 * Shows a paged list of maintenance tips fetched from the article-list endpoint. onCreate sets up
 * the list and requests page 1; pull-to-refresh resets currentPage to 1, and reaching the bottom
 * while more pages remain increments currentPage and requests the next one. getArticaleList
 * replaces the list when currentPage is 1 and appends otherwise, then refreshes the adapter, which
 * shares mainTainInfoList with the click listener. Tapping a tip opens WebviewActivity with that
 * tip's URL.
 */
package com.taltato.boke52.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.taltato.boke52.user.R;
import com.taltato.boke52.user.adpter.ByNoticeAdapter;
import com.taltato.boke52.user.adpter.SpacesItemDecoration;
import com.taltato.boke52.user.apicallback.BaseCallback;
import com.taltato.boke52.user.app.App;
import com.taltato.boke52.user.base.BaseActivity;
import com.taltato.boke52.user.bean.GetByTipBean;
import com.taltato.boke52.user.bean.MaintainInfo;
import com.taltato.boke52.user.bean.PageInfo;
import com.taltato.boke52.user.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.SystemTool;

public class MaintainTipActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_common_top)
    TextView tvCommonTop;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private ByNoticeAdapter byNoticeAdapter;
    private List<MaintainInfo> mainTainInfoList;
    /**
     * Paging data from the last successful response; the scroll listener reads it to decide
     * whether another page exists.
     */
    private PageInfo currentPageInfo;
    /**
     * 1-based page last requested; getArticaleList uses it to choose between replacing and
     * appending.
     */
    private int currentPage = 1;

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bun = new Bundle();
            // position indexes the same list the adapter displays, so it maps directly to the
            // tapped tip, whose URL is passed under the "TAR_URL" key.
            bun.putString("TAR_URL", mainTainInfoList.get(position).getUrl());
            startActivity(WebviewActivity.class, bun);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Resetting to 1 before the request makes the response replace the whole list instead
            // of appending.
            currentPage = 1;
            getArticaleList("1");
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot scroll further down, meaning
            // the last item is in view.
            if (!recyclerView.canScrollVertically(1)) {
                if (Integer.parseInt(currentPageInfo.getCount()) > 1) {
                    // For example with a page count of "3", reaching the bottom on page 1 requests
                    // page 2, then page 3, and after that no further request is made.
                    if (currentPage < Integer.parseInt(currentPageInfo.getPageCount())) {
                        currentPage++;
                        getArticaleList(currentPage + "");
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bytips);
        ButterKnife.bind(this);
        mainTainInfoList = new ArrayList<>();

        tvCommonTop.setText("保养小知识");
        btnModify.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerView.setHasFixedSize(true);// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.addOnScrollListener(mOnScrollListener);// 添加滚动监听。

        swipeLayout.setOnRefreshListener(mOnRefreshListener);

        byNoticeAdapter = new ByNoticeAdapter(mainTainInfoList, this);
        byNoticeAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(byNoticeAdapter);

        getArticaleList(currentPage + "");
    }

    /**
     * btn_modify is bound but hidden in onCreate, so only the back button has a case.
     */
    @OnClick({R.id.btn_back, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Shows the loading dialog and requests the given page; both the success and error paths close
     * the dialog and stop the refresh spinner.
     */
    private void getArticaleList(String current) {
        TcLoaddingDialog.show();
        boke52Api.getArticleList(App.FROM, App.DEVICE_ID, SystemTool.getAppVersionName(this), current)
                .subscribe(new Observer<BaseCallback>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCallback baseCallback) {

                        String msg = null;
                        String data = null;
                        try {
                            msg = URLDecoder.decode(baseCallback.getMsg(), "UTF-8");
                            data = URLDecoder.decode(baseCallback.getData(), "UTF-8");
                            Logger.e(data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        swipeLayout.setRefreshing(false);

                        // Any status other than "0" counts as success; otherwise the decoded
                        // message is shown as an error.
                        if (!baseCallback.getStatus().equals("0")) {

                            // The decoded data holds the page info and the item list as nested
                            // JSON strings, each parsed a second time.
                            GetByTipBean getByTipBean = JSON.parseObject(data, GetByTipBean.class);
                            //current page info
                            currentPageInfo = JSON.parseObject(getByTipBean.getPageInfo(), PageInfo.class);
                            // Page 1 replaces the list, for a first load or a refresh; later pages
                            // are appended.
                            if (currentPage == 1) {
                                mainTainInfoList.clear();
                                mainTainInfoList.addAll(JSON.parseArray(getByTipBean.getDataList(), MaintainInfo.class));
                                byNoticeAdapter.notifyDataSetChanged();
                            } else {
                                mainTainInfoList.addAll(JSON.parseArray(getByTipBean.getDataList(), MaintainInfo.class));
                                byNoticeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showErroCustomToast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (TcLoaddingDialog.isShowing()) {
                            TcLoaddingDialog.cancel();
                        }
                        swipeLayout.setRefreshing(false);
                        // Network or parsing failures show the throwable's message.
                        showErroCustomToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
