/*
 * Decides whether the app should show location by combining three checks. At least one of the GPS
 * or network providers must be on, fine location permission must be granted, and the stored city
 * longitude must be above zero. isShowLocation drives the chain, and the permission check picks
 * its API by Android version.
 */
package com.albemex.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.albemex.base.BaseApp;

public class LocationUtil {

    /**
     * 是否显示定位
     *
     * @return bool ture 显示 ；false 不显示
     */
    public static boolean isShowLocation() {
        boolean isShow = false;
        //如果定位功能是开启的而且经度大于0，显示定位
        if (checkLocationEnabled() && Double.parseDouble(HmUtil.getLocatedCityLon()) > 0) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * 判断定位功能否开启
     * 思路：1、GPS开关和网络开关是否都关闭   2、定位权限是否被关闭
     *
     * @return bool ture 已开启；false 未开启
     */
    public static boolean checkLocationEnabled() {
        return checkGpsAndWifi() && checkPermissionGranted();
    }

    /**
     * 检查GPS和Wifi开关状态
     *
     * @return bool true 已打开；false 未打开
     */
    private static boolean checkGpsAndWifi() {
        boolean isOpen = false;//定位是否打开的标识
        LocationManager locationManager;
        locationManager = (LocationManager) BaseApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        // Either provider is enough; the flag stays false only when both the GPS and network
        // providers are off.
        if (gps || network) {
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * 检查定位权限申请结果
     *
     * @return bool true 已打开；false 未打开
     */
    private static boolean checkPermissionGranted() {
        // On API 23 and above the PackageManager check is used; older versions go through
        // PermissionChecker with the current process and user ids. Only ACCESS_FINE_LOCATION is
        // tested in both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (BaseApp.getAppContext().getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    BaseApp.getAppContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else if (PermissionChecker.checkPermission(BaseApp.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION,
                android.os.Process.myPid(), android.os.Process.myUid(), BaseApp.getAppContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

}
