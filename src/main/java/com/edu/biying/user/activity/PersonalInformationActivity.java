/*
 * Shows the signed-in user's profile (avatar, nickname, sex and masked mobile) and lets the user
 * edit and save it. initView wires the toolbar save button, the address row, the avatar dialog and
 * the sex picker, then calls loadData, which fills the views and the shared fields head_url, sex
 * and inforMation. Picking an avatar goes through onPicked to uploadImageAndSave, which uploads
 * the image, replaces head_url and then calls saveInfo itself. saveInfo sends head_url, the name
 * field's current text, sex and the loaded mobile, and on success updates the cached user and
 * posts LogingUpDataEvent.
 */
package com.edu.biying.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.bean.user.User;
import com.albemex.base.controller.activity.BaseActivity;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.albemex.base.manager.UserManager;
import com.albemex.base.util.GlideUtil;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.KProgressHUDUtil;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.util.TakePhotosUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.edu.biying.R;
import com.edu.biying.api.UserApiService;
import com.edu.biying.event.LogingUpDataEvent;
import com.edu.biying.user.SelectPhotoDialog;
import com.edu.biying.user.bean.InforMation;
import com.edu.biying.user.bean.InforMationWrap;
import com.edu.biying.user.bean.Photo;
import com.edu.biying.util.UploadImageUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationActivity extends BaseActivity {
    private CircleImageView head_iv;
    private EditText user_name_tv;
    private TextView user_sex_tv;
    private TextView user_phone_tv;
    private RelativeLayout myaddress_rl;
    /**
     * Cleared before each pick, so it holds exactly one photo when the upload starts.
     */
    ArrayList<Photo> selectImages = new ArrayList<>();
    private String username = "";
    /**
     * Sex code sent by saveInfo: replaced by the server value on load, and set to 1 or 2 by the
     * picker.
     */
    private int sex = 0;
    /**
     * Avatar URL sent on save; set from the profile on load and replaced by the uploaded cloud URL
     * after an upload.
     */
    private String head_url = "";
    /**
     * Stays null until loadData gets non-null data; saveInfo also reads the mobile from it.
     */
    private InforMation inforMation;
    /**
     * Picker labels; their order fixes the index-to-code mapping used in onOptionsSelect.
     */
    private ArrayList<String> sexlist = new ArrayList<>();

    @Override
    public void initView(View view) {
        super.initView(view);
        mToolbar.setMainTitle("个人信息");
        mToolbar.setRightTextView("保存");
        mToolbar.showRightTextView();
        mToolbar.mTextRightTitle.setTextColor(getResources().getColor(R.color.white));
        setupToolbarToGreen();
        mToolbar.mTextRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
        head_iv = findViewById(R.id.user_head_iv);
        user_name_tv = findViewById(R.id.user_name_tv);
        user_sex_tv = findViewById(R.id.user_sex_tv);
        user_phone_tv = findViewById(R.id.user_phone_tv);
        myaddress_rl = findViewById(R.id.user_myaddress_rl);
        RxViewUtil.setClick(myaddress_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressListActivity.jumpToMyAddeess(mContext, 1);
            }
        });
        RxViewUtil.setClick(head_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoDialog.showWithDefault(mContext, new SelectPhotoDialog.InitCallback() {
                    @Override
                    public void onTakePhoto() {
                        // Gallery and camera both report to the same onPicked listener, so either
                        // source ends in the same upload path.
                        TakePhotosUtil.ChoosePhotos(mContext, PersonalInformationActivity.this, 1, true, onPicked);
                    }

                    @Override
                    public void onCamera() {
                        TakePhotosUtil.openCamera(mContext, PersonalInformationActivity.this, true, onPicked);
                    }
                });
            }
        });
        sexlist.add("男");
        sexlist.add("女");
        RxViewUtil.setClick(user_sex_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, because the nickname EditText may still have focus and
                // the keyboard would cover the picker.
                KeyboardUtils.hideSoftInput(PersonalInformationActivity.this);
                OptionsPickerView sexPickerView = new OptionsPickerBuilder(PersonalInformationActivity.this, new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The label is set from the chosen index, and the code follows it: index 0
                        // gives sex 1 and index 1 gives sex 2.
                        user_sex_tv.setText(sexlist.get(options1));
                        if (options1 == 0){
                            sex = 1;
                        }else if (options1 == 1){
                            sex = 2;
                        }
                    }
                }).build();
                // Only the first level is filled; the null second and third levels make it a
                // single-column picker.
                sexPickerView.setPicker(sexlist, null, null);
                sexPickerView.show();
            }
        });
        loadData();
        // The HUD is created after loadData starts, but only the upload path uses it, and that
        // path needs a user pick first.
        mKProgressHUD = KProgressHUDUtil.create(mContext);
    }

    KProgressHUD mKProgressHUD;

    // The picked photo is uploaded as the avatar; cancel and finish also come as errors, unshown.
    private final TakePhotosUtil.IImageOnListener onPicked = new TakePhotosUtil.IImageOnListener() {
        @Override
        public void onSuccess(List<String> imagePathList) {
            // Only the first returned path is used, even if the listener gets several.
            selectImages.clear();
            selectImages.add(new Photo(imagePathList.get(0), null));
            uploadImageAndSave();
        }

        @Override
        public void onError(String message) {
        }
    };

    private void uploadImageAndSave() {
        // Shown here and dismissed in both the finish and the failure callback, so it never stays
        // up after an upload ends.
        mKProgressHUD.show();
        new UploadImageUtil().setPhotos(selectImages)
                .setUploadImageFinishedListener(new UploadImageUtil.OnUploadImageFinishListener() {
                    @Override
                    public void onUploadFinished(final ArrayList<Photo> photos) {
                        // Both upload callbacks post to the UI thread because they touch views,
                        // the HUD and toasts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Joins the cloud URLs with commas, for example two photos a and b
                                // give "a,b"; with the single selected photo this is just one URL.
                                StringBuilder sb = new StringBuilder();
                                String thumbnailImages = "";
                                if (photos != null && photos.size() > 0) {
                                    for (int i = 0; i < photos.size(); i++) {
                                        if (i == 0) {
                                            sb.append(photos.get(i).getCloudImageUrl());
                                        } else {
                                            sb.append("," + photos.get(i).getCloudImageUrl());
                                        }
                                    }
                                    thumbnailImages = sb.toString();
                                }
                                mKProgressHUD.dismiss();
                                HmUtil.showToast("上传成功");
                                if (thumbnailImages == null || "null".equals(thumbnailImages)) {
                                } else {
                                    // The first uploaded URL becomes the new avatar that saveInfo
                                    // will send.
                                    head_url = photos.get(0).getCloudImageUrl();
                                }
                                GlideUtil.loadImage(head_iv, head_url, R.drawable.ic_default_user);
                                // Updates the cached user's avatar straight away; saveInfo then
                                // only writes the nickname back into the cache.
                                UserManager.changeUserHeaderImage(mContext, head_url);
                                // Saving right after the upload also persists whatever name and
                                // sex are currently on screen, not just the avatar.
                                saveInfo();
                            }
                        });
                    }

                    @Override
                    public void onUploadFailure(String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mKProgressHUD.dismiss();
                                HmUtil.showToast("上传失败");
                            }
                        });
                    }
                }).upload(mContext);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    private void loadData() {
        new ApiHelper.Builder()
                .context(mContext)
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).getInformation(
                        UserManager.getUserIdStr(mContext)),
                        "",
                        new ApiHelper.OnFetchListener<InforMationWrap>() {
                            @Override
                            public void onSuccess(InforMationWrap bean) {
                                // With null data nothing is set, so inforMation stays null and
                                // saving stays disabled.
                                if (bean.getData() != null) {
                                    inforMation = bean.getData();
                                    head_url = inforMation.getHeadImageUrl();
                                    // Keeping the server's sex means a save without touching the
                                    // picker resends the current value.
                                    sex = inforMation.getSex();
                                    GlideUtil.loadImage(head_iv, head_url, R.drawable.ic_default_user);
                                    username = inforMation.getNickName();
                                    // An empty nickname leaves the field with whatever text the
                                    // layout gave it.
                                    if (!TextUtils.isEmpty(username)) {
                                        user_name_tv.setText(username);
                                    }
                                    // Only the display is masked; the raw mobile stays in
                                    // inforMation and is what saveInfo sends.
                                    user_phone_tv.setText(HmUtil.hidlenMobile4Among(inforMation.getMobile()));
                                    user_sex_tv.setText(inforMation.getSexName());
                                }
                            }

                            @Override
                            public void onError(HttpError he) {
                                if (he != null && he.getErrorMessage() != null) {
                                    HmUtil.showToast(he.getErrorMessage());
                                }
                            }
                        });
    }

    private void saveInfo() {
        // Nothing is saved until the profile has loaded: the request resends its mobile, avatar
        // and sex.
        if (inforMation == null) {
            return;
        }
        // Read at save time, so unsaved typing is included; an empty field sends an empty name.
        username = user_name_tv.getText().toString();
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.DIALOG_LOADING)
                .loadingTip("保存中...")
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).savaInformation(
                        UserManager.getUserIdStr(mContext), head_url, username, sex,inforMation.getMobile()),
                        "",
                        new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                            @Override
                            public void onSuccess(BaseBeanWrap bean) {
                                HmUtil.showToast("保存成功");
                                // Only the nickname is copied into the cached user, which is then
                                // stored again through login, and the event lets other screens
                                // refresh.
                                User user = UserManager.getUser(mContext);
                                user.setNickName(username);
                                UserManager.getInstance(mContext).login(mContext, user);
                                 HmUtil.sendEvent(new LogingUpDataEvent());
                            }

                            @Override
                            public void onError(HttpError he) {
                                if (he != null && he.getErrorMessage() != null) {
                                    HmUtil.showToast(he.getErrorMessage());
                                }
                            }
                        });
    }
}
