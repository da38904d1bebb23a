/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base fragment: inflates rootView, binds the views, creates presenter and model, then calls initView. */
public abstract class RxBaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment implements IView {
    protected RxBaseActivity mActivity;
    protected Context mContext;
    protected View rootView;
    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (RxBaseActivity) getActivity();
        mContext = mActivity;
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mPresenter = MvpBinder.create(this, mActivity);
        initView(savedInstanceState);
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
