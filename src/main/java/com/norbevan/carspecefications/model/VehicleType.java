package com.norbevan.carspecefications.model;

/**
 * A vehicle type (sedan, hatchback...), shown as a section header of the model list.
 */
public class VehicleType {
    private int id;
    private String name;

    public VehicleType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
