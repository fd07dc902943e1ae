package cn.mivatra.shangji.module.store.adapter;

/**
 * 金额区间 (V3/Common/GetMoney 返回的 data 项), id 即商铺搜索参数 amount_range
 */
public class Money {
    /**
     * Sent as amount_range in searches; name is the label MoneyAdapter shows.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
