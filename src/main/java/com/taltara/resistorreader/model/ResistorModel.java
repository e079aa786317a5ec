/*
 * Holds one resistance as a nullable Float with an integer ID that stays 0 until setID is called.
 */
package com.taltara.resistorreader.model;

public class ResistorModel {
    private int ID;
    private Float value;

    public ResistorModel(Float value) {
        this.value = value;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }
}
