/*
 * Holds one city: an id, its name and the index letter used to group a sorted city list. toString
 * returns only the name, so a City shown through a default adapter or written to a log appears as
 * its name, and a null name yields null.
 */
package cn.mivatra.shangji.module.location;

/**
 * 城市:id、城市名和拼音首字母索引
 * 以Gson写入"current_city"和选择结果"city",读取方按"cityName"取城市名
 */
public class City {
    private String id;
    private String cityName;
    private String firstLetter;

    /**
     * Leaves all three fields null.
     */
    public City() {
    }

    public City(String id, String cityName) {
        this.id = id;
        this.cityName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
