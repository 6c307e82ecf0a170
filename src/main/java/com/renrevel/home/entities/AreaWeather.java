/*
 * Holds a city's weather fields: strings for the background image, city, temperature, time zone,
 * weather icon and world map, plus x and y coordinates as floats. There are getters only, so
 * nothing in the class sets them.
 */
package com.renrevel.home.entities;

public class AreaWeather {
    private String backgroundImage;
    private String city;
    private float coordinateX;
    private float coordinateY;
    private String temperature;
    private String timeZone;
    private String weatherIcon;
    private String worldMap;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCity() {
        return city;
    }

    public float getCoordinateX() {
        return coordinateX;
    }

    public float getCoordinateY() {
        return coordinateY;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getWorldMap() {
        return worldMap;
    }
}
