/*
 * Serializable holder pairing an int TypeID with a Type string and a SelectIcon string.
 */
package com.peldevo.getway.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's ID is computed from the class shape
 * and changes when the fields change.
 */
public class TabMarkEntity implements Serializable {

    public int TypeID;
    public String Type; 
    public String SelectIcon; 

    public String getSelectIcon() {
        return SelectIcon;
    }

    public String getType() {
        return Type;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setSelectIcon(String selectIcon) {
        SelectIcon = selectIcon;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }
}
