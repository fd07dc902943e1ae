/*
 * Declares a single call that fetches one page of message-center entries as a list.
 */
package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.LeaveMessage;

import java.util.List;

/**
 * Class Description : 读取留言中心的留言信息
 */
public interface ILeaveMessageModel {

    List<LeaveMessage> loadData(int pageNum);
}
