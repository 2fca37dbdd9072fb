/*
 * Holds the user's selected city and the last located city for the process. The selected city is
 * read lazily from ACache under MISS_HOME_SELECTED_CITY and falls back to a built-in default.
 * setSelectedCity writes the selection back to that key, while the located city is kept only in
 * memory. Static helpers turn these into the id, name and coordinate strings that callers need.
 * They return empty strings when nothing has been located or location is turned off.
 */
package com.albemex.base.manager;

import com.albemex.base.BaseApp;
import com.albemex.base.bean.city.City;
import com.albemex.base.cache.ACache;
import com.albemex.base.util.LocationUtil;

/**
 * Description: 城市管理类<p>
 */
public class CityManager {
    private static volatile CityManager instance;

    private CityManager(){}

    public static CityManager getInstance() {
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) {
                    instance = new CityManager();
                }
            }
        }
        return instance;
    }

    public boolean isSimpleShop() {
        // getSelectedCity is called twice here. The first call caches the result, so the second is
        // only a field read.
        return getSelectedCity() != null && getSelectedCity().isSimpleShop();
    }

    public static final String MISS_HOME_SELECTED_CITY = "miss_home_selected_city";

    private City mSelectedCity;

    public City getSelectedCity() {
        if (mSelectedCity == null) {
            final Object asObject = ACache.get(BaseApp.getApp()).getAsObject(MISS_HOME_SELECTED_CITY);
            // instanceof already rejects null. A cached object of any other type falls back to the
            // default.
            if (asObject != null && asObject instanceof City) {
                mSelectedCity = (City) asObject;
            } else {
                // The default is kept only in memory, so ACache stays empty until setSelectedCity
                // is called.
                mSelectedCity = getDefaultCity();
            }
        }
        return mSelectedCity;
    }

    public City setSelectedCity(City selectedCity) {
        // A null argument is ignored, and the current selection is returned unchanged.
        if (selectedCity != null) {
            mSelectedCity =  selectedCity;
            // Written through to ACache so the choice survives a restart.
            ACache.get(BaseApp.getApp()).put(MISS_HOME_SELECTED_CITY, mSelectedCity);
        }
        return mSelectedCity;
    }

    public static final String MISS_HOME_LOCATED_CITY = "miss_home_located_city";

    private City mLocatedCity;

    public City getLocatedCity() {
        return mLocatedCity;
    }

    public void setLocatedCity(City locatedCity) {
        this.mLocatedCity = locatedCity;
    }

    /**
     * Coordinates are stored as strings through String.valueOf, so 31.23 becomes "31.23".
     */
    public void setLocatedCity(double lat, double lon, String city) {
        City locatedCity = new City();
        locatedCity.setLat(String.valueOf(lat));
        locatedCity.setLon(String.valueOf(lon));
        locatedCity.setCity_name(city);
        setLocatedCity(locatedCity);
    }

    public City getDefaultCity() {
        City defCity = new City();
        // This is the selection used when nothing valid is cached. With city_id 1,
        // getSelectedCityId returns "1".
        defCity.city_id = 1;
        defCity.city_name = "上海";
        defCity.city_py = "sh";
        defCity.istheone = true;
        defCity.shop_type_id = 2;
        return defCity;
    }

    public static void saveLocatedCity(City mLocatedCity) {
        CityManager.getInstance().setLocatedCity(mLocatedCity);
    }

    public static boolean isLocatedSuccess() {
        return CityManager.getInstance().getLocatedCity() != null;
    }

    public static String getSelectedCityId() {
        City city = CityManager.getInstance().getSelectedCity();
        if (city == null) {
            city = CityManager.getInstance().getDefaultCity();
        }
        // Adding an empty string turns the numeric id into text, so 1 becomes "1".
        return city.getCity_id() + "";
    }

    public static String getSelectedCityName() {
        City city = CityManager.getInstance().getSelectedCity();
        if (city == null) {
            city = CityManager.getInstance().getDefaultCity();
        }
        return city.getCity_name();
    }

    public static String getLocatedCityName() {
        City locatedCity = CityManager.getInstance().getLocatedCity();
        // Returns an empty string rather than null when nothing has been located. A located city
        // without a name still yields null.
        String locCity = "";
        if (locatedCity != null) {
            locCity = locatedCity.getCity_name();
        }
        return locCity;
    }

    public static String getLocatedLat() {
        // With location turned off this returns an empty string, even if a located city is still
        // held.
        boolean locationEnabled = LocationUtil.checkLocationEnabled();
        if (!locationEnabled) {
            return "";
        }
        City locatedCity = CityManager.getInstance().getLocatedCity();
        String in = "";
        if (locatedCity != null) {
            in = locatedCity.getLat();
        }
        return in;
    }

    public static String getLocatedLon() {
        // Same rules as getLocatedLat, applied to the longitude.
        boolean locationEnabled = LocationUtil.checkLocationEnabled();
        if (!locationEnabled) {
            return "";
        }
        City locatedCity = CityManager.getInstance().getLocatedCity();
        String in = "";
        if (locatedCity != null) {
            in = locatedCity.getLon();
        }
        return in;
    }
}
