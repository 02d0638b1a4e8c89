/*
 * Immutable pair of an ordering priority and a traffic ratio, created only through the nested
 * Builder. The Builder's setters chain, and build copies both values into a fresh instance. Any
 * field left unset stays 0.
 */
package com.renriria.ytsdk.ad_native;

public class TacConfig {
    private int priority;//优先级排序
    private int trafficRatio;//流量比例

    private TacConfig() {
        priority = 0;
        trafficRatio = 0;
    }

    public int getPriority() {
        return priority;
    }

    public int getTrafficRatio() {
        return trafficRatio;
    }

    public static class Builder {
        private int priority;//优先级排序
        private int trafficRatio;//流量比例

        public Builder() {
            priority = 0;
            trafficRatio = 0;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTrafficRatio(int trafficRatio) {
            this.trafficRatio = trafficRatio;
            return this;
        }

        /**
         * Each call returns a new object, so one Builder can produce several configs.
         */
        public TacConfig build() {
            TacConfig tacConfig = new TacConfig();
            tacConfig.priority = this.priority;
            tacConfig.trafficRatio = this.trafficRatio;
            return tacConfig;
        }
    }
}
