/*
 * Opens the GalleryPick picker, either as an album or straight into the camera with optional
 * cropping, and reports the chosen image paths to an IImageOnListener. Each public method builds a
 * GalleryConfig whose callbacks forward to the listener, then checks WRITE_EXTERNAL_STORAGE. The
 * picker opens only when that permission is already granted. Otherwise the method either shows a
 * toast or requests the permission, and returns without opening anything. The two album methods
 * share the static selectedPhotos list as the picker's path list.
 */
package com.albemex.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片工具，调用GalleryPick库方法，提供多图选择、打开相机、打开相册、裁剪图片等功能
 */
public class TakePhotosUtil {

    /**
     * Static, so it lives as long as the process and is handed to both album pickers as their list
     * of already-selected paths.
     */
    static ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Request code passed to requestPermissions; the activity's permission-result callback
     * receives it back to tell this request apart from others.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE = 8;
    private static String mTAG = "ImageUtil_Choose_Photos";

    /**
     * Shown instead of a new permission request when the system reports that a rationale is due,
     * meaning the user has already denied storage access.
     */
    public static final String PERMISSION_REJECT_TIP = "拍照或读取照片权限被拒绝，请到设置手动打开后继续";

    /**
     * Opens the album with multi-select up to maxSize images and a camera entry shown first. When
     * isCrop is true, the crop is square, with 1500 and 1500 as the size arguments. Callers must
     * invoke this again after the user grants storage access, because the grant alone opens
     * nothing.
     */
    public static void ChoosePhotos(final Context context, final Activity activity, int maxSize, boolean isCrop,final IImageOnListener listener) {
        final GalleryConfig config = new GalleryConfig.Builder()
                //Glide 加载方式
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                        // Start is only logged; the listener hears nothing until a result, cancel,
                        // finish or error event arrives.
                        Log.i(mTAG, "onStart: 开启");
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        for (String pic : photoList) {
                            Log.i(mTAG, pic);
                        }
                        // The logged paths are copied into a new ArrayList, so the listener
                        // receives its own list rather than the one the library passed in.
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        if (photoList != null) {
                            listener.onSuccess(imagePathList);
                        } else {
                            listener.onError("图片加载失败");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancellation reaches the listener through onError, not through a
                        // separate callback.
                        listener.onError("用户取消");
                    }

                    @Override
                    public void onFinish() {
                        // The finish event is also routed to onError with a fixed message, so an
                        // onError call can follow a successful onSuccess and is not always a
                        // failure.
                        listener.onError("结束");
                    }

                    @Override
                    public void onError() {
                        // The library's error callback carries no detail, so only a fixed message
                        // is forwarded.
                        listener.onError("出错");
                    }
                })
                .provider("com.edu.biying.fileprovider")
                //path 记录已选的图片
                .pathList(selectedPhotos)
                //是否多选
                .multiSelect(false)
                //配置是否多选的同时 配置多选数量
                .multiSelect(true, maxSize)
                //配置选择图片的最大数
                .maxSize(maxSize)
                //第一个是否显示相机
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .crop(isCrop)
                .crop(isCrop, 1.0f, 1.0f, 1500, 1500)
                .build();

        // The config built above reaches GalleryPick only in the granted branch below.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(mTAG, "需要授权 ");
            // True after the user has denied the permission without asking not to be asked again.
            // In that case the code only shows a toast and does not prompt again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HmUtil.showToast(PERMISSION_REJECT_TIP);

            } else {
                Log.i(mTAG, "进行授权");
                // The grant or denial comes back to the activity with PERMISSIONS_REQUEST_STORAGE
                // as the request code; this method does not reopen the picker itself.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(mTAG, "已授权，不需要授权 ");
            // The config is set on the instance from getInstance() immediately before opening, so
            // the callbacks of this call handle the result.
            GalleryPick.getInstance().setGalleryConfig(config).open(activity);

        }

    }

    /**
     * 从相册选择单张图片
     * @param aspectRatio 裁剪比例中高相对宽的倍数
     */
    public static void selectSinglePhotoFromAlbum(final Context context, final Activity activity, int maxSize, boolean isCrop,
                                                  float aspectRatio, final IImageOnListener listener) {
        // Same album flow as ChoosePhotos, but with single selection. With isCrop, the crop aspect
        // is 1 wide by aspectRatio high, and the size arguments are 2000 and 1000 × aspectRatio
        // truncated to int. For example, aspectRatio 1.5 gives 1:1.5 with 2000 and 1500, and 0.75
        // gives 3:4 with 2000 and 750.
        final GalleryConfig config = new GalleryConfig.Builder()
                //Glide 加载方式
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                        Log.i(mTAG, "onStart: 开启");
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        for (String pic : photoList) {
                            Log.i(mTAG, pic);
                        }
                        // Same copying as in ChoosePhotos: the listener gets a fresh list of the
                        // selected paths.
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        if (photoList != null) {
                            listener.onSuccess(imagePathList);
                        } else {
                            listener.onError("图片加载失败");
                        }
                    }

                    @Override
                    public void onCancel() {
                        listener.onError("用户取消");
                    }

                    @Override
                    public void onFinish() {
                        listener.onError("结束");
                    }

                    @Override
                    public void onError() {
                        listener.onError("出错");
                    }
                })
                .provider("com.edu.biying.fileprovider")
                //path 记录已选的图片
                .pathList(selectedPhotos)
                //是否多选
                .multiSelect(false)
                //配置是否多选的同时 配置多选数量
                .multiSelect(false, maxSize)
                //配置选择图片的最大数
                .maxSize(maxSize)
                //第一个是否显示相机
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .crop(isCrop)
                .crop(isCrop, 1, aspectRatio, 2000, (int)(1000 * aspectRatio))
                .build();

        // Same permission gate as ChoosePhotos: without an existing grant, the album does not open
        // during this call.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(mTAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HmUtil.showToast(PERMISSION_REJECT_TIP);

            } else {
                Log.i(mTAG, "进行授权");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(mTAG, "已授权，不需要授权 ");
            GalleryPick.getInstance().setGalleryConfig(config).open(activity);

        }

    }

    /**
     * 打开摄像头
     */
    public static void openCamera(final Context context, final Activity activity, boolean isCrop, final IImageOnListener listener) {
        // Goes straight to the camera through isOpenCamera(true) and sets no path list, selection
        // mode or size limit. When cropping is enabled it is square with 1500 by 1500, as in
        // ChoosePhotos.
        GalleryConfig config = new GalleryConfig.Builder()
                //Glide 加载方式
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                        Log.i(mTAG, "onStart: 开启");
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        for (String pic : photoList) {
                            Log.i(mTAG, pic);
                        }
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        if (photoList != null) {
                            listener.onSuccess(imagePathList);
                        } else {
                            listener.onError("图片加载失败");
                        }
                    }

                    @Override
                    public void onCancel() {
                        listener.onError("用户取消");
                    }

                    @Override
                    public void onFinish() {
                        listener.onError("结束");
                    }

                    @Override
                    public void onError() {
                        listener.onError("出错");
                    }
                })

                .provider("com.edu.biying.fileprovider")

                .filePath("/Gallery/Pictures")
                //是否打开相机
                .isOpenCamera(true)
                //裁剪配置
                .crop(isCrop)
                .crop(isCrop, 1.0f, 1.0f, 1500, 1500)
                .build();


        // The storage permission decides whether the camera opens, using the same toast-or-request
        // handling as the album methods.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(mTAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HmUtil.showToast(PERMISSION_REJECT_TIP);

            } else {
                Log.i(mTAG, "进行授权");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(mTAG, "已授权，不需要授权 ");
            // Only this already-granted branch hands the config to GalleryPick and opens the
            // camera.
            GalleryPick.getInstance().setGalleryConfig(config).open(activity);

        }

    }

    /**
     * 仅打开摄像头。不进行相册加载的工作。
     */
    public static void openSingleCamera(final Context context, final Activity activity, boolean isCrop, float aspectRatio, final IImageOnListener listener) {
        // Camera-only like openCamera, but the crop follows the aspectRatio rule of
        // selectSinglePhotoFromAlbum. For example, aspectRatio 2 gives a 1:2 aspect with size
        // arguments 2000 and 2000, and 0.5 gives 1:0.5 with 2000 and 500.
        GalleryConfig config = new GalleryConfig.Builder()
                //Glide 加载方式
                .imageLoader(new GlideImageLoader())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                        Log.i(mTAG, "onStart: 开启");
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        for (String pic : photoList) {
                            Log.i(mTAG, pic);
                        }
                        // As in the other methods, the captured paths are copied into a new list
                        // before reaching the listener.
                        ArrayList<String> imagePathList = new ArrayList<>();
                        imagePathList.addAll(photoList);
                        if (photoList != null) {
                            listener.onSuccess(imagePathList);
                        } else {
                            listener.onError("图片加载失败");
                        }
                    }

                    @Override
                    public void onCancel() {
                        listener.onError("用户取消");
                    }

                    @Override
                    public void onFinish() {
                        listener.onError("结束");
                    }

                    @Override
                    public void onError() {
                        listener.onError("出错");
                    }
                })

                .provider("com.edu.biying.fileprovider")

                .filePath("/Gallery/Pictures")
                //是否打开相机
                .isOpenCamera(true)
                //裁剪配置
                .crop(isCrop)
                .crop(isCrop, 1, aspectRatio, 2000, (int)(1000 * aspectRatio))
                .build();


        // A missing grant leads to a toast or a permission request and leaves the camera closed
        // for this call.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(mTAG, "需要授权 ");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HmUtil.showToast(PERMISSION_REJECT_TIP);

            } else {
                Log.i(mTAG, "进行授权");
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            Log.i(mTAG, "已授权，不需要授权 ");
            // The camera opens here only because the storage permission was already granted when
            // this call was made.
            GalleryPick.getInstance().setGalleryConfig(config).open(activity);

        }

    }

    /**
     * Receives the outcome of every picker method in this class: onSuccess with the copied path
     * list, and onError with a short fixed message for cancel, finish, library error or a missing
     * photo list.
     */
    public interface IImageOnListener {
        /**
         * Called with a new ArrayList built from the library's photo list, so changing it does not
         * touch the library's list.
         */
        void onSuccess(List<String> imagePathList);
        void onError(String message);
    }

}
