/*
 * Names the ad placement kinds that AdLoader passes when requesting a banner.
 */
package com.mivorio.dev685316.app786808;

public final class AdConfig {
    public enum AdPlacementType {
        CONTENT
    }
}
