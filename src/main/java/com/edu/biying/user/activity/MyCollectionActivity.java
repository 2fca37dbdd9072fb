/*
 * Shows the user's favourites in a MyCollectionFragment under a green toolbar. The fragment is
 * created once in getContentFragment and kept in a field. onRestart reloads that same instance
 * whenever the activity comes back to the foreground.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.albemex.base.controller.activity.BaseActivity;
import com.edu.biying.user.fragment.MyCollectionFragment;

public class MyCollectionActivity extends BaseActivity {
    public static void jumpToMyCollection(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setupToolbarToGreen();
        mToolbar.setMainTitle("我的收藏");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a course page, where a favourite may have changed, reloads the list.
        if (myCollectionFragment != null) {
            myCollectionFragment.forcePullToRefresh();
        }
    }

    private MyCollectionFragment myCollectionFragment;

    @Override
    protected Fragment getContentFragment() {
        // Lazy creation keeps one instance, so the refresh in onRestart reaches the fragment
        // actually displayed; until this runs, onRestart skips the refresh.
        if (myCollectionFragment == null) {
            myCollectionFragment = new MyCollectionFragment();
        }
        return myCollectionFragment;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }
}
