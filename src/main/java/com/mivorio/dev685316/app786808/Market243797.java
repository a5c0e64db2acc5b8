package com.mivorio.dev685316.app786808;

import android.content.Context;
import android.widget.Toast;

public class Market243797 {
    public void runIntent(Context context) {
        String actStr = context.getApplicationContext().getResources().getString(R.string.Market243797_sublink);
        if (FeatureFlags.isAmazonStore()) {
            String guid = FeatureFlags.getAmazonAppId(actStr);
            if (guid.length() > 0) {
                FeatureFlags.openUrl(context, "amzn://apps/" + guid, "http://www.amazon.com/gp/mas/dl/" + guid);
                return;
            }
            // An empty app id opens nothing and only shows a short error toast.
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (FeatureFlags.isCustomStore()) {
            String url = FeatureFlags.getStoreUrl(context, actStr);
            if (url != null && !url.equals("")) {
                FeatureFlags.openUrl(context, url, url);
            }
        } else {
            String amUrl;
            // Links starting with details?, developer? or dev? go under store/apps/; anything else
            // goes under store/.
            if (actStr.startsWith("details?")) {
                amUrl = "http://play.google.com/store/apps/" + actStr;
            } else if (actStr.startsWith("developer?")) {
                amUrl = "http://play.google.com/store/apps/" + actStr;
            } else if (actStr.startsWith("dev?")) {
                amUrl = "https://play.google.com/store/apps/" + actStr;
            } else {
                amUrl = "http://play.google.com/store/" + actStr;
            }
            FeatureFlags.openUrl(context, "market://" + actStr, amUrl);
        }
    }
}
