package com.tortatix.zhsqd2c.other.widget.loadsir;

import com.tortatix.zhsqd2c.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state that shows the loading layout in place of the wrapped view.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loadsir_layout_loading;
    }
}
