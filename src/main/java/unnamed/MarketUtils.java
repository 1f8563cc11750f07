package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.foundation.event.EventSuccess;

import java.util.List;

public class MarketUtils {
    /**
     * Unmatched names give 0, for example "Location_Playback" gives 102 and "Other" gives 0; a
     * null name throws NullPointerException, as any string switch does.
     */
    public static int getLocationCode(String location) {
        int state = 0;
        switch (location){
            case "Location_OnlinePlay":
                state = 101;
                break;
            case "Location_Playback":
                state = 102;
                break;
            case "Location_AddNewMember":
                state = 103;
                break;
            case "Location_RestDevice":
                state = 104;
                break;
        }
        return state;
    }
    /**
     * find app market.
     *
     * @return the market info array, 0 == package, 1 == activity class name, or null if none is installed.
     */
    public static String[] findMarketApp(Context context) {
        // Both slots stay null unless a store matches, and the if-else chain stops at the first
        // installed store, so its order sets the priority when several are present.
        String[] market = new String[2];

        if (isMarketInstalled(context, "com.huawei.appmarket")) {
            // huawei
            market[0] = "com.huawei.appmarket";
            market[1] = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";

        } else if (isMarketInstalled(context, "com.xiaomi.market")) {
            // xiaomi
            market[0] = "com.xiaomi.market";
            market[1] = "com.xiaomi.market.ui.AppDetailActivity";

        } else if (isMarketInstalled(context, "com.bbk.appstore")) {
            //vivo
            market[0] = "com.bbk.appstore";
            market[1] = "com.bbk.appstore.ui.AppStoreTabActivity";

        } else if (isMarketInstalled(context, "com.oppo.market")) {
            // oppo
            market[0] = "com.oppo.market";
            market[1] = "a.a.a.aoz"; // activity view class name

        } else if (isMarketInstalled(context, "zte.com.market")) {
            // zte
            market[0] = "zte.com.market";
            market[1] = "zte.com.market.view.zte.drain.ZtDrainTrafficActivity";

        } else if (isMarketInstalled(context, "com.coolapk.market")) {
            // coolapk
            market[0] = "com.coolapk.market";
            market[1] = "com.coolapk.market.view.app.AppViewV8Activity";

        } else if (isMarketInstalled(context, "com.qihoo.appstore")) {
            //qihu 360
            market[0] = "com.qihoo.appstore";
            market[1] = "com.qihoo.appstore.distribute.SearchDistributionActivity";

        } else if (isMarketInstalled(context, "com.meizu.mstore")) {
            // meizu
            market[0] = "com.meizu.mstore";
            market[1] = "com.meizu.flyme.appcenter.activitys.AppMainActivity";

        } else if (isMarketInstalled(context, "com.tencent.android.qqdownloader")) {
            // tencent myapp
            market[0] = "com.tencent.android.qqdownloader";
            market[1] = "com.tencent.pangu.link.LinkProxyActivity";

        } else if (isMarketInstalled(context, "com.pp.assistant")) {
            // pp assistant
            market[0] = "com.pp.assistant";
            market[1] = "com.pp.assistant.activity.MainActivity";

        } else if (isMarketInstalled(context, "com.wandoujia.phoenix2")) {
            // wandoujia
            market[0] = "com.wandoujia.phoenix2";
            market[1] = "com.pp.assistant.activity.PPMainActivity";

        } else if (isMarketInstalled(context, "com.UCMobile")) {
            // uc market
            market[0] = "com.UCMobile";
            market[1] = "com.pp.assistant.activity.PPMainActivity";
        }

        // TextUtils.isEmpty treats null as empty, so no match yields null rather than an empty
        // array.
        if (TextUtils.isEmpty(market[0])) {
            // not found market app.
            return null;
        }

        return market;
    }

    public static String getAppPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            // Not found returns null, which the market URI built in openMarket then contains as
            // the text null.
            return null;
        }
    }

    public static void openMarket(Context context) {
        if(LocationUtils.isGooglePlayServiceAvailable(context)) {
            CommonUtils.toGooglePlay(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + MarketUtils.getAppPackageName(context)));

            String[] market = MarketUtils.findMarketApp(context);
            if (market != null) {
                intent.setClassName(market[0], market[1]);
            }

            // Checking first avoids starting an intent nothing can handle; NEW_TASK is added
            // because context may be a non-Activity context.
            if (canResolve(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.show("There is no market installed in your phone");
            }

        }
    }

    @SuppressLint("WrongConstant")
    public static boolean canResolve(Context context, Intent intent) {
        // True when the PackageManager lists at least one activity for the intent; this also
        // covers the explicit component set in openMarket.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (apps.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * is the market installed.
     *
     * @param packageName package name string
     * @return boolean
     */
    @SuppressLint("WrongConstant")
    public static boolean isMarketInstalled(Context context, String packageName) {
        // The intent names only a package, so a store counts as installed when the query returns
        // at least one activity from it; a null list counts as absent.
        Intent intent = new Intent().setPackage(packageName);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.GET_INTENT_FILTERS);

        return infos != null && infos.size() >= 1;
    }

    public static void postEvaluationAction(String action){
        // The action is the fixed key get_evaluation_action_list; the caller's value travels as
        // extra data.
        EventSuccess eventSuccess = new EventSuccess();
        eventSuccess.setAction("get_evaluation_action_list");
        eventSuccess.setExtraData(action);
        eventSuccess.postEvent();
    }
}
