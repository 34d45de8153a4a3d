package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The stations (sections) of a class video, sorted by start second; handed to the players as an extra.
 */
public class VideoStationDetail implements Serializable {
    private List<Station> stations;

    public VideoStationDetail(List<Station> stations) {
        this.stations = stations;
    }

    public List<Station> getStations() {
        return stations;
    }

    /**
     * The index of the last station that has started at this play position, or -1 before the first.
     */
    private int nowIndex(long positionMs) {
        int index = -1;
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getSecondTime() <= positionMs / 1000) {
                index = i;
            }
        }
        return index;
    }

    private Station station(int index) {
        return index >= 0 && index < stations.size() ? stations.get(index) : null;
    }

    public Station getLastStation(long positionMs) {
        return station(nowIndex(positionMs) - 1);
    }

    public Station getNowStation(long positionMs) {
        return station(nowIndex(positionMs));
    }

    public Station getNextStation(long positionMs) {
        return station(nowIndex(positionMs) + 1);
    }

    public static class Station implements Serializable {
        public String name;
        public int startTimeMinute;
        public int startTimeSecond;
        public String icon;
        /**
         * Length in seconds.
         */
        public int longTime;

        public int getSecondTime() {
            return startTimeMinute * 60 + startTimeSecond;
        }
    }
}
