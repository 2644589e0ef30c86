/*
 * Pairs a car series value with its separate display form; both start null and neither is derived
 * from the other, so each must be set.
 */
package com.zenrivio.zzd.bean;

import com.alveza.baselib.base.bean.BaseBean;

public class SeriesBean extends BaseBean {

    private String car_series;
    private String car_series_show;

    public String getCar_series() {
        return car_series;
    }

    public void setCar_series(String car_series) {
        this.car_series = car_series;
    }

    public String getCar_series_show() {
        return car_series_show;
    }

    public void setCar_series_show(String car_series_show) {
        this.car_series_show = car_series_show;
    }
}
