/*
 * Collects static helpers for a player app on specific device models. The helpers cover IP address
 * text, time and size formatting, reading system properties, toasts mirrored as broadcasts, and
 * launching companion apps or services. A group of music-data helpers shares one folder under
 * external storage. Those helpers turn objects into JSON files with Gson there and read them back
 * once, deleting the file on read. Several helpers branch on Build.MODEL, so results differ by
 * device. The only mutable shared state is the cached Toast.
 */
package com.renmeren.roseweb.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renmeren.roseweb.R;
import com.renmeren.roseweb.common.Define;
import com.renmeren.roseweb.common.RoseApp;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingFormatArgumentException;
import java.util.UnknownFormatConversionException;

public class Utils {

    public static String TAG = "Utils";

    /**
     * Reused by both showToast overloads, so a new message replaces the text of the toast in place
     * rather than queuing behind it.
     */
    private static Toast sToast;

    /**
     * Root folder for every music-data JSON file that isFileCheck, makeFileCheck,
     * writeMusicDataFile, readTextFile and removeMusicData use.
     */
    public static String MusicDataPath() {
	    return getExternalStoragePath() + "/ROSE_WARE";
    }

    public static String getExternalStoragePath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Falls back to a fixed relative path when the resolved path contains the text "null".
        if (path.contains("null")) {
            path = "storage/emulated/0";
        }

        return path;
    }

    public static boolean getUnlockCheck() {
        boolean isClockUnlockCheck = false;
        // Only model RS150T reads the property; every other model gets false.
        if (Build.MODEL.equals("RS150T")) {
            String clock_unlock_check = getProp("getprop rose.ext.clock_unlock_check");
            if (clock_unlock_check != null && (clock_unlock_check.length() != 0) ) {
                // Only the exact string "true" enables the check; null, empty or any other value
                // leaves it false.
                if (clock_unlock_check.equals("true")) {
                    isClockUnlockCheck = true;
                }
            }
        }
        return isClockUnlockCheck;
    }

    /**
     * Lock is on Utils.class, shared with getIPAddress2Byte, which re-enters the same lock from
     * here.
     */
    public synchronized static String getIPAddress(boolean useIPv4) {
        byte[] by = getIPAddress2Byte(useIPv4);
        if (by == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        String strFormat = "";
        for (byte b : by) {
            // IPv4 bytes are masked to 0..255 and joined with dots, so byte -64 becomes 192.
            if (useIPv4) {
                if (sb.length() > 0) {
                    sb.append(".");
                }
                strFormat = "%d";
                sb.append(StringFormat(strFormat, b & 0xff));
            } else {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                strFormat = "%x";
                sb.append(StringFormat(strFormat, b));
            }
        }
        return sb.toString();
    }

    /**
     * Returns null for a null format, and returns the format unchanged when no arguments are
     * given, even if it holds placeholders.
     */
    public static String StringFormat(String fmt, Object... args) {
        String strFormat = fmt;

        if (strFormat == null)
            return null;

        if (args == null || args.length <= 0)
            return strFormat;

        try {
            strFormat = String.format(fmt, args);
        } catch (MissingFormatArgumentException e) {
            strFormat = null;
        } catch (UnknownFormatConversionException e) {
            strFormat = null;
        }

        return strFormat;
    }

    /**
     * Formats as MM:SS below one hour and HH:MM:SS above it. For example, 125 gives "02:05" and
     * 3725 gives minute 62, hour 1, minute 2 and seconds 5, which is "01:02:05".
     */
    public static String secToTime(final long second) {
        long seconds = new Long(second).intValue();
        String strTime = "00:00";
        // Zero or negative input returns "00:00".
        if(seconds <= 0)
            return strTime;
        long minute = seconds / 60;

        if(minute < 60)
        {
            seconds = seconds % 60;
            strTime = unitFormat((int)minute) + ":" + unitFormat((int)seconds);
        }
        else
        {
            long hour = minute / 60;
            // Anything of 100 hours or more is capped at "99:59:59".
            if(hour > 99)
                return "99:59:59";
            minute = minute % 60;
            seconds = seconds - (hour * 3600) - (minute * 60);
            strTime = unitFormat((int)hour) + ":" + unitFormat((int)minute) + ":" + unitFormat((int)seconds);
        }

        return strTime;
    }

    /**
     * Pads only 0..9 with a leading zero; negatives and values of 10 or more are printed as they
     * are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if(i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Returns the raw address bytes of the first matching address, in the order the interfaces are
     * enumerated, or null when none match or any exception occurs.
     */
    public synchronized static byte[] getIPAddress2Byte(boolean useIPv4) {
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces)
            {
                if (TextUtils_isEmpty(intf.getName()))
                    continue;

                // Skips Wi-Fi Direct and loopback interfaces by name prefix, in addition to the
                // per-address loopback check below.
                if (intf.getName().startsWith("p2p") || intf.getName().startsWith("lo"))
                    continue;

                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    String sAddr = addr.getHostAddress().toUpperCase();
                    boolean isIPv4 = false;
                    if(!TextUtils_isEmpty(sAddr))
                        isIPv4 = sAddr.indexOf(".") > 0 ? true : false;
                    if (useIPv4) {
                        if (isIPv4)
                            return addr.getAddress();
                    } else {
                        if (!isIPv4)
                            return addr.getAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static boolean TextUtils_isEmpty(String str) {
        if(str == null)
            return true;
        else
            return str.isEmpty();
    }

    /**
     * Parses an RFC 822 style English date such as "Tue, 05 Mar 2019 10:00:00 +0900" and reformats
     * it as year.month.day followed by a Korean weekday name.
     */
    public static String convertToRssDate(String date)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy.MM.dd , EEE", Locale.KOREA);
        String convertDate = "";
        // A null input yields an empty string, and unparseable text is returned unchanged.
        if(date != null) {
            try {
                convertDate = newDateFormat.format(dateFormat.parse(date));
            } catch (ParseException e) {
                convertDate = date;
            }
        }
        return convertDate;
    }

    public static int getDimension(int resId) {
        return (int) RoseApp.getContext().getResources().getDimension(resId);
    }

    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Truncates toward zero; at density 2.0, 10.6 dp gives 21.
     */
    public static int toPixels(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density);
    }

    /**
     * Converts as scaled pixels, so the user's font scale affects the result, unlike toPixels.
     */
    public static int toScreenPixels(Resources resources, float sp_dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp_dp, resources.getDisplayMetrics());
    }

    /**
     * The first call creates the toast with the application context, and later calls only change
     * its text. The same message is then broadcast so another component can show it as a
     * notification.
     */
    public static void showToast(Context context, int resId) {
        if(sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(resId);
        }
        sToast.show();

        Intent intent = new Intent()
                .setAction("com.renmeren.show.toast.noti")
                .putExtra("type", "SYMPHONY_PREMIUM")
                .putExtra("message", context.getString(resId))
                .putExtra("pop_type", 0);
        context.sendBroadcast(intent);

    }

    public static void showToast(Context context, String msg) {
        // Unlike the resource overload, the toast is created with the passed context, and the
        // cached toast keeps that context for every later call.
        if(sToast == null) {
            sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();

        Intent intent = new Intent()
                .setAction("com.renmeren.show.toast.noti")
                .putExtra("type", "SYMPHONY_PREMIUM")
                .putExtra("message", msg)
                .putExtra("pop_type", 0);
        context.sendBroadcast(intent);

    }

    public static boolean isNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = (cm == null)?null:cm.getActiveNetworkInfo();
        // Returns true whenever an active network exists, without checking whether it is actually
        // connected.
        return (networkInfo != null);
    }

    public static boolean isFileCheck(String fileName) {
        File f = new File(Utils.MusicDataPath(), fileName + ".json");
        LogUtil.logD("Util_music", "isFileCheck file : " + f.getPath());
        return f.exists();
    }

    /**
     * When the folder holds more entries than number, a number of 0 deletes every entry. Any other
     * number deletes only the first entry listed and stops. For example, with number 3 and 5
     * files, one file is deleted.
     */
    public static void removeMusicData(int number) {
        File f = new File(Utils.MusicDataPath());
        if (f.exists()) {
            File[] fileList = f.listFiles();
            LogUtil.logD("Util_music", "removeMusicData pre length : " + f.listFiles().length);
            if (fileList.length > number) {
                for (File file : fileList) {
                    file.delete();
                    if (number != 0) {
                        break;
                    }
                }
            }
            LogUtil.logD("Util_music", "removeMusicData finish length : " + f.listFiles().length);
        }
    }

    /**
     * Creates the music folder, with a single mkdir, and an empty JSON file. It returns true only
     * when this call created the file, so false also means the file already existed.
     */
    public static boolean makeFileCheck(String fileName) {
        boolean isCheck = false;
        File dir = new File(Utils.MusicDataPath());
        if (!dir.exists()) {
            dir.mkdir();    //폴더 없으면 생성
        }
        File f = new File(Utils.MusicDataPath(), fileName + ".json");
        if (!f.exists()) {
            try {
                isCheck = f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return isCheck;
    }

    /**
     * Overwrites the JSON file for fileName. The folder must already exist, which makeFileCheck
     * ensures, or the IOException is caught and false is returned.
     */
    public static <T> boolean writeMusicDataFile(String fileName, Object thisClass) {
        boolean isCheck = false;
        try {
            try (BufferedWriter bufferedWriter = new BufferedWriter (new FileWriter(Utils.MusicDataPath() + "/" + fileName + ".json"))) {
                Gson gson = new Gson();
                String json = gson.toJson(thisClass);
                bufferedWriter.write(json);
                bufferedWriter.flush();
            }
            isCheck = true;
            LogUtil.logD("Util_music", "writeMusicDataFile");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isCheck;
    }

    /**
     * Reads the JSON once and consumes it. The file is deleted after a successful parse, and the
     * finally block also deletes it after a failure. When the file is missing or parsing fails,
     * the passed default thisClass is returned.
     */
    public static <T> T readTextFile(String fileName,T thisClass, Class classOfT) {
        Gson gson = new Gson();
        File file = new File(Utils.MusicDataPath(), fileName + ".json");
        try {
            if (file.exists()) {
                try (FileReader fileReader = new FileReader(file)) {
                    thisClass = (T) gson.fromJson(fileReader, classOfT);
                    file.delete();
                }
                LogUtil.logD("Util_music", "readTextFile : " + fileName + ", delete success");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            if (file.exists()) {
                file.delete();
            }
        }
        return thisClass;
    }

    /**
     * Returns 32 lowercase hex characters. Null or empty input gives the fixed marker
     * "unknown_user".
     */
    public static String getMD5Hash(String input) {
        if (input == null || input.isEmpty()) return "unknown_user";

        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so non-ASCII input may hash differently across
            // devices with different defaults.
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Falls back to the decimal String.hashCode when MD5 is unavailable, so the output
            // format differs from the hex case.
            return String.valueOf(input.hashCode());
        }
    }

    /**
     * Returns false only for the one listed class name; the loop bound of 1 matches the array
     * length and must change with it.
     */
    public static boolean backPointCheck(String className) {
        boolean isCheck = true;
        String[] bootActivityArray = {"com.renmeren.roseconcerthall.ui.activity.MainActivity"};
        for (int i = 0; i < 1; i++) {
            if (className.equals(bootActivityArray[i])) {
                isCheck = false;
                break;
            }
        }
        return isCheck;
    }

    public static String getRunActivityClassName(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the top activity of the most recent task.
        ComponentName componentName = manager.getRunningTasks(1).get(0).topActivity;
        return componentName.getClassName();
    }

    public static float getDialogLeftMargin() {
        float left_marging = 0;
        // Returns a fraction: 0.16 on model RS150 and 0.10 on every other model.
        if (Build.MODEL.equals("RS150")) {
            left_marging = 0.16F;
        } else {
            left_marging = 0.10F;
        }
        return left_marging;
    }

    public static ComponentName getTopComponentName(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getRunningTasks(1).get(0).topActivity;
    }

    /**
     * Starts the VU meter service by explicit component, passing isRotate as an extra. Nothing
     * happens when the app is not installed or the service is already running.
     */
    public static void goVuMeter(Context context, boolean isRotate) {
        if(Utils.isAppInstalled(context, "com.renmeren.rosevumeter")){
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.putExtra("isRotate", isRotate);

            if(!Utils.isServiceRunningCheck(context, "com.renmeren.rosevumeter.VuMeterUIService")) {
                ComponentName componentName = new ComponentName("com.renmeren.rosevumeter", "com.renmeren.rosevumeter.VuMeterUIService");
                i.setComponent(componentName);
                context.startService(i);
            }
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Runs the command line as a process and returns only the first line of its output. It returns
     * null when there is no output or the process cannot be started. The process is destroyed
     * after the read.
     */
    public static String getProp(String line) {
        String read_line = null;
        try {
            Process process = Runtime.getRuntime().exec(line);
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 2048)) {
                read_line = bufferedReader.readLine();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return read_line;
    }

    /**
     * Parses the play type system property as an integer. A missing, empty or non-numeric value
     * gives 15.
     */
    public static int getPlayTypeProperty() {
        String getLine = getProp("getprop rose.audio.music.playType");
        if (getLine != null) {
            if (getLine.length() > 0) {
                try {
                    return Integer.valueOf(getLine);
                } catch (NumberFormatException e) {
                }
            }
        }
        return 15;
    }

    public  static boolean checkSupport(String property) {
        boolean isCheck = true;

        // Only the exact value "DOLBY_ATMOS" is unsupported; null and every other value return
        // true.
        if("DOLBY_ATMOS".equals(property)) {
                isCheck = false;
        }
        return isCheck;
    }


    /**
     * Sums file lengths recursively; a plain file returns its own length.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                size += getFolderSize(child);
            }
        } else {
            size = file.length();
        }
        return size;
    }

    public static String getFileSize(long size, boolean showUnit) {
        return getFileSize(size, "", showUnit);
    }

    /**
     * Picks the unit from log base 1024 of the size. For example, 1536 gives digitGroups 1 and
     * "1.5 KB". Sizes of 1024 GB or more stay in GB. A size of zero or less returns "0" with no
     * unit.
     */
    public static String getFileSize(long size, String formatString, boolean showUnit) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB" };
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        if (digitGroups == 4) digitGroups = 3;

        String formatSize = "";
        // An empty format string uses the default pattern "#,##0.#"; any other string is used as
        // the DecimalFormat pattern.
        if (formatString != null && formatString.length() == 0) {
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
            formatSize = decimalFormat.format(size / Math.pow(1024, digitGroups));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(formatString);
            formatSize = decimalFormat.format(size / Math.pow(1024, digitGroups));
        }
        if (showUnit) return formatSize + " " + units[digitGroups];

        return formatSize;
    }

    public static void sendCommand(Context context, int cmdIndex, int index) {
        // Builds a four-byte packet from the two header constants, the command and the index; the
        // casts keep only the low 8 bits of each value.
        byte[] cmd = new byte[]{(byte) Define.RX_HEADER0, (byte) Define.RX_HEADER1, (byte) cmdIndex, (byte) index};

        Intent intent = new Intent("com.renmeren.common.ACTION_ROSE_UDP_WARE");
        intent.putExtra("BR_KEY", "com.renmeren.common.ACTION_ROSE_BYTE_COMMAND");
        intent.putExtra("Value", cmd);

        context.sendBroadcast(intent);
    }

    /**
     * Opens the equalizer's main activity by explicit component, only when its package is
     * installed.
     */
    public  static void goEqualizer(Context context) {
        if(Utils.isAppInstalled(context, "com.renmeren.roseequalizer")) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName componentName = new ComponentName("com.renmeren.roseequalizer", "com.renmeren.roseequalizer.MainActivity");
            i.setComponent(componentName);
            context.startActivity(i);
        }
    }

    public static int dpToPixel(Context context, double dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Walks the tree and deletes files but keeps every ".nomedia" file. Directories themselves are
     * emptied rather than deleted.
     */
    public static void removeDir(String path){
        File file = new File(path);
        File[] childFileList = file.listFiles();

        if(file.length() > 0) {
            for (File childFile : childFileList) {
                if (childFile.isDirectory()) {
                    removeDir(childFile.getAbsolutePath());     //하위 디렉토리
                } else {
                    if(!childFile.getName().equals(".nomedia")) {
                        childFile.delete();    //하위 파일
                    }
                }
            }
        }
    }
    /**
     * Converts a zero-based position to a one-based track number padded to two digits, so 0 gives
     * "01" and 9 gives "10".
     */
    public static String getTrackCnt(int position) {
        int p = position+1;
        int compare = 10;

        if(compare > p) {
            return "0"+p;
        } else {
            return String.valueOf(p);
        }

    }

    public static void setFavCnt(ImageView heart_cnt_img, int favCnt) {
        // Only counts 0 to 3 have icons; any other count leaves the current background unchanged.
        switch (favCnt) {
            case 0:
                heart_cnt_img.setBackgroundResource(R.drawable.heart_ico_0);
                break;
            case 1:
                heart_cnt_img.setBackgroundResource(R.drawable.heart_ico_1);
                break;
            case 2:
                heart_cnt_img.setBackgroundResource(R.drawable.heart_ico_2);
                break;
            case 3:
                heart_cnt_img.setBackgroundResource(R.drawable.heart_ico_3);
                break;
        }
    }

    /**
     * Matches by fully qualified class name against every running service.
     */
    public static boolean isServiceRunningCheck(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager.getRunningServices(Integer.MAX_VALUE) != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (className.equals(service.service.getClassName())) {
                    return true;
                }
            }
        } else {
            Log.d("isServiceRunningCheck", "manager.getRunningServices list is null");
        }
        return false;
    }

    /**
     * Hours are not capped, unlike secToTime. For example, 3725000 ms gives "01:02:05".
     */
    public static String millisec2Time(int milliSeconds) {
        int seconds = milliSeconds / 1000;
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }



    /**
     * Follows the cause chain until the cause is null or points back to itself.
     */
    public static Throwable findRootCause(Throwable e) {
        while (e.getCause() != null && e.getCause() != e) {
            e = e.getCause();
        }
        return e;
    }


    /**
     * Returns null when dir is not a directory; otherwise it returns the File even if creation
     * failed. filePath is resolved on its own and is not joined to dir.
     */
    public static File makeFile(File dir, String filePath) {
        File file = null;
        if (dir.isDirectory()) {
            boolean isSuccess = false;
            file = new File(filePath);
            if (!file.exists()) {
                try {
                    isSuccess = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    LogUtil.logD(TAG, "isSuccess = " + isSuccess);
                }
            } else {
                LogUtil.logD(TAG, "file.exists");
            }
        }
        return file;
    }

    public static String getFormattedTime(long alarmTimeMillis){
        // Uses the device's default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(alarmTimeMillis));
    }


    public static boolean isMusicCache() {
        return Build.MODEL.equals("RS150T");
    }

    /**
     * Maps the three queue-source constants to play types 15, 12 and 13; any other value is
     * returned unchanged.
     */
    public static int getRealType(int type) {
        switch (type) {
            case Define.MUSIC_QUEUE_FROM_DIRECT_ADD:
                type = 15;
                break;
            case Define.MUSIC_QUEUE_FROM_CLEAN_ADD:
                type = 12;
                break;
            case Define.MUSIC_QUEUE_FROM_NEXT_ADD:
                type = 13;
                break;
        }
        return type;
    }
}
