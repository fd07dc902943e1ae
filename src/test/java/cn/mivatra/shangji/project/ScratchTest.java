package cn.mivatra.shangji.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.main.WelcomeActivity;

public class ScratchTest extends AppTest {
    @Test
    public void home() {
        start(WelcomeActivity.class);
        Intent i;
        while ((i = nextStarted()) != null) System.out.println("started " + i);
        MainActivity m = start(MainActivity.class);
        settle();
        dump(m.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)") + t + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k), ind + "  ");
    }
}
