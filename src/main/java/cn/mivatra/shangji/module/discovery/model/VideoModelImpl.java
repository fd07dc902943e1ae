/*
 * Fetches one page of videos of a given type through a POST whose page and type are sent as
 * strings, takes the data field of the response and converts it into Video objects with a Gson
 * type token.
 */
package cn.mivatra.shangji.module.discovery.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.discovery.entity.Video;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class VideoModelImpl implements IVideoModel {

    @Override
    public List<Video> getVideoInfo(int type, int page) {
        // The list stays empty if the request or parsing throws, so a failed call looks like a
        // page with no videos.
        List<Video> list = new ArrayList<>();

        try {
            HashMap<String, String> map = new HashMap<>();
            String url = "https://app.biz.example/index.php?r=V3/Video/Video";
            map.put("page", page + "");
            // For type 1 and page 3, the form carries type="1" and page="3".
            map.put("type", type + "");
            String response = OkHttpUtil.post(url, map);
            ResponseUtil util = new ResponseUtil();
            String data = util.getResponse(response).data;
            //转换为list
            list = util.transformDataToEntity(data, new TypeToken<List<Video>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // All three handlers only print, so IO, JSON and other errors all end with the empty
            // list.
            e.printStackTrace();
        }
        return list;
    }
}
