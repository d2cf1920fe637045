/*
 * Base for fragments that load data lazily and switch between page states. Two flags, set from
 * onViewCreated and setUserVisibleHint, must both be true before loadData runs. They are reset
 * after the load and when the view is destroyed. State switching mirrors BaseActivity and uses its
 * PageState, so fragments call initBaseView on their own view first.
 */
package com.alvevia.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvevia.shop.R;

public abstract class BaseFragment extends Fragment {
    LinearLayout mRootBaseView;
    View mStateLayout;
    LinearLayout ll_page_state_empty;
    LinearLayout ll_page_state_error;
    ProgressBar ll_page_state_loading;

    private boolean isViewCreated; //View是否初始化完毕
    private boolean isUIVisible;//控件是否可见
    private String mTextviewContent;
    protected abstract String getFragmentTextviewContent();
    /**
     * When set, the retry click goes here instead of the whole error layout.
     */
    Button btReload;
    public enum PageState {
        /**
         * 正常，空，错误
         */
        NORMAL, EMPTY, ERROR
    }


    private void initView(View ll) {
        printLog(mTextviewContent + "加载了");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handles the case where the fragment became visible before its view existed.
        isViewCreated = true;//在生命周期结束前修改变量为true
        lazyLoad();//加载数据
    }

    public void initBaseView(View view) {
        mRootBaseView = (LinearLayout) view.findViewById(R.id.activity_base_root);
        mStateLayout = view.findViewById(R.id.activity_base_state_layout);
        ll_page_state_empty = (LinearLayout) view.findViewById(R.id.state_layout_empty);
        ll_page_state_error = (LinearLayout) view.findViewById(R.id.state_layout_error);
        ll_page_state_loading = (ProgressBar) view.findViewById(R.id.ll_page_state_loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//视为用户可见
            isUIVisible = true;
            // Handles the case where the view already exists when the fragment becomes visible.
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    protected abstract void loadData();

    /**
     * Example: the hint arrives true first, so isUIVisible is true but the view is not created and
     * nothing loads; onViewCreated then sets the view flag and loadData runs once. After the
     * reset, hiding and showing again sets only isUIVisible, so it reloads only after the view is
     * recreated.
     */
    private void lazyLoad() {//两个变量同时为true才去加载数据
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标志位
            isViewCreated = false;
            isUIVisible = false;
            printLog(mTextviewContent + "可见,加载数据");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both flags so a recreated view must again be both created and visible before
        // loading.
        isViewCreated = false;
        isUIVisible = false;

        printLog(mTextviewContent + "销毁了");
    }

    private void printLog(String info) {
        TextView tv = new TextView(getContext());
        tv.setText(info);
    }



    /**
     * Takes BaseActivity.PageState because this fragment's own enum has no LOADING; initBaseView
     * must have run or the state fields are null.
     */
    public void changePageState(BaseActivity.PageState state) {
        switch (state) {
            case NORMAL:
                if (mStateLayout.getVisibility() == View.VISIBLE) {
                    mStateLayout.setVisibility(View.GONE);
                }
                break;
            case ERROR:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                }
                ll_page_state_error.setVisibility(View.VISIBLE);
                // Retry is attached to btReload when it is set, otherwise to the error layout.
                // reloadInterface must be set before it is tapped.
                View retryView = btReload != null ? btReload : ll_page_state_error;
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadInterface.reloadClickListener();
                    }
                });
                ll_page_state_empty.setVisibility(View.GONE);
                ll_page_state_loading.setVisibility(View.GONE);
                break;
            case EMPTY:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                }
                ll_page_state_error.setVisibility(View.GONE);
                ll_page_state_empty.setVisibility(View.VISIBLE);
                ll_page_state_loading.setVisibility(View.GONE);
                break;
            case LOADING:
                if (mStateLayout.getVisibility() == View.GONE) {
                    mStateLayout.setVisibility(View.VISIBLE);
                }
                ll_page_state_error.setVisibility(View.GONE);
                ll_page_state_empty.setVisibility(View.GONE);
                ll_page_state_loading.setVisibility(View.VISIBLE);
                break;
        }
    }

    public ReloadInterface reloadInterface;

    public void setReloadInterface(ReloadInterface reloadInterface) {
        this.reloadInterface = reloadInterface;
    }

    public interface ReloadInterface {

        void reloadClickListener();
    }
}
