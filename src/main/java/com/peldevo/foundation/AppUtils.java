package com.peldevo.foundation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {

    public static void goToAppMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Lower-cased so the switch matches regardless of how the vendor string is
            // capitalised, e.g. HUAWEI becomes huawei.
            String phoneBrandName = DeviceUtils.getVendor().toLowerCase();
            PackageManager manager = context.getPackageManager();
            // With flags 0 this lists the activities that can view the URI; an empty list skips
            // the loop and goes straight to the fallback.
            List<ResolveInfo> infos = manager.queryIntentActivities(goToMarket, 0);
            final String defaultPackageName;
            switch (phoneBrandName) {
                case "huawei":
                    defaultPackageName = MARKET_PKG_NAME_HUAWEI;
                    break;
                // This case reuses MARKET_PKG_NAME_HUAWEI, the same package the case above picks.
                case "honor":
                    defaultPackageName = MARKET_PKG_NAME_HUAWEI;
                    break;
                case "xiaomi":
                    defaultPackageName = MARKET_PKG_NAME_MI;
                    break;
                case "oppo":
                    defaultPackageName = MARKET_PKG_NAME_OPPO;
                    break;
                case "vivo":
                    defaultPackageName = MARKET_PKG_NAME_VIVO;
                    break;
                case "qihu360":
                    defaultPackageName = MARKET_PKG_NAME_360;
                    break;
                case "meizu":
                    defaultPackageName = MARKET_PKG_NAME_MEIZU;
                    break;
                // Any vendor not listed, including an empty string, selects
                // MARKET_PKG_NAME_GOOGLE_PLAY.
                default:
                    defaultPackageName = MARKET_PKG_NAME_GOOGLE_PLAY;
                    break;
            }

            String marketPkg;
            if (!TextUtils.isEmpty(defaultPackageName)) {
                marketPkg = defaultPackageName;
            } else {
                marketPkg = MARKET_PKG_NAME_GOOGLE_PLAY;
            }
            if (infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo info = infos.get(i);
                    String packageName = info.activityInfo.packageName;
                    // The package name is lower-cased before comparing with the all-lower-case
                    // constants; the first match gets an explicit component, so only that store
                    // handles the intent.
                    String lowerCasePackageName = packageName.toLowerCase();
                    if (lowerCasePackageName.equals(marketPkg)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        context.startActivity(intent);
                        return;
                    }
                }
            }
            CommonUtils.toGooglePlay(context);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.toGooglePlay(context);
        }
    }

    /**
     * These are compile-time constants, so the method above can read them although they are
     * declared after it.
     */
    public static final String MARKET_PKG_NAME_GOOGLE_PLAY = "com.android.vending";
    public static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    public static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    public static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    public static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    public static final String MARKET_PKG_NAME_360 = "com.qihoo.appstore";
    public static final String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
}
