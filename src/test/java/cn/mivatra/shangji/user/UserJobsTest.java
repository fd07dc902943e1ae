package cn.mivatra.shangji.user;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.user.LoginActivity;

public class UserJobsTest extends AppTest {
    @Test
    public void signInWithPassword() {
        MainActivity main = start(MainActivity.class);
        while (nextStarted() != null) { }
        click(main, R.id.main_mine_pl);
        System.out.println("NAME " + ((android.widget.TextView) main.findViewById(R.id.user_name_tv)).getText());
        click(main, R.id.user_info_rl);
        LoginActivity login = follow();
        type(login, R.id.login_phonenum_et, "13800138000");
        type(login, R.id.login_pwd_et, "123456");
        click(login, R.id.login_btn);
        Intent i = nextStarted();
        System.out.println("STARTED " + i);
        MainActivity main2 = start(MainActivity.class, i);
        while (nextStarted() != null) { }
        click(main2, R.id.main_mine_pl);
        System.out.println("NAME " + ((android.widget.TextView) main2.findViewById(R.id.user_name_tv)).getText());
    }
}
