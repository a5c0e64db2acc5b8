package com.mivorio.dev685316.app786808;

import android.content.Context;
import android.widget.Toast;

public class Market243797 {
    public void runIntent(Context context) {
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market243797_sublink);
        if (FeatureFlags.isAmazonStore()) {
            String appId = FeatureFlags.getAmazonAppId(sublink);
            if (appId.length() > 0) {
                FeatureFlags.openUrl(context, "amzn://apps/" + appId, "http://www.amazon.com/gp/mas/dl/" + appId);
                return;
            }
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (FeatureFlags.isCustomStore()) {
            String url = FeatureFlags.getStoreUrl(context, sublink);
            if (url != null && !url.equals("")) {
                FeatureFlags.openUrl(context, url, url);
            }
        } else {
            String webUrl;
            // The three known prefixes go under store/apps/, e.g. details?id=x becomes
            // store/apps/details?id=x; only dev? uses https, and any other sublink goes directly
            // under store/.
            if (sublink.startsWith("details?")) {
                webUrl = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("developer?")) {
                webUrl = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                webUrl = "https://play.google.com/store/apps/" + sublink;
            } else {
                webUrl = "http://play.google.com/store/" + sublink;
            }
            FeatureFlags.openUrl(context, "market://" + sublink, webUrl);
        }
    }
}
