/*
 * Builds one selectable installment row from a HuabeiInfo. It is a holder, not a View, and the
 * caller adds mRootView to its parent. The index picks the number of periods from indexArray, the
 * row shows the per-period amount and fee, and the stored pay_fee setting chooses between the fee
 * text and a no-fee block. A tap marks this row selected and reports its index; this class does
 * not unselect other rows, so the caller uses unSelect for that.
 */
package com.edu.biying.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.edu.biying.R;
import com.edu.biying.coupon.bean.HuabeiInfo;

public class HuabeiView {
    HuabeiInfo huabeiInfo;
    ImageView img_select;
    TextView tv_fenqi;
    TextView tv_fenqi_money;
    TextView tv_shouxufei;

    public View mRootView;

    int index;
    /**
     * Index 0, 1 or 2 maps to 3, 6 or 12 periods; any other index makes the constructor throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] indexArray = {3, 6, 12};

    public HuabeiView(ViewGroup parent, HuabeiInfo huabeiInfo, int index, OnHuabeiSelect clickListener) {
        this.huabeiInfo = huabeiInfo;
        this.index = index;

        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.huabei_layout, parent, false);

        img_select = mRootView.findViewById(R.id.img_select);
        tv_fenqi = mRootView.findViewById(R.id.tv_fenqi);
        tv_fenqi_money = mRootView.findViewById(R.id.tv_fenqi_money);
        tv_shouxufei = mRootView.findViewById(R.id.tv_shouxufei);

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_select.setImageResource(R.drawable.ic_pay_selected);

                if (clickListener != null) {
                    clickListener.onSelect(index);
                }
            }
        });

        tv_fenqi.setText("花呗"+indexArray[index]+"期");
        // Values are concatenated as stored, without formatting; eachPrinAndFee 100.5 at index 1
        // shows ¥100.5x6期.
        tv_fenqi_money.setText("¥"+huabeiInfo.eachPrinAndFee+"x"+indexArray[index]+"期");
        tv_shouxufei.setText("手续费¥"+huabeiInfo.eachFee+"/期");

        // A missing key defaults to 1, which shows the fee text; any other stored value hides it
        // and shows the no-fee block.
        int pay_fee= SPUtils.getInstance().getInt("pay_fee",1);

        if(pay_fee ==1){
            tv_shouxufei.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.rl_no_shouxufei).setVisibility(View.GONE);
        }else {
            tv_shouxufei.setVisibility(View.GONE);
            mRootView.findViewById(R.id.rl_no_shouxufei).setVisibility(View.VISIBLE);
        }
    }

    public void unSelect(){
        img_select.setImageResource(R.drawable.ic_pay_unselected);
    }

    public void select(){
        img_select.setImageResource(R.drawable.ic_pay_selected);
    }

    public interface OnHuabeiSelect{
        void onSelect(int index);
    }
}
