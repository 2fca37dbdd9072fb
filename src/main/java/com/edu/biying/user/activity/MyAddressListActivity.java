/*
 * Hosts an address list fragment whose title and behaviour depend on a mode int carried in the
 * launching intent. jumpToMyAddeess stores the mode under FLAG_FROM_TYPE, and parseIntent reads it
 * back with 0 as default. The mode must be read before initView and getContentFragment use it.
 * Update and delete events reload the list held by the same fragment instance.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.albemex.base.controller.activity.BaseActivity;
import com.edu.biying.R;
import com.edu.biying.event.AddressDeleteEvent;
import com.edu.biying.event.UpdataAddressEvent;
import com.edu.biying.user.fragment.MyAddressListFragment;

public class MyAddressListActivity extends BaseActivity {
    private static final String FLAG_FROM_TYPE = "flag_from_type";

    /**
     * A from_type of 1 opens the plain address list; 0 opens it for choosing an address.
     */
    public static void jumpToMyAddeess(Context mContext, int from_type) {
        Intent intent = new Intent(mContext, MyAddressListActivity.class);
        intent.putExtra(FLAG_FROM_TYPE, from_type);
        mContext.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra yields 0, so an intent without the flag opens the selection mode.
        from_type = intent.getIntExtra(FLAG_FROM_TYPE, 0);
    }
    //0:选择地址 1：我的地址列表
    private int from_type;
    @Override
    public void initView(View view) {
        super.initView(view);
        // Only the value 1 picks the list title; 0 and any other value fall through to the
        // selection title.
        if (from_type == 1) {
            mToolbar.setMainTitle("我的地址");
        } else {
            mToolbar.setMainTitle("选择地址");
        }

        mToolbar.showRightTextView();
        mToolbar.setRightTextView("+添加地址");
        mToolbar.mTextRightTitle.setTextColor(getResources().getColor(R.color.white));
        setupToolbarToGreen();
        // The right toolbar text opens the save-address screen with null as its second argument;
        // the label reads as adding a new address.
        mToolbar.mTextRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavaAddressActivity.jumpToSaveAddeess(mContext, null);
            }
        });

    }

    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        // An UpdataAddressEvent or AddressDeleteEvent reloads the list. Events that arrive before
        // the fragment exists are ignored.
        if (object instanceof UpdataAddressEvent || object instanceof AddressDeleteEvent) {
            if (myAddressListFragment != null) {
                myAddressListFragment.forcePullToRefresh();
            }
        }
    }

    private MyAddressListFragment myAddressListFragment;

    @Override
    protected Fragment getContentFragment() {
        // Built once and kept, so onEvent refreshes the instance on screen. The type is fixed at
        // creation, so a later change to from_type does not reach the fragment.
        if (myAddressListFragment == null) {
            myAddressListFragment = new MyAddressListFragment().setType(from_type);
        }
        return myAddressListFragment;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

}
