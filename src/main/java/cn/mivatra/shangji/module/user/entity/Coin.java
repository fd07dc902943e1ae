/*
 * Holds the user's coin total, the sign-in day count and the list of rules for earning coins, as
 * read by CionModelImpl from the coin info response.
 */
package cn.mivatra.shangji.module.user.entity;

import java.util.List;

/**
 * Class Description : 我的金币:金币数、连续签到天数和获取金币的规则
 */
public class Coin {
    private int number;
    private int days;
    /**
     * Null until set, because the field has no initializer.
     */
    private List<RuleBean> rule;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }

    /**
     * 获取金币的方式:名称和可得的金币
     */
    public static class RuleBean {
        private String name;
        /**
         * goal is a string rather than a number, so any sum or comparison needs it parsed first.
         */
        private String goal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }
    }
}
