/*
 * Describes a distributed ad: ids, names, icon, app package and download address, slot and labels.
 * It also carries two nested settings groups, the type data and the reading page config.
 * LandingPageDetails.advertDetails holds one of these. No field is checked or defaulted here, so
 * every getter can return null.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

import java.util.List;
import java.util.Map;

public class AdvertDistributeDetails {

    public String adId;
    public String logId;
    public String adName;
    public String adNameSuffix;
    public String iconUrl;
    /**
     * Kept as a string; no set of values is enforced here.
     */
    public String advertType;
    public String packageName;
    public String downloadUrl;
    /**
     * Also passed as an argument to AdReporter.report.
     */
    public String trackId;
    /**
     * Both fields of the slot stay as the server sent them.
     */
    public AdSlot adSlot;
    /**
     * A list, so one ad can show several labels.
     */
    public List<String> advertLabelText;
    /**
     * EasilyTaskData also uses this nested type.
     */
    public AdvertTypeData advertTypeData;
    /**
     * Page texts, tips, quit dialog flag and close button settings for reading.
     */
    public ReadPackageConfig readPackageConfig;

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdNameSuffix() {
        return adNameSuffix;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdvertType() {
        return advertType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTrackId() {
        return trackId;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public List<String> getAdvertLabelText() {
        return advertLabelText;
    }

    public AdvertTypeData getAdvertTypeData() {
        return advertTypeData;
    }

    public ReadPackageConfig getReadPackageConfig() {
        return readPackageConfig;
    }

    /**
     * Per-type ad data; the flag isNew is an int rather than a boolean.
     */
    public static class AdvertTypeData {

        public String tagId;
        public int isNew;
        /**
         * Several package names, so more than one source package can be listed.
         */
        public List<String> sourcePackageNames;
        public String unInstallTips;
        public String rewardHasGet;
        public String hasGetTam;

        public String getTagId() {
            return tagId;
        }

        public int getIsNew() {
            return isNew;
        }

        public List<String> getSourcePackageNames() {
            return sourcePackageNames;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }

        public String getRewardHasGet() {
            return rewardHasGet;
        }

        public String getHasGetTam() {
            return hasGetTam;
        }
    }

    /**
     * Settings for the reading page, stored as the server sends them.
     */
    public static class ReadPackageConfig {

        public String slogan;
        /**
         * Only a start text is held.
         */
        public RedPackageTipsConfig redPackageTipsConfig;
        /**
         * Tip texts by name, e.g. "tip_waiting".
         */
        public Map<String, String> pageTipsConfig;
        /**
         * An int switch, not a boolean.
         */
        public int quitDialogIsShow;
        /**
         * Button text plus a wait in seconds.
         */
        public CloseButtonConfig closeButtonConfig;

        public String getSlogan() {
            return slogan;
        }

        public RedPackageTipsConfig getRedPackageTipsConfig() {
            return redPackageTipsConfig;
        }

        public Map<String, String> getPageTipsConfig() {
            return pageTipsConfig;
        }

        public int getQuitDialogIsShow() {
            return quitDialogIsShow;
        }

        public CloseButtonConfig getCloseButtonConfig() {
            return closeButtonConfig;
        }
    }

    /**
     * A single start text.
     */
    public static class RedPackageTipsConfig {

        public String start;

        public String getStart() {
            return start;
        }
    }
}
