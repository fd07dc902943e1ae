/*
 * Fetches one page of message-center entries by posting the page number. ResponseUtil unwraps the
 * reply envelope, and its data part is converted into a list through a Gson TypeToken. Every
 * exception is caught and printed, so callers get a list back in place of an exception.
 */
package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.user.entity.LeaveMessage;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Class Description : 读取留言中心的留言信息实现类
 */
public class LeaveMessageModelImpl implements ILeaveMessageModel {

    @Override
    public List<LeaveMessage> loadData(int pageNum) {

        // Starts as an empty list, so an exception before the final assignment returns this empty
        // list rather than null.
        List<LeaveMessage> msg = new ArrayList<>();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", pageNum + "");
            String url = "https://api.example/index.php?r=V3/User/GetUserMessageInfo";
            String resultJson = OkHttpUtil.post(url, params);

            //转化为response
            ResponseUtil responseUtil = new ResponseUtil();
            String dataJson = responseUtil.getResponse(resultJson).data;
            // The anonymous TypeToken subclass keeps the generic List<LeaveMessage> type at
            // runtime, so the parser can build the element type.
            msg = (List<LeaveMessage>) responseUtil.transformDataToEntity(dataJson, new TypeToken<List<LeaveMessage>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
