package com.tortatix.zhsqd2c.other.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多个 Fragment 放在同一个容器里，通过显示/隐藏来切换。
 */
public class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Adds every fragment of the list to the container, shows the one at showIndex and hides the
     * others.
     */
    public static void add(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        if (fm == null || fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment == null) {
                continue;
            }
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment);
            }
            if (i == showIndex) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment at showIndex and hides the others, each through the FragmentManager it
     * was added to. An index outside the list shows none of them. Fragments not added yet are
     * skipped.
     */
    public static void showHide(int showIndex, List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }
        Map<FragmentManager, FragmentTransaction> transactions = new LinkedHashMap<>();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentManager fm = fragment == null ? null : fragment.getFragmentManager();
            if (fm == null) {
                continue;
            }
            FragmentTransaction transaction = transactions.get(fm);
            if (transaction == null) {
                transaction = fm.beginTransaction();
                transactions.put(fm, transaction);
            }
            if (i == showIndex) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        for (FragmentTransaction transaction : transactions.values()) {
            transaction.commitAllowingStateLoss();
        }
    }
}
