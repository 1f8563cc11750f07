/* Stand-in for the camera vendor's SDK (com.videogo, not served; native): its constants. */
package com.videogo.openapi;

public class EZConstants {

    /** Stream quality, from fluent (0) to super clear (3). */
    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0),
        VIDEO_LEVEL_BALANCED(1),
        VIDEO_LEVEL_HD(2),
        VIDEO_LEVEL_SUPERCLEAR(3);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }
}
