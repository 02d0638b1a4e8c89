/*
 * Stand-in for the CSJ ad SDK (an ad network this machine can't reach), written from this
 * project's calls: the scene a reward video is shown in.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
