/*
 * Holds one recognition result string behind a getter and setter; the class is Serializable and
 * the field starts null.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

public class AIResultBean implements Serializable {
    public String RecognitionResult;

    public String getRecognitionResult() {
        return RecognitionResult;
    }

    public void setRecognitionResult(String recognitionJson) {
        RecognitionResult = recognitionJson;
    }
}
