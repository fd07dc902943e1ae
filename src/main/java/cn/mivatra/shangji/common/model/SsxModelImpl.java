/*
 * Loads the SsxFirstBean list from the app asset "ssx" through the App28Application singleton,
 * turning the stream into a string with StreamUtil and parsing it with Gson. An IOException is
 * printed and the method returns null; Gson parse errors propagate to the caller.
 */
package cn.mivatra.shangji.common.model;

import android.content.res.AssetManager;

import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.util.StreamUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

public class SsxModelImpl implements ISsxModel {


    @Override
    public List<SsxFirstBean> getSsx() throws Exception {
        List<SsxFirstBean> provinces = null;
        AssetManager am = App28Application.getInstance().getAssets();

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic List<SsxFirstBean> type so Gson builds
            // SsxFirstBean elements.
            provinces = gson.fromJson(StreamUtil.inputStream2String(am.open("ssx")),
                    new TypeToken<List<SsxFirstBean>>() {
                    }.getType()

            );

        } catch (IOException e) {
            e.printStackTrace();
        }


        return provinces;
    }


}
