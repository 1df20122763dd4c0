package com.norbevan.carspecefications.model;

/**
 * A series of a brand (e.g. Corolla). The brand is attached only where a caller needs it.
 */
public class Series {
    private int id;
    private String name;
    private Brand brand;

    public Series(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }
}
