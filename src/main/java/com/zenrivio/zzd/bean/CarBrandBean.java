/*
 * Plain holder for a car brand's name and logo path; extending BaseBean lets it stand where a
 * BaseBean type is required, as in ResponseFilter.
 */
package com.zenrivio.zzd.bean;

import com.alveza.baselib.base.bean.BaseBean;

public class CarBrandBean extends BaseBean {

    private String brand;//=> 品牌名称
    private String logo_img_path;//=> 品牌logo

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLogo_img_path() {
        return logo_img_path;
    }

    public void setLogo_img_path(String logo_img_path) {
        this.logo_img_path = logo_img_path;
    }
}
