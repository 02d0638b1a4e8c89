/*
 * Holds one ad slot's id, type and config list, and can be made only through Builder because the
 * constructor is private. Builder starts from empty strings and an empty list, so a slot built
 * without any setter has a blank id and type, and getAdConfig returns null. Only the first config
 * of the list is ever handed out.
 */
package com.renriria.ytsdk.ad_slot;

import com.renriria.ytsdk.ad_native.AdConfig;

import java.util.ArrayList;

/**
 * 广告位：id、类型及其广告配置列表
 */
public class AdSlot {
    private String slotId;                //广告位id
    private String slotType;              //广告位类型
    private ArrayList<AdConfig> adConfigs; //广告配置

    private AdSlot() {}

    public String getSlotId() {
        return slotId;
    }

    public String getSlotType() {
        return slotType;
    }

    /**
     * The first config of the list, or null when the list is empty.
     */
    public AdConfig getAdConfig() {
        return (null == adConfigs || adConfigs.isEmpty()) ? null : adConfigs.get(0);
    }

    public static class Builder {
        private String slotId = "";
        private String slotType = "";
        private ArrayList<AdConfig> adConfigs = new ArrayList<AdConfig>();

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSlotType(String slotType) {
            this.slotType = slotType;
            return this;
        }

        /**
         * Keeps the given list itself, and build passes that same list to the slot, so later edits
         * to it change what getAdConfig returns; a null list is accepted and also yields null
         * there.
         */
        public Builder setAdConfigs(ArrayList<AdConfig> adConfigs) {
            this.adConfigs = adConfigs;
            return this;
        }

        public AdSlot build() {
            AdSlot adSlot = new AdSlot();
            adSlot.slotId = slotId;
            adSlot.slotType = slotType;
            adSlot.adConfigs = adConfigs;
            return adSlot;
        }
    }
}
