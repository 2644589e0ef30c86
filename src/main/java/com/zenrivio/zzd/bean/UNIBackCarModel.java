/*
 * Plain data holder with a vin string and a CarModelsSelectBean car_model, read and set through
 * getters and setters.
 */
package com.zenrivio.zzd.bean;

/**
 * VIN扫描结果，以json形式返回给uni-app：vin码和选中的车型（仅返回vin时车型为空）
 */
public class UNIBackCarModel {

    private String vin;
    private CarModelsSelectBean car_model;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public CarModelsSelectBean getCar_model() {
        return car_model;
    }

    public void setCar_model(CarModelsSelectBean car_model) {
        this.car_model = car_model;
    }
}
