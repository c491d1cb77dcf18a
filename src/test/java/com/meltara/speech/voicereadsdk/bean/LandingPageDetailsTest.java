package com.meltara.speech.voicereadsdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingPageDetailsTest {

    @Test
    public void travelsInAnIntentWithItsNestedConfig() {
        LandingPageDetails details = JSON.parseObject("{\"advertDetails\":{\"adId\":\"a1\",\"advertTypeData\":{\"tagId\":\"t9\"}},"
                + "\"advertTypeConfig\":{\"readPlanData\":{\"readPlan\":[{\"logId\":\"p1\",\"status\":3,"
                + "\"getCantReadData\":{\"cantOpenStepList\":[{\"text\":\"open\"}]}}]}},"
                + "\"materialConfig\":{\"infoData\":[{\"timeLine\":\"2.5\",\"switchImg\":true}]}}", LandingPageDetails.class);
        details.getAdvertTypeConfig().getReadPlanData().getReadPlan().get(0).getFailureAnimationFlag().set(true);
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("extra_landing_page_details", details).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        intent.setExtrasClassLoader(LandingPageDetails.class.getClassLoader());

        LandingPageDetails read = intent.getParcelableExtra("extra_landing_page_details");
        assertEquals("t9", read.getAdvertDetails().getAdvertTypeData().getTagId());
        assertTrue(read.getMaterialConfig().getInfoData().get(0).isSwitchImg());
        ReadPlanData.ReadPlan plan = read.getAdvertTypeConfig().getReadPlanData().getReadPlan().get(0);
        assertEquals("p1", plan.getLogId());
        assertTrue(plan.isComplete());
        assertEquals("open", plan.getGetCantReadData().getCantOpenStepList().get(0).getText());
        assertFalse(plan.getFailureAnimationFlag().get());
    }
}
