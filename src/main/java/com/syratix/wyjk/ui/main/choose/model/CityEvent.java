package com.syratix.wyjk.ui.main.choose.model;

/**
 * Posted when the user picks a city.
 */
public class CityEvent {
    private final String city;

    public CityEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
