/*
 * Holds a list of ITalkFile entries; the setter keeps the caller's list itself, not a copy.
 */
package com.peldevo.arm.entity;

import com.peldevo.foundation.SocketEvent.ITalkFile;

import java.util.List;

public class TranscodeBean {
    public List<ITalkFile> FileList;

    public List<ITalkFile> getFileList() {
        return FileList;
    }

    public void setFileList(List<ITalkFile> fileList) {
        FileList = fileList;
    }
}
