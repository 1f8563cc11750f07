/* Stand-in for the camera vendor's SDK (com.videogo, not served; native): its listener types. */
package com.videogo.openapi;

public class EZOpenSDKListener {

    /** Why a recording download failed. */
    public enum EZStreamDownloadError {
        /** The camera cloud could not be reached or refused the recording. */
        ERROR_NETWORK,
        /** The downloaded recording could not be written to the file. */
        ERROR_SAVE_FILE
    }

    public interface EZStreamDownloadCallback {
        void onSuccess(String filePath);

        void onError(EZStreamDownloadError error);
    }
}
