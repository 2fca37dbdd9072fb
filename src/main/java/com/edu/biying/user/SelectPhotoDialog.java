/*
 * Shows a two-choice dialog whose options report back through InitCallback. showWithDefault
 * inflates dialog_select_photo and wires tv_photo to onTakePhoto and tv_camera to onCamera,
 * running the callback and then dismissing. It then sets the inflated view and shows the dialog.
 * mRootView and okTextView are assigned only in showWithDefault, so setContent, setOkText and the
 * getters need a dialog made there.
 */
package com.edu.biying.user;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albemex.base.widget.view.dialog.SweetDialog;
import com.edu.biying.R;

public class SelectPhotoDialog extends SweetDialog {
    public SelectPhotoDialog(Context context) {
        super(context);
    }

    public SelectPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private String phoneNumber;
    View mRootView;
    TextView okTextView;

    protected SelectPhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initView(View rootView) {

    }

    public void setContent(String content) {
        // The tv_phone_number label is looked up again in mRootView on every call.
        TextView contentTextView = mRootView.findViewById(R.id.tv_phone_number);
        contentTextView.setText(content);
    }

    public void setOkText(String ok) {
        // okTextView is the camera option's view, so this relabels the camera choice.
        okTextView.setText(ok);
    }

    public View getmRootView() {
        return mRootView;
    }

    public TextView getOkTextView() {
        return okTextView;
    }

    public static SelectPhotoDialog showWithDefault(Context context, final InitCallback callback) {
        final SelectPhotoDialog defaultDialog = new SelectPhotoDialog(context);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_select_photo, null);
        // The fields are filled directly from the static factory, since the constructors leave
        // them unset.
        defaultDialog.mRootView = rootView;
        View photoTextView = rootView.findViewById(R.id.tv_photo);
        View cameraTextView = rootView.findViewById(R.id.tv_camera);
        // The cast assumes the tv_camera view in the layout is a TextView.
        defaultDialog.okTextView = (TextView) cameraTextView;
        photoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked on click, before dismissal. A null callback therefore
                // fails only when an option is tapped, not when the dialog is created.
                callback.onTakePhoto();
                defaultDialog.dismiss();
            }
        });
        cameraTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCamera();
                defaultDialog.dismiss();
            }
        });
        // The view must be set before show so that the dialog displays the inflated layout.
        defaultDialog.setView(rootView);
        defaultDialog.show();
        return defaultDialog;
    }

    /**
     * onTakePhoto is fired from the tv_photo option and onCamera from the tv_camera option.
     */
    public interface InitCallback {
        void onTakePhoto();
        void onCamera();
    }

}
