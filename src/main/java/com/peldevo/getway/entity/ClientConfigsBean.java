/*
 * Carries client configuration as one list of recognition types and is Serializable; serializing
 * it also requires the list and each TabMarkEntity in it to be serializable.
 */
package com.peldevo.getway.entity;

import java.io.Serializable;
import java.util.List;

public class ClientConfigsBean implements Serializable {

    public List<TabMarkEntity> recognitionType;

    public List<TabMarkEntity> getRecognitionType() {
        return recognitionType;
    }

    public void setRecognitionType(List<TabMarkEntity> recognitionType) {
        this.recognitionType = recognitionType;
    }

}
