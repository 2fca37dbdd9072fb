/*
 * Static helpers shared across the app, grouped by kind: lenient number parsing that falls back to
 * zero, city lookups delegated to CityManager, an app identifier string, a single reused toast,
 * input checks, unpacking of server JSON, date formatting and relative-time labels, HTML colour
 * rewriting, QR bitmaps built with ZXing, QR URL parameter extraction, and code-to-label tables.
 * Server replies flow through getInfoMap, then getStr, then isRequestSuccess. Each relative-time
 * method first rounds both instants to whole seconds through transferLongToDate. The only mutable
 * shared state is sToast. Each date method builds its own SimpleDateFormat.
 */
package com.albemex.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.albemex.base.BaseApp;
import com.albemex.base.bean.city.City;
import com.albemex.base.manager.CityManager;
import com.albemex.base.manager.VersionManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class HmUtil {

    /**
     * Millisecond lengths used by the relative-time methods to pick minute, hour or day buckets
     * and to divide a difference into whole units.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    private static final long HOUR = 60 * 60 * 1000;
    private static final long MINUTE = 60 * 1000;


    public static String convertTimeToString(int currentPosition) {
        // The int position divides by the long MINUTE, so the result is whole minutes. For
        // example, 125000 ms gives min 2, and the remainder 5000 gives sec 5, producing "共2分钟5秒".
        int min = (int) (currentPosition / MINUTE);
        int sec = (int) ((currentPosition - min * MINUTE) / 1000);
        return "共" + min + "分钟" + sec + "秒";
    }

    public static double getDouble(Object obj) {
        // Any null or unparseable input yields 0.0. For example, "3.5" gives 3.5, while "abc" or
        // "" gives 0.0.
        Double db = 0.00;
        if (obj == null) {
            return 0.00;
        } else {
            try {
                db = Double.valueOf(obj.toString());
            } catch (Exception e) {
                db = 0.00;
            }
            return db;
        }
    }

    public static int getInt(Object obj) {
        if (obj == null) {
            return 0;
        } else {
            try {
                // Integer.valueOf accepts only whole-number text, so "3.0" or "12 " throws and the
                // method returns 0, the same as for null.
                return Integer.valueOf(obj.toString());
            } catch (Exception e) {
                return 0;
            }
        }
    }


    public static City getSelectedCity() {
        return CityManager.getInstance().getSelectedCity();
    }

    public static City getLocatedCity() {
        return CityManager.getInstance().getLocatedCity();
    }

    public static String getSelectedCityId() {
        // Returns "" when no city is selected, and otherwise the numeric city_id as text.
        City city = getSelectedCity();
        String cityId = "";
        if (city != null) {
            cityId = city.city_id + "";
        }
        return cityId;
    }

    public static String getLocatedCityId() {
        // Returns "" when no located city is known, mirroring getSelectedCityId.
        City city = getLocatedCity();
        String cityId = "";
        if (city != null) {
            cityId = city.city_id + "";
        }
        return cityId;
    }

    public static String getLocatedCityLat() {
        return CityManager.getLocatedLat();
    }

    public static String getLocatedCityLon() {
        return CityManager.getLocatedLon();
    }



    public static String getAppId(Context context) {
        // Builds "A" followed by the OS release with its dots removed and left-padded to four
        // characters, then the project code, the version code, and the channel. If the channel is
        // empty, "ANDROIDS" is used instead.
        StringBuilder appIdBuilder = new StringBuilder("");
        appIdBuilder.append("A");
        String version = Build.VERSION.RELEASE;
        version = version.replace(".", "");
        // 版本号不足4位时在前面补0
        int versionLength = version.length();
        // Releases longer than four characters are kept whole, not cut. For example, release "9"
        // gives "0009", "8.1.0" gives "0810", and "10.0.12" gives "10012".
        for (int i = 0; i < 4 - versionLength; i++) {
            if (i < 4 - versionLength) {
                version = "0" + version;
            }
        }
        appIdBuilder.append(version);
        appIdBuilder.append(VersionManager.PROJECT_CODE);
        appIdBuilder.append(VersionManager.VERSION_CODE);
        String channel = ChannelUtil.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            appIdBuilder.append("ANDROIDS");
        } else {
            appIdBuilder.append(channel);
        }
        return appIdBuilder.toString();
    }


    /**
     * One toast is shared by every caller, so a new message replaces the text of the toast already
     * on screen instead of queuing another. It is built on the application context so it does not
     * hold an activity.
     */
    private static Toast sToast;

    public static void showToast(String msg) {
        if(sToast == null){
            sToast = Toast.makeText(BaseApp.getAppContext(), msg, Toast.LENGTH_SHORT);
            sToast.setText(msg);
        }else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    public static Boolean isPhone(String phone) {
        // Requires a leading 1, then one or more digits 3 to 9, then exactly nine digits. For
        // example, 13812345678 passes, while 12812345678 and any null or empty input fail.
        if (!TextUtils.isEmpty(phone) && phone.matches("^[1][3-9]+\\d{9}$")) {
            return true;
        }
        return false;
    }

    public static Boolean isPhonecode(String code) {
        // Accepts any code of six or more characters. Content is not checked, so letters pass too.
        if (!TextUtils.isEmpty(code) && code.length() > 5) {
            return true;
        }
        return false;
    }

    /**
     * 通过EventBus发送事件
     *
     * @param object
     */
    public static void sendEvent(Object object) {
        // Delivers to every subscriber registered through registerEventBus for the object's type.
        EventBus.getDefault().post(object);
    }

    public static Boolean isPassword(String password) {
        // Returns false for a non-empty string of 6 to 16 ASCII letters and digits that contains
        // at least one of each, and true otherwise. For example, "abc123" gives false, while
        // "123456", "abcdef", "ab12" and null give true.
        if (!TextUtils.isEmpty(password) && password.matches("^^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
            return false;
        }
        return true;
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the device's default time zone and locale.
        return format.format(date);
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param s
     * @return
     */
    public static String removeFloatTail(float s) {
        // The trailing-zero strip runs only when a dot appears after the first character, so whole
        // values keep their zeros. For example, 2.50f becomes "2.5" and 3.0f becomes "3". The
        // anchored lazy pattern still removes the whole trailing run of zeros, because the
        // leftmost match wins.
        String number = s + "";
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }

    /**
     * 去掉float末尾的0
     *
     * @param s
     * @return
     */
    public static String StrFloatTail(String s) {
        String number = s;
        // Same stripping as removeFloatTail but on text. For example, "12.300" gives "12.3" and
        // "100" stays "100". A string starting with the dot, such as ".50", is returned unchanged
        // because indexOf must be above 0.
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }

    public static boolean isRequestSuccess(JSONObject jsonObject) {
        HashMap<String, Object> infoMap = getInfoMap(jsonObject);
        // Succeeds only when infoMap parsed and its flag reads "1" as text, so a numeric 1 or a
        // string "1" both pass. A missing flag goes through getStr as "" and fails.
        return infoMap != null && "1".equals(getStr(infoMap.get("flag")));
    }

    public static String priceFormat(float price) {
        if (price - Math.round(price) != 0) {
            // Whole values drop the decimals and others get two, so 12.0 gives "12" and 12.5 gives
            // "12.50". This uses the default locale, unlike formatPriceString, which pins
            // Locale.CHINA.
            return String.format("%.2f", price);
        }
        return Math.round(price) + "";
    }


    /**
     * 解析infoMap
     *
     * @return
     */
    public static HashMap<String, Object> getInfoMap(JSONObject jsonObject) {
        // Copies every key of the nested "infoMap" object into a HashMap. Any exception, such as a
        // missing key or a value that is not an object, returns null. On Android, names() is null
        // for an object with no keys, so an empty infoMap also ends in the catch and yields null
        // rather than an empty map.
        try {
            JSONObject infoJson = jsonObject.getJSONObject("infoMap");
            HashMap<String, Object> infoMap = new HashMap<String, Object>();
            for (int i = 0; i < infoJson.names().length(); i++) {
                if (infoJson.names() != null) {
                    if (infoJson.get(infoJson.names().getString(i)) == null) {
                        infoMap.put(infoJson.names().getString(i), "");
                    } else {
                        infoMap.put(infoJson.names().getString(i), infoJson.get(infoJson.names().getString(i)));
                    }
                }
            }
            return infoMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 处理空字符串
     *
     * @param str
     * @return
     */
    public static String getStr(Object str) {
        // JSON nulls print as "null" through toString, so both a Java null and the text "null"
        // collapse to "".
        if (str == null) {
            return "";
        } else {
            if ("null".equals(str.toString())) {
                return "";
            }
            return str.toString();
        }
    }

    /**
     * 解析list，获取第一个
     *
     * @param jsonObject
     * @return
     */
    public static HashMap<String, Object> getResultList(JSONObject jsonObject) {
        // Takes only element 0 of "resultList" and copies its keys as getInfoMap does. An empty
        // array, a non-object element or an element with no keys throws inside the try and yields
        // null, not the empty map allocated above.
        HashMap<String, Object> infoMap = new HashMap<String, Object>();
        try {
            JSONArray array = jsonObject.getJSONArray("resultList");
            JSONObject object = (JSONObject) array.get(0);
            for (int i = 0; i < object.names().length(); i++) {
                if (object.names() != null) {
                    if (object.get(object.names().getString(i)) == null) {
                        infoMap.put(object.names().getString(i), "");
                    } else {
                        infoMap.put(object.names().getString(i), object.get(object.names().getString(i)));
                    }
                }
            }
            return infoMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断一个字符串的长度是否为零
     *
     * @param string
     * @return
     */
    public static Boolean isEmpty(String string) {
        // Whitespace-only strings count as empty, because getTrimmedLength ignores leading and
        // trailing characters up to the space character.
        if (string == null
                || TextUtils.getTrimmedLength(string) == 0) {
            return true;
        } else {
            return false;
        }
    }


    private static final String FORMAT_TIME2 = "yyyy-MM-dd HH:mm";
    public static String formatTime(String format, long timeMillis) {
        // Zero or negative times return "" instead of formatting the epoch.
        if (timeMillis > 0) {
            String localFormat = "";
            Date date = new Date(timeMillis);
            // 对format进行赋值，默认为yyyy-MM-dd HH:mm
            if (TextUtils.isEmpty(format)) {
                localFormat = FORMAT_TIME2;
            } else {
                localFormat = format;
            }
            SimpleDateFormat formatter = new SimpleDateFormat(localFormat);
            return formatter.format(date);
        } else {
            return "";
        }
    }

    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date strtodate = null;
        try {
            // Unparseable text prints the stack trace and returns null, so callers must check for
            // null.
            strtodate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;
    }

    public static Date strToMMdd(String strDate){
        // The pattern has no year, so the parsed Date falls in 1970, the formatter's default. Only
        // month and day are meaningful when comparing results.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        Date strtodate = null;
        try {
            strtodate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;
    }

    public static int matchStringBySplit(String originString, String regex) {
        // Counts matches of regex as pieces minus one. For example, "a,b,c" with "," gives 2.
        // Java's split drops trailing empty pieces, so "a,b," gives 1 and matches at the very end
        // are not counted.
        String[] strs = originString.split(regex);
        System.out.println("匹配个数为" + (strs.length - 1));
        return strs.length - 1;
    }


    /**
     * 将long转换成指定格式的时间
     *
     * @param pattern
     * @param lo
     * @return
     */
    public static String transferLongToDate(String pattern, Long lo) {
        // Formats in the default time zone. A null lo fails when it is unboxed for the Date.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = new Date(lo);
        return sdf.format(d);
    }

    /**
     * 比较两个时间
     *
     * @param dateTime 当前时间long
     * @param endDate  结束时间long
     * @return
     */
    public static long compare_date(long dateTime, long endDate) {
        // Round-tripping each instant through second-precision text drops its milliseconds before
        // subtracting, and the result is endDate minus dateTime. For example, dateTime 1500 and
        // endDate 3999 become 1000 and 3000, returning 2000. A parse failure leaves 0.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff = 0;
        try {
            Date date_end = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", endDate));
            Date date_start = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", dateTime));
            diff = date_end.getTime() - date_start.getTime();
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * 注册eventbus
     */
    public static void registerEventBus(Object name) {
        // EventBus throws if the object has no @Subscribe methods or is already registered, so
        // each register must be matched by one unRegisterEventBus call.
        EventBus.getDefault().register(name);
    }

    /**
     * 解除eventbus订阅
     */
    public static void unRegisterEventBus(Object name) {
        // Pairs with registerEventBus so the bus drops its reference to the subscriber.
        EventBus.getDefault().unregister(name);
    }

    public static boolean differenceReturnDay(String birthday) {
        // Empty input returns false. Otherwise the text is read as milliseconds, cut to whole
        // seconds, and compared with the fixed second count 1451577600, with values at or after it
        // returning true. Non-numeric text throws NumberFormatException out of the method.
        if (TextUtils.isEmpty(birthday)) {
            return false;
        }
        long days = Long.parseLong(birthday)/1000 - 1451577600;
        if (days >= 0) {
            return true;
        }
        return false;
    }


    public static String timeDifferenceReturnDay(long first, long second) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long differenceDate = 0;
        try {
            Date date_first = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", first));
            Date date_second = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", second));
            differenceDate = date_first.getTime() - date_second.getTime();
        } catch (Exception e) {
        }
        //通过除以差来获取天数
        long day = differenceDate / DAY;
        // Division truncates toward zero, so any difference under a day in either direction gives
        // "当天". For example, 36 hours gives "1天后", and a second later than first by more than a
        // day gives a negative count such as "-2天后".
        if (day == 0) {
            return "当天";
        } else {
            return day + "天后";
        }
    }

    public static String timeCommmentReturnDay(long first, long second) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long differenceDate;
        try {
            Date date_first = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", first));
            Date date_second = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", second));
            differenceDate = date_first.getTime() - date_second.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            differenceDate = 0;
        }

        // Any difference under one minute, including zero from a parse failure or a negative one,
        // is labelled as one minute. Otherwise the largest fitting unit is floored, so 5400000 ms
        // (90 minutes) reads as 1 hour.
        if (differenceDate < MINUTE) {
            return "用户1分钟后追加评论";
        }
        if (differenceDate < HOUR) {
            return "用户" + (int) (differenceDate / MINUTE) + "分钟后追加评论";
        }
        if (differenceDate < DAY) {
            return "用户" + (int) (differenceDate / HOUR) + "小时后追加评论";
        }
        return "用户" + (int) (differenceDate / DAY) + "天后追加评论";
    }


    public static String timeDifferenceReturnHour(long first, long second) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long differenceDate = 0l;
        try {
            Date date_first = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", first));
            Date date_second = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", second));
            differenceDate = date_first.getTime() - date_second.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same buckets as timeCommmentReturnDay. From one day on, it shows the absolute
        // time of second in the yyyy-MM-dd HH:mm default, or "" when second is not positive.
        if (differenceDate < MINUTE) {
            return "1分钟前更新";
        }
        if (differenceDate < HOUR) {
            return differenceDate / MINUTE + "分钟前更新";
        }
        if (differenceDate < DAY) {
            return differenceDate / HOUR + "小时前更新";
        }
        return formatTime("", second);
    }

    public static String timeAwardReturnDay(long first, long second) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long differenceDate = 0;
        try {
            Date date_first = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", first));
            Date date_second = df.parse(HmUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", second));
            differenceDate = date_first.getTime() - date_second.getTime();
        } catch (Exception e) {

        }
        // Gives bare amounts in the same minute, hour and day buckets. For example, 3 hours and 59
        // minutes floors to "3小时".
        if (differenceDate < MINUTE) {
            return "1分钟";
        }
        if (differenceDate < HOUR) {
            return (int) (differenceDate / MINUTE) + "分钟";
        }
        if (differenceDate < DAY) {
            return (int) (differenceDate / HOUR) + "小时";
        }
        return (int) (differenceDate / DAY) + "天";
    }

    /*
    * 将时间戳转换为时间
    */
    public static String TimeStamp2Date(String timestampString) {
        String date = "";
        // The input is in seconds and is scaled to milliseconds, so "1" becomes 1000 ms.
        // Non-numeric text throws NumberFormatException.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
        return date;
    }

    /**
     * 隐藏4为手机号
     *
     * @param mobile
     * @return
     */
    public static String hidlenMobile4Among(String mobile) {
        // Masks the middle four of every run of eleven digits. For example, "13812345678" becomes
        // "138****5678", and text without such a run is returned as is.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 分享设置内容
     *
     * @param content
     * @return
     */
    public static String getSharecontent(String content){
        // Null or empty content falls back to the fixed share sentence.
        if (TextUtils.isEmpty(content)){
            return  "示例商城让您享有愉悦的家居生活体验";
        }else {
            return  content ;
        }
    }


    public static String getThumbImageUrl(String oldUrl, int width, int height) {
        int defaultSize = 600;
        // With both sizes 0, a 600 by 600 resize suffix is added.
        if (width == 0 && height == 0) {
            return oldUrl + "?imageView2/2/w/" + defaultSize + "/h/" + defaultSize;
        }
        // A width of 600 or less returns the URL untouched, including width 0 with a non-zero
        // height.
        if (width <= defaultSize) {
            return oldUrl;
        } else {
            // Only the height is scaled, by 600 / width, while the given width is written
            // unchanged. For example, width 1200 and height 800 give scale 0.5 and the suffix
            // w/1200/h/400.
            float scale = (float) defaultSize / (float) width;
            return oldUrl + "?imageView2/2/w/" + width + "/h/" + (int) (scale * height);
        }
    }


    public static String getUserHeadImageUrl(String oldUrl) {
        String prefix = "https://img.cdn.example";
        // Only URLs on that host get the 200 by 200 suffix. Other, null or empty URLs come back
        // unchanged.
        if (!TextUtils.isEmpty(oldUrl) && oldUrl.startsWith(prefix)) {
            return oldUrl + "?imageView2/2/w/200/h/200";
        }
        return oldUrl;
    }


    public static void addMiddleLineToTextView(TextView value) {
        // setFlags replaces the whole flag set, so any flag the paint already had, such as
        // underline, is cleared and only strike-through plus anti-aliasing remain.
        value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        value.getPaint().setAntiAlias(true);
    }

    /**
     * 将span中rgb格式的颜色样式转换为font的十六进制color属性
     */
    public static String replaceRgbToHexStr(String str) {
        // Matches `style="color:` followed by whitespace and rgb(r,g,b); with no spaces inside the
        // brackets. The whole match becomes `color="X" style="`, where X is ColorUtils.rgb2Hex of
        // the rgb text, so the rest of the style attribute stays valid. For example, `<span
        // style="color: rgb(255,0,0);">` becomes `<font color="X" style="">`.
        Pattern rgbPattern = Pattern.compile("style\\=\\\"color\\:\\s+rgb\\([0-9]{1,3},[0-9]{1,3},[0-9]{1,3}\\)\\;");
        Matcher rgbMatcher = rgbPattern.matcher(str);
        // The matcher scans the string as it was before any replacement. Each str.replace rewrites
        // every copy of that fragment at once.
        while (rgbMatcher.find()) {
            String rgbStrCut = rgbMatcher.group();
            Pattern rgbPatternCut = Pattern.compile("rgb\\([0-9]{1,3},[0-9]{1,3},[0-9]{1,3}\\)");
            Matcher rgbMatcherCut = rgbPatternCut.matcher(rgbStrCut);
            String rgbStrAfter="";
            while (rgbMatcherCut.find()) {
                 rgbStrAfter=ColorUtils.rgb2Hex(rgbMatcherCut.group());
            }
            str=str.replace(rgbMatcher.group(),"color=\""+rgbStrAfter+"\" style=\"");
        }
        // Every "span" substring becomes "font", including any in plain text, so the colour ends
        // up as a font color attribute.
        return str.replace("span","font");
    }

    public static String replaceRgbToHexStr2(String str) {
        // Variant for rgb values with whitespace after each comma. The match stops at the closing
        // bracket, so the semicolon stays behind: `style="color: rgb(255, 0, 0);"` becomes
        // `color="X" style=";"`.
        Pattern rgbPattern = Pattern.compile("style\\=\\\"color\\:\\s+rgb\\([0-9]{1,3},\\s+[0-9]{1,3},\\s+[0-9]{1,3}\\)");
        Matcher rgbMatcher = rgbPattern.matcher(str);
        while (rgbMatcher.find()) {
            String rgbStrCut = rgbMatcher.group();
            Pattern rgbPatternCut = Pattern.compile("rgb\\([0-9]{1,3},\\s+[0-9]{1,3},\\s+[0-9]{1,3}\\)");
            Matcher rgbMatcherCut = rgbPatternCut.matcher(rgbStrCut);
            String rgbStrAfter="";
            while (rgbMatcherCut.find()) {
                rgbStrAfter=ColorUtils.rgb2Hex(rgbMatcherCut.group());
            }
            str=str.replace(rgbMatcher.group(),"color=\""+rgbStrAfter+"\" style=\"");
        }
        return str.replace("span","font");
    }

    //将rgb颜色转换为十六进制，最多循环100次
    public static String formatHtml(String html){
        // Returns null or empty input unchanged, and input without "rgb(" is also returned
        // untouched.
        if (TextUtils.isEmpty(html)){
            return  html;
        }
        //如果含有rgb则转换
        if(html.contains("rgb(")){
            // start is the search cursor into html, and count bounds the loop as the comment above
            // states.
            int start=0;
            int count=0;

            while (start>=0&&count<100){
                count++;
                // When no span tag remains after start, the branch below converts free-standing
                // rgb values one after another. An "rgb(" at index 0 or not found ends the loop.
                int startIndex=html.indexOf("<span",start);
                if (startIndex<0){
                    start=html.indexOf("rgb(",start);
                  if (start<=0){
                      break;
                  }
                    int end=html.indexOf(")",start);

                    // Channels are trimmed, as editors write spaces after the commas. Each channel
                    // becomes two hex digits, so rgb(255, 8, 0) gives #ff0800.
                    String rgbValue=html.substring(start+4,end);
                    String[] colorArr=rgbValue.split(",");
                    if (colorArr!=null&&colorArr.length==3){
                        // A channel that is not an integer throws NumberFormatException out of the
                        // method. Values over 255 give more than two hex digits and are not
                        // clamped.
                        String color1= Integer.toHexString(Integer.valueOf(colorArr[0].trim()));
                        String color2= Integer.toHexString(Integer.valueOf(colorArr[1].trim()));
                        String color3=Integer.toHexString(Integer.valueOf(colorArr[2].trim()));
                        StringBuilder rgbBuilder=new StringBuilder();
                        rgbBuilder.append("#");
                        if (color1.length()<2){
                            rgbBuilder.append("0");
                        }
                        rgbBuilder.append(color1);
                        if (color2.length()<2){
                            rgbBuilder.append("0");
                        }
                        rgbBuilder.append(color2);
                        if (color3.length()<2){
                            rgbBuilder.append("0");
                        }
                        rgbBuilder.append(color3);
                        html=html.replace("rgb("+rgbValue+")",rgbBuilder.toString());
                        // This moves past the closing bracket before the next search. The value of
                        // end was measured before the replacement shortened the text.
                        start=end+2;
                    }
                    continue;
                }
                // The closing tag is searched from the cursor. If none follows the opening tag,
                // the loop stops.
                int endIndex=html.indexOf("</span>",start);
                if (endIndex<=startIndex){
                    break;
                }

                int rgbIndex=html.indexOf("rgb(",start);
                //只处理span标签内的rgb
                if (rgbIndex<=startIndex||rgbIndex>=endIndex){
                    break;
                }
                int end=html.indexOf(")",rgbIndex);

                String rgbValue=html.substring(rgbIndex+4,end);
                String[] colorArr=rgbValue.split(",");
                if (colorArr!=null&&colorArr.length==3){
                    String color1= Integer.toHexString(Integer.valueOf(colorArr[0].trim()));
                    String color2= Integer.toHexString(Integer.valueOf(colorArr[1].trim()));
                    String color3=Integer.toHexString(Integer.valueOf(colorArr[2].trim()));
                    StringBuilder rgbBuilder=new StringBuilder();
                    rgbBuilder.append("#");
                    if (color1.length()<2){
                        rgbBuilder.append("0");
                    }
                    rgbBuilder.append(color1);
                    if (color2.length()<2){
                        rgbBuilder.append("0");
                    }
                    rgbBuilder.append(color2);
                    if (color3.length()<2){
                        rgbBuilder.append("0");
                    }
                    rgbBuilder.append(color3);
                    html=html.replace("rgb("+rgbValue+")",rgbBuilder.toString());
                    // Restarting just after the span's start lets the next pass find a further rgb
                    // value in the same span, since the one just converted no longer contains
                    // "rgb(".
                    start=startIndex+1;
                }

            }

        }
        return html;
    }


    /**
     * 生成二维码
     *
     * @param content
     * @return
     */
    public static Bitmap encodeAsBitmap(String content) {
        // Asks for a 200 by 200 QR code and paints set modules black and others white, row by row
        // into a single array indexed y * w + x. The size is read back from the matrix rather than
        // assumed.
        BitMatrix result = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            result = writer.encode(content, BarcodeFormat.QR_CODE, 200, 200);
        } catch (WriterException e) {
            e.printStackTrace();
            // Content a QR code cannot hold, such as too long a text
            return null;
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }



    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            // Null or empty content returns null before encoding.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // The UTF-8 hint lets content beyond ASCII, such as Chinese text, be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
            BitMatrix matrix = new QRCodeWriter().encode(content,BarcodeFormat.QR_CODE, width, height, hints);
            // The pixel array and bitmap use the requested width and height, so the loops read the
            // matrix only within that area.
            int[] pixels = new int[width * height];


            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }else{
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException.
        return null;
    }

    /**
     * 获取抵用券状态
     *
     * @return
     */
    public static String getPrivilegedCodeStatus(String voucherStatus) {
        // A null status throws NullPointerException from the string switch. Codes "2" and "3"
        // share one label, and any unlisted code gives "".
        String status = "";
        switch (voucherStatus) {
            case "1":
                status = "未使用";
                break;
            case "2":
                status = "已使用";
                break;
            case "3":
                status = "已使用";
                break;
            case "4":
                status = "退款成功";
                break;
            case "5":
                status = "退款中";
                break;
            case "-1":
                status = "用户取消购买";
                break;
            case "-2":
                status = "购买中";
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

    /**
     * @param url 二维码
     * @return   shopId
     */
    public static String getShopIdFromQRcode(String url) {
        // Decodes the whole URL first, then takes the first sid value up to the next & or the end.
        // It returns null for empty input or when no sid is present, and an empty string for
        // "sid=&".
        String result = null;
        if(TextUtils.isEmpty(url)){
            return result;
        }
        try {
            String newUrl = URLDecoder.decode(url,"UTF-8");
            String pattern = "sid=([^&]*)(&|$)";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(newUrl);
            if (m.find()) {
                result = m.group(1);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param url 二维码
     * @return   goodId
     */
    public static String getGoodIdFromQRCode(String url){
        // Same extraction as getShopIdFromQRcode but for the pid parameter.
        String result = null;
        if(TextUtils.isEmpty(url)){
            return result;
        }
        try {
            String newUrl = URLDecoder.decode(url,"UTF-8");
            String pattern = "pid=([^&]*)(&|$)";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(newUrl);
            if (m.find()) {
                result = m.group(1);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化价格，保留两位小数
     *
     * @param price
     * @param hasSymbol
     * @return
     */
    public static String formatPriceString(float price,boolean hasSymbol) {
        // Locale.CHINA fixes the dot as the decimal separator whatever the device locale. For
        // example, 12.5 with the symbol gives "¥ 12.50".
        String priceStr;

        if(hasSymbol){
            priceStr = String.format(Locale.CHINA,"¥ %.2f",price);
        }else {
            priceStr = String.format(Locale.CHINA,"%.2f",price);
        }
        return priceStr;
    }

    public static String getOrderStatusName(int status){
        String name = "";
        // Unlisted status codes give "".
        switch (status){
            case 1:
                name = "未支付";
                break;
            case 2:
                name = "已支付";
                break;
            case 3:
                name = "取消";
                break;
            case 4:
                name = "关闭";
                break;
            case 5:
                name = "已取消";
                break;
        }
        return name;
    }

    public static String getScoreStr(float score){
        String desc = "";
        // Only exactly 5 reaches the top label. Each lower band is half-open, so 4.99 falls in the
        // 4 band, while scores below 1, above 5 or NaN get a single space.
        if (score == 5) {
            desc = "非常好，值得推荐";
        } else if (score >= 4 && score < 5) {
            desc = "很好，是我想要的";
        } else if (score >= 3 && score < 4) {
            desc = "一般，还过得去";
        } else if (score >= 2 && score < 3) {
            desc = "差，不忍说你";
        } else if (score >= 1 && score < 2) {
            desc = "非常差，再练练吧";
        }else{
            desc = " ";
        }
        return desc;
    }

    public static String getsmallScoreStr(float score){
        String smoll = "";
        // Uses the same bands as getScoreStr with shorter labels, and also falls back to a single
        // space.
        if (score == 5) {
            smoll = "非常好";
        } else if (score >= 4 && score < 5) {
            smoll = "较好";
        } else if (score >= 3 && score < 4) {
            smoll = "一般";
        } else if (score >= 2 && score < 3) {
            smoll = "较差";
        } else if (score >= 1 && score < 2) {
            smoll = "非常差";
        }else{
            smoll = " ";
        }
        return smoll;
    }
}
