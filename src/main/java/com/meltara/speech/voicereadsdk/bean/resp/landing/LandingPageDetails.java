/*
 * Everything a landing page needs for one ad, parsed from the server and passed between screens as
 * one JSON string. It joins three groups: the ad's details, per-type behaviour settings and
 * display material. Only the outer class is Parcelable. The nested groups, the
 * AdvertDistributeDetails and the lists all travel inside its JSON, so any field added to them is
 * carried without Parcel code.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.EvaluateJavascriptConfig;
import com.meltara.speech.voicereadsdk.bean.JsonParcelable;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import java.util.List;

public class LandingPageDetails extends JsonParcelable {

    /**
     * Parcel creator that rebuilds the whole tree, nested groups included, from the JSON text.
     */
    public static final Creator<LandingPageDetails> CREATOR = creator(LandingPageDetails.class);

    /**
     * The distributed ad this page is for, with its own nested type data and page config.
     */
    public AdvertDistributeDetails advertDetails;
    /**
     * Settings tied to the ad type.
     */
    public AdvertTypeConfig advertTypeConfig;
    /**
     * Pictures, video, audio, texts and buttons for the page.
     */
    public MaterialConfig materialConfig;

    public AdvertDistributeDetails getAdvertDetails() {
        return advertDetails;
    }

    public AdvertTypeConfig getAdvertTypeConfig() {
        return advertTypeConfig;
    }

    public MaterialConfig getMaterialConfig() {
        return materialConfig;
    }

    /**
     * Groups text, URL lists, script settings, a wait, page config, read plans and a question.
     */
    public static class AdvertTypeConfig {

        public String adIntroduce;
        /**
         * A list of strings; nothing here checks their format.
         */
        public List<String> autoFinishUrlSchemes;
        /**
         * Each entry pairs a URL with a script text.
         */
        public List<EvaluateJavascriptConfig> evaluateJavascriptConfigs;
        /**
         * Whole seconds stored as an int.
         */
        public int cantOpenWaitSecond;
        /**
         * The same PageConfig type that EasilyTaskResp carries.
         */
        public PageConfig pageConfig;
        /**
         * The read plans; each ReadPlan can also travel alone, since it is itself a
         * JsonParcelable.
         */
        public ReadPlanData readPlanData;
        /**
         * May be null when the server sends no question.
         */
        public DuplicatesExcludeQuestion duplicatesExcludeQuestion;

        public String getAdIntroduce() {
            return adIntroduce;
        }

        public List<String> getAutoFinishUrlSchemes() {
            return autoFinishUrlSchemes;
        }

        public int getCantOpenWaitSecond() {
            return cantOpenWaitSecond;
        }

        public PageConfig getPageConfig() {
            return pageConfig;
        }

        public ReadPlanData getReadPlanData() {
            return readPlanData;
        }

        public DuplicatesExcludeQuestion getDuplicatesExcludeQuestion() {
            return duplicatesExcludeQuestion;
        }
    }

    /**
     * Display material; every field is optional and stays null or zero when absent.
     */
    public static class MaterialConfig {

        /**
         * An int code; its values are not named here.
         */
        public int materialType;
        public String materialPic;
        public String videoUrl;
        public String voiceUrl;
        /**
         * Image addresses kept in the order sent.
         */
        public List<String> packetImgList;
        /**
         * Entries each hold a time line, a text and an image switch flag.
         */
        public List<AdAppIntroduceInfoList> infoData;
        /**
         * Int flag, read through getIsShowLadingPage.
         */
        public int isShowLadingPage;
        /**
         * Int mode code, not interpreted here.
         */
        public int pageCardMode;
        public String pageUrl;
        public String pageIntroduce;
        /**
         * Tags and sign pictures are both plain string lists.
         */
        public List<String> pageTags;
        public List<String> signPictures;
        public String overPicTips;
        /**
         * Two separate lists; nothing here ties their sizes together.
         */
        public List<String> buttons;
        public List<String> buttonEffects;

        public int getMaterialType() {
            return materialType;
        }

        public String getMaterialPic() {
            return materialPic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public List<String> getPacketImgList() {
            return packetImgList;
        }

        public List<AdAppIntroduceInfoList> getInfoData() {
            return infoData;
        }

        public int getIsShowLadingPage() {
            return isShowLadingPage;
        }

        public int getPageCardMode() {
            return pageCardMode;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getPageIntroduce() {
            return pageIntroduce;
        }

        public List<String> getPageTags() {
            return pageTags;
        }

        public List<String> getSignPictures() {
            return signPictures;
        }

        public String getOverPicTips() {
            return overPicTips;
        }

        public List<String> getButtons() {
            return buttons;
        }

        public List<String> getButtonEffects() {
            return buttonEffects;
        }
    }
}
