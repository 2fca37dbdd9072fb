/*
 * Opens a screen titled "我的错题" under a green toolbar that hosts one MyExerciseFragment.
 * jumpToExercise starts it with no extras, so the fragment gets no arguments from the intent.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.albemex.base.controller.activity.BaseActivity;
import com.edu.biying.user.fragment.MyExerciseFragment;

public class MyExerciseActivity extends BaseActivity {
    public static void jumpToExercise(Context context) {
        Intent intent = new Intent(context, MyExerciseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("我的错题");
        setupToolbarToGreen();

    }

    private MyExerciseFragment myExerciseFragment;

    @Override
    protected Fragment getContentFragment() {
        // Created on the first request and returned unchanged on later calls, so the same instance
        // stays attached.
        if (myExerciseFragment == null) {
            myExerciseFragment = new MyExerciseFragment();
        }
        return myExerciseFragment;
    }


    @Override
    protected boolean needToolbar() {
        return true;
    }

}
