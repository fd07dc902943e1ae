/*
 * Serves hot-search keywords from the server and keeps a search history as a JSON list in
 * CommonSharePreference under the SEARCH_HISTORY key. saveSearchHistory builds on
 * loadSearchHistory, which returns the stored list sorted newest first. It then updates or inserts
 * the keyword, keeps ten entries and writes the list back, while clearSearchHistory resets the
 * stored value to an empty JSON array.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.KeywordBean;
import cn.mivatra.shangji.module.project.entity.SearchHistoryBean;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProjectSearchModelImpl implements IProjectSearchModel {

    public static final String SEARCH_HISTORY = "search_history";

    @Override
    public List<KeywordBean> getHotSearchWords() throws Exception {
        // Starts as null, so a non-zero code or a caught parse error returns null rather than an
        // empty list.
        List<KeywordBean> result = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("nonce_str", "xxxx");
        params.put("deviceid", "1234");
        params.put("sign", "zzzz");
        String responseStr = OkHttpUtil.post("https://api.project.example/index.php?r=V3/Home/HotSearch", params);
        ResponseUtil responseUtil = new ResponseUtil();
        try {
            ResponseBean responseBean = responseUtil.getResponse(responseStr);
            if (responseBean.code == 0) {
                result = (List<KeywordBean>) responseUtil.transformDataToEntity(responseBean.data, new TypeToken<List<KeywordBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<SearchHistoryBean> loadSearchHistory() throws Exception {
        // The "[]" default makes a first run parse to an empty list.
        String historyData = CommonSharePreference.get(SEARCH_HISTORY, "[]");
        List<SearchHistoryBean> result = new ArrayList<>();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(historyData, new TypeToken<List<SearchHistoryBean>>() {
            }.getType());
            //按照时间排序 默认排序并不够，所以手动排序
            if (result != null && result.size() > 1) {
                Collections.sort(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Corrupt stored JSON is reported and replaced by an empty list instead of failing the
            // caller.
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public List<SearchHistoryBean> saveSearchHistory(String keyword) throws Exception {
        List<SearchHistoryBean> result = loadSearchHistory();
        SearchHistoryBean searchHistoryBean = null;
        // Matching is exact and case-sensitive; a null keyword throws here once any history
        // exists.
        for (SearchHistoryBean shb : result) {
            if (keyword.equals(shb.keyword)) {
                searchHistoryBean = shb;
                break;
            }
        }
        if (searchHistoryBean == null) {
            searchHistoryBean = new SearchHistoryBean();
            // A new keyword goes to the front, which is the newest position because loaded history
            // is sorted newest first.
            result.add(0, searchHistoryBean);
        }
        try {
            searchHistoryBean.time = System.currentTimeMillis();
            searchHistoryBean.keyword = keyword;

            // Trimming keeps the first ten: with ten saved and a new keyword, the new entry plus
            // the nine newest old ones remain.
            if (result.size() > 10) {
                result = result.subList(0, 10);
            }

            //按照时间排序 默认排序并不够，所以手动排序
            if (result != null && result.size() > 1) {
                // Re-sorting moves a reused entry, whose time was just refreshed, to the front.
                Collections.sort(result);
            }

            CommonSharePreference.set(SEARCH_HISTORY, new Gson().toJson(result));
        } catch (Exception e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public void clearSearchHistory() throws Exception {
        // Writing "[]" rather than removing the key lets the next load parse an empty list.
        CommonSharePreference.set(SEARCH_HISTORY, "[]");
    }
}
