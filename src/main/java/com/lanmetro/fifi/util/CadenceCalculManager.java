package com.lanmetro.fifi.util;

import com.lanmetro.fifi.base.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the cadence sensor's raw crank data into rpm, distance and calories. Each sample is
 * compared with the one before it; totals run from the last clearData.
 */
public class CadenceCalculManager {
    /**
     * Metres ridden per crank revolution. The app names no value: about 5 m is a middle gear on a
     * road wheel, so 80 rpm reads 24 km/h.
     */
    private static final double METRES_PER_REVOLUTION = 5.0;

    private static CadenceCalculManager instance;

    private Callback callback;
    private final List<OnDataChangeListener> onDataChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * -1 until the first sample after clearData arrives.
     */
    private int lastTaNum = -1;
    private int lastTaTime;
    private double totalCalorie;
    private double totalDistance;

    public static synchronized CadenceCalculManager getInstance() {
        if (instance == null) {
            instance = new CadenceCalculManager();
        }
        return instance;
    }

    public interface Callback {
        /**
         * @param distance kilometres ridden since the previous sample
         */
        void onCalculed(int cadence, double distance);
    }

    public interface OnDataChangeListener {
        /**
         * Calories (kcal) and distance (km) are totals since the last clearData.
         */
        void onCadenceDataChange(int currentRpm, double currentCalorie, double currentDistance);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void addOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        onDataChangeListeners.add(onDataChangeListener);
    }

    public void removeOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        onDataChangeListeners.remove(onDataChangeListener);
    }

    /**
     * @param taNum  cumulative crank revolutions, 16 bits, wraps
     * @param taTime time of the last crank event in 1/1024 s, 16 bits, wraps
     */
    public synchronized void pullData(int taNum, int taTime) {
        if (lastTaNum < 0) {
            lastTaNum = taNum;
            lastTaTime = taTime;
            return;
        }
        int revolutions = (taNum - lastTaNum) & 0xFFFF;
        int time = (taTime - lastTaTime) & 0xFFFF;
        lastTaNum = taNum;
        lastTaTime = taTime;
        // An unchanged event time means no crank turn since the last sample.
        int rpm = time == 0 ? 0 : revolutions * 60 * 1024 / time;
        double distance = revolutions * METRES_PER_REVOLUTION / 1000;
        totalDistance += distance;
        totalCalorie += CalculUtil.getKcal(BaseApplication.getUserInfo().weight, distance);
        if (callback != null) {
            callback.onCalculed(rpm, distance);
        }
        for (OnDataChangeListener onDataChangeListener : onDataChangeListeners) {
            onDataChangeListener.onCadenceDataChange(rpm, totalCalorie, totalDistance);
        }
    }

    public synchronized void clearData() {
        lastTaNum = -1;
        totalCalorie = 0;
        totalDistance = 0;
    }
}
