/*
 * Shows the service terms: it reads agreement.txt from the app assets and renders it as HTML in a
 * text view. The title bar's left icon closes the screen.
 */
package cn.mivatra.shangji.module.settting;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ServiceRuleActivity extends Activity {

    @Bind(R.id.service_title)
    CommonTitleView mTitle;

    @Bind(R.id.service_content)
    TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_rule);
        ButterKnife.bind(this);
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.midTv.setText("服务条款");
        String str = "";
        try {
            AssetManager am = getResources().getAssets();
            InputStream inputStream = am.open("agreement.txt");
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            while ((line = buffreader.readLine()) != null) {
                // Lines are joined again with "\n", but Html.fromHtml treats newlines as
                // whitespace, so visible line breaks come from HTML tags in the file.
                str += line + "\n";
            }
            inputStream.close();

            mContent.setText(Html.fromHtml(str));
        } catch (IOException e) {
            // On a read failure the exception is only logged, and the content view keeps whatever
            // text the layout gives it.
            e.printStackTrace();
        }
    }
}
