/*
 * Lets the user add a new address, or edit or delete an existing one, and pick province, city and
 * district with separate one-column pickers. jumpToSaveAddeess puts an Address (or null) in the
 * intent, and parseIntent reads it into old_address. initView then wires the toolbar save text,
 * the three pickers and the delete row, fills the form and starts loading the region tree. The
 * region tree in provincesList feeds the province picker, and each pick refills the list for the
 * next level and resets the ids below it. saveAddress checks the text fields and sends a create
 * request when old_address is null and an update otherwise. On success it posts an
 * UpdataAddressEvent and closes the screen.
 */
package com.edu.biying.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.dialog.DefaultDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.event.AddressDeleteEvent;
import com.edu.biying.event.UpdataAddressEvent;
import com.edu.biying.user.bean.Address;
import com.edu.biying.user.bean.City;
import com.edu.biying.user.bean.DistrictList;
import com.edu.biying.user.bean.Provinces;
import com.edu.biying.user.bean.ProvincesWrap;

import java.util.ArrayList;
import java.util.List;

public class SavaAddressActivity extends BaseActivity {

    /**
     * Intent extra key under which jumpToSaveAddeess stores the Address and parseIntent reads it
     * back.
     */
    public static final String ADDRESS_FLAG = "address_flag";
    private EditText et_name;
    private EditText et_phone;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_area;
    private EditText et_address;
    private RelativeLayout delete_rl;
    /**
     * Address being edited, or null when adding. This choice sets the title and whether the delete
     * row is shown, and it decides whether saveAddress creates or updates.
     */
    private Address old_address;
    /**
     * These three are refilled from the edit fields each time saveAddress runs and are then sent
     * in the request.
     */
    private String username;
    private String user_phone;
    private String user_address;
    //是否设置为默认地址
    private int isDefault = 1;
    /**
     * Region ids sent on save, where 0 means not chosen. A higher-level pick resets the lower ids
     * to 0, and a save with nothing picked sends them as 0 unless edit mode restored them.
     */
    private int provincesId;
    private int cityId;
    private int districtId;

    //选项1
    private List<Provinces> provincesList = new ArrayList<>();
    /**
     * cityList holds the cities of the picked province and districtLists the districts of the
     * picked city. The city and area pickers read only these, so both start empty and are filled
     * only by earlier picks.
     */
    private ArrayList<City> cityList = new ArrayList<>();
    private ArrayList<DistrictList> districtLists = new ArrayList<>();
    //选项2
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    //选项3
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();


    /**
     * Opens the screen in edit mode for a non-null address, or in add mode for null.
     */
    public static void jumpToSaveAddeess(Context context, Address address){
        Intent intent = new Intent(context,SavaAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ADDRESS_FLAG,address);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Expects the intent to carry extras, as jumpToSaveAddeess always sets. A null address
        // stored there comes back as null and selects add mode.
        old_address = (Address) intent.getExtras().getSerializable(ADDRESS_FLAG);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The right toolbar text works as the save button and calls saveAddress, which does its
        // own input checks.
        mToolbar.showRightTextView();
        mToolbar.setRightTextView("保存");
        mToolbar.mTextRightTitle.setTextColor(getResources().getColor(R.color.white));
        setupToolbarToGreen();
        mToolbar.mTextRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });

        et_name = findViewById(R.id.username_et);
        et_phone = findViewById(R.id.user_phone_et);
        tv_province = findViewById(R.id.address_province_tv);
        tv_city = findViewById(R.id.address_city_tv);
        tv_area = findViewById(R.id.address_eara_tv);
        et_address = findViewById(R.id.address_details_et);
        delete_rl = findViewById(R.id.delete_address_rl);

        RxViewUtil.setClick(tv_province, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(SavaAddressActivity.this);
                // provincesList is filled later by getConfigAddress. A tap before it loads, or
                // after a load that returned nothing, only shows a toast.
                if (provincesList != null && provincesList.size() > 0) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(SavaAddressActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = provincesList.get(options1).getPickerViewText();
                            // Picking a province resets the city and district ids to 0, both
                            // labels to the placeholder and the districts offered. This keeps a
                            // city or district chosen under an earlier province from being sent.
                            provincesId = provincesList.get(options1).getId();
                            cityId = 0;
                            districtId = 0;
                            tv_province.setText(tx);
                            tv_city.setText("请选择");
                            tv_area.setText("请选择");
                            cityList.clear();
                            districtLists.clear();
                            cityList.addAll(provincesList.get(options1).getCityList());

                        }
                    })
                            .build();
                    // Passing null for the second and third lists gives a one-column picker, so
                    // each region level is chosen with its own picker instead of linked columns.
                    pvOptions.setPicker(provincesList, null, null);
                    pvOptions.show();
                } else {
                    HmUtil.showToast("区域信息获取失败");
                }

            }
        });

        RxViewUtil.setClick(tv_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(SavaAddressActivity.this);
                // Empty until a province is picked, so the toast asks for a province first.
                if (cityList != null && cityList.size() > 0) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(SavaAddressActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = cityList.get(options1).getName();
                            // Choosing a city keeps provincesId and resets only the district id,
                            // and the district label returns to the placeholder.
                            cityId = cityList.get(options1).getId();
                            districtId = 0;
                            tv_city.setText(tx);
                            tv_area.setText("请选择");
                            districtLists.clear();
                            // The district picker reads only districtLists, which is refilled from
                            // the chosen city; a city without districts leaves it empty.
                            if (cityList.get(options1).getDistrictList() != null) {
                                districtLists.addAll(cityList.get(options1).getDistrictList());
                            }
                        }
                    })
                            .build();
                    pvOptions.setPicker(cityList, null, null);
                    pvOptions.show();
                } else {
                    HmUtil.showToast("请选择省份");
                }

            }
        });

        RxViewUtil.setClick(tv_area, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(SavaAddressActivity.this);
                // Empty until a city that has districts is picked.
                if (districtLists != null && districtLists.size() > 0) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(SavaAddressActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = districtLists.get(options1).getName();
                            // Only the district id changes here; the province and city ids set by
                            // earlier picks stay as they are.
                            districtId  = districtLists.get(options1).getId();
                            tv_area.setText(tx);
                        }
                    })
                            .build();
                    pvOptions.setPicker(districtLists, null, null);
                    pvOptions.show();
                } else {
                    HmUtil.showToast("选择城市");
                }

            }
        });

        RxViewUtil.setClick(delete_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the dialog's OK button, which closes the dialog before
                // the request starts.
                DefaultDialog.showWithDefault(mContext, new DefaultDialog.InitCallback() {
                    @Override
                    public void init(DefaultDialog dialog, View view) {
                        dialog.setContent("确定要删除此地址");
                        dialog.getOkTextView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteAddress();
                            }
                        });
                    }
                });
            }
        });


        // initDataView runs after the views are found because it writes into them. The region load
        // starts last and fills provincesList asynchronously.
        initDataView();
        getConfigAddress();
    }

    /**
     * Needs old_address to be non-null; the delete row that triggers it is made visible only in
     * edit mode by initDataView. A refused request shows the server's reason, and a transport
     * error shows its message when it has one.
     */
    private void deleteAddress() {
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("删除中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).deleteAddress(UserManager.getAppUserId(mContext),old_address.getAddressId()), "",
                        new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                            @Override
                            public void onSuccess(BaseBeanWrap baseBeanWrap) {
                                if (baseBeanWrap.isRequestSuccess()) {
                                    // On success an AddressDeleteEvent with the deleted id is
                                    // posted and this screen closes.
                                    HmUtil.sendEvent(new AddressDeleteEvent(old_address.getAddressId(),null));
                                    finish();
                                } else {
                                    HmUtil.showToast(baseBeanWrap.getReason());
                                }
                            }

                            @Override
                            public void onError(HttpError httpError) {
                                if (httpError != null && httpError.getErrorMessage() != null) {
                                    HmUtil.showToast(httpError.getErrorMessage());
                                }
                            }

                        });
    }

    private void initDataView() {
        // In edit mode the text fields and the three region ids are restored, so a save with no
        // new picks resends the old ids. The region labels and cityList are not filled here, so
        // the city picker asks for a province pick first.
        if (old_address != null) {
            mToolbar.setMainTitle("编辑地址");
            et_name.setText(old_address.getReceiverName());
            et_phone.setText(old_address.getReceiverMobile());
            cityId = old_address.getCity();
            provincesId = old_address.getProvince();
            districtId = old_address.getDistrict();
            et_address.setText(old_address.getAddress());
            delete_rl.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setMainTitle("新增地址");
        }
    }

    /**
     * Checks run in this order: name, phone present, phone format, detail address. The first
     * failure shows a toast and stops. The region ids are not checked. The update request adds the
     * existing address id and leaves out isDefault.
     */
    private void saveAddress() {


        username = et_name.getText().toString();
        user_phone = et_phone.getText().toString();
        user_address = et_address.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // An empty phone has already returned above, so only non-empty text reaches the format
        // check in HmUtil.isPhone.
        if (!HmUtil.isPhone(user_phone)) {
            ToastUtils.showShort("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(user_address)) {
            ToastUtils.showShort("请输入详情地址");
            return;
        }

        if(old_address == null){
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .loadingTip("保存中...")
                    .build()
                    .fetch(ApiServiceFactory.create(UserApiService.class).
                                    doSaveAddressInfo(UserManager.getAppUserId(mContext), username, user_phone, provincesId, cityId, districtId, user_address, isDefault), "",
                            new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                @Override
                                public void onSuccess(BaseBeanWrap baseBeanWrap) {
                                    // Only a successful response shows feedback and closes the
                                    // screen; any other response leaves the form open with its
                                    // input intact.
                                    if (baseBeanWrap.isRequestSuccess()) {
                                        HmUtil.showToast("地址保存成功");
                                        // The event is created with no arguments, so it carries no
                                        // address data to its listeners.
                                        HmUtil.sendEvent(new UpdataAddressEvent());
                                        SavaAddressActivity.this.finish();
                                    }
                                }

                                @Override
                                public void onError(HttpError httpError) {

                                    // An error without a message shows nothing, and the form stays
                                    // open.
                                    if (httpError != null && httpError.getErrorMessage() != null) {
                                        HmUtil.showToast(httpError.getErrorMessage());
                                    }

                                }

                            });
        }else{
            // Same flow as the create branch, aimed at the address already stored under
            // old_address's id.
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .loadingTip("保存中...")
                    .build()
                    .fetch(ApiServiceFactory.create(UserApiService.class).
                                    updataAddress(UserManager.getAppUserId(mContext), old_address.getAddressId(), username, user_phone, provincesId, cityId, districtId, user_address), "",
                            new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                                @Override
                                public void onSuccess(BaseBeanWrap baseBeanWrap) {
                                    if (baseBeanWrap.isRequestSuccess()) {
                                        HmUtil.showToast("地址保存成功");
                                        HmUtil.sendEvent(new UpdataAddressEvent());
                                        SavaAddressActivity.this.finish();
                                    }
                                }

                                @Override
                                public void onError(HttpError httpError) {

                                    if (httpError != null && httpError.getErrorMessage() != null) {
                                        HmUtil.showToast(httpError.getErrorMessage());
                                    }

                                }

                            });
        }
    }



    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_sava_address;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    protected boolean needLoading() {
        return true;
    }


    /**
     * 初始化地址数据
     */
    private void getConfigAddress() {

        // The request itself uses NO_LOADING, so the screen's own loading view, enabled by
        // needLoading, is the only indicator. onSuccess hides it, and onError replaces it with the
        // network error view.
        showLoading();
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.NO_LOADING)
                .cachePloy(CachePloy.CACHE_FIRST_THEN_UPDATE)
                .cacheTime(86400)
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).getConfigAddress(), "/byjy/config/region/serverOpened",
                        new ApiHelper.OnFetchListener<ProvincesWrap>() {
                            @Override
                            public void onSuccess(ProvincesWrap bean) {
                                // Clearing before adding means a repeated onSuccess replaces the
                                // old entries instead of duplicating them. A null or empty result
                                // leaves provincesList as it was and only shows the failure toast.
                                if (bean.getResultList() != null && bean.getResultList().size() > 0) {
                                    provincesList.clear();
                                    provincesList.addAll(bean.getResultList());
                                    hideLoading();
                                    HmUtil.showToast("地址信息初始化完成");
                                } else {
                                    hideLoading();
                                    HmUtil.showToast("地址信息初始化失败");
                                }
                            }

                            @Override
                            public void onError(HttpError httpError) {
                                // provincesList keeps its previous content here, so if it is still
                                // empty the province picker shows its failure toast.
                                showNetError();
                            }
                        });

    }

    private void initAddress() {
        for (int i = 0; i < provincesList.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options2Items_02 = new ArrayList<>();
            for (int j = 0; j < provincesList.get(i).getCityList().size(); j++) {
                String cityName = provincesList.get(i).getCityList().get(j).getName();
                options2Items_01.add(cityName);
                //该城市对应地区所有数据
                ArrayList<String> City_AreaList = new ArrayList<>();

                if (provincesList.get(i).getCityList().get(j).getDistrictList() == null ||
                       provincesList.get(i).getCityList().get(j).getDistrictList().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (DistrictList area : provincesList.get(i).getCityList().get(j).getDistrictList()) {
                        //添加地区名称
                        City_AreaList.add(area.getName());
                    }
                }
                //添加该城市所有地区数据
                options2Items_02.add(City_AreaList);
            }

            //市级联动列表
            options2Items.clear();
            options2Items.add(options2Items_01);

            //地区联动列表
            options3Items.clear();
            options3Items.add(options2Items_02);
        }
    }


}
